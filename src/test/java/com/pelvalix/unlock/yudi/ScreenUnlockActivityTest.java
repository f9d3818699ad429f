/*
 * Checks what the launcher activity does on start. It starts ScreenLockStateListenerService,
 * schedules a repeating alarm, opens SettingActivity and finishes without showing anything of its
 * own.
 */
package com.pelvalix.unlock.yudi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.pelvalix.unlock.yudi.service.ScreenLockStateListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenUnlockActivityTest {

	/** The launcher starts the service, sets the guard alarm, opens the settings and finishes. */
	@Test
	public void launcherStartsServiceGuardAndSettings() {
		ScreenUnlockActivity activity = Robolectric.buildActivity(ScreenUnlockActivity.class).setup().get();

		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(ScreenLockStateListenerService.class.getName(), service.getComponent().getClassName());
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// A repeating alarm every 5000 ms on elapsed time that wakes the device.
		assertEquals(5000, alarm.getIntervalMs());
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// Prints the observed outcome to the test log; it asserts nothing.
		System.out.println("started " + service.getComponent().getShortClassName() + ", guard alarm every "
				+ alarm.getIntervalMs() + " ms, opened " + settings.getComponent().getShortClassName()
				+ ", finished: " + activity.isFinishing());
	}
}
