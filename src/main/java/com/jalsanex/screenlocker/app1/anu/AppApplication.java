/*
 * Runs once per process start. It connects the Parse SDK, then puts the device's UTC offset on the
 * current installation if none is set. If the installation has no channels yet, it subscribes it
 * to a push channel named after the language part of the locale. Both installation steps check for
 * an existing value first, so later launches leave them as they are.
 */
package com.jalsanex.screenlocker.app1.anu;

import android.app.Application;
import android.util.Log;

import com.jalsanex.screenlocker.app1.R;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppApplication extends Application{
	String locale;
	String[] localeParts;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Parse init, on the server that the parse_server setting names
		Parse.initialize(new Parse.Configuration.Builder(this).applicationId("YOUR_PARSE_APPLICATION_ID")
				.clientKey("YOUR_PARSE_CLIENT_KEY").server(getString(R.string.parse_server)).build());

		// Obtenermos el locale
				locale = this.getResources().getConfiguration().locale.toString();
				// For example, a locale string en_US splits into en and US, and only en is used as
				// the channel.
				localeParts = locale.split("_");

				// Guarda el canal+GMT
				Date currentLocalTime = Calendar.getInstance().getTime();
				// Pattern ZZZ gives the RFC 822 offset, such as +0100 for one hour ahead of UTC.
				SimpleDateFormat date = new SimpleDateFormat("ZZZ");
				String GMT = date.format(currentLocalTime);
				if (ParseInstallation.getCurrentInstallation().get("GMT") == null) {
					ParseInstallation.getCurrentInstallation().put("GMT", GMT);
				}
				
				List<String> channels = ParseInstallation
						.getCurrentInstallation().getList("channels");

				if (channels == null) {
					ParsePush.subscribeInBackground(localeParts[0],
							new SaveCallback() {
								@Override
								public void done(ParseException e) {
									if (e == null) {
										// The result is only logged; a failed subscription is not
										// retried here, but channels stay null, so the next start
										// tries again.
										Log.e("adv", "registrado correctamente");
									} else {
										Log.e("adv", "fallo al registrar. " + e);
									}
								}
							});
				}
	}
}
