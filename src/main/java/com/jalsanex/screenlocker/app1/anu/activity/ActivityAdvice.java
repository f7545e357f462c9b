/*
 * Start-up gate that may show a one-time notice pointing to another download before handing over
 * to Inicio. On the very first run, onCreate shows a cookie consent dialog and calls loadAdvice
 * only after OK; on later runs it calls loadAdvice at once. loadAdvice fetches a Parse record
 * holding the ad network lists, the notice URL and an on/off switch. It stores the lists in
 * prefs_pub and shows the notice once, only when the switch is on. Every other path, including no
 * network and any error, ends in openInicio.
 */
package com.jalsanex.screenlocker.app1.anu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsanex.screenlocker.app1.Inicio;
import com.jalsanex.screenlocker.app1.R;
import com.jalsanex.screenlocker.app1.anu.AdNetworkUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.json.JSONArray;

public class ActivityAdvice extends Activity implements View.OnClickListener{
	/**
	 * Opened in MODE_MULTI_PROCESS. onCreate must set it before loadAdvice runs, because
	 * markBroadShown and the Parse callback both write through it.
	 */
	private ProgressDialog loadingDialog;
	private String advicesUrl=null;
	private SharedPreferences prefs;
	
	@SuppressLint("NewApi")
	public void showAdvice(){
		// Keeps the activity from finishing on a touch outside its window; the call exists only
		// from Honeycomb on, hence the version check.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			setFinishOnTouchOutside(false);
		}
		
		// Replaces the content view from inside the Parse callback, so until then the screen shows
		// only the loading dialog.
		setContentView(R.layout.activity_advice);
		String mostrar="";
		// Obtenermos el locale
		String locale = getResources().getConfiguration().locale.toString();
		// Example: fr_FR fails the es test, so the text starts as English, and then the fr test
		// replaces it with French. The tests are case-sensitive substring matches on the whole
		// locale string.
		String English="There is a new version available more optimized for Android > 2.3 and have more features \nDonwload the new version\nIts FREE";
		// later matches take precedence over earlier ones
		if(locale.contains("es")){
			mostrar="Hay una nueva version disponible mas optimizada para Android > 2.3 y tiene mas opciones.\nDescarga la nueva version\nEs Gratis !";
		}else{
			mostrar=English;
		}
		if(locale.contains("fr")){
			mostrar="Une nouvelle version am\u00e9lior\u00e9e avec plus d'options est disponible pour Android > 2.3.\nT\u00e9l\u00e9charge la nouvelle version.\nC'est gratuit !";
		}
		if(locale.contains("ru")){
			mostrar="\u0421\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u0435\u0442 \u043d\u043e\u0432\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f \u0431\u043e\u043b\u0435\u0435 \u043e\u043f\u0442\u0438\u043c\u0430\u043b\u044c\u043d\u0430\u044f \u0434\u043b\u044f \u0410\u043d\u0434\u0440\u043e\u0438\u0434\u0430 >2.3 \u0438\u043c\u0435\u0435\u0442 \u0431\u043e\u043b\u044c\u0448\u0435 \u0438\u043d\u0441\u0442\u0440\u0443\u043c\u0435\u043d\u0442\u043e\u0432.\n\u0421\u043a\u0430\u0447\u0430\u0439 \u043d\u043e\u0432\u0443\u044e \u0432\u0435\u0440\u0441\u0438\u044e \u0431\u0435\u0441\u043f\u043b\u0430\u0442\u043d\u043e.!";
		}
		if(locale.contains("it")){
			mostrar="\u00c9 disponibile una nuova versione ottimizzata per Android > 2.3 possiede pi\u00fa strumenti\nScarica la nuova versione.\n\u00e8 gratis!";
		}
		if(locale.contains("uk")){
			mostrar="\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u0430 \u043d\u043e\u0432\u0430, \u0431i\u043b\u044c\u0448 \u043e\u043f\u0442\u0438\u043ci\u0437\u043e\u0432\u0430\u043d\u0430 \u0432\u0435\u0440\u0441i\u044f \u0434\u043b\u044f \u0410\u043d\u0434\u0440\u043ei\u0434 >  2.3 \u044f\u043a\u0430 \u043c\u0430\u044d \u0431i\u043b\u044c\u0448\u0435 \u0438\u043d\u0441\u0442\u0440\u0443\u043c\u0435\u043d\u0442i\u0432.\n\u0417\u0430\u0432\u0430\u043d\u0442\u0430\u0436\u0443\u0439 \u043d\u043e\u0432\u0443 \u0432\u0435\u0440\u0441i\u044e.";
		}
		if(locale.contains("tr")){
			mostrar="Daha fazla Android> 2.3 daha fazla ara\u00e7 var i\u00e7in optimize edilmi\u015f mevcut yeni bir s\u00fcr\u00fcm\u00fc var.\nYeni s\u00fcr\u00fcm\u00fcn\u00fc indirin.\nBu Bedava var.";
		}
		if(locale.contains("pl")){
			mostrar="Jest nowa , zoptymalizowana  wersja dla systemu Android> 2.3 ma wi\u0119cej narz\u0119dzi.\nPobierz now\u0105 wersj\u0119.\nZa darmo";
		}
		if(locale.contains("bg")){
			mostrar="\u041d\u0430\u043b\u0438\u0446\u0435 \u0435 \u043d\u043e\u0432\u0430  \u043e\u043f\u0442\u0438\u043c\u0438\u0437\u0438\u0440\u0430\u043d\u0430 \u0432\u0435\u0440\u0441\u0438\u044f \u0437\u0430 Android> 2.3 \u0438\u043c\u0430 \u043f\u043e\u0432\u0435\u0447\u0435 \u0438\u043d\u0441\u0442\u0440\u0443\u043c\u0435\u043d\u0442\u0438.\n\u0418\u0437\u0442\u0435\u0433\u043b\u0435\u0442\u0435 \u043d\u043e\u0432\u0430\u0442\u0430 \u0432\u0435\u0440\u0441\u0438\u044f.\n\u0411\u0435\u0437\u043f\u043b\u0430\u0442\u043d\u043e.";
		}
		if(locale.contains("pt")){
			mostrar="H\u00e1 uma nova vers\u00e3o dispon\u00edvel mais otimizado para Android> 2.3 e tem mais op\u00e7\u00f5es\nBaixe a nova vers\u00e3o\n\u00c9 gr\u00e1tis!";
		}
		if(locale.contains("de")){
			mostrar="Es gibt eine neue Version optimiert f\u00fcr Android> 2.3 verf\u00fcgbar, die weitere Optionen hast.\nDownloaden Sie die neue Version\nEs ist kostenlos!";
		}
		
		TextView titulo = (TextView)findViewById(R.id.titulo);
		TextView contenido = (TextView)findViewById(R.id.contenido);
		Button btnOk = (Button)findViewById(R.id.ok);
		final ImageView btnClose = (ImageView)findViewById(R.id.button_close);
		
		// The title and button label are fixed and not localized.
		titulo.setText("Oops");
		contenido.setText(mostrar);
		btnOk.setText("OK");
		btnOk.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		
		// the close button only appears after a delay
		btnClose.setVisibility(View.GONE);
		btnClose.setClickable(false);
		// The Handler is bound to the thread that called showAdvice, and it restores the close
		// button after 2000 ms.
		new Handler().postDelayed(new Runnable() {
	        @Override
	        public void run() {
	        	btnClose.setVisibility(View.VISIBLE);
	        	btnClose.setClickable(true);
	        }
	    }, 2000);
	}
	
	/**
	 * Shared exit for success, failure, close and store-return paths. It starts Inicio and
	 * finishes this activity.
	 */
	public void openInicio(){
		Intent cerrar=new Intent(getApplicationContext(),Inicio.class);
		startActivity(cerrar);
		finish();
	}
	
	/**
	 * Same test as AdNetworkUtils.isConnected, without the Wi-Fi option.
	 */
	private boolean isNetworkAvailable(Activity activity) {
	    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
	    
	    return activeNetworkInfo != null && activeNetworkInfo.isAvailable()
	    		&& activeNetworkInfo.isConnected();
	}
	
	/**
	 * advicesUrl is set only in the Parse success callback. If parsing or starting fails, a bare
	 * ACTION_VIEW intent is started with the same request code, and if that fails too, Inicio.
	 */
	public void openStore() {
		// Creates an Intent with the Action = intent.action.VIEW
		Intent storeboxintent = new Intent(Intent.ACTION_VIEW);
		try {
			// Sets the intent data on the apps URL
			storeboxintent.setData(Uri.parse(advicesUrl));
			// Request code 1 makes onActivityResult move on to Inicio once the launched activity
			// returns.
			startActivityForResult(storeboxintent, 1);
		} catch (Exception e) {
			// Starts the intents activity
			try {
				startActivityForResult(
						new Intent(Intent.ACTION_VIEW), 1);
			} catch (Exception e2) {
				// No app opens it either: go on to Inicio as the return from it would.
				openInicio();
			}
		} 
	}

	/**
	 * Clears primeraVezBroad the first time it runs; later calls find false and write nothing.
	 * This flag is separate from primeraVez, which gates the notice.
	 */
	public void markBroadShown() {
		if (prefs.getBoolean("primeraVezBroad", true)) {
			prefs.edit().putBoolean("primeraVezBroad", false).commit();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only openStore uses request code 1.
		if( requestCode == 1 ) {
			openInicio();
		}
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; openInicio then starts Inicio and
		// calls finish again.
		super.onBackPressed();
		openInicio();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ok:
			openStore();
			break;
		case R.id.button_close:
			openInicio();
			break;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs=getSharedPreferences("prefs_pub", Context.MODE_MULTI_PROCESS);
		// The first-run flag lives in its own localPreferences file and is cleared only when OK is
		// pressed. Because the dialog cannot be cancelled, loadAdvice does not run until then.
		final SharedPreferences localPrefs = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
		 boolean firstrun = localPrefs.getBoolean("isFirstRun", true);
		 if (firstrun == true) {
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
             builder.setCancelable(false);
             builder.setTitle("Cookies");
             TextView message = new TextView(this);
             final String messageHtml = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.<br/> <a href=\""+ "http://www.google.com/intl/es/policies/privacy/partners" + "\">See details</a>";
             message.setText(Html.fromHtml(messageHtml));
             // Makes the link in the HTML message tappable.
             message.setMovementMethod(LinkMovementMethod.getInstance());
             message.setPadding(5, 0, 5, 0);
             builder.setView(message);
             builder.setNeutralButton("OK",
                     new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             dialog.dismiss();
                             localPrefs.edit().putBoolean("isFirstRun", false).commit();
                             loadAdvice();
                         }
                     });
      
                 builder.show();
         } else {
        	 loadAdvice();
         }
	}
		
	private void loadAdvice(){
		markBroadShown();
		
		// Cannot be cancelled, so the user waits until the callback, the network check or the
		// catch dismisses it.
		loadingDialog=new ProgressDialog(this);
		loadingDialog.setIndeterminate(true);
		loadingDialog.setMessage("Loading...");
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		
		try {
			if (isNetworkAvailable(this)) {
				// Obterner la url desde Parse
				ParseQuery<ParseObject> query = ParseQuery.getQuery("AvisoCompact");
				query.getInBackground("mJiVkehDPA", new GetCallback<ParseObject>() {
							@Override
							public void done(ParseObject pobj, ParseException e) {
								if(e == null){
									loadingDialog.dismiss();
									
									boolean activarBase = true;
									
									try {
										// Replaces the shared default lists with the server's. If
										// the helper returns null for a missing array, the loop
										// below throws and lands in the catch.
										AdNetworkUtils.interstitialTypes = AdNetworkUtils.jsonArrayToArray(pobj.getJSONArray("Interstitial"),String.class);
										AdNetworkUtils.bannerTypes = AdNetworkUtils.jsonArrayToArray(pobj.getJSONArray("Banner"),String.class);
										advicesUrl = (String) pobj.get("URLAviso");
										// Unboxing a missing ActivarBase value throws, which also
										// lands in the catch.
										activarBase = (Boolean) pobj.get("ActivarBase");

										// Each list is stored as a JSON string, such as
										// ["AdMob","StartApp"], under tipos_pub and tipos_ban.
										JSONArray array = new JSONArray();
										for(String item : AdNetworkUtils.interstitialTypes)
											array.put(item);
										
										prefs.edit().putString("tipos_pub", array.toString()).commit();
										
										array = new JSONArray();
										for(String item : AdNetworkUtils.bannerTypes)
											array.put(item);
										
										prefs.edit().putString("tipos_ban", array.toString()).commit();
									} catch (Exception e1) {
										// A failure here goes to Inicio before primeraVez is
										// touched, so the notice can still appear on a later
										// launch.
										openInicio();
										return;
									}
									
									// primeraVez is cleared before the notice is shown, so it
									// appears at most once. When ActivarBase is false, the flag
									// stays true, and a later run that finds the switch on can
									// still show it.
									if(prefs.getBoolean("primeraVez", true) && activarBase){
										prefs.edit().putBoolean("primeraVez", false).commit();
										ActivityAdvice.this.showAdvice();
									} else {
										openInicio();
									}
								} else {
									// A Parse error skips the notice and goes straight to Inicio.
									loadingDialog.dismiss();

									openInicio();
								}
							}
						});
			} else {
				loadingDialog.dismiss();
				openInicio();
			}
			
		} catch (Exception e) {
			// Covers errors thrown while checking the network or starting the query; errors inside
			// the callback are handled there.
			loadingDialog.dismiss();
			openInicio();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Report the activity start to analytics
		EasyTracker.getInstance(this).activityStart(this);
	} 

	@Override
	protected void onStop() {
		super.onStop();
		// Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop(this);
	}
}
