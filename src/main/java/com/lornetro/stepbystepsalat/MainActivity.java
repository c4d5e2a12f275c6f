/*
 * Runs the app's main screen: it builds a sliding menu, applies a bundled font to the labels and
 * routes button clicks to other screens, the share sheet or the browser. The menu layout depends
 * on a stored preference. Right-only mode has just the settings panel. Left-right mode adds a
 * remove-ads panel and starts in-app billing with a key decrypted at startup; purchase results
 * reach listener objects built with this activity, and grantAdFree records the ad-free state and
 * closes the screen. While the application-wide flagN is false, each onResume picks a banner and
 * starts a thread that sleeps and then posts message 0 to RefreshHandler; onPause interrupts it
 * and clears the handler's queue.
 */
package com.lornetro.stepbystepsalat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appstatus.AppStatusChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lornetro.billing.BillingHelper;
import com.lornetro.billing.BillingListener;
import com.lornetro.billing.Purchase;
import com.lornetro.billing.PurchaseListener;
import com.lornetro.stepbystepsalat.viewpager.Tutorial_ViewPager;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Besides the activity role, this class is the sliding menu's secondary-open listener (through
 * onOpen()) and the body of the ad refresh thread (through run()).
 */
public class MainActivity extends Activity implements SlidingMenu.OnOpenListener, Runnable {
	/**
	 * Set from the stored size in onCreate, onOpen and openSaveTextSize; pendingTextSize is what
	 * openSaveTextSize commits.
	 */
	private SeekBar textSizeSeekBar;
	@Override
	public void onOpen() {
		// Runs each time the settings panel opens, so a size dragged but never saved is replaced
		// by the stored one.
		textSizeSeekBar.setProgress(prefs.getTextSize());
	}

	/**
	 * Holds the size the seek bar shows until openSaveTextSize stores it; the listener is attached
	 * before the bar is set to the stored size.
	 */
	int pendingTextSize;
	/**
	 * Created only in left-right mode and set back to null in onDestroy, so onActivityResult and
	 * onDestroy test it for null; openRemove_Ads uses it only once billingReady is true.
	 */
	BillingHelper billingHelper;
	AppStatusChecker purchaseStore;

	/**
	 * Shows a short toast centred on screen instead of at the default bottom position.
	 */
	public void showToast(final String toast) {
        Toast message = Toast.makeText(getBaseContext(),toast, Toast.LENGTH_SHORT);  
        message.setGravity(Gravity.CENTER, 0, 0);  
        message.show();
    } 
	
	/**
	 * Calls consume on the purchase and reports true whatever that call does.
	 */
	boolean handlePurchase(Purchase purchase) {
		purchase.consume();
		return true;
	}

    /**
     * Maps ad-library error codes to readable text for logging; a code not listed yields the empty
     * string, e.g. ERROR_CODE_NO_FILL gives "No fill".
     */
    private String errorMessage(int code) {
        String result = "";
        switch (code) {
        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            result = "Internal error";
            break;
        case AdRequest.ERROR_CODE_NETWORK_ERROR:
            result = "Network Error";
            break;
        case AdRequest.ERROR_CODE_NO_FILL:
            result = "No fill";
            break;
        case AdRequest.ERROR_CODE_INVALID_REQUEST:
            result = "Invalid request";
            break;
        }
        return result;
    }
	/**
	 * Tag for every log line written by this class.
	 */
	private static final String TAG = "Kids Surah Series";

	void logError(String msg) {
		Log.e(TAG, "****Error: " + msg);
	}


	@Override
	public void onBackPressed() {
		// While a purchase flow is running, back presses are ignored. Otherwise an open menu is
		// closed first, and only a press with no menu showing leaves the activity.
		if(!purchasing){
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent();
			} else {
				super.onBackPressed();
			}
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Results are passed on only while a helper exists; in right-only mode or after onDestroy
        // neither the helper nor the superclass receives them.
        if (billingHelper != null){
            // Pass on the activity result to the helper for handling
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }
            else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        }
    }

    SlidingMenu slidingMenu ;
    TextView salahStepsText ,preparationsText ,salahTimingsText ,makeUpText ,removeAdsHeaderText ,removeAdsBodyText,textSizeText,settingsText ,advancedSettingsText;
    Typeface typeface;
    ImageView removeAdsImage ;
    /**
     * Checked first in openRemove_Ads; when true the purchase flow is not launched.
     */
    boolean subscribed = false;
    /**
     * Gates the purchase launch in openRemove_Ads; in right-only mode billing setup never starts.
     */
    boolean billingReady = false;
    boolean purchasing = false; //used to disable the back button when buying an item.
    int adRequestState = 0;
    SalahPreferences prefs;
    ImageView adImage;
    /**
     * Records which banner onResume chose: 1 for the default banner, 5 for the tutorial banner.
     */
    int adImageMode = 1;
    AdView adView;
    /**
     * How long the refresh thread sleeps before posting to messageHandler; onResume resets it to
     * 3000 ms each time.
     */
    int delayMillis = 3000;
    boolean unusedFlag = false;
    Thread refreshThread;
    Boolean storeReadyFlag = false;
    /**
     * Copied from the application object in onResume; it picks both the banner image and the link
     * opened by onClickAdImage.
     */
    Boolean showTutorAd = false;
    /**
     * Both listeners are built during field initialisation and receive this activity, so they can
     * call back into it.
     */
    BillingListener billingListener = new BillingListenerImpl(this);
    PurchaseListener purchaseListener = new PurchaseListenerImpl(this);
    Button removeButton , cancelButton;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds the content, or the
        // framework rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        
        // Runs before the rest of setup because onResume and hideRemoveAdsImage expect adImage and
        // adView to be assigned.
        initAdView();
        // The font asset is loaded once here and shared by every label set below, including those
        // in the remove-ads panel.
        typeface = Typeface.createFromAsset(getAssets(), "diavlo_bold.otf");
        prefs = new SalahPreferences(this);
        // Right-only mode attaches just the settings panel, so the remove-ads views, purchaseStore
        // and billingHelper stay null and billing is never set up.
        if(prefs.isRightMenuMode()){
        	slidingMenu = new SlidingMenu(this);
            slidingMenu.setMode(slidingMenu.RIGHT);
            slidingMenu.setTouchModeAbove(slidingMenu.TOUCHMODE_FULLSCREEN);
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            slidingMenu.setFadeDegree(0.5f);
            slidingMenu.attachToActivity(this, slidingMenu.SLIDING_CONTENT);
            slidingMenu.setSecondaryMenu(R.layout.slide_menu_settings);
        }else{
            //customize slidingMenu here:
            slidingMenu = new SlidingMenu(this);
            // LEFT_RIGHT puts the remove-ads panel on the left (setMenu) and settings on the right
            // (setSecondaryMenu).
            slidingMenu.setMode(slidingMenu.LEFT_RIGHT);
            slidingMenu.setTouchModeAbove(slidingMenu.TOUCHMODE_FULLSCREEN);
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            slidingMenu.setFadeDegree(0.5f);
            slidingMenu.attachToActivity(this, slidingMenu.SLIDING_CONTENT);
            slidingMenu.setMenu(R.layout.slide_menu_remove_ads);
            slidingMenu.setSecondaryMenu(R.layout.slide_menu_settings);
            // These views belong to the menu layouts, so they can be found through the activity
            // only after setMenu and setSecondaryMenu have attached them.
            removeButton = (Button) findViewById(R.id.Remove_btn_textVIEW);
            cancelButton = (Button) findViewById(R.id.Cancel_btn_textVIEW);
            removeAdsHeaderText = (TextView) findViewById(R.id.Remove_Ads_Setting_Header_TextView);
            removeAdsBodyText = (TextView) findViewById(R.id.removetext);
            removeAdsBodyText.setTypeface(typeface);
            removeAdsHeaderText.setTypeface(typeface);
            purchaseStore = new AppStatusChecker(this);
            // The key must be ready before the helper is constructed; if decryption fails
            // decryptKey returns "" and the helper is built with that.
            String key = decryptKey();
            billingHelper = new BillingHelper(this, key);
            // The setup outcome is reported to SetupFinishedListener, which is given this
            // activity.
            billingHelper.startSetup(new SetupFinishedListener(this));
        }
        // Read before the seek bar is wired up so the bar can be set to the stored size once its
        // listener is attached.
        int saveTextSize = prefs.getTextSize() ;

         
        salahStepsText = (TextView) findViewById(R.id.Salah_Steps_textview);
        preparationsText = (TextView) findViewById(R.id.Preprations_textview);
        salahTimingsText = (TextView) findViewById(R.id.Salah_Timings_textview);
        makeUpText = (TextView) findViewById(R.id.Make_Up_textview);
        settingsText = (TextView) findViewById(R.id.Settings_TextView);
        textSizeText = (TextView) findViewById(R.id.Text_Size_textView);
        textSizeSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        advancedSettingsText = (TextView) findViewById(R.id.Advanced_Setting_textView);
        salahStepsText.setTypeface(typeface);
        preparationsText.setTypeface(typeface);
        salahTimingsText.setTypeface(typeface);
        makeUpText.setTypeface(typeface);
        settingsText.setTypeface(typeface);
        textSizeText.setTypeface(typeface);
        advancedSettingsText.setTypeface(typeface);
        
    	textSizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        textSizeSeekBar.setProgress(saveTextSize);
        
        // Registers this activity, so onOpen() runs on the secondary menu and resets the seek bar from
        // the preferences.
        slidingMenu.setSecondaryOnOpenListner(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "Destroying helper.");
        // Disposes the helper and clears the field, so a result arriving later is not handed to a
        // disposed helper.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Only stopped when ads are on, the case in which onResume started the thread. The
        // interrupt wakes Thread.sleep in run with an exception that is caught and printed, so
        // that pass sends no message.
        if(!((GlobalClass) this.getApplication()).flagN ){ refreshThread.interrupt();}
        // Steps and retries already queued on the handler stop too; onResume starts anew.
        messageHandler.removeCallbacksAndMessages(null);
        
        }

    @Override
    protected void onResume() {
        super.onResume();
        
        // The checker is created once per process and flagN caches its isAdFree answer; after that
        // only grantAdFree changes flagN.
        if(((GlobalClass) this.getApplication()).cityDb == null){
			((GlobalClass) this.getApplication()).cityDb = new AppStatusChecker(this.getApplicationContext());
			((GlobalClass) this.getApplication()).flagN = ((GlobalClass) this.getApplication()).cityDb.isAdFree();
			
		}
        if(!((GlobalClass) this.getApplication()).flagN){	
    		showTutorAd = ((GlobalClass) this.getApplication()).showTutorAd;
			// The banner shown follows the application's showTutorAd flag; onClickAdImage opens
			// the matching link.
			if(!showTutorAd){
                adImageMode = 1;
                adImage.setImageResource(R.drawable.adbanner1);
            }else{
                adImageMode = 5;
                adImage.setImageResource(R.drawable.q_banner);

            }
        delayMillis = 3000;
        // A finished Thread cannot be restarted, so every resume creates a new one that runs this
        // activity's run().
        refreshThread = new Thread(this);
        refreshThread.start();
        }else{
            // hide the ads
        	
        	adImage.setVisibility(View.GONE);	
        	adView.setVisibility(View.GONE);
        	hideRemoveAdsImage();
        }
    }
    
    private void initAdView(){
        adImage = (ImageView) findViewById(R.id.adimg);
        adView = (AdView) findViewById(R.id.adView);
        // The ad view starts hidden, and its ad events go to AdListenerImpl, which is given this
        // activity.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListenerImpl(this));
    }
    
    public void onClickAdImage(final View view){

        // Uses the same showTutorAd value onResume read, so the link matches the banner being
        // shown.
        if(!showTutorAd){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/")));
        }else{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partner.example/")));
        }

    }
    
    public void openMenu(View v)
    {
        // Opens the settings panel, which also triggers onOpen and resets the seek bar.
        slidingMenu.showSecondaryMenu();     

    }
    public void openAbout_Us(View v)
    {
        Intent intent = new Intent(this, AboutUs.class);      
        startActivity(intent);     

    }
    public void openMore_Apps(View v)
    {
        // ACTION_VIEW on the developer-page link lets the system choose the app that handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Quran+Reading"));    
        startActivity(intent);     

    }
    public void openShare(View v)
    {
        // Plain-text share sent through a chooser, so the user picks the target app every time.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Step By Step Salah");
        intent.putExtra(Intent.EXTRA_TEXT, "I just found this wonderful Islamic App \"Step By Step Salah\""
                                            + " - Download here: https://play.google.com/store/apps/details?id=com.lornetro.stepbystepsalat");
        startActivity(Intent.createChooser(intent, "Share via"));     

    }
    public void openSalah_Steps(View v)
    {
    	Intent intent = new Intent(this, Salah_List.class);      
        startActivity(intent);  

    }
    public void openPreprations(View v)
    {
        Intent intent = new Intent(this, Preparations.class);      
        startActivity(intent);

    }
    public void openSalah_Timings(View v)
    {
        Intent intent = new Intent(this, Salah_Timings.class);      
        startActivity(intent);

    }
    public void openMake_Up(View v)
    {
        Intent intent = new Intent(this, MakingUp.class);      
        startActivity(intent);

    }
    public void openAdvancedSettings(View v)
    {
        Intent intent = new Intent(this, AdvancedSettings.class);  
        // Passes the extra "from" as 2, the same value openHow_To_Use sends to the tutorial
        // screen.
        intent.putExtra("from", 2);
        startActivity(intent); 
        // Closes the panel so the main content shows when the user returns.
        slidingMenu.showContent();

    }
    public void openHow_To_Use(View v)
    {
        Intent intent = new Intent(this, Tutorial_ViewPager.class);  
        intent.putExtra("from", 2);
        startActivity(intent);     

    }
    public void openAdRemove_Menu(View v)
    {
        // Opens the left remove-ads panel, which is attached only in left-right mode.
        slidingMenu.showMenu();     

    }
    public void openRemove_Ads(View v)
    {
    	// The panel is closed first, then exactly one branch runs: already subscribed, billing
    	// ready, or not set up yet. The last two only log.
    	slidingMenu.showContent();
        if (subscribed) {
    		logError("No need! You're subscribed");
    	}else if(billingReady){
                // launch the premium purchase UI flow.
                purchasing = true;
                // The result comes back through onActivityResult, which forwards it to the helper;
                // request code 10001 and the item id "sku_unlocks" identify this purchase, and
                // purchaseListener receives the outcome.
                billingHelper.launchPurchaseFlow(this, "sku_unlocks", 10001, purchaseListener, "");
    	}else{
            logError("In-app builling not setup");
    	}
                

    }
    
	
	/**
	 * Makes sure the application-wide checker exists, sets flagN in memory and stores the ad-free
	 * state through the checker, then finishes with RESULT_OK. Later resumes in this process
	 * therefore skip ads without asking the checker again.
	 */
	public void grantAdFree() {
		if(((GlobalClass) this.getApplication()).cityDb == null){
			((GlobalClass) this.getApplication()).cityDb = new AppStatusChecker(this);
			
		}
		((GlobalClass) this.getApplication()).flagN=true;
		((GlobalClass) this.getApplication()).cityDb.setAdFree(true);	
		// have granted remove ads, finish the activity
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	
	public void openCancel(View v)
    {
            slidingMenu.showContent();    
    }	
	// hides the remove-ads icon and stores the ad-free state
	private void hideRemoveAdsImage() {
		// Looked up on every call, because in right-only mode onCreate never looks up the panel
		// views.
		removeAdsImage = (ImageView) findViewById(R.id.Remove_Ads_imageview);
		removeAdsImage.setVisibility(View.INVISIBLE);
		prefs.setAdFree(true);
	}
	
	/**
	 * Resets the stored size from the size key: "small" gives 16, "large" 24 and "xlarge" 32; any
	 * other key leaves the stored size as it is. The seek bar itself is not touched here; onOpen
	 * resets it the next time the panel opens.
	 */
	public void openCancelTextSize(View v)
    {
            String mString = prefs.getTextSizeKey();
            if(mString.equals("small"))
            {
            	prefs.setTextSize(16);

            }
            else if (mString.equals("large"))
            {
            	prefs.setTextSize(24);

            }
            else if (mString.equals("xlarge"))
            {
            	prefs.setTextSize(32);

            }
            slidingMenu.showContent();

    }
	public void openSaveTextSize(View v)
    {      
            // Commits pendingTextSize, then reads the size back so the bar shows exactly what the
            // preferences now hold.
            prefs.setTextSize(pendingTextSize);
            textSizeSeekBar.setProgress(prefs.getTextSize());
            slidingMenu.showContent();

    }
	public boolean isNetworkAvailable() {
	    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo returns null when no network is active, so the null test comes
	    // first and that case gives false; a network must also be both connected and available.
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable())
	        return true;
	    return false; 
	}
        
    /**
     * Decrypts the embedded byte table with AES/CBC/PKCS5Padding, using the ASCII bytes of the
     * literal as the key and a 16-byte IV array, and returns the plaintext as a US-ASCII string.
     * On any GeneralSecurityException, such as bad padding, it prints the trace and returns "".
     */
    public String decryptKey(){
       String decryptedKey = "";
       
       try{
        // CBC decryption needs input in whole 16-byte blocks, and 400 bytes is 25 blocks; entries
        // never assigned keep Java's default of 0.
        byte[] key_data = new byte[400];
        key_data[ 0] =  29; key_data[ 1] = -39; key_data[ 2] = -49; key_data[ 3] =  44; key_data[ 4] =  58; key_data[ 5] =  28; key_data[ 6] = -121; key_data[ 7] = -70;
        key_data[ 8] =  94; key_data[ 9] =  70; key_data[10] = -3 ; key_data[11] =  34; key_data[12] = -50 ; key_data[13] = -14; key_data[14] =  29; key_data[15] = -95;
        key_data[16] = -15; key_data[17] = 125; key_data[18] =  90; key_data[19] = -58; key_data[20] =  16; key_data[21] = -18; key_data[22] = -17; key_data[23] = -118;
        key_data[24] =  16; key_data[25] =  83; key_data[26] =  99; key_data[27] =  7 ; key_data[28] = -21; key_data[29] =  59; key_data[30] =  57; key_data[31] = -101;
        key_data[32] = -108; key_data[33] =  18; key_data[34] =  67; key_data[35] = -77; key_data[36] = -30; key_data[37] = -66; key_data[38] = -102; key_data[39] =  49;
        key_data[40] =  49; key_data[41] = -9 ; key_data[42] =  87; key_data[43] = -17; key_data[44] =  65; key_data[45] = 126; key_data[46] = -92 ; key_data[47] = -17;
        key_data[48] =  16; key_data[49] =  85; key_data[50] =  60; key_data[51] = -59; key_data[52] = -59; key_data[53] = -122; key_data[54] =  103; key_data[55] = -14;
        key_data[56] = -42; key_data[57] =  73; key_data[58] =  89; key_data[59] = -49; key_data[60] = -13; key_data[61] = -88; key_data[62] = -63 ; key_data[63] =  112;
        key_data[64] = -28; key_data[65] =  106; key_data[66] = -41; key_data[67] = -15; key_data[68] = -106; key_data[69] =  13; key_data[70] = -105; key_data[71] = -48;
        key_data[72] =  51; key_data[73] =  79; key_data[74] = -15; key_data[75] =  18; key_data[76] =  21; key_data[77] =  13; key_data[78] = 127; key_data[79] =  116;
        key_data[80] = -113; key_data[81] =  56; key_data[82] =  8; key_data[83] = -81 ; key_data[84] =  101; key_data[85] =  1; key_data[86] = -106; key_data[87] = -26;
        key_data[88] =  15; key_data[89] = -89; key_data[90] =  69; key_data[91] = -22 ; key_data[92] =  34; key_data[93] = -74; key_data[94] =  125; key_data[95] =  7;
        key_data[96] = -32; key_data[97] =  56; key_data[98] = -78; key_data[99] = -3 ; key_data[100] =  6; key_data[101] =  110; key_data[102] = -82 ; key_data[103] = 73;
        key_data[104] =  42; key_data[105] = 90; key_data[106] = 44; key_data[107] = -122; key_data[108] =  18; key_data[109] = -58; key_data[110] =  111; key_data[111] = 20;
        key_data[112] =  32; key_data[113] = -57; key_data[114] = 80; key_data[115] = -75; key_data[116] =  68; key_data[117] =  98; key_data[118] =  36; key_data[119] = -95;
        key_data[120] = -104; key_data[121] = -54; key_data[122] = -48; key_data[123] = -98; key_data[124] =  117; key_data[125] =  105; key_data[126] =  8; key_data[127] =  13;
        key_data[128] = -105; key_data[129] = -3 ; key_data[130] = -108; key_data[131] = -94 ; key_data[132] = -27; key_data[133] = -107; key_data[134] = 104; key_data[135] = 112;
        key_data[136] = -96; key_data[137] = -71; key_data[138] = 111; key_data[139] = -55; key_data[140] = -77; key_data[141] =  49; key_data[142] = 123; key_data[143] = 50;
        key_data[144] =  108; key_data[145] =  113; key_data[146] = -118; key_data[147] = -116; key_data[148] =  4; key_data[149] = -34; key_data[150] = -82 ; key_data[151] = -12;
        key_data[152] =  100; key_data[153] =  20; key_data[154] = -109; key_data[155] =  15; key_data[156] = -5; key_data[157] =  87; key_data[158] = -85; key_data[159] =  13;
        key_data[160] =  44; key_data[161] = -42; key_data[162] = -6; key_data[163] =  78; key_data[164] = -94; key_data[165] = -13; key_data[166] =  35; key_data[167] =  41;
        key_data[168] = -80; key_data[169] =  92; key_data[170] = -39; key_data[171] =  35; key_data[172] = -58; key_data[173] = -44; key_data[174] =  104; key_data[175] = -85;
        key_data[176] =  3; key_data[177] =  49; key_data[178] =  21; key_data[179] = -79; key_data[180] = -16; key_data[181] = -113; key_data[182] = -30; key_data[183] = -11;
        key_data[184] = -3; key_data[185] = -97; key_data[186] =  48; key_data[187] =  83; key_data[188] = -99; key_data[189] = -89; key_data[190] = -126; key_data[191] =  123;
        key_data[192] =  109; key_data[193] =  40; key_data[194] = -67; key_data[195] = -20; key_data[196] =  9; key_data[197] = -30; key_data[198] =  39; key_data[199] = -123;
        key_data[200] = -126; key_data[201] =  63; key_data[202] =  113; key_data[203] =  43; key_data[204] =  116; key_data[205] = -73; key_data[206] = 114; key_data[207] = 56;
        key_data[208] =  112; key_data[209] =  81; key_data[210] = 75; key_data[211] = -68; key_data[212] =  37; key_data[213] = -121; key_data[214] =  48; key_data[215] = 11;
        key_data[216] =  19; key_data[217] =  89; key_data[218] = 54; key_data[219] =  89; key_data[220] = -18; key_data[221] = -99; key_data[222] =  37; key_data[223] = 85;
        key_data[224] =  3; key_data[225] =  69; key_data[226] = 88; key_data[227] = -76; key_data[228] =  75; key_data[229] = -3; key_data[230] = -27; key_data[231] = 97;
        key_data[232] =  78; key_data[233] =  2; key_data[234] = -15; key_data[235] =  88; key_data[236] =  55; key_data[237] =  51; key_data[238] = -47; key_data[239] = 58;
        key_data[240] =  75; key_data[241] = 63; key_data[242] = 121; key_data[243] = -3; key_data[244] =  81; key_data[245] = -75; key_data[246] = -122; key_data[247] = -95;
        key_data[248] =  15; key_data[249] =  90; key_data[250] = 125; key_data[251] = -52 ; key_data[252] =  122; key_data[253] = 119; key_data[254] = -53 ; key_data[255] = -40;
        key_data[256] =  83; key_data[257] =  36; key_data[258] =  55; key_data[259] =  10; key_data[260] = -90; key_data[261] = -62 ; key_data[262] = -20; key_data[263] = -59;
        // key_data[264] is left at 0
        key_data[265] = -116; key_data[266] = -126; key_data[267] = -88; key_data[268] = -101; key_data[269] = -119; key_data[270] = -71; key_data[271] = -109; key_data[272] =  102;
        key_data[273] = -116; key_data[274] =  61; key_data[275] = -29; key_data[276] = -53; key_data[277] =  61; key_data[278] = -66; key_data[279] =  44; key_data[280] = 38;
        key_data[281] = 113; key_data[282] =  67; key_data[283] = -73; key_data[284] = -127; key_data[285] = -53; key_data[286] = 37; key_data[287] = 62; key_data[288] = 77;
        key_data[289] = -1; key_data[290] = -62; key_data[291] = -17; key_data[292] = -19; key_data[293] = -63; key_data[294] = 99; key_data[295] = -78; key_data[296] = -5;
        key_data[297] = 104; key_data[298] = -77; key_data[299] =  8; key_data[300] =  24; key_data[301] = -17; key_data[302] = 7; key_data[303] = -2; key_data[304] = 124;
        key_data[305] = 67; key_data[306] = 118; key_data[307] = 1; key_data[308] = 30; key_data[309] = 127; key_data[310] = 122; key_data[311] = -11; key_data[312] = 79;
        key_data[313] = 45; key_data[314] = 123; key_data[315] = -89; key_data[316] = -48; key_data[317] = 77; key_data[318] = 116; key_data[319] = -57; key_data[320] = 121;
        key_data[321] = -14; key_data[322] = -40; key_data[323] = 76; key_data[324] = 66; key_data[325] = -32; key_data[326] = 23; key_data[327] = 22; key_data[328] = 126;
        key_data[329] = -17; key_data[330] = -122; key_data[331] = -78;key_data[332] = 48; key_data[333] = -125; key_data[334] = 90; key_data[335] = -70; key_data[336] = 62;
        key_data[337] = 127; key_data[338] = -50; key_data[339] = -34 ; key_data[340] = 78; key_data[341] = -20; key_data[342] = -69; key_data[343] = 123; key_data[344] = 5;
        key_data[345] = -25; key_data[346] = -77; key_data[347] = -92; key_data[348] = -56; key_data[349] = -81; key_data[350] = -124; key_data[351] = 1; key_data[352] = -29;
        key_data[353] = -123; key_data[354] = 107; key_data[355] = 98; key_data[356] = 70; key_data[357] = -82; key_data[358] = 37; key_data[359] = 126; key_data[360] = -53;
        key_data[361] = -58; key_data[362] = 99; key_data[363] = -87; key_data[364] = -19; key_data[365] = 60; key_data[366] = -71; key_data[367] = -75; key_data[368] = -66;
        key_data[369] = 60; key_data[370] = 103 ; key_data[371] = -26; key_data[372] = -91; key_data[373] = 92; key_data[374] = -93; key_data[375] = -59; key_data[376] = -20;
        key_data[377] = -103; key_data[378] = -78; key_data[379] = 118 ; key_data[380] = 70; key_data[381] = 98; key_data[382] = 22; key_data[383] = -6; key_data[384] = -122;
        key_data[385] = 96; key_data[386] = -94; key_data[387] = -69; key_data[388] = -62; key_data[389] = -114; key_data[390] = -3; key_data[391] = -8; key_data[392] = -40;
        key_data[393] = 23 ; key_data[394] = -90; key_data[395] = -73; key_data[396] = 74; key_data[397] = -102; key_data[398] = 16; key_data[399] = -39;
        byte[] key = "AES_KEY_16_BYTES".getBytes(Charset.forName("US-ASCII"));
        // US-ASCII maps each character to one byte, so a 16-character literal gives the 16 bytes
        // AES-128 needs. Any other length skips decryption and the method returns "".
        if (key.length == 16) {
          // Create a new SecretKeySpec for the specified key data and algorithm name.
          SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
          // Create a Cipher by specifying the following parameters
          // AES The name of cipher
          // CBC Cipher Block Chaining (CBC) Mode
          // PKCS5Padding (PKCS5) padding scheme
          Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
          // Initialize the Cipher for decryption with a given secret key.
          IvParameterSpec zeroIvParameterSpec = new IvParameterSpec(new byte[16]);
          cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, zeroIvParameterSpec);
          // decrypt the key data
          byte[] decryptedData = cipher.doFinal(key_data);
          // Padding is stripped by doFinal, so the string holds only the decrypted bytes; any byte
          // above 127 would decode to a replacement character.
          decryptedKey = new String(decryptedData, Charset.forName("US-ASCII"));
        }
      }
      catch (GeneralSecurityException e){
        // The exception is swallowed here, so callers see only the empty result.
        e.printStackTrace();
      }
      return decryptedKey;
    } 
	
	@Override
	public void run() {
        try{
        	// Each thread makes a single pass: it sleeps delayMillis, posts one empty message and
        	// ends. Any later refresh has to be scheduled by the handler.
        	Thread.sleep(delayMillis);
            // Work goes back to messageHandler, whose queued messages onPause removes along with
            // the thread's interrupt.
            messageHandler.sendEmptyMessage(0);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * The lint suppression covers a Handler kept as a field and built with a reference to this
     * activity.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new RefreshHandler(this);
    
}
