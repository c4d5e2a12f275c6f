package com.lornetro.stepbystepsalat;

import android.widget.SeekBar;

/** Keeps the size picked on MainActivity's seek bar until Save stores it. */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final MainActivity activity;

	SeekBarListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.pendingTextSize = progress;
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
