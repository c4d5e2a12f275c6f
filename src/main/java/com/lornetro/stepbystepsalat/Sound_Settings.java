/*
 * Runs the sound-settings screen: two on/off switches (default sound, silent), and, while default
 * sound is off, three adhan rows, each with a radio button to choose the tone and a preview button
 * that plays the raw clips azan_1 to azan_3. onCreate copies the stored settings from
 * SalahPreferences into fields, and every click after that changes only those fields and the
 * views. The preferences are written back only when Save is pressed. Cancel finishes without
 * writing anything. The three MediaPlayers are created in onCreate, stopped in onStop and
 * onDestroy, and released in onDestroy, so any code that uses players must run between those
 * calls.
 */
package com.lornetro.stepbystepsalat;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Sound_Settings extends Activity implements
		MediaPlayer.OnCompletionListener {

	/**
	 * Preview buttons; each shows the play icon or, while its clip is playing, the stop icon.
	 */
	ImageView adhan1Image;
	ImageView adhan2Image;
	ImageView adhan3Image;

	/**
	 * Radio images for tones 1 to 3; updateRadioButtons keeps exactly one of them checked.
	 */
	ImageView radio1Button;
	ImageView radio2Button;
	ImageView radio3Button;

	ImageView defaultImage;
	ImageView silentImage;

	private RelativeLayout adhan1Layout;
	private RelativeLayout adhan2Layout;
	private RelativeLayout adhan3Layout;

	/**
	 * Hand-off slot for loadAdhanSound, which leaves each newly created player here instead of
	 * returning it.
	 */
	MediaPlayer currentPlayer;
	/**
	 * Index 0 to 2 holds the player for azan_1 to azan_3; the rows use activeAdhanIndex 1 to 3 for
	 * the same clips.
	 */
	MediaPlayer[] players = new MediaPlayer[3];

	SalahPreferences preferences;
	
	private boolean flagOne = false;
	private boolean flagTwo = false;
	private boolean flagThree = false;
	/**
	 * The soundEnabled, silentEnabled and selectedTone fields are working copies of the
	 * preferences until Save stores them.
	 */
	private boolean soundEnabled = true;
	private boolean silentEnabled = false;
	
	private TextView defaultToneLabel;
	private TextView silentLabel;
	private TextView adhan1Label;
	private TextView adhan2Label;
	private TextView adhan3Label;
	
	private TextView saveLabel;
	private TextView cancelLabel;
	
	/**
	 * Row (1 to 3) whose preview was tapped last; stays 0 until a preview is tapped.
	 */
	int activeAdhanIndex = 0;
	/**
	 * True while the preview started from this screen is playing; each click handler reads it to
	 * decide between starting and stopping.
	 */
	boolean isAdhanPlaying = false;
	
	int selectedTone;

	/**
	 * Draws the radio group from a tone number. Values 1 to 3 check the matching button, and any
	 * other value (for example 0 for a tone never saved) checks the first one.
	 */
	private void updateRadioButtons(int selected)
	{
		switch (selected) {
		case 1:
			radio1Button.setBackgroundResource(R.drawable.icon_checked);
			radio2Button.setBackgroundResource(R.drawable.icon_unchecked);
			radio3Button.setBackgroundResource(R.drawable.icon_unchecked);
			break;
		case 2:
			radio1Button.setBackgroundResource(R.drawable.icon_unchecked);
			radio2Button.setBackgroundResource(R.drawable.icon_checked);
			radio3Button.setBackgroundResource(R.drawable.icon_unchecked);
			break;
		case 3:
			radio1Button.setBackgroundResource(R.drawable.icon_unchecked);
			radio2Button.setBackgroundResource(R.drawable.icon_unchecked);
			radio3Button.setBackgroundResource(R.drawable.icon_checked);
			break;
		default:
			radio1Button.setBackgroundResource(R.drawable.icon_checked);
			radio2Button.setBackgroundResource(R.drawable.icon_unchecked);
			radio3Button.setBackgroundResource(R.drawable.icon_unchecked);
			break;
		}
	}
	
	private void refreshSettingsView()
	{
		if (!(silentEnabled)) 
		{
			silentImage.setBackgroundResource(R.drawable.btn_settings_off);
		}
		else if (silentEnabled)
		{
			silentImage.setBackgroundResource(R.drawable.btn_settings_on);
		}

		// With default sound off, the tone rows are shown and selectedTone is reloaded from
		// preferences. An unsaved radio choice is therefore replaced by the stored one each time
		// the default switch is turned off.
		if (!(soundEnabled)) 
		{
			adhan1Layout.setVisibility(View.VISIBLE);
			adhan2Layout.setVisibility(View.VISIBLE);
			adhan3Layout.setVisibility(View.VISIBLE);
			
			selectedTone = preferences.getSelectedTone();
						
			defaultImage.setBackgroundResource(R.drawable.btn_settings_off);

			updateRadioButtons(selectedTone);
		} 
		else if (soundEnabled)
		{
			defaultImage.setBackgroundResource(R.drawable.btn_settings_on);
			adhan1Layout.setVisibility(View.GONE);
			adhan2Layout.setVisibility(View.GONE);
			adhan3Layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Must run before anything reads preferences or touches a view field, because it creates the
	 * SalahPreferences instance and looks up every view.
	 */
	private void bindViews() 
	{
		preferences = new SalahPreferences(Sound_Settings.this);

		adhan1Image = (ImageView) findViewById(R.id.Adhan_1_ImageView);
		adhan2Image = (ImageView) findViewById(R.id.Adhan_2_ImageView);
		adhan3Image = (ImageView) findViewById(R.id.Adhan_3_ImageView);

		radio1Button = (ImageView) findViewById(R.id.Radio_Btn_1);
		radio2Button = (ImageView) findViewById(R.id.Radio_Btn_2);
		radio3Button = (ImageView) findViewById(R.id.Radio_Btn_3);

		defaultImage = (ImageView) findViewById(R.id.Default_ImageView);
		silentImage = (ImageView) findViewById(R.id.Silent_ImageView);

		adhan1Layout = (RelativeLayout) findViewById(R.id.Adhan_1_Layout);
		adhan2Layout = (RelativeLayout) findViewById(R.id.Adhan_2_Layout);
		adhan3Layout = (RelativeLayout) findViewById(R.id.Adhan_3_Layout);

		defaultToneLabel = (TextView) findViewById(R.id.tv_defaultTone);
		silentLabel = (TextView) findViewById(R.id.tv_silent);
		adhan1Label = (TextView) findViewById(R.id.tv_adhan1);
		adhan2Label = (TextView) findViewById(R.id.tv_adhan2);
		adhan3Label = (TextView) findViewById(R.id.tv_adhan3);
		
		saveLabel = (TextView) findViewById(R.id.save_txtbtn);
		cancelLabel = (TextView) findViewById(R.id.Cancel_txtbtn);
	}

	/**
	 * Rewinds any playing preview to the start and puts the play icon back on the row in
	 * activeAdhanIndex. With index 0 (no preview tapped yet), the else branch resets the third
	 * row.
	 */
	public void stopAllAdhan() 
	{
		int playIconId;

		if (players[0].isPlaying()) {
			players[0].pause();
			players[0].seekTo(0);
		}

		if (players[1].isPlaying()) {
			players[1].pause();
			players[1].seekTo(0);
		}

		if (players[2].isPlaying()) {
			players[2].pause();
			players[2].seekTo(0);
		}
		// None plays now, a clip that reached its end included, so the flag is cleared in any case.
		isAdhanPlaying = false;

		playIconId = this.getResources().getIdentifier(
				"drawable/icon_play_hover_file", null, this.getPackageName());

		if(activeAdhanIndex == 1){
			adhan1Image.setImageResource(playIconId);
		}
		else if(activeAdhanIndex == 2){
			adhan2Image.setImageResource(playIconId);
		}
		else{
			adhan3Image.setImageResource(playIconId);
		}
	}

	/**
	 * Looks up a raw resource by name (for example "azan_2") and builds a player for it, with this
	 * activity as its completion listener. The result is left in currentPlayer, so the caller has
	 * to read it right after each call.
	 */
	public void loadAdhanSound(String adhanName) {

		int soundId = this.getResources().getIdentifier(adhanName, "raw",
				this.getPackageName());

		try {
			currentPlayer = MediaPlayer.create(this, soundId);
			currentPlayer.setOnCompletionListener(this);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void applyTypeface() {

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"diavlo_bold.otf");

		defaultToneLabel.setTypeface(tf);
		silentLabel.setTypeface(tf);
		adhan1Label.setTypeface(tf);
		adhan2Label.setTypeface(tf);
		adhan3Label.setTypeface(tf);
		saveLabel.setTypeface(tf);
		cancelLabel.setTypeface(tf);	
	}

	/**
	 * When a clip reaches its end, stopAllAdhan clears isAdhanPlaying and restores that row's play
	 * icon. The next tap on the row then starts playback again instead of trying to stop it.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {

		stopAllAdhan();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_sound_settings);
		// preferences only exists after bindViews, so the three reads below have to follow this
		// call.
		bindViews();
		
		soundEnabled = preferences.isSoundEnabled();
		silentEnabled = preferences.isSilentEnabled();	
		selectedTone = preferences.getSelectedTone();

		refreshSettingsView();
		applyTypeface();
		
		// Fills players[0..2] with azan_1..azan_3 by reading currentPlayer straight after each
		// load.
		for(int i = 0; i < 3; i++){
			loadAdhanSound("azan_" + (i+1));
			players[i] = currentPlayer;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback is stopped before release, because stopAllAdhan calls isPlaying on every
		// player.
		stopAllAdhan();
		for (MediaPlayer player : players) {
			player.release();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen stops any preview, so no sound keeps playing while the screen is
		// hidden.
		stopAllAdhan();
	}


	// Handles all click listeners for Sound_Settings screen
	
	public void openClick(View v) 
	{
		// Every clickable view carries a numeric tag from 1 to 10 that picks the action below. A
		// tag that isn't a number makes parseInt throw.
		Integer tag = Integer.parseInt(v.getTag().toString());
		
		if (tag != null)	{
			switch (tag) {

			//Click on Default image.
			case 1:
				// Toggling the default switch also shows or hides the tone rows through
				// refreshSettingsView.
				soundEnabled = soundEnabled ? false : true;
				refreshSettingsView();
				break;

			//Click on Silent image.
			case 2:
				silentEnabled = silentEnabled ? false : true;
				refreshSettingsView();
				break;

			//Click on Adhan1 image.
			case 3:

				int stopIconId, playIconId;
				// Before deciding to play or stop, the other two clips are stopped. Example: with
				// clip 2 playing, a tap here stops clip 2, clears the flag and then starts clip 1.
				// With clip 1 playing, the flag is still true after these checks, so the else
				// branch stops clip 1.
				activeAdhanIndex = 1;
				
				if(players[1].isPlaying()){
					players[1].pause();
					players[1].seekTo(0);
					
					playIconId = this.getResources().getIdentifier(
							"drawable/icon_play_hover_file", null, this.getPackageName());
					adhan2Image.setImageResource(playIconId);
					
					isAdhanPlaying = false;
				}
				
				if(players[2].isPlaying()){
					players[2].pause();
					players[2].seekTo(0);
					
					playIconId = this.getResources().getIdentifier(
							"drawable/icon_play_hover_file", null, this.getPackageName());
					adhan3Image.setImageResource(playIconId);
					
					isAdhanPlaying = false;
				}
				
				// Only the else branch can stop this row's clip: it is reached only when the flag
				// is still set, which after the checks above means this row's clip is the one
				// playing.
				if(!isAdhanPlaying){
					if (!(players[0].isPlaying())) {
	
						players[0].start();
	
						// Setting stop icon
						stopIconId = this.getResources().getIdentifier(
								"drawable/icon_stop_hover_file", null,
								this.getPackageName());
	
						// Setting play icon
						playIconId = this.getResources().getIdentifier(
								"drawable/icon_play_hover_file", null,
								this.getPackageName());
	
						adhan1Image.setImageResource(stopIconId);
						adhan2Image.setImageResource(playIconId);
						adhan3Image.setImageResource(playIconId);
						
						isAdhanPlaying = true;
	
					}
				}
				else {

					players[0].pause();
					players[0].seekTo(0);

					// Setting play icon
					playIconId = this.getResources().getIdentifier(
							"drawable/icon_play_hover_file", null, this.getPackageName());

					adhan1Image.setImageResource(playIconId);
					
					isAdhanPlaying = false;
				}

				break;

			//Click on Adhan2 image.
			case 4:

				int stopIconId2, playIconId2;
				// Mirrors case 3 for the second clip (players[1]): first stop clips 1 and 3, then
				// either start clip 2 or stop it.
				activeAdhanIndex = 2;
				
				if(players[0].isPlaying()){
					players[0].pause();
					players[0].seekTo(0);
					
					playIconId2 = this.getResources().getIdentifier(
							"drawable/icon_play_hover_file", null, this.getPackageName());
					adhan1Image.setImageResource(playIconId2);

					isAdhanPlaying = false;
				}
				
				if(players[2].isPlaying()){
					players[2].pause();
					players[2].seekTo(0);
					
					playIconId2 = this.getResources().getIdentifier(
							"drawable/icon_play_hover_file", null, this.getPackageName());
					adhan3Image.setImageResource(playIconId2);

					isAdhanPlaying = false;
				}
				
				if(!isAdhanPlaying){	
					if (!(players[1].isPlaying())) {	
						players[1].start();	
						isAdhanPlaying = true;
	
						// Setting stop icon
						stopIconId2 = this.getResources().getIdentifier(
								"drawable/icon_stop_hover_file", null,
								this.getPackageName());
	
						// Setting play icon
						playIconId2 = this.getResources().getIdentifier(
								"drawable/icon_play_hover_file", null,
								this.getPackageName());
	
						adhan1Image.setImageResource(playIconId2);
						adhan2Image.setImageResource(stopIconId2);
						adhan3Image.setImageResource(playIconId2);

					}
				}
				else {

					players[1].pause();
					players[1].seekTo(0);

					// Setting play icon
					playIconId2 = this.getResources().getIdentifier(
							"drawable/icon_play_hover_file", null, this.getPackageName());

					adhan2Image.setImageResource(playIconId2);
					isAdhanPlaying = false;
				}

				break;

			//Click on image Adhan3 image.
			case 5:

				int stopIconId3, playIconId3;
				// Mirrors case 3 for the third clip (players[2]): first stop clips 1 and 2, then
				// either start clip 3 or stop it.
				activeAdhanIndex = 3;
				
				if(players[0].isPlaying()){
					players[0].pause();
					players[0].seekTo(0);
					
					playIconId3 = this.getResources().getIdentifier(
							"drawable/icon_play_hover_file", null, this.getPackageName());
					adhan1Image.setImageResource(playIconId3);

					isAdhanPlaying = false;
				}
				
				if(players[1].isPlaying()){
					players[1].pause();
					players[1].seekTo(0);
					
					playIconId3 = this.getResources().getIdentifier(
							"drawable/icon_play_hover_file", null, this.getPackageName());
					adhan2Image.setImageResource(playIconId3);
					
					isAdhanPlaying = false;
				}
				
				if(!isAdhanPlaying){	
					if (!(players[2].isPlaying())) {	
						players[2].start();	

						// Setting stop icon
						stopIconId3 = this.getResources().getIdentifier(
								"drawable/icon_stop_hover_file", null,
								this.getPackageName());
	
						// Setting play icon
						playIconId3 = this.getResources().getIdentifier(
								"drawable/icon_play_hover_file", null,
								this.getPackageName());
	
						adhan1Image.setImageResource(playIconId3);
						adhan2Image.setImageResource(playIconId3);
						adhan3Image.setImageResource(stopIconId3);
						
						isAdhanPlaying = true;
					}
				}
				else {

					players[2].pause();
					players[2].seekTo(0);

					// Setting play icon
					playIconId3 = this.getResources().getIdentifier(
							"drawable/icon_play_hover_file", null, this.getPackageName());

					adhan3Image.setImageResource(playIconId3);

					isAdhanPlaying = false;
				}

				break;

			//Click on Radio_Btn_1 image.
			case 6:
				// The radio buttons change only the working copy; the stored tone changes on Save.
				selectedTone = 1;	
				updateRadioButtons(selectedTone);	
				break;

			//Click on Radio_Btn_2 image.
			case 7:
				selectedTone = 2;	
				updateRadioButtons(selectedTone);	
				break;

			//Click on Radio_Btn_3 image.
			case 8:				
				selectedTone = 3;
				updateRadioButtons(selectedTone);	
				break;

			//Click on Save button.
			case 9:

				// Writes all three working values together, then closes the screen; finishing
				// leads to onStop, which stops any preview.
				preferences.setSoundEnabled(soundEnabled);
				preferences.setSilentEnabled(silentEnabled);
				preferences.setSelectedTone(selectedTone);
				finish();
				
				break;

			//Click on Cancel button.
			case 10:
				// Closes without writing, so the stored settings stay as they were when the screen
				// opened.
				finish();
				break;
				
			default:
				break;
			}
		}
	}
}
