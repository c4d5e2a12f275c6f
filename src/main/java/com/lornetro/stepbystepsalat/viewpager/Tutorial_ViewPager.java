/*
 * Runs a paged tutorial inside a ViewPager with a circle indicator, moved by Next, Prev and Skip
 * labels. currentStep follows the page reached through these buttons, and computeTargetPage uses
 * it to show or hide the labels before it returns the page to scroll to. The "from" extra decides
 * what Skip does. A static field exposes the live instance to other code until that instance is
 * destroyed.
 */
package com.lornetro.stepbystepsalat.viewpager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lornetro.stepbystepsalat.AdvancedSettings;
import com.lornetro.stepbystepsalat.R;
import com.viewpagerindicator.CirclePageIndicator;

public class Tutorial_ViewPager extends BaseFragmentActivity {
	
	TextView nextLabel;
	TextView prevLabel;
	TextView skipLabel;
	int currentStep = 0;
	int fromScreen = 0;
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this instance, so a
	 * newer tutorial is never cleared by an older one.
	 */
	public static Activity activity;
		
	/**
	 * Expects currentStep to be updated already, so the labels match the page being moved to. Step
	 * 7 is the last page: Skip reads "Exit" and Next is hidden. Step 0 hides Prev. Example: on
	 * page 6, openNext raises the step to 7 and gets 6 + 1 = 7.
	 */
	int computeTargetPage(int offset) 
	{
		if(currentStep == 7)
		{
			skipLabel.setText("Exit");
			prevLabel.setVisibility(View.VISIBLE);
			prevLabel.setVisibility(View.VISIBLE);
			nextLabel.setVisibility(View.GONE);
		}
		else if(currentStep == 0){
			prevLabel.setVisibility(View.GONE);
		}
		else
		{
			prevLabel.setVisibility(View.VISIBLE);
			nextLabel.setVisibility(View.VISIBLE);
			skipLabel.setText("Skip");
		}
		
		return viewPager.getCurrentItem() + offset;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window features must be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		activity=this;
		setContentView(R.layout.tutorial_viewpager);
		Bundle bundle = getIntent().getExtras();
		// 1 means the tutorial was opened from a screen that expects AdvancedSettings to open when
		// Skip is pressed.
		fromScreen = bundle.getInt("from");
		
		pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), this);
		viewPager = (ViewPager)findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);

		pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setOnPageChangeListener(new TutorialPageChangeListener(this));
		
		nextLabel = (TextView) findViewById(R.id.textView3);
		prevLabel = (TextView) findViewById(R.id.textView1);
		skipLabel = (TextView) findViewById(R.id.textView2);
		
		// The tutorial starts on step 0, where Prev would go nowhere.
		prevLabel.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(activity == this){
			activity = null;
		}
	}

	public void openNext(View view)
	{
		currentStep++;
		viewPager.setCurrentItem(computeTargetPage(1), true);	
	}

	public void openPrev(View view)
	{
		currentStep--;
		viewPager.setCurrentItem(computeTargetPage(-1), true);				
	}
	
	public void openSkip(View view)
	{
		// With from == 1, AdvancedSettings is opened with from = 1 while the tutorial stays open
		// underneath. Any other value just closes the tutorial.
		if(fromScreen == 1)
		{
			Intent intent = new Intent(Tutorial_ViewPager.this, AdvancedSettings.class);
			intent.putExtra("from", 1);
			startActivity(intent);
		}
		else{
			finish();
		}
	}
}
