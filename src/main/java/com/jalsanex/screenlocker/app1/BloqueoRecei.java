/*
 * Handles screen and boot broadcasts. Only when the "checked" preference is true does it track
 * screen state in screenOn and open the Bloqueo lock screen on screen-off and after boot.
 */
package com.jalsanex.screenlocker.app1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BloqueoRecei extends BroadcastReceiver {


	/**
	 * Static, so its value is shared across receiver instances. It is updated only while the lock
	 * is enabled.
	 */
	public static boolean screenOn = true;

	SharedPreferences prefs;
	boolean enabled;
	@Override
	public void onReceive(Context context, Intent intent) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		enabled = prefs.getBoolean("checked", false);
		if (enabled) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                screenOn = false;
                
                	final Intent intento = new Intent(context, Bloqueo.class);
    	        	// NEW_TASK is required to start an activity from a receiver's non-activity
    	        	// context.
    	        	intento.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	        	context.startActivity(intento);
    	        	
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screenOn = true;
                new Intent(context, Bloqueo.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } 
			else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
				final Intent intento = new Intent(context, Bloqueo.class);
				intento.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intento);
            } 
			
			
		}
	}
	
	
}
