/*
 * Shows a full-screen lock screen over the system keyguard, unlocked by dragging a zipper-style
 * slider downward. The "fondo" preference picks one of four image sets for the button, the six
 * strip images and the container background, and "hebilla" picks the bitmap used as the slider
 * thumb. As the slider value falls, onProgressChanged steps the container background through seven
 * stages. Reaching 9 or lower, or releasing at 26 or lower, calls unlock, which advances the
 * "cont_publi" counter once and closes the screen. A call going off-hook also closes it, and
 * onDestroy removes the phone listener.
 */
package com.jalsanex.screenlocker.app1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.analytics.tracking.android.EasyTracker;

public class Bloqueo extends Activity {
	
	SeekBar slider;
	LinearLayout container;
	SharedPreferences prefs;
	SharedPreferences defaultPrefs;
	ImageView startButton;
	ImageView cremaImage1;
	ImageView cremaImage2;
	ImageView cremaImage3;
	ImageView cremaImage4;
	ImageView cremaImage5;
	ImageView cremaImage6;
	/**
	 * Last value reported by onProgressChanged. It starts at 100, the top, so releasing the slider
	 * without moving it snaps back instead of unlocking.
	 */
	int progress = 100;
	Drawable background;
	int screenWidth;
	int screenHeight;
	/**
	 * Set by unlock so the counter update and finish() happen only once. This matters because
	 * onProgressChanged calls unlock on every change at or below 9, and the release handler can
	 * call it as well.
	 */
	boolean dismissed = false;
	
	/**
	 * Drawable id chosen by loadBuckle; it stays 0 when "hebilla" holds a value outside 1–4.
	 */
	int buckleResId;
	CallStateListener callStateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView. The two flags let this screen
		// appear above the keyguard and dismiss it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		
		setContentView(R.layout.bloqueo);
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Must run before the theme switch below, because every case decodes the bitmap named by
		// buckleResId.
		loadBuckle();
		
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		
		
		// The layout's slider is a Cremallera, which is a SeekBar subclass. The release handler
		// relies on this when it casts back to call setProgressAndThumb.
		slider = (Cremallera) this.findViewById(R.id.seekBar12);
		container = (LinearLayout)this.findViewById(R.id.contenedor);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		startButton = (ImageView) this.findViewById(R.id.botoninicio);
		
		cremaImage1 = (ImageView) this.findViewById(R.id.crema1);
		cremaImage2 = (ImageView) this.findViewById(R.id.crema2);
		cremaImage3 = (ImageView) this.findViewById(R.id.crema3);
		cremaImage4 = (ImageView) this.findViewById(R.id.crema4);
		cremaImage5 = (ImageView) this.findViewById(R.id.crema5); 
		cremaImage6 = (ImageView) this.findViewById(R.id.crema6);
		
		// Themes 1–4 follow one pattern: image _1 goes on the button and becomes the starting
		// background, and _2 to _7 fill the six strip images. Any other value leaves background
		// null and the views showing their layout images.
		switch (prefs.getInt("fondo", 1)) {
		case 1:
			startButton.setImageResource(R.drawable.fondo1_1); 
			cremaImage1.setImageResource(R.drawable.fondo1_2);
			cremaImage2.setImageResource(R.drawable.fondo1_3);
			cremaImage3.setImageResource(R.drawable.fondo1_4);
			cremaImage4.setImageResource(R.drawable.fondo1_5);
			cremaImage5.setImageResource(R.drawable.fondo1_6); 
			cremaImage6.setImageResource(R.drawable.fondo1_7);
			container.setBackgroundResource(R.drawable.fondo1_1);
			
			Bitmap orig = BitmapFactory.decodeResource(getResources(), buckleResId);
			Bitmap scaled = Bitmap.createScaledBitmap(orig, orig.getWidth(), orig.getHeight(), true);
			background = new BitmapDrawable(getResources(), scaled);
			
			break;
		case 2:
			startButton.setImageResource(R.drawable.fondo2_1); 
			cremaImage1.setImageResource(R.drawable.fondo2_2);
			cremaImage2.setImageResource(R.drawable.fondo2_3);
			cremaImage3.setImageResource(R.drawable.fondo2_4);
			cremaImage4.setImageResource(R.drawable.fondo2_5);
			cremaImage5.setImageResource(R.drawable.fondo2_6); 
			cremaImage6.setImageResource(R.drawable.fondo2_7);
			container.setBackgroundResource(R.drawable.fondo2_1);
			
			Bitmap orig2 = BitmapFactory.decodeResource(getResources(), buckleResId);
			Bitmap scaled2 = Bitmap.createScaledBitmap(orig2, orig2.getWidth(), orig2.getHeight(), true);
			background = new BitmapDrawable(getResources(), scaled2);
			
			break;
		case 3:
			startButton.setImageResource(R.drawable.fondo3_1); 
			cremaImage1.setImageResource(R.drawable.fondo3_2);
			cremaImage2.setImageResource(R.drawable.fondo3_3);
			cremaImage3.setImageResource(R.drawable.fondo3_4);
			cremaImage4.setImageResource(R.drawable.fondo3_5);
			cremaImage5.setImageResource(R.drawable.fondo3_6); 
			cremaImage6.setImageResource(R.drawable.fondo3_7);
			container.setBackgroundResource(R.drawable.fondo3_1);
			
			Bitmap orig3 = BitmapFactory.decodeResource(getResources(), buckleResId);
			Bitmap scaled3 = Bitmap.createScaledBitmap(orig3, orig3.getWidth(), orig3.getHeight(), true);
			background = new BitmapDrawable(getResources(), scaled3);
			
			break;
		case 4:
			startButton.setImageResource(R.drawable.fondo4_1); 
			cremaImage1.setImageResource(R.drawable.fondo4_2);
			cremaImage2.setImageResource(R.drawable.fondo4_3);
			cremaImage3.setImageResource(R.drawable.fondo4_4);
			cremaImage4.setImageResource(R.drawable.fondo4_5);
			cremaImage5.setImageResource(R.drawable.fondo4_6); 
			cremaImage6.setImageResource(R.drawable.fondo4_7);
			container.setBackgroundResource(R.drawable.fondo4_1);
			
			Bitmap orig4 = BitmapFactory.decodeResource(getResources(), buckleResId);
			Bitmap scaled4 = Bitmap.createScaledBitmap(orig4, orig4.getWidth(), orig4.getHeight(), true);
			background = new BitmapDrawable(getResources(), scaled4);
			
			break;

		default:
			break;
		}

		slider.setThumb(background);

		// Lets the thumb extend 120 pixels beyond the ends of the track.
		slider.setThumbOffset(120);
		
		
		slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Released near the bottom: unlock; otherwise snap the zipper back to the top
				if(progress <= 26){
					unlock();
				}else{
					Cremallera cr = (Cremallera)seekBar;
					cr.setProgressAndThumb(100);
					// The background is set back to stage _1 here as well, so the container
					// matches the slider's return to 100.
					switch (prefs.getInt("fondo", 1)) {
					case 1:
						container.setBackgroundResource(R.drawable.fondo1_1);
						break;
					case 2:
						container.setBackgroundResource(R.drawable.fondo2_1);
						break;
					case 3:
						container.setBackgroundResource(R.drawable.fondo3_1);
						break;
					case 4:
						container.setBackgroundResource(R.drawable.fondo4_1);
						break;

					default:
						break;
					}
					
					
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int value,
					boolean fromUser) {
			
				// Stored so that onStopTrackingTouch can judge the release position. Stages by
				// value: 76–100 image _1, 61–75 _2, 46–60 _3, 31–45 _4, 16–30 _5, 9–15 _6, 9 and
				// below _7. For example, 50 picks fondoN_3.
				progress = value;
				if (value >= 76) {
					switch (prefs.getInt("fondo", 1)) {
					case 1:
						container.setBackgroundResource(R.drawable.fondo1_1);
						break;
					case 2:
						container.setBackgroundResource(R.drawable.fondo2_1);
						break;
					case 3:
						container.setBackgroundResource(R.drawable.fondo3_1);
						break;
					case 4:
						container.setBackgroundResource(R.drawable.fondo4_1);
						break;

					default:
						break;
					}
				} if (value < 76 && value >= 61) {
					switch (prefs.getInt("fondo", 1)) {
					case 1:
						container.setBackgroundResource(R.drawable.fondo1_2);
						break;
					case 2:
						container.setBackgroundResource(R.drawable.fondo2_2);
						break;
					case 3:
						container.setBackgroundResource(R.drawable.fondo3_2);
						break;
					case 4:
						container.setBackgroundResource(R.drawable.fondo4_2);
						break;

					default:
						break;
					}					} if (value < 61 && value >= 46) {
						switch (prefs.getInt("fondo", 1)) {
						case 1:
							container.setBackgroundResource(R.drawable.fondo1_3);
							break;
						case 2:
							container.setBackgroundResource(R.drawable.fondo2_3);
							break;
						case 3:
							container.setBackgroundResource(R.drawable.fondo3_3);
							break;
						case 4:
							container.setBackgroundResource(R.drawable.fondo4_3);
							break;

						default:
							break;
						}
						} if (value < 46 && value >= 31) {
							switch (prefs.getInt("fondo", 1)) {
							case 1:
								container.setBackgroundResource(R.drawable.fondo1_4);
								break;
							case 2:
								container.setBackgroundResource(R.drawable.fondo2_4);
								break;
							case 3:
								container.setBackgroundResource(R.drawable.fondo3_4);
								break;
							case 4:
								container.setBackgroundResource(R.drawable.fondo4_4);
								break;

							default:
								break;
							}
							} if (value < 31 && value >= 16) {
								switch (prefs.getInt("fondo", 1)) {
								case 1:
									container.setBackgroundResource(R.drawable.fondo1_5);
									break;
								case 2:
									container.setBackgroundResource(R.drawable.fondo2_5);
									break;
								case 3:
									container.setBackgroundResource(R.drawable.fondo3_5);
									break;
								case 4:
									container.setBackgroundResource(R.drawable.fondo4_5);
									break;

								default:
									break;
								}
								} if (value < 16 && value >= 9) {
									switch (prefs.getInt("fondo", 1)) {
									case 1:
										container.setBackgroundResource(R.drawable.fondo1_6);
										break;
									case 2:
										container.setBackgroundResource(R.drawable.fondo2_6);
										break;
									case 3:
										container.setBackgroundResource(R.drawable.fondo3_6);
										break;
									case 4:
										container.setBackgroundResource(R.drawable.fondo4_6);
										break;

									default:
										break;
									}
									}
				// Reaching 9 or below unlocks at once, during the drag, without waiting for the
				// finger to lift.
				if (value <= 9) {
					switch (prefs.getInt("fondo", 1)) {
					case 1:
						container.setBackgroundResource(R.drawable.fondo1_7);
						break;
					case 2:
						container.setBackgroundResource(R.drawable.fondo2_7);
						break;
					case 3:
						container.setBackgroundResource(R.drawable.fondo3_7);
						break;
					case 4:
						container.setBackgroundResource(R.drawable.fondo4_7);
						break;

					default:
						break;}
					unlock();
				}

			}
		});


		// finish() only schedules closing and onCreate keeps running, so the service start and
		// call listener below still happen.
		if(getIntent() != null && getIntent().hasExtra("kill") && getIntent().getExtras().getInt("kill") == 1){
			finish();
		}
		// Starting MiServiciaco and registering the listener share one try block. Any exception
		// from either is caught and ignored, which can leave callStateListener null; onDestroy
		// checks for that.
		try {
			Intent serviceIntent = new Intent(this, MiServiciaco.class);
			startService(serviceIntent);
			callStateListener = new CallStateListener();
			TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
		
		}

		// Sets the system-wide screen-off timeout to 15100 ms, about 15 seconds. Writing
		// Settings.System requires the WRITE_SETTINGS permission.
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15100);

		
	}
	
	/**
	 * Maps the "hebilla" preference (default 1) to one of four buckle drawables. Values outside
	 * 1–4 leave buckleResId unchanged.
	 */
	private void loadBuckle(){
		switch (defaultPrefs.getInt("hebilla", 1)) {
		case 1:
			buckleResId = R.drawable.hebilla1;
			break;
		case 2:
			buckleResId = R.drawable.hebilla2;
			break;
		case 3:
			buckleResId = R.drawable.hebilla3;
			break;
		case 4:
			buckleResId = R.drawable.hebilla4;
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Phone state listener (closes the lock screen when a call goes off-hook).
	 */
	class CallStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int callState, String incomingNumber) {
			super.onCallStateChanged(callState, incomingNumber);
			switch (callState) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// Bloqueo.this reaches the enclosing activity. Other states, such as ringing,
				// leave the screen in place.
				Bloqueo.this.finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with activityStop in onStop so that Google Analytics tracks the time spent on this
		// screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The call listener holds this screen, so it is let go with it.
		if (callStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}


	/**
	 * This empty override consumes the back key, so back cannot leave the lock screen.
	 */
	@Override
	public void onBackPressed() {}
	
	/**
	 * Advances "cont_publi" in a 1-to-5 cycle before closing. A missing value counts as 1 and
	 * becomes 2, 4 becomes 5, and 5 wraps to 1. commit() writes synchronously, so the new value is
	 * stored before finish().
	 */
	public void unlock(){
		if(!dismissed){
			if(prefs.getInt("cont_publi", 1) == 5){
				prefs.edit().putInt("cont_publi", 1).commit();
			}else{
				prefs.edit().putInt("cont_publi", prefs.getInt("cont_publi", 1) + 1).commit();
			}
			dismissed = true;
			
			finish();
			
		}
	}
	

}
