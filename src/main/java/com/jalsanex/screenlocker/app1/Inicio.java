/*
 * Start screen: it connects Tapjoy, fills in missing ad-network type arrays and resets the ad
 * flag, then routes on a start tap by the "checked" preference. When the first interstitial type
 * is "admob", AdLoadTask keeps a progress dialog up while a background thread waits for
 * AdManager's interstitial to load or fail. It also holds the static flags the other screens
 * share: showAdOnNext for alternating interstitials, and returnToSettings for the choosers' exit
 * route.
 */
package com.jalsanex.screenlocker.app1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalsanex.screenlocker.app1.anu.AdNetworkUtils;
import com.jalsanex.screenlocker.app1.ads.classes.AdManager;
import com.jalsanex.screenlocker.app1.ads.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;

public class Inicio extends ClassAnuncios{

	
	/**
	 * Read and flipped by each screen's onCreate: true means show an interstitial now and clear
	 * it, false means skip and set it.
	 */
	public static boolean showAdOnNext = true;
	/**
	 * Set by the settings screen before opening Elegir; Elegir and Hebilla clear it when they take
	 * the route back to Reajustes.
	 */
	public static boolean returnToSettings = false;

	SharedPreferences prefs;

	private boolean checked;

	private FrameLayout startFrame;
	private LinearLayout bannerSlot;
	/**
	 * Ignores repeated taps so only one navigation starts; it is never reset because proceed
	 * finishes this activity.
	 */
	private boolean startPressed = false;
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.inicio);

		prefs  = PreferenceManager.getDefaultSharedPreferences(this);
		// Read once at creation; proceed uses this value, not a fresh read.
		checked	= prefs.getBoolean("checked", false);
		
		bannerSlot 		= (LinearLayout) findViewById (R.id.hueco_banner);
		startFrame 		= (FrameLayout) findViewById(R.id.fr_comenzar);

		com.tapjoy.TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		
		// When interstitialTypes is null, a one-element array is put in its place so later reads
		// of element 0 find an array, and no admob preload runs. The banner types below get the
		// same treatment and no banner is shown.
		if(AdNetworkUtils.interstitialTypes!=null){
			// The match ignores case.
			if(AdNetworkUtils.interstitialTypes[0].equalsIgnoreCase("admob")){
				new AdLoadTask().execute();
			}
		}else{
			AdNetworkUtils.interstitialTypes = new String[1];
			AdNetworkUtils.interstitialTypes[0]	= "";
		}

		if(AdNetworkUtils.bannerTypes!=null){
			showBanner(bannerSlot);	
		}else{
			AdNetworkUtils.bannerTypes = new String[1];
			AdNetworkUtils.bannerTypes[0]	= "";
		}

		//show add

		showAdOnNext = true;


		startFrame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if(!startPressed){
					startPressed = true;

					proceed();
				}
			}
		});



	}

	private void proceed() {

		// With the lock already on, goes straight to settings; otherwise the first-run chooser
		// flow starts at Elegir.
		if(checked){
			// go to confirm activity
			Intent i = new Intent(this,Reajustes.class );	
			startActivity(i);
			finish();
		}else{
			Intent i = new Intent(this,Elegir.class );	
			startActivity(i);
			finish();
		}


	}

	public void showExitDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage("Do you want to Exit?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				finish();

			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		builder.show();
	}

	
	@Override
	public void onBackPressed(){
		// Back shows an interstitial every time, then asks before exiting.
		showAd(this);
		showExitDialog();
	}



	@Override
	protected void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}

	
    @Override
    protected void onStop() {
      super.onStop();
      EasyTracker.getInstance(this).activityStop(this);
  }
    
    public class AdLoadTask extends AsyncTask<Void, Void, Void> {
    	

        @Override
        protected void onPreExecute() {
        	// Obtains AdManager on the UI thread before the background wait polls it.
        	AdManager.getInstance(Inicio.this);
			loadingDialog = new ProgressDialog(Inicio.this);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setMessage("Loading...");
			// Not cancelable, so it stays up until onPostExecute dismisses it after the wait.
			loadingDialog.setCancelable(false);
			loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
        	
    		
            waitForAds(params);
            
            return null;
        }
        
        
   	    private boolean isNetworkAvailable(Activity act) {
   	        ConnectivityManager connectivityManager 
   	              = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
   	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
   	        // Counts as online only when an active network exists, is available and is connected.
   	        if(activeNetworkInfo != null && activeNetworkInfo.isAvailable()&&activeNetworkInfo.isConnected()){
   	        	return true;
   	        }else{
   	        	return false;
   	        }
   	    }

   	    // busy-waits until the interstitial has loaded or failed; without network it just waits 5 seconds
   	    protected Void waitForAds(Void... params) {
   	    	if(isNetworkAvailable(Inicio.this)){
   	    		// Stops when either flag is set; both come from the same AdManager instance.
   	    		while (!((AdManager.getInstance(Inicio.this).isInterstitialLoaded())||(AdManager.getInstance(Inicio.this).isFailedToLoad()))) {
   	    			
   	    		}
   	    	}
   	    	else{
   	    		try {
					// 5000 ms keeps the loading dialog visible for five seconds when offline.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
   	    	}

   	    	
   	    return null;
   	}

        @Override
        protected void onPostExecute(Void result) {
	    	// Runs on the UI thread, which the dialog needs to be dismissed.
	    	loadingDialog.dismiss();
            super.onPostExecute(result);
        }
        


    }
    
    
}
