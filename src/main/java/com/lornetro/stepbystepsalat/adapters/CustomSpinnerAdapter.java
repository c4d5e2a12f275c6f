package com.lornetro.stepbystepsalat.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/** Shows Salah_Timings' setting options in the app's spinner_item layout. */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {
	public CustomSpinnerAdapter(Context context, int layoutId, String[] options) {
		super(context, layoutId, options);
	}
}
