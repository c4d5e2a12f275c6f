/*
 * Plain holder for one step's text: an opening instruction followed by five numbered groups, each
 * with script text, transliteration and meaning, all as public mutable String fields. The
 * constructor copies its sixteen arguments into these fields in exactly that order.
 */
package com.fenlatec.model;

public class StepsData {

	/**
	 * Every field starts as "", which is also what callers pass for unused groups, so a blank
	 * group looks the same either way.
	 */
	public String start_txt="";
	public String arabic_1="";
	public String translatrtion_1="";
	public String translation_1="";
	public String arabic_2="";
	public String translatrtion_2="";
	public String translation_2="";
	public String arabic_3="";
	public String translatrtion_3="";
	public String translation_3="";
	public String arabic_4="";
	public String translatrtion_4="";
	public String translation_4="";
	public String arabic_5="";
	public String translatrtion_5="";
	public String translation_5="";

	/**
	 * All arguments are Strings passed purely by position, so an argument shifted by one slot
	 * still compiles but puts text in the wrong field. No argument is checked for null.
	 */
	public StepsData(String start_txt, String arabic_1, String translatrtion_1, String translation_1, String arabic_2,
			String translatrtion_2, String translation_2, String arabic_3, String translatrtion_3, String translation_3,
			String arabic_4, String translatrtion_4, String translation_4, String arabic_5, String translatrtion_5, String translation_5) {
		this.start_txt = start_txt;
		this.arabic_1 = arabic_1;
		this.translatrtion_1 = translatrtion_1;
		this.translation_1 = translation_1;
		this.arabic_2 = arabic_2;
		this.translatrtion_2 = translatrtion_2;
		this.translation_2 = translation_2;
		this.arabic_3 = arabic_3;
		this.translatrtion_3 = translatrtion_3;
		this.translation_3 = translation_3;
		this.arabic_4 = arabic_4;
		this.translatrtion_4 = translatrtion_4;
		this.translation_4 = translation_4;
		this.arabic_5 = arabic_5;
		this.translatrtion_5 = translatrtion_5;
		this.translation_5 = translation_5;
	}

}
