/*
 * Tests ActivityAdvice with the cookie notice already accepted, and the Parse installation saved
 * by AppApplication, against the server named by the parse_server string. The advice screen shows
 * a progress dialog while it fetches. It then keeps the server's interstitial and banner network
 * lists both in AdNetworkUtils and as JSON strings in prefs_pub. Offline, or with a wrong client
 * key, it goes straight to Inicio without storing them, and once primeraVez is false it skips the
 * advice.
 */
package com.jalsanex.screenlocker.app1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalsanex.screenlocker.app1.anu.AdNetworkUtils;
import com.jalsanex.screenlocker.app1.anu.activity.ActivityAdvice;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParseReset;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * ActivityAdvice after the cookie notice, and AppApplication's installation, against the Parse
 * server of server/.
 */
public class AdviceTest extends AppTest {
	private SharedPreferences pub;

	@Before
	public void cookiesAccepted() {
		// isFirstRun false keeps the cookie dialog away, which AppStartTest shows on a first run.
		app.getSharedPreferences("localPreferences", 0).edit().putBoolean("isFirstRun", false).commit();
		pub = app.getSharedPreferences("prefs_pub", 0);
	}

	@Test
	public void theServersSettingsAreKeptAndTheAdviceOkOpensItsUrl() throws Exception {
		Activity advice = open(ActivityAdvice.class);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		// Waits for the advice layout's ok button, which appears only once the server's reply has
		// been handled on the main looper.
		idleUntil(() -> advice.findViewById(R.id.ok) != null);
		assertArrayEquals(new String[] {"AdMob", "StartApp"}, AdNetworkUtils.interstitialTypes);
		assertArrayEquals(new String[] {"AdMob"}, AdNetworkUtils.bannerTypes);
		assertEquals("[\"AdMob\",\"StartApp\"]", pub.getString("tipos_pub", null));
		assertEquals("[\"AdMob\"]", pub.getString("tipos_ban", null));
		// primeraVez false marks the advice as seen, so the next open goes straight to Inicio, as
		// theAdviceIsShownOnlyOnce expects.
		assertFalse(pub.getBoolean("primeraVez", true));

		click(advice, R.id.ok);
		IntentForResult store = shadowOf(advice).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_VIEW, store.intent.getAction());
		assertEquals("https://example.com/new-version", store.intent.getDataString());
		// Request code 1 brings the result back to the advice screen, and even a cancelled result
		// leads on to Inicio.
		assertEquals(1, store.requestCode);
		shadowOf(advice).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
		assertStarted(Inicio.class);
		// With checkActivities on, Robolectric throws when no activity resolves the intent, and
		// the second ok click must still reach Inicio.
		shadowOf(app).checkActivities(true); // no app opens the URL
		click(advice, R.id.ok);
		assertStarted(Inicio.class);
	}

	@Test
	public void theAdviceIsShownOnlyOnce() throws Exception {
		pub.edit().putBoolean("primeraVez", false).commit();
		open(ActivityAdvice.class);
		// The settings are still fetched and stored without the advice, so waiting for tipos_ban
		// lets the fetch finish before Inicio is checked.
		idleUntil(() -> pub.contains("tipos_ban"));
		assertStarted(Inicio.class);
	}

	@Test
	public void offlineGoesStraightToInicio() {
		offline();
		open(ActivityAdvice.class);
		assertStarted(Inicio.class);
		assertFalse(pub.contains("tipos_pub"));
	}

	@Test
	public void aParseErrorGoesToInicio() throws Exception {
		// Parse is torn down and set up again with a wrong client key so that the server rejects
		// the request.
		ParseReset.destroy();
		Parse.initialize(new Parse.Configuration.Builder(app).applicationId("YOUR_PARSE_APPLICATION_ID")
				.clientKey("not-the-key").server(app.getString(R.string.parse_server)).build());
		open(ActivityAdvice.class);
		// No fixed wait: the loop runs until any activity has been started, and only then checks
		// that it is Inicio.
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertStarted(Inicio.class);
		assertFalse(pub.contains("tipos_pub"));
	}

	@Test
	public void theInstallationIsSavedWithItsOffsetAndLanguageChannel() throws Exception {
		idleUntil(() -> ParseInstallation.getCurrentInstallation().getObjectId() != null);
		HttpURLConnection get = (HttpURLConnection) new URL(app.getString(R.string.parse_server)
				+ "classes/_Installation/" + ParseInstallation.getCurrentInstallation().getObjectId()).openConnection();
		get.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
		// Reading an _Installation object by id on a Parse server needs the master key rather than
		// the client key.
		get.setRequestProperty("X-Parse-Master-Key", "local-master-key");
		try (InputStream body = get.getInputStream()) {
			JSONObject saved = new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
			// GMT is a sign and four digits, such as +0100 or -0530, and channels holds the device
			// language, en under Robolectric's default locale.
			assertTrue(saved.getString("GMT").matches("[+-]\\d{4}"));
			assertEquals("[\"en\"]", saved.getJSONArray("channels").toString());
		}
	}
}
