/*
 * Shows the list of prayers behind a sliding menu, with an ad banner on the free version. The left
 * menu picks one of six prayers. Each pick shows that prayer's pane, highlights its menu row and
 * sets the header. A row tag then opens TViewPager at the chosen step set, and the right menu
 * holds help. onResume starts a thread only when the app is not ad-free; that thread waits and
 * then messages handler. onPause interrupts that thread and clears the handler's queue.
 */
package com.lornetro.stepbystepsalat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appstatus.AppStatusChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lornetro.stepbystepsalat.salatPages.TViewPager;

public class Salah_List extends Activity implements Runnable {
	/**
	 * Content panes, one per prayer; after any open* call exactly one of the six is VISIBLE and
	 * the other five are GONE.
	 */
	LinearLayout  fajrMainLayout, zuhrMainLayout, asarMainLayout, maghribMainLayout,
	              ishaMainLayout, jummaMainLayout;
	/**
	 * The first six are the menu rows recoloured by the open* methods to mark the current prayer;
	 * the rest are bound in findViews only.
	 */
	RelativeLayout  fajrLayout, zuhrLayout, asarLayout, maghribLayout, ishaLayout, 
	                jummaLayout, fajr2SunahLayout, fajr2FardLayout,zuhr4SunahLayout,
	                zuhr4FardLayout,zuhr2SunnahLayout,zuhr2NaflLayout,asar4SunahLayout,
	                asar4FardLayout, maghrib2SunnahLayout,maghrib2NaflLayout, maghrib3FardLayout,
	                isha4SunahLayout,isha4FardLayout,isha2SunahLayout,isha2NaflLayout,
	                isha3WitrLayout,jumma4SunahLayout,jumma2FardLayout,jumma2SunnahLayout,
	                jumma2NaflLayout;
	                
	/**
	 * Most of these only receive a typeface in applyTypefaces; headerSalahListTextView also
	 * carries the name of the prayer being shown.
	 */
	TextView chooseSalahTextView, helpTextView, salahListHelpHeaderTextView, fajrMenuTextView,
	         zuhrMenuTextView, asarMenuTextView, maghribMenuTextView, ishaMenuTextView,
	         jummaMenuTextView, headerSalahListTextView, fajrTextView1, fajrTextView2, 
	         fajrTextView3, zuhrTextView1, zuhrTextView2, zuhrTextView3, zuhrTextView4,
	         zuhrTextView5, zuhrTextView6, zuhrTextView7, asarTextView1, asarTextView2,
	         asarTextView3, maghribTextView1, maghribTextView2, maghribTextView3,
	         maghribTextView4, maghribTextView5, ishaTextView1, ishaTextView2, ishaTextView3,
	         ishaTextView4, ishaTextView5, ishaTextView6, ishaTextView7, ishaTextView8,
	         ishaTextView9, ishaTextView10, ishaTextView11, jummaTextView1, jummaTextView2, 
	         jummaTextView3, jummaTextView4, jummaTextView5;	
	
	ImageView adImage;
	AdView adView;
	/**
	 * Set in onResume to 1 with the website banner image and to 5 with the tutor banner image.
	 */
	int adBannerType = 1;
	/**
	 * Milliseconds run() sleeps before sending its message; onResume sets it back to 3000 before
	 * each new thread.
	 */
	int delayMillis = 3000;
	Boolean adShown = false;
	Boolean isTutorAd = false;
	/**
	 * Created and started anew on each resume that is not ad-free, so it is null until the first
	 * such resume.
	 */
	Thread thread;

	 /**
	  * Receives the empty message 0 that run() sends from the background thread after its sleep.
	  */
	 @SuppressLint("HandlerLeak")
	 Handler handler = new MessageHandlerImpl(this);

	/**
	 * Gets error message corresponding to an int error code returned by
	 * AdView.
	 * 
	 * @param errorCode
	 *        The error code.
	 * @return An error message string.
	 */
	final String getErrorMessage(int errorCode) {
		// Any code other than the four listed matches no case and returns the initial value
		// unchanged.
		String errorMessage = "";
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorMessage = "Internal error";
			break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorMessage = "Invalid request";
			break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorMessage = "Network Error";
			break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorMessage = "No fill";
			break;
		}
		return errorMessage;
	}

	/**
	 * Must run after setContentView, or findViewById returns null for both views; the AdView
	 * starts hidden and its events go to the listener.
	 */
	private void setupAds() {
		adImage = (ImageView) findViewById(R.id.adimg);
		adView = (AdView) findViewById(R.id.adView);
		// Set an AdListener to handle ad events.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListenerImpl(this));
	}

	// Check if network is available or not
	public boolean isNetworkAvailable() {
		// Returns true only when an active network exists and is both connected and available;
		// with no active network getActiveNetworkInfo gives null and the result is false.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()
				&& activeNetwork.isAvailable()) {
			return true;
		}			
		return false;		
	}

	/**
	 * Every id must exist in the salah_list layout with the cast type, otherwise the field is null
	 * or the cast throws ClassCastException. Must run before applyTypefaces and the open* methods,
	 * which use these fields.
	 */
	public void findViews(){

		// LinearLayouts
		fajrMainLayout=(LinearLayout)findViewById(R.id.Fajr_Main_layout);
		zuhrMainLayout=(LinearLayout)findViewById(R.id.Zuhr_Main_layout);
		asarMainLayout=(LinearLayout)findViewById(R.id.Asar_Main_layout);
		maghribMainLayout=(LinearLayout)findViewById(R.id.Maghrib_Main_layout);
		ishaMainLayout=(LinearLayout)findViewById(R.id.Isha_Main_layout);
		jummaMainLayout=(LinearLayout)findViewById(R.id.Jumma_Main_layout);

		// RelativeLayouts
		fajrLayout=(RelativeLayout)findViewById(R.id.Fajr_Layout);
		zuhrLayout=(RelativeLayout)findViewById(R.id.Zuhr_Layout);
		asarLayout=(RelativeLayout)findViewById(R.id.Asar_Layout);
		maghribLayout=(RelativeLayout)findViewById(R.id.Maghrib_Layout);
		ishaLayout=(RelativeLayout)findViewById(R.id.Isha_Layout);
		jummaLayout=(RelativeLayout)findViewById(R.id.Jumma_Layout);

		// TextViews
		fajrTextView1=(TextView)findViewById(R.id.fajr_textview_1);
		fajrTextView2=(TextView)findViewById(R.id.fajr_textview_2);
		fajrTextView3=(TextView)findViewById(R.id.fajr_textview_3);
		zuhrTextView1=(TextView)findViewById(R.id.Zuhr_textview_1);
		zuhrTextView2=(TextView)findViewById(R.id.Zuhr_textview_2);
		zuhrTextView3=(TextView)findViewById(R.id.Zuhr_textview_3);
		zuhrTextView4=(TextView)findViewById(R.id.Zuhr_textview_4);
		zuhrTextView5=(TextView)findViewById(R.id.Zuhr_textview_5);
		zuhrTextView6=(TextView)findViewById(R.id.Zuhr_textview_6);
		zuhrTextView7=(TextView)findViewById(R.id.Zuhr_textview_7);
		asarTextView1=(TextView)findViewById(R.id.asar_textview_1);
		asarTextView2=(TextView)findViewById(R.id.asar_textview_2);
		asarTextView3=(TextView)findViewById(R.id.asar_textview_3);
		maghribTextView1=(TextView)findViewById(R.id.Maghrib_textview_1);
		maghribTextView2=(TextView)findViewById(R.id.Maghrib_textview_2);
		maghribTextView3=(TextView)findViewById(R.id.Maghrib_textview_3);
		maghribTextView4=(TextView)findViewById(R.id.Maghrib_textview_4);
		maghribTextView5=(TextView)findViewById(R.id.Maghrib_textview_5);
		ishaTextView1=(TextView)findViewById(R.id.Isha_textview_1);
		ishaTextView2=(TextView)findViewById(R.id.Isha_textview_2);
		ishaTextView3=(TextView)findViewById(R.id.Isha_textview_3);
		ishaTextView4=(TextView)findViewById(R.id.Isha_textview_4);
		ishaTextView5=(TextView)findViewById(R.id.Isha_textview_5);
		ishaTextView6=(TextView)findViewById(R.id.Isha_textview_6);
		ishaTextView7=(TextView)findViewById(R.id.Isha_textview_7);
		ishaTextView8=(TextView)findViewById(R.id.Isha_textview_8);
		ishaTextView9=(TextView)findViewById(R.id.Isha_textview_9);
		ishaTextView10=(TextView)findViewById(R.id.Isha_textview_10);
		ishaTextView11=(TextView)findViewById(R.id.Isha_textview_11);
		jummaTextView1=(TextView)findViewById(R.id.Jumma_textview_1);
		jummaTextView2=(TextView)findViewById(R.id.Jumma_textview_2);
		jummaTextView3=(TextView)findViewById(R.id.Jumma_textview_3);
		jummaTextView4=(TextView)findViewById(R.id.Jumma_textview_4);
		jummaTextView5=(TextView)findViewById(R.id.Jumma_textview_5);
		salahListHelpHeaderTextView=(TextView)findViewById(R.id.Salah_List_Help_Header_TextView);
		helpTextView=(TextView)findViewById(R.id.Help_textView);
		headerSalahListTextView=(TextView)findViewById(R.id.Header_Salah_List_textView);
		chooseSalahTextView=(TextView)findViewById(R.id.Choose_Salah_textView);
		fajrMenuTextView=(TextView)findViewById(R.id.Fajr_menu_textView);
		zuhrMenuTextView=(TextView)findViewById(R.id.Zuhr_menu_textView);
		asarMenuTextView=(TextView)findViewById(R.id.Asar_menu_textView);
		maghribMenuTextView=(TextView)findViewById(R.id.Maghrib_menu_textView);
		ishaMenuTextView=(TextView)findViewById(R.id.Isha_menu_textView);
		jummaMenuTextView=(TextView)findViewById(R.id.Jumma_menu_textView);


		// RelativeLayouts
		fajr2SunahLayout=(RelativeLayout)findViewById(R.id.Fajr_2_Sunah_layout);
		fajr2FardLayout=(RelativeLayout)findViewById(R.id.Fajr_2_Fard_layout);
		zuhr4SunahLayout=(RelativeLayout)findViewById(R.id.Zuhr_4_Sunah_layout);
		zuhr4FardLayout=(RelativeLayout)findViewById(R.id.Zuhr_4_Fard_layout);
		zuhr2SunnahLayout=(RelativeLayout)findViewById(R.id.Zuhr_2_Sunnah_layout);
		zuhr2NaflLayout=(RelativeLayout)findViewById(R.id.Zuhr_2_Nafl_layout);
		asar4SunahLayout=(RelativeLayout)findViewById(R.id.Asar_4_Sunah_layout);
		asar4FardLayout=(RelativeLayout)findViewById(R.id.Asar_4_Fard_layout);
		maghrib3FardLayout=(RelativeLayout)findViewById(R.id.Maghrib_3_Fard_layout);
		maghrib2SunnahLayout=(RelativeLayout)findViewById(R.id.Maghrib_2_Sunnah_layout);
		maghrib2NaflLayout=(RelativeLayout)findViewById(R.id.Maghrib_2_Nafl_layout);
		isha4SunahLayout=(RelativeLayout)findViewById(R.id.Isha_4_Sunah_layout);
		isha4FardLayout=(RelativeLayout)findViewById(R.id.Isha_4_Fard_layout);
		isha2SunahLayout=(RelativeLayout)findViewById(R.id.Isha_2_Sunah_layout);
		isha2NaflLayout=(RelativeLayout)findViewById(R.id.Isha_2_Nafl_layout);
		isha3WitrLayout=(RelativeLayout)findViewById(R.id.Isha_3_Witr_layout);
		jumma4SunahLayout=(RelativeLayout)findViewById(R.id.Jumma_4_Sunah_layout);
		jumma2FardLayout=(RelativeLayout)findViewById(R.id.Jumma_2_Fard_layout);
		jumma2SunnahLayout=(RelativeLayout)findViewById(R.id.Jumma_2_Sunnah_layout);
		jumma2NaflLayout=(RelativeLayout)findViewById(R.id.Jumma_2_nafl_layout);

	}

	public void applyTypefaces(){

		// Three faces are loaded from assets: bold for headers, menu labels and most rows, book
		// for the remaining rows, and medium for the help text. Each view used here must already
		// be bound by findViews.
		Typeface tf1=Typeface.createFromAsset(getAssets(), "diavlo_bold.otf");
		headerSalahListTextView.setTypeface(tf1);
		chooseSalahTextView.setTypeface(tf1);
		fajrMenuTextView.setTypeface(tf1);
		zuhrMenuTextView.setTypeface(tf1);
		asarMenuTextView.setTypeface(tf1);
		maghribMenuTextView.setTypeface(tf1);
		ishaMenuTextView.setTypeface(tf1);
		jummaMenuTextView.setTypeface(tf1);
		salahListHelpHeaderTextView.setTypeface(tf1);
		fajrTextView1.setTypeface(tf1);
		fajrTextView3.setTypeface(tf1);
		zuhrTextView1.setTypeface(tf1);
		zuhrTextView3.setTypeface(tf1);
		zuhrTextView4.setTypeface(tf1);
		zuhrTextView6.setTypeface(tf1);
		asarTextView1.setTypeface(tf1);
		asarTextView3.setTypeface(tf1);
		maghribTextView1.setTypeface(tf1);
		maghribTextView2.setTypeface(tf1);
		maghribTextView4.setTypeface(tf1);
		ishaTextView1.setTypeface(tf1);
		ishaTextView3.setTypeface(tf1);
		ishaTextView4.setTypeface(tf1);
		ishaTextView6.setTypeface(tf1);
		ishaTextView8.setTypeface(tf1);
		ishaTextView10.setTypeface(tf1);
		jummaTextView1.setTypeface(tf1);
		jummaTextView3.setTypeface(tf1);
		jummaTextView4.setTypeface(tf1);
		jummaTextView5.setTypeface(tf1);

		Typeface tf2=Typeface.createFromAsset(getAssets(), "diavlo_book.otf");
		fajrTextView2.setTypeface(tf2);
		zuhrTextView2.setTypeface(tf2);
		zuhrTextView5.setTypeface(tf2);
		zuhrTextView7.setTypeface(tf2);
		asarTextView2.setTypeface(tf2);
		maghribTextView3.setTypeface(tf2);
		maghribTextView5.setTypeface(tf2);
		ishaTextView2.setTypeface(tf2);
		ishaTextView5.setTypeface(tf2);
		ishaTextView7.setTypeface(tf2);
		ishaTextView9.setTypeface(tf2);
		ishaTextView11.setTypeface(tf2);
		jummaTextView2.setTypeface(tf2);

		Typeface tf3=Typeface.createFromAsset(getAssets(), "diavlo_medium.otf");
		helpTextView.setTypeface(tf3);
	}


	/**
	 * Built in onCreate; onBackPressed, openMenu, openStar_Help and every open* method call it, so
	 * none may run before onCreate.
	 */
	SlidingMenu slidingMenu;

	@Override
	public void onBackPressed() {
		// Back reaches the default handling only when isMenuShowing() returns false.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else {
			super.onBackPressed();
		}
	}

	/* Opens the advertised website in the phone browser when the ad banner is clicked*/
	public void onClickAdImage(View v){
		// isTutorAd comes from the last onResume that showed ads, so the click opens the site that
		// matches the banner image chosen there; before any such resume it stays false.
		if(isTutorAd == false)
		{
		  Intent intent = new Intent( Intent.ACTION_VIEW , Uri.parse( "http://www.app-maker.example/" ) );
		  startActivity( intent );
		}
		else
		{
		  Intent intent1 = new Intent( Intent.ACTION_VIEW , Uri.parse( "http://www.partner-app.example/" ) );
		  startActivity( intent1 );
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; asking afterwards makes Android
		// throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.salah_list);

		// Runs after setContentView because it looks up views from the inflated layout.
		setupAds();
		slidingMenu = new SlidingMenu(this);
		// LEFT_RIGHT gives two menus: setMenu fills the left one and setSecondaryMenu the right
		// one; fade 0.35 dims the menu partly as it slides.
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.slide_menu_salah_list);
		slidingMenu.setSecondaryMenu(R.layout.slide_menu_salah_list_help);
		// findViews has to come before applyTypefaces and the header text below, since both use
		// the bound fields.
		findViews();
		applyTypefaces();
		// Matches the header and row highlight of openFajr, but leaves pane visibility to the
		// layout file.
		headerSalahListTextView.setText("Fajr");
		fajrLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		
		// The screen opens with the left prayer menu out, so the user picks a prayer first.
		slidingMenu.showMenu();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The thread exists only when onResume took the ad branch, which happens when flagN is
		// false. Interrupting it during its sleep throws InterruptedException inside run(), so no
		// message is sent.
		if (!((GlobalClass) getApplication()).flagN) {
			thread.interrupt();
		}
		// Steps and retries already queued on the handler stop too; onResume starts anew.
		handler.removeCallbacksAndMessages(null);
	}

	
	/** Called when the Activity is resumed. */
	@Override
	protected void onResume() {
		super.onResume();

		// The status checker is built once per application; flagN is read from it only then, and
		// later resumes reuse the stored flag.
		if (((GlobalClass) getApplication()).cityDb == null) {
			((GlobalClass) getApplication()).cityDb = new AppStatusChecker(
					getApplicationContext());
			((GlobalClass) getApplication()).flagN = ((GlobalClass) getApplication()).cityDb
					.isAdFree();
		}

		/*Hide the ad banners when the flag is set, otherwise show the proper banner*/
		if (((GlobalClass) getApplication()).flagN == true) {
			adImage.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		} else {
			// Copied on each resume, so a change to showTutorAd takes effect the next time this
			// screen resumes.
			isTutorAd = ((GlobalClass)getApplication()).showTutorAd;    /*Store the boolean value and used to check the type of Ad*/

			if (isTutorAd == false) {
				adBannerType = 1;
				adImage.setImageResource(R.drawable.adbanner1);   /*Shows the website banner*/
			} else {
				adBannerType = 5;
				adImage.setImageResource(R.drawable.q_banner);  /*Shows the tutor app banner*/
			}
			// Every resume restarts the banner timing at a 3000 ms wait.
			delayMillis = 3000;

			// A new Thread is needed on each resume because a Thread that has run cannot be
			// started again.
			thread = new Thread(this);
			thread.start();
		}
	}
	
	/**
	 * Shows the Asar pane, gives the Asar row the selected colour #F3DBCF and the others #FDEEE5,
	 * then closes the menu. The other open* methods follow the same pattern for their own prayer.
	 */
	public void openAsar(View v){
		fajrMainLayout.setVisibility(View.GONE);
		zuhrMainLayout.setVisibility(View.GONE);
		asarMainLayout.setVisibility(View.VISIBLE);
		maghribMainLayout.setVisibility(View.GONE);
		ishaMainLayout.setVisibility(View.GONE);
		jummaMainLayout.setVisibility(View.GONE);

		fajrLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		zuhrLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		asarLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		maghribLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		ishaLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		jummaLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		
		headerSalahListTextView.setText("Asar");
		
		slidingMenu.showContent();
		
	}

	/**
	 * Same pattern for Fajr; it leaves the screen in the state onCreate sets up, plus pane
	 * visibility.
	 */
	public void openFajr(View v){
		fajrMainLayout.setVisibility(View.VISIBLE);
		zuhrMainLayout.setVisibility(View.GONE);
		asarMainLayout.setVisibility(View.GONE);
		maghribMainLayout.setVisibility(View.GONE);
		ishaMainLayout.setVisibility(View.GONE);
		jummaMainLayout.setVisibility(View.GONE);

		fajrLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		zuhrLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		asarLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		maghribLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		ishaLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		jummaLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		
		headerSalahListTextView.setText("Fajr");
		
		slidingMenu.showContent();
		
	}

	/**
	 * Same pattern for Isha.
	 */
	public void openIsha(View v){
		fajrMainLayout.setVisibility(View.GONE);
		zuhrMainLayout.setVisibility(View.GONE);
		asarMainLayout.setVisibility(View.GONE);
		maghribMainLayout.setVisibility(View.GONE);
		ishaMainLayout.setVisibility(View.VISIBLE);
		jummaMainLayout.setVisibility(View.GONE);

		fajrLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		zuhrLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		asarLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		maghribLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		ishaLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		jummaLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		
		headerSalahListTextView.setText("Isha");
		
		slidingMenu.showContent();
		
	}

	/**
	 * Same pattern for Jumma.
	 */
	public void openJumma(View v){
		fajrMainLayout.setVisibility(View.GONE);
		zuhrMainLayout.setVisibility(View.GONE);
		asarMainLayout.setVisibility(View.GONE);
		maghribMainLayout.setVisibility(View.GONE);
		ishaMainLayout.setVisibility(View.GONE);
		jummaMainLayout.setVisibility(View.VISIBLE);

		fajrLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		zuhrLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		asarLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		maghribLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		ishaLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		jummaLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));

		headerSalahListTextView.setText("Jumma");
		
		slidingMenu.showContent();
		
	}

	/**
	 * Same pattern for Maghrib.
	 */
	public void openMaghrib(View v){
		fajrMainLayout.setVisibility(View.GONE);
		zuhrMainLayout.setVisibility(View.GONE);
		asarMainLayout.setVisibility(View.GONE);
		maghribMainLayout.setVisibility(View.VISIBLE);
		ishaMainLayout.setVisibility(View.GONE);
		jummaMainLayout.setVisibility(View.GONE);

		fajrLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		zuhrLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		asarLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		maghribLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		ishaLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		jummaLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));

		headerSalahListTextView.setText("Maghrib");
		
		slidingMenu.showContent();
		
	}

	/**
	 * Slides out the left prayer menu.
	 */
	public void openMenu(View v) { /*For Sliding Menu*/
		slidingMenu.showMenu();

	}

	public void openSalatSteps(View v){
		// The clicked view's tag must be a decimal integer string: a null tag throws
		// NullPointerException and other text throws NumberFormatException. For a tag "3",
		// TViewPager is started with extra TagForSalah set to 3.
		Integer tag= Integer.parseInt(v.getTag().toString());
		if (tag != null){
		  Intent intent = new Intent(this, TViewPager.class);
		  intent.putExtra("TagForSalah", tag);
		  startActivity(intent);
		}
		
	}
	
	public void openStar_Help(View v){
		// Slides out the right menu, which holds the help layout.
		slidingMenu.showSecondaryMenu();
		
	}
	
	/**
	 * Same pattern for Zuhr.
	 */
	public void openZuhr(View v){
		fajrMainLayout.setVisibility(View.GONE);
		zuhrMainLayout.setVisibility(View.VISIBLE);
		asarMainLayout.setVisibility(View.GONE);
		maghribMainLayout.setVisibility(View.GONE);
		ishaMainLayout.setVisibility(View.GONE);
		jummaMainLayout.setVisibility(View.GONE);

		fajrLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		zuhrLayout.setBackgroundColor(Color.parseColor("#F3DBCF"));
		asarLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		maghribLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		ishaLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));
		jummaLayout.setBackgroundColor(Color.parseColor("#FDEEE5"));  
		
		headerSalahListTextView.setText("Zuhr");
		
		slidingMenu.showContent();
		
	}

	@Override
	public void run() {
		// Runs on the background thread so the sleep never blocks the UI. After delayMillis (3000
		// ms by default) it sends message 0 to handler. An interrupt from onPause lands in the
		// catch, and no message is sent.
		try {
			Thread.sleep(delayMillis);
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
