/*
 * Shows the app's start screen with a banner and a single start button; back shows an ad and then
 * asks whether to exit. When the first configured interstitial type is "admob", AdLoadTask blocks
 * the screen with a loading dialog. The dialog stays until AdManager reports the interstitial
 * loaded or failed, or for 5 seconds when there is no network. The start button opens Reajustes if
 * the "checked" preference is true and Elegir otherwise, then closes this screen.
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
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalsanex.screenlocker.app1.anu.AdNetworkUtils;
import com.jalsanex.screenlocker.app1.ads.classes.AdManager;
import com.jalsanex.screenlocker.app1.ads.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;
import com.tapjoy.TapjoyConnect;

public class CopyInicio extends ClassAnuncios {
	public static boolean interstitialShown = false;
	public static boolean showInterstitial = true;
	
	private LinearLayout bannerContainer;
	
	private FrameLayout startFrame;
	
	SharedPreferences prefs;
	
	private boolean checked;
	
	private boolean clicked = false;
	
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
		
		
		setContentView(R.layout.inicio);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Read once here; startNextScreen uses this cached value.
		checked = prefs.getBoolean("checked", false);
		
		bannerContainer = (LinearLayout) findViewById(R.id.hueco_banner);
		
		startFrame = (FrameLayout) findViewById(R.id.fr_comenzar);
		
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		
		
		// Null type arrays are replaced with a one-element array so later reads of element 0 find
		// an element. When the banner list is null, no banner is shown.
		if(AdNetworkUtils.interstitialTypes != null){
			if(AdNetworkUtils.interstitialTypes[0].equalsIgnoreCase("admob")){
				/**
				 * Show loading dialog until ad has arrived.
				 */
				new AdLoadTask().execute();
			}
		}else{
			AdNetworkUtils.interstitialTypes = new String[]{""};
		}

		if(AdNetworkUtils.bannerTypes != null){
			showBanner(bannerContainer);	
		}else{
			AdNetworkUtils.bannerTypes = new String[]{""};
		}
		showInterstitial = true;
				
		startFrame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The clicked flag stops a second tap from opening the next screen twice before
				// this one finishes.
				if(!clicked){
					clicked = true;
					startNextScreen();
				}
			}
		});
		
	}
	
	private void startNextScreen(){
		if(checked){

			startActivity(new Intent(this, Reajustes.class));
			this.finish();
			
		}else{
			
			startActivity(new Intent(this, Elegir.class));
			this.finish();
		}
	}

	
	/**
	 * Runs its work on a background thread. The dialog is shown in onPreExecute and dismissed in
	 * onPostExecute, through the shared loadingDialog field.
	 */
	public class AdLoadTask extends AsyncTask<Void, Integer, Void>{

		@Override
		protected void onPreExecute() {
			AdManager.getInstance(CopyInicio.this);
			loadingDialog = new ProgressDialog(CopyInicio.this);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setMessage("Loading...");
			loadingDialog.setCancelable(false);
			// The dialog is not cancelable, so the user cannot dismiss it before the task ends.
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
		
			// With a network, this polls AdManager until either the loaded or the failed flag
			// turns true. Without one, it waits a fixed 5000 ms.
			if(isNetworkAvailable(CopyInicio.this)){
				while(!AdManager.getInstance(CopyInicio.this).isInterstitialLoaded()&& !AdManager.getInstance(CopyInicio.this).isFailedToLoad()){ 
					
				}
			}else{
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		
			return null;
		}
		
		private boolean isNetworkAvailable(Activity activity) {
			ConnectivityManager connectivityManager 
			= (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// True only when an active network exists and reports itself both available and
			// connected.
			return (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected());
		}
		
		@Override
		protected void onPostExecute(Void result) {
			dismissLoading(result);
		}
		
		protected void dismissLoading(Void res){
			loadingDialog.dismiss();
			
			super.onPostExecute(res);
		}
		
	}
	
	public void confirmExit(){
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		// Not cancelable: only Yes, which finishes this activity, or No closes the dialog.
		builder.setCancelable( false );
		builder.setMessage( "Do you want to Exit?" );
		builder.setPositiveButton( "Yes", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				finish();
			}
		});
		builder.setNegativeButton( "No", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	@Override
	public void onBackPressed() {
		// Back does not leave directly; it shows an ad and then the exit confirmation.
		showAd(this);
		confirmExit();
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

	
}
