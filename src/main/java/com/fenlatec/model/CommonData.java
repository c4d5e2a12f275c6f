/*
 * Holds the fixed text of nine consecutive prayer steps as static StepsData instances, plus three
 * shared flag and counter fields that no code here reads or writes. Each dataN is built once, when
 * the class is first initialized, by passing sixteen strings by position to the StepsData
 * constructor: an opening instruction, then up to five triples of script text, romanized
 * transliteration and quoted English meaning. Steps that need fewer triples pad the rest with
 * empty strings. Prose that leads into the next recitation is appended to the previous meaning
 * after a blank line.
 */
package com.fenlatec.model;

/**
 * Every member is static and public, so the class acts as one shared holder reached as
 * CommonData.name. Any code can reassign any of these fields, and no code in this class ever
 * resets them.
 */
public class CommonData {

	/**
	 * Starts false and nothing in this class changes it, so its value at any moment depends only
	 * on whichever outside code last assigned it.
	 */
	public static boolean chk_S3 = false;
	/**
	 * Starts at 0. As a plain static int it is shared by all callers, with no range check or
	 * synchronization in this class.
	 */
	public static int noProviderEnabled = 0;
	/**
	 * Starts false. Like the two fields above, it has no logic attached here.
	 */
	public static boolean chkAsianCountry = false;

	/**
	 * One-triple step: the opening instruction ends with "and say" and the first triple supplies
	 * what is said. The twelve empty strings that follow leave triples two to five blank (1 + 3 +
	 * 12 = 16 arguments), matching StepsData's own "" defaults.
	 */
	public static StepsData data1 = new StepsData("First, you have to say Takbir; to do so, bring hands, palms open up to ears, and place thumbs behind earlobes, and say",
			"\u0627\u0644\u0644\u0647 \u0623\u064E\u0643\u0652\u0628\u064E\u0631",
			"Allah-o-Akbar", "\"Allah is the Greatest\"",
			"",
			"",
			"",
			"", "", "", "", "", "", "", "", "");
	
	/**
	 * The only step that fills all five triples, so it uses all sixteen constructor slots with no
	 * padding. The instructions between recitations ("Then recite," and so on) sit at the end of
	 * each translation string after "\n\n", because StepsData has no separate field for text
	 * between triples. Moving or removing a recitation therefore also means moving the lead-in
	 * text held in the translation before it.
	 */
	public static StepsData data2 = new StepsData("Then fasten your hands and recite",
			"\u0633\u064f\u0628\u0652\u062D\u064E\u0627\u0646\u064E\u0643\u064E \u0627\u0651\u064E\u0644\u0644\u064f\u0647\u0651\u064E\u0645 \u064E\u0648\u0650\u0628\u062D\u064E\u0645\u0652\u062F\u0650\u0643\u064E \u0648\u064E \u062A\u064E\u0628\u064E\u0627\u0652\u0631\u064E\u0643\u064E \u0627\u0633\u0652\u0645\u064F\u0643\u064E \u064E\u0648\u062A\u064E\u0639\u064E\u0627\u0644\u064E\u0626 \u062C\u064E\u062F\u0651\u064F\u0643\u064E \u0648\u064E\u0644\u064E\u0627\u0627\u0650\u0644\u064E\u0647 \u063A\u064E\u064A\u0652\u0631\u064F\u0643\u064E",
			"SUBHA'NA-KALLA'H-HUM-MA WA BI-HAMDIKA, WATABA'RAKAS-MUKA WATAA'LA' 'ADDUKA, WA-LA; ILA'HA GHAI'RUK",
		
			"\"O Allah, Glorified, praise-worthy. And blessed is Thy Name and exalted Thy Majesty. And there is no deity worthy of worship except thee.\"\n\nThen recite,",
					
			"\u0627\u064E\u0639\u064F\u0648\u0652\u0632\u064F\u0628\u0650\u0627\u0644\u0651\u0644\u0647\u0650 \u0645\u0650\u0646\u064E \u0627\u0634\u0651\u064A\u0652\u0637\u064E\u0627\u0646\u0650 \u0627\u0651\u0644\u064E\u0631\u062C\u0650\u064A\u0645",
			"A'U-DHU-BIL-LA'HI MINASHATA'ANIR RAJIM",
			
			"\"I seek refuge in Allah for the rejected Satan\"\n\nThen say",
			
			"\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064E\u0647\u0650 \u0627\u0644\u0631\u0651\u064E\u062D\u0652\u0645\u064E\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064E\u062D\u0650\u064A\u0645\u0650",
			"BISMILA'HIR RAHMA'NIR RAHIM",
			"\"In the name of Allah, the Beneficent, the Merciful\"\n\nAfter reciting this, recite the opening Surah, Al- Fa'tihah",
			"\u0627\u0644\u0652\u062D\u064E\u0645\u0652\u062F\u064F \u0644\u0650\u0644\u0651\u064E\u0647\u0650 \u0631\u064E\u0628\u0651\u0650 \u0627\u0644\u0652\u0639\u064E\u0627\u0644\u064E\u0645\u0650\u064A\u0646\u064E \u0627\u0644\u0631\u0651\u064E\u062D\u0652\u0645\u064E\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064E\u062D\u0650\u064A\u0645\u0650 \u0645\u064E\u0627\u0644\u0650\u0643\u0650 \u064A\u064E\u0648\u0652\u0645\u0650 \u0627\u0644\u062F\u0651\u0650\u064A\u0646\u0650 \u0625\u0650\u064A\u0651\u064E\u0627\u0643\u064E \u0646\u064E\u0639\u0652\u0628\u064F\u062F\u064F \u0648\u064E\u0625\u0650\u064A\u0651\u064E\u0627\u0643\u064E \u0646\u064E\u0633\u0652\u062A\u064E\u0639\u0650\u064A\u0646\u064F \u0627\u0647\u0652\u062F\u0650\u0646\u064E\u0627 \u0627\u0644\u0635\u0651\u0650\u0631\u064E\u0627\u0637\u064E \u0627\u0644\u0652\u0645\u064F\u0633\u0652\u062A\u064E\u0642\u0650\u064A\u0645\u064E \u0635\u0650\u0631\u064E\u0627\u0637\u064E \u0627\u0644\u0651\u064E\u0630\u0650\u064A\u0646\u064E \u0623\u064E\u0646\u0652\u0639\u064E\u0645\u0652\u062A\u064E \u0639\u064E\u0644\u064E\u064A\u0652\u0647\u0650\u0645\u0652 \u063A\u064E\u064A\u0652\u0631\u0650 \u0627\u0644\u0652\u0645\u064E\u063A\u0652\u0636\u064F\u0648\u0628\u0650 \u0639\u064E\u0644\u064E\u064A\u0652\u0647\u0650\u0645\u0652 \u0648\u064E\u0644\u064E\u0627 \u0627\u0644\u0636\u0651\u064E\u0627\u0644\u0651\u0650\u064A\u0646\u064E",
			"ALHAMDU LIL-LA'HI RAB-BIL A'LAMI'N. AR-RAHMA'-NIR RAHI'M. MA'LIKI YAU-MID-DI'N. IYY'A-KA N'ABUDU WA-IYYA'KA NASTA'I'N.  IHDI-NAS-SIRA'-TAL MUSTAQI'M SIRA' TAL-LADHINA AN-‘AMTA ‘AAI'HIM GHAIR-IL MAGHDUBI ‘ALAI'HIM WALAD-DA'L-LIN (AMIN)",
			"\"Praise be to Allah, Lord of the worlds The Beneficent, the Merciful Master of the Day of Judgement Thee alone we worship and to thee we turn for help Guide us in the straight path The path of those whom you favored And who did not deserve Thy anger Or went astray.\"\n\nThen recite Surah-e-Ikhlas or any other Surah of Quran.",
			"\u0642\u064F\u0644\u0652 \u0647\u064F\u0648\u064E \u0627\u0644\u0644\u0651\u064E\u0647\u064F \u0623\u064E\u062D\u064E\u062F\u064C \u0627\u0644\u0644\u0651\u064E\u0647\u064F \u0627\u0644\u0635\u0651\u064E\u0645\u064E\u062F\u064F \u0644\u064E\u0645\u0652 \u064A\u064E\u0644\u0650\u062F\u0652 \u0648\u064E\u0644\u064E\u0645\u0652 \u064A\u064F\u0648\u0644\u064E\u062F\u0652 \u0648\u064E\u0644\u064E\u0645\u0652 \u064A\u064E\u0643\u064F\u0646\u0652 \u0644\u064E\u0647\u064F \u0643\u064F\u0641\u064F\u0648\u064B\u0627 \u0623\u064E\u062D\u064E\u062F\u064C",
			"QUL HOWALLAHU AHAD. ALLAAHUS-SAMAD LAM YALID; WA LAM YOOLAD WA LAM YAKULLAHOO KUFUWAN AHAD",
			"\"Say: He is God, The One and The Only. God, the Eternal, Absolute; He begetteh not, Nor is He begotten; And there is none Like unto Him.\"");
	
	/**
	 * Two triples, then nine empty strings for triples three to five. The first meaning ends with
	 * "\n\nThen 3 Times", so the repeat count for the second recitation exists only as display
	 * text, not as any numeric field.
	 */
	public static StepsData data3 = new StepsData("After this, you have to do Ruku. For this act, bend down at waist, placing palms of hands with fingers spread over knees. Back is parallel to ground such that if a glass of water is on back, it would not spill, Eyes looking down, directly ahead.\n\nAs bending at the waist, recite",
			"\u0627\u0644\u0644\u0647 \u0623\u064E\u0643\u0652\u0628\u064E\u0631",
			"Allah-o-Akbar", "\"Allah is the Greatest\"\n\nThen 3 Times",
		
			"\u0633\u064F\u0628\u0652\u062D\u064E\u0627\u0646\u064E \u0631\u064E\u0628\u0651\u0650\u064A\u064E \u0627\u0644\u0652\u0639\u064E\u0638\u0650\u064A\u0645\u064F",
			"SUBHAN A RABBIYAL AZEEM",
			
			"\"Glory to my Lord, the reatest\"",
			"", "", "", "", "", "", "", "", "");

	/**
	 * Single triple whose transliteration holds two phrases split by "\n", so that line break
	 * lives inside one field instead of using a second triple. Twelve empty strings fill triples
	 * two to five.
	 */
	public static StepsData data4 = new StepsData("While rising form-bending position of Ruku, recite",
			"\u0633\u064E\u0645\u0650\u0639\u064E \u0627\u0644\u0644\u0647\u064F \u0644\u0650\u0645\u064E\u0646\u0652 \u062D\u064E\u0645\u0650\u062F\u064E\u0647\u064F \u0631\u064E\u0628\u0651\u0646\u064E\u0627 \u0644\u064E\u0643\u064E \u0627\u0644\u062D\u064E\u0645\u062F\u064F",
			"SAMI ALLAAHU LIMAN HAMIDAH\nRAB-BANA' LAKAL HAMD",
			"\"Allah has heard all who praise Him Our Lord: Praise be to Thee\"",
			"", "", "", "", "", "", "", "", "", "", "", "");

	/**
	 * Two triples plus nine empty strings. The long posture instruction for going down to the
	 * ground rides on the first translation after "\n\n", just ahead of the "three times"
	 * recitation in triple two.
	 */
	public static StepsData data5 = new StepsData("Then return to standing position, arms at side and recite",
			"\u0627\u0644\u0644\u0647 \u0623\u064E\u0643\u0652\u0628\u064E\u0631",
			"ALLA'H AKBAR", "\"Allah is the greatest\"\n\nGo down to a  kneeing position by placing both hands on knees, lowering oneself slowly and easily onto knees, then touch the head upon the ground so that the following seven body parts are in contact: forehead, two palms, two knees, toes of both feet.\n\nThen recite three times",
		     	"\u0633\u064F\u0628\u0652\u062D\u064E\u0627\u0646\u064E \u0631\u064E\u0628\u0651\u0650\u064A\u064E \u0627\u0644\u0623\u0639\u0652\u0644\u064E\u0649",
				"SUBHA'NA RA'B-BI-YAL A'ALA'",
				
				"\"Glory to my Lord, the most high\"",
				"", "", "", "", "", "", "", "", "");

	/**
	 * Both triples carry the same script and transliteration strings. They differ only by the
	 * lead-in appended to the first translation, which asks for the Sajdah position again. Nine
	 * empty strings pad triples three to five.
	 */
	public static StepsData data6 = new StepsData("Rise from the Sajdah position, and assume the sitting posture shown to the left Saying",
				"\u0627\u0644\u0644\u0647 \u0623\u064E\u0643\u0652\u0628\u064E\u0631",
				"Allah-o-Akbar", "\"Allah is the greatest\"\n\nthen assume Sajdah position again Saying",
			
				
						"\u0627\u0644\u0644\u0647 \u0623\u064E\u0643\u0652\u0628\u064E\u0631",
						"Allah-o-Akbar",
						"\"Allah is the greatest\"",
						
						"", "", "", "", "", "", "", "", "");

	/**
	 * Begins with "Then recite three times" and has one triple whose three strings are identical
	 * to the second triple of data5, followed by twelve empty strings.
	 */
	public static StepsData data7 = new StepsData("Then recite three times",
							"\u0633\u064F\u0628\u0652\u062D\u064E\u0627\u0646\u064E \u0631\u064E\u0628\u0651\u0650\u064A\u064E \u0627\u0644\u0623\u0639\u0652\u0644\u064E\u0649",
							"SUBHA'NA RA'B-BI-YAL A'ALA'",
							
							"\"Glory to my Lord, the most high\"",
							
							"", "", "", "", "", "", "", "", "", "", "", "");

	/**
	 * Four triples and three trailing empty strings, so only triple five is blank. The first and
	 * second translations carry guidance that depends on the number of raka'ats. That guidance is
	 * plain display text: nothing here branches on the count, so data8 always holds all four
	 * recitations.
	 */
	public static StepsData data8 = new StepsData("Return from second Sajdah, sit into Tashahhud position and say:",
								"\u0627\u0644\u0644\u0647 \u0623\u064E\u0643\u0652\u0628\u064E\u0631",
								"Allah-o-Akbar", "\"Allah is the Greatest\"\n\nNote: If the required number of Raka'ts is more than two, the sala't would proceed to the next recitation.\n\nThen Recite:",
							     	"\u0627\u0644\u062A\u064E\u0651\u062D\u0650\u064A\u064E\u0651\u0627\u062A\u064F \u0644\u0644\u0647 \u0648\u064E \u0627\u0644\u0635\u064E\u0651\u0644\u064E\u0648\u064E\u0627\u062A\u064F \u0648\u064E \u0627\u0644\u0637\u064E\u0651\u064A\u0650\u0651\u0628\u064E\u0627\u062A\u064F \u0627\u0644\u0633\u064E\u0651\u0644\u0627\u064E\u0645\u064F \u0639\u064E\u0644\u064E\u064A\u0652\u0643\u064E \u0623\u064E\u064A\u064F\u0651\u0647\u064E\u0627 \u0627\u0644\u0646\u064E\u0651\u0628\u064A\u064F\u0651 \u0648\u064E \u0631\u064E\u062D\u0652\u0645\u064E\u0629\u064F \u0627\u0644\u0644\u0647\u0650 \u0648\u064E \u0628\u064E\u0631\u064E\u0643\u064E\u0627\u062A\u064F\u0647\u064F \u0627\u0644\u0633\u064E\u0651\u0644\u0627\u064E\u0645\u064F \u0639\u064E\u0644\u064E\u064A\u0652\u0646\u064E\u0627 \u0648\u064E \u0639\u064E\u0644\u064E\u0649 \u0639\u0650\u0628\u064E\u0627\u062F\u0650 \u0627\u0644\u0644\u0647\u0650 \u0627\u0644\u0635\u064E\u0651\u0627\u0644\u0650\u062D\u0650\u064A\u0646\u064E \u0623\u064E\u0634\u0652\u0647\u064E\u062F\u064F \u0623\u064E\u0646\u0652 \u0644\u0627 \u0625\u0644\u0647\u064E \u0625\u0644\u0627 \u0627\u0644\u0644\u0647\u064F \u0648\u064E \u0623\u064E\u0634\u0652\u0647\u064E\u062F\u064F \u0623\u064E\u0646\u064E\u0651 \u0645\u064F\u062D\u064E\u0645\u064E\u0651\u062F\u0627\u064B \u0639\u064E\u0628\u0652\u062F\u064F\u0647\u064F \u0648\u0631\u064E\u0633\u064F\u0648\u0644\u064F\u0647\u064F",
								"AT-TAHI-YA'TU-LIL-LA'HI WAS-SALAWA'TU WAT-TAY-YIBA'TU AS-SALA'MU ‘ALAIKA AY-YUHAN-NABIY-YU WARAHMATUL-LA'HI WABARAKA'TUH AS-SALA'MU ‘ALAINA' WA'ALA' ‘IBA'DIL-LA'HIS-SA'LIHI'N ASH-HADU AL-LA' ILA'HA IL-LAL-LAHU' WA-ASH-HADU AN-NA MUHAMMADAN ‘ABDUHU WARASU'LUH",
							
								"\"All prayers and worship through words, action and sanctity are for Allah only Peace be on you, O Prophet And Mercy of Allah and His blessings Peace be on us and on those who are righteous servants of Allah I bear witness to the fact that these is no deity but Allah I bear witness that Muhammad is His slave and messenger.\"\n\nInstructions:\nIn the three raka'at (i.e, Maghrib) or four raka'a't (Like Zuhr, ‘Asr, and ‘Isha') Sala'h you stand up for the remaining raka'a't after Tashahhud. On the other hand if it is two raka'a't (Fajr) Sala'h sitting and after this recite Darud (blessing for the prophet) in these words:",
							
								"\u0627\u0644\u0644\u064E\u0651\u0647\u064F\u0645\u064E\u0651 \u0635\u064E\u0644\u0650\u0651 \u0639\u064E\u0644\u064E\u0649 \u0645\u064F\u062D\u064E\u0645\u064E\u0651\u062F\u064D \u0648\u064E\u0639\u064E\u0644\u064E\u0649 \u0622\u0644\u0650 \u0645\u064F\u062D\u064E\u0645\u064E\u0651\u062F\u064D \u0643\u064E\u0645\u064E\u0627 \u0635\u064E\u0644\u064E\u0651\u064A\u0652\u062A\u064E \u0639\u064E\u0644\u064E\u0649 \u0625\u0650\u0628\u0652\u0631\u064E\u0627\u0647\u0650\u064A\u0645\u064E \u0648\u064E\u0639\u064E\u0644\u064E\u0649 \u0622\u0644\u0650 \u0625\u0650\u0628\u0652\u0631\u064E\u0627\u0647\u0650\u064A\u0645\u064E \u0625\u0650\u0646\u064E\u0651\u0643\u064E \u062D\u064E\u0645\u0650\u064A\u062F\u064C \u0645\u064E\u062C\u0650\u064A\u062F\u064C \u0627\u0644\u0644\u064E\u0651\u0647\u064F\u0645\u064E\u0651 \u0628\u064E\u0627\u0631\u0650\u0643\u0652 \u0639\u064E\u0644\u064E\u0649 \u0645\u064F\u062D\u064E\u0645\u064E\u0651\u062F\u064D\u060C \u0648\u064E\u0639\u064E\u0644\u064E\u0649 \u0622\u0644\u0650 \u0645\u064F\u062D\u064E\u0645\u064E\u0651\u062F\u064D \u0643\u064E\u0645\u064E\u0627 \u0628\u064E\u0627\u0631\u064E\u0643\u0652\u062A\u064E \u0639\u064E\u0644\u064E\u0649 \u0625\u0650\u0628\u0652\u0631\u064E\u0627\u0647\u0650\u064A\u0645\u064E \u0648\u064E\u0639\u064E\u0644\u064E\u0649 \u0622\u0644\u0650 \u0625\u0650\u0628\u0652\u0631\u064E\u0627\u0647\u0650\u064A\u0645\u064E \u0625\u0650\u0646\u064E\u0651\u0643\u064E \u062D\u064E\u0645\u0650\u064A\u062F\u064C \u0645\u064E\u062C\u0650\u064A\u062F\u064C",
								"AL-LA'HUM-MA SAL-LI ‘ALA' MUHAMMAD-IW WA ‘ALA' A'LI MUHAMMADIN KAMA' SAL-LAITA ‘ALA' IBRA'HI'MA WA'A'LA' ‘ALI IBRA'HI'MA iIN-NAKA HAMI'DUM-MAJID AL-LA'HUM-MA BA'RIK ‘ALA' MUHAMMAD-IW WA ‘ALA' ‘ALI MUHAMMADIN KAMA'BA'RAKTA ‘ALA' IBRA'HI'MA WA'ALA' ‘ALI IBRA'HI'MA IN-NAKA HAMI'DUM-MAJEED",
							
								"\"O Alla'h, eaclt Muhammad and the followers of Muhammad As thou did exalt Ibrahim and his followers Thou art the praised, the Glorious O Allah, bless Muhammad And his followers As Thou has blest Ibrahim and his followers Thou art the praised, The Glorious\"\n\nRecite",
							
								"\u0631\u064E\u0628\u0651\u0650 \u0627\u062C\u0652\u0639\u064E\u0644\u0652\u0646\u0650\u064A \u0645\u064F\u0642\u0650\u064A\u0645\u064E \u0627\u0644\u0635\u0651\u064E\u0644\u0627\u064E\u0629\u0650 \u0648\u064E\u0645\u0650\u0646 \u0630\u064F\u0631\u0651\u0650\u064A\u0651\u064E\u062A\u0650\u064A \u0631\u064E\u0628\u0651\u064E\u0646\u064E\u0627 \u0648\u064E\u062A\u064E\u0642\u064E\u0628\u0651\u064E\u0644\u0652 \u062F\u064F\u0639\u064E\u0627\u0621 \u0631\u064E\u0628\u0651\u064E\u0646\u064E\u0627 \u0627\u063A\u0652\u0641\u0650\u0631\u0652 \u0644\u0650\u064A \u0648\u064E \u0644\u0650\u0648\u064E\u0627\u0644\u0650\u062F\u064E\u064A\u0651\u064E \u0648\u064E \u0644\u0650\u0644\u0652\u0645\u064F\u0624\u0652\u0645\u0650\u0646\u0650\u064A\u0646\u064E \u064A\u064E\u0648\u0652\u0645\u064E \u064A\u064E\u0642\u064F\u0648\u0645\u064F \u0627\u0644\u062D\u0650\u0633\u064E\u0627\u0628",
								"RABBi-JALNI MUQIMA-SALATI WAMIN DHURRIYYATI RABANA WATABABBAL DUA'I RABBANA-G-FIR LI WALIWALIDAYYA WALI-L MU'MININA YAWMA YAQUM-L-HISAB",
							
								"\"O Lord! Make me one who establishes regular Prayer, And also (raise such) among my offspring O our Lord! And accept thou my Prayer O Lord! Cover (us) with Thy forgiveness –me, my parents and all believers,  On they Day that the Reckoning will be established\"",
								
								"", "", "");
	
	/**
	 * Final step: two triples with identical script and transliteration. They differ only in the
	 * lead-in appended to the first translation, which moves from turning right to turning left.
	 * Nine empty strings pad triples three to five.
	 */
	public static StepsData data9 = new StepsData("Now turn your face to the right saying",
								"\u0627\u0644\u0633\u0651\u064E\u0644\u0627\u0645\u064F \u0639\u064E\u0644\u064E\u064A\u0652\u0643\u064F\u0645\u0652 \u0648\u064E\u0631\u064E\u062D\u0652\u0645\u064E\u0629\u064F \u0627\u0644\u0644\u0647\u0650",
								"AS-SALA'MU ‘ALAIKUM WA-RAHMATUL-LA'H",
								"\"Peace be on you and Allah's blessings\"\n\nNow turn your face to the left saying",
								
								"\u0627\u0644\u0633\u0651\u064E\u0644\u0627\u0645\u064F \u0639\u064E\u0644\u064E\u064A\u0652\u0643\u064F\u0645\u0652 \u0648\u064E\u0631\u064E\u062D\u0652\u0645\u064E\u0629\u064F \u0627\u0644\u0644\u0647\u0650",
								"AS-SALA'MU ‘ALAIKUM WA-RAHMATUL-LA'H",
							
								"\"Peace be on you and Allah's blessings\"",
								"", "", "", "", "", "", "", "", "");
}
