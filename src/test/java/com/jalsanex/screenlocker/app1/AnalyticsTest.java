/*
 * Checks that all eight listed screens report to EasyTracker. Each screen is set up and then
 * stopped, and the log lines under the EasyTracker tag must match, in the same order, one
 * activityStart and one activityStop per screen.
 */
package com.jalsanex.screenlocker.app1;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jalsanex.screenlocker.app1.anu.activity.ActivityAdvice;
import com.jalsanex.screenlocker.app1.anu.activity.ActivityDialogStars;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppTest {

	@Test
	public void everyScreenReportsItsStartAndStop() {
		List<String> expected = new ArrayList<>();
		for (Class<? extends Activity> screen : List.of(ActivityAdvice.class, Inicio.class, Elegir.class, Hebilla.class,
				Hebilla2.class, Reajustes.class, Bloqueo.class, ActivityDialogStars.class)) {
			// setup runs create, start and resume, and stop then triggers the activityStop report,
			// so the two entries follow each other.
			Robolectric.buildActivity(screen).setup().stop();
			expected.add("activityStart " + screen.getSimpleName());
			expected.add("activityStop " + screen.getSimpleName());
		}
		List<String> reported = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
			reported.add(item.msg);
		}
		assertEquals(expected, reported);
	}
}
