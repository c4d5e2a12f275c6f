/*
 * Builds one pager page in code. newPage packs the image resource id, the optional text and the
 * text size into the fragment's arguments, and onCreateView reads them back to stack the image
 * over an optional black text inside a vertical scroll. Because the values live in the arguments
 * rather than in fields, the framework can recreate the fragment with the same content.
 */
package com.lornetro.stepbystepsalat.viewpager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * One page of a pager: a picture and, when given, a text in the given size, scrolled together.
 */
public class PageFragment extends Fragment {

	public static PageFragment newPage(int imageId, String text, float textSize) {
		Bundle args = new Bundle();
		args.putInt("image", imageId);
		args.putString("text", text);
		args.putFloat("size", textSize);
		PageFragment page = new PageFragment();
		page.setArguments(args);
		return page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		LinearLayout page = new LinearLayout(getActivity());
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView image = new ImageView(getActivity());
		image.setImageResource(args.getInt("image"));
		page.addView(image);
		// A null text, as the tutorial pages pass, adds no TextView, so the size argument then
		// goes unused.
		if (args.getString("text") != null) {
			TextView text = new TextView(getActivity());
			text.setText(args.getString("text"));
			text.setTextSize(args.getFloat("size"));
			text.setTextColor(Color.BLACK);
			text.setPadding(24, 16, 24, 16);
			page.addView(text);
		}
		// The ScrollView lets a long text below a tall image still be reached.
		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(page);
		return scroll;
	}
}
