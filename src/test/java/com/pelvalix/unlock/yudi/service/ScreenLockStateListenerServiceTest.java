/*
 * Checks how ScreenLockStateListenerService reacts to screen-off and screen-on broadcasts, to call
 * state and to the lock-screen setting. Each test creates the service with Robolectric, so its
 * receivers are live, then sends broadcasts through the application. It reads which activity or
 * service was started next. Screen-on hands control to ScreenLockService, which restarts the
 * listener after a delay; the last test times that delay with `Screens.idleFor`.
 */
package com.pelvalix.unlock.yudi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.pelvalix.unlock.yudi.IphoneScreenUnlockActivity;
import com.pelvalix.unlock.yudi.Screens;
import com.pelvalix.unlock.yudi.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockStateListenerServiceTest {

	/**
	 * Broadcasts are sent from this application and started components are read from its shadow,
	 * so every test observes the same queue.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the activity started in reaction to screen-off, or null if none was started. The
	 * null case is what the "no lock screen" assertions rely on.
	 */
	private Intent screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Screens.idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Screen-off shows the lock screen while the setting is on. */
	@Test
	public void screenOffShowsLockScreen() {
		Robolectric.buildService(ScreenLockStateListenerService.class).create();

		Intent lock = screenOff();

		assertEquals(IphoneScreenUnlockActivity.class.getName(), lock.getComponent().getClassName());
		// The lock screen is started from a service, which has no task of its own, so the intent
		// has to carry FLAG_ACTIVITY_NEW_TASK.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	/** No lock screen while a call rings or is active, and none with the setting off; destroyed, the service stops listening to calls. */
	@Test
	public void noLockScreenDuringCallOrWithSettingOff() {
		ServiceController<ScreenLockStateListenerService> service = Robolectric
				.buildService(ScreenLockStateListenerService.class).create();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

		// Ringing and off-hook calls each suppress the lock screen; the state returns to idle
		// before the setting is turned off, so that last null is caused by the setting alone.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertNull(screenOff());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertNull(screenOff());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("pref_key_screenlock", false).commit();
		assertNull(screenOff());

		service.destroy();
		// After destroy, the telephony listener's event mask must be LISTEN_NONE, meaning the
		// service unregistered its call-state listener.
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
	}

	/** Turning the lock screen off in the settings re-enables the keyguard the service disabled. */
	@Test
	public void turningLockScreenOffReenablesKeyguard() {
		ScreenLockStateListenerService service = Robolectric
				.buildService(ScreenLockStateListenerService.class).create().get();
		// Reads the service's private keyguard lock by reflection; creating the service leaves
		// that lock disabled.
		KeyguardManager.KeyguardLock lock = ReflectionHelpers.getField(service, "mKeyguardLock");
		assertFalse(shadowOf(lock).isEnabled());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The preference starts on, so one click turns the lock screen off, which should re-enable
		// the keyguard and stop further lock screens.
		Screens.clickPreference(settings, "pref_key_screenlock");

		assertTrue(shadowOf(lock).isEnabled());
		assertNull(screenOff());
	}

	/** Screen-on hands over to ScreenLockService, which starts the listener again 200 ms later. */
	@Test
	public void screenOnRestartsListenerThroughScreenLockService() {
		ScreenLockStateListenerService listener = Robolectric
				.buildService(ScreenLockStateListenerService.class).create().get();

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Screens.idle();
		Intent handOver = shadowOf(app).getNextStartedService();
		assertEquals(ScreenLockService.class.getName(), handOver.getComponent().getClassName());
		// The listener stops itself once it has handed over to ScreenLockService.
		assertTrue(shadowOf(listener).isStoppedBySelf());

		ScreenLockService screenLockService = Robolectric.buildService(ScreenLockService.class, handOver)
				.create().get();
		// At 100 ms nothing has been started yet; only after a further 100 ms, 200 ms in total, is
		// the listener started again.
		Screens.idleFor(100);
		assertNull(shadowOf(app).getNextStartedService());
		Screens.idleFor(100);
		assertEquals(ScreenLockStateListenerService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(shadowOf(screenLockService).isStoppedBySelf());
	}
}
