package com.helper.ArabicText;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Stand-in for the Arabic reshaping helper: hands on to Android's ICU ArabicShaping, which turns
 * the letters into their joined presentation forms.
 */
public class ArabicUtilities {
	public static String reshapeSentence(String sentence) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(sentence);
		} catch (ArabicShapingException e) {
			return sentence;
		}
	}
}
