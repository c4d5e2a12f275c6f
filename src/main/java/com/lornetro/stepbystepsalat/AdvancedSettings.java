/*
 * Lets the user pick one of Hanafi or Shafi and one of Muslim or Muslimah, then save both choices.
 * onCreate loads the stored choices from SalahPreferences into two boolean fields and highlights
 * the matching buttons. Each click handler flips one field and swaps the two buttons' backgrounds:
 * the chosen one gets btn_rect_hover and the other gets btn_rect_hover_file. Nothing is persisted
 * until openSave writes both fields back, and openCancel leaves without writing.
 */
package com.lornetro.stepbystepsalat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lornetro.stepbystepsalat.viewpager.Tutorial_ViewPager;

public class AdvancedSettings extends Activity  {
	
	/**
	 * View references filled in onCreate; the click handlers repaint their backgrounds.
	 */
	TextView muslimButton;
	TextView muslimahButton;
	TextView shafiButton;
	TextView hanafiButton;
	TextView saveButton;
	TextView cancelButton;
	TextView firstLabel;
	TextView secondLabel;
	
	/**
	 * True means Hanafi is chosen and false means Shafi; openSave is the only method that writes
	 * it to prefs.
	 */
	boolean hanafiSelected;
	/**
	 * True means Muslim is chosen, false means Muslimah.
	 */
	boolean muslimSelected;
	
	SalahPreferences prefs ;
	
	/**
	 * Value of the "from" intent extra; 1 makes openSave continue to MainActivity.
	 */
	int fromScreen = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.advanced_settings);
		
        muslimButton = (TextView) findViewById(R.id.Muslim_textview);
        muslimahButton = (TextView) findViewById(R.id.Muslimah_textview);
        shafiButton = (TextView) findViewById(R.id.Shafi_textview);
        hanafiButton = (TextView) findViewById(R.id.Hanfi_textview);
        saveButton = (TextView) findViewById(R.id.Save_textview);
        cancelButton = (TextView) findViewById(R.id.Cancel_textview);
        firstLabel = (TextView) findViewById(R.id.textView1);
        secondLabel = (TextView) findViewById(R.id.textView2);
        
        // Loads the bundled font once and applies it to all eight text views below.
        Typeface font = Typeface.createFromAsset(getAssets(), "diavlo_bold.otf");
        
        muslimButton.setTypeface(font);
        muslimahButton.setTypeface(font);
        shafiButton.setTypeface(font);
        hanafiButton.setTypeface(font);
        saveButton.setTypeface(font);
        cancelButton.setTypeface(font);
        firstLabel.setTypeface(font);
        secondLabel.setTypeface(font);
        
        // The starting intent must carry extras, since extra is dereferenced directly; a missing
        // "from" key yields 0.
        Bundle extra = getIntent().getExtras();
        
        fromScreen = extra.getInt("from");
        
        // getIdentifier resolves "drawable/name" against this package and returns 0 if no such
        // drawable exists.
        int resID = getResources().getIdentifier("drawable/btn_rect_hover",
				null, getPackageName());
        muslimButton.setBackgroundResource(resID);
        
        int resID2 = getResources().getIdentifier("drawable/btn_rect_hover",
				null, getPackageName());
        hanafiButton.setBackgroundResource(resID2);
        
        prefs = new SalahPreferences (getApplicationContext());
        
        hanafiSelected = prefs.isHanafiSelected();
        
        muslimSelected = prefs.isMuslimSelected();
        
        // Sets both madhab buttons from the stored choice, so exactly one shows the highlight
        // drawable.
        if(hanafiSelected){
        	
        	int resID3 = getResources().getIdentifier("drawable/btn_rect_hover",
    				null, getPackageName());
            hanafiButton.setBackgroundResource(resID3);
            
            int resID4 = getResources().getIdentifier("drawable/btn_rect_hover_file",
    				null, getPackageName());
        	shafiButton.setBackgroundResource(resID4);
            
        } else {
        	
        	int resID3 = getResources().getIdentifier("drawable/btn_rect_hover",
    				null, getPackageName());
            shafiButton.setBackgroundResource(resID3);
            
            int resID4 = getResources().getIdentifier("drawable/btn_rect_hover_file",
    				null, getPackageName());
            hanafiButton.setBackgroundResource(resID4);
        }
        
        // Same pairing for the gender buttons: for example, muslimSelected false highlights
        // Muslimah and dims Muslim.
        if(muslimSelected){
        	
        	 int resID3 = getResources().getIdentifier("drawable/btn_rect_hover",
     				null, getPackageName());
             muslimButton.setBackgroundResource(resID3);
             
             int resID4 = getResources().getIdentifier("drawable/btn_rect_hover_file",
     				null, getPackageName());
             muslimahButton.setBackgroundResource(resID4);
             
        } else {
        	
        	 int resID3 = getResources().getIdentifier("drawable/btn_rect_hover",
     				null, getPackageName());
             muslimahButton.setBackgroundResource(resID3);
             
             int resID4 = getResources().getIdentifier("drawable/btn_rect_hover_file",
     				null, getPackageName());
             muslimButton.setBackgroundResource(resID4);
        }
	}
	
	/**
	 * Closes without saving, so any choices clicked since onCreate are dropped.
	 */
	public void openCancel(View v){
		
		finish();
	}
	
	/**
	 * Click handler taking the tapped View; marks Hanafi chosen in memory and swaps highlights,
	 * leaving prefs untouched until save.
	 */
	public void openHanfi(View v){
		
		hanafiSelected = true;
		
		int resID = getResources().getIdentifier("drawable/btn_rect_hover",
				null, getPackageName());
        hanafiButton.setBackgroundResource(resID);
        
        int resID2 = getResources().getIdentifier("drawable/btn_rect_hover_file",
				null, getPackageName());
    	shafiButton.setBackgroundResource(resID2);
        
	}
	
	/**
	 * Marks Muslim chosen in memory and highlights it over Muslimah.
	 */
	public void openMuslim(View v){
		
		muslimSelected = true;
		
		int resID = getResources().getIdentifier("drawable/btn_rect_hover",
				null, getPackageName());
        muslimButton.setBackgroundResource(resID);
        
        int resID2 = getResources().getIdentifier("drawable/btn_rect_hover_file",
				null, getPackageName());
        muslimahButton.setBackgroundResource(resID2);
	}
	
	/**
	 * Reverse of openMuslim: clears the flag so Muslimah is stored on save.
	 */
	public void openMuslimah(View v){
		
		muslimSelected = false;
		
		int resID = getResources().getIdentifier("drawable/btn_rect_hover",
				null, getPackageName());
        muslimahButton.setBackgroundResource(resID);
        
        int resID2 = getResources().getIdentifier("drawable/btn_rect_hover_file",
				null, getPackageName());
        muslimButton.setBackgroundResource(resID2);
	}
	
	/**
	 * Persists both in-memory choices, then leaves this screen.
	 */
	public void openSave(View v){
		
		prefs.setHanafiSelected(hanafiSelected);
        prefs.setMuslimSelected(muslimSelected);
        // With from == 1, saving also starts MainActivity and finishes
        // Tutorial_ViewPager.activity while it stands, so neither screen stays on the back stack.
        if(fromScreen == 1){
        	// The new activity launches from this context before this screen and the tutorial
        	// close.
        	startActivity(new Intent(AdvancedSettings.this, MainActivity.class));
        	if(Tutorial_ViewPager.activity != null){
        		Tutorial_ViewPager.activity.finish();
        	}
        	finish();
        }else{
        	finish();
        }
        
	}
	
	/**
	 * Marks Shafi chosen by clearing hanafiSelected, then swaps the highlight to the Shafi button.
	 */
	public void openShafi(View v){
		
		hanafiSelected = false;
		
		int resID = getResources().getIdentifier("drawable/btn_rect_hover",
				null, getPackageName());
        shafiButton.setBackgroundResource(resID);
        
        int resID2 = getResources().getIdentifier("drawable/btn_rect_hover_file",
				null, getPackageName());
    	hanafiButton.setBackgroundResource(resID2);
        
	}

}
