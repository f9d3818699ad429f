/*
 * Drives the slide-to-unlock screen under Robolectric with native graphics, so drawables are real
 * bitmaps whose pixels and resource IDs can be read. Settings are written to the default
 * preferences before the activity is built, because the screen reads them at start. Touches go to
 * the slider view. Outcomes are read from the activity's finishing flag, the shadow's queues of
 * started services and activities, the vibrator and the main looper.
 */
package com.pelvalix.unlock.yudi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvalix.unlock.yudi.service.UnlockSoundPlayService;
import com.pelvalix.unlock.yudi.utils.FormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import security.pro.main.InputPwdActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IphoneScreenUnlockActivityTest {

	/**
	 * Builds the activity through resume, then runs whatever the screen posted in its first 50 ms,
	 * so the views show the current time before any assert.
	 */
	private IphoneScreenUnlockActivity open() {
		IphoneScreenUnlockActivity activity = Robolectric.buildActivity(IphoneScreenUnlockActivity.class)
				.setup().get();
		Screens.idleFor(50);
		return activity;
	}

	/**
	 * Down time is 0 and y is the view's vertical middle; only the action and x change.
	 */
	private static void touch(View view, int action, int x) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x,
				view.getHeight() / 2, 0));
	}

	/**
	 * commit writes before the next line runs, so an activity built afterwards reads the value.
	 */
	private void setting(String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(key, value).commit();
	}

	/** The wallpaper, the time as four digit images in 12-hour form, and the date, the same from either date formatter. */
	@Test
	public void showsWallpaperDigitsAndDate() {
		setting("pref_key_screen_lock_time_format_24", false);
		// The time is read before and after opening because the minute can change in between. hhmm
		// is 12-hour with a leading zero, so 13:05 reads 0105.
		String before = new SimpleDateFormat("hhmm").format(new Date());
		IphoneScreenUnlockActivity activity = open();
		String after = new SimpleDateFormat("hhmm").format(new Date());

		// The centre pixel's RGB is compared as one integer, which must equal the expected value
		// within the delta.
		assertEquals(0x1E3A5F, Screens.wallpaperColour(activity.findViewById(R.id.mainView)), 0x030303);
		StringBuilder shown = new StringBuilder();
		int[] slots = { R.id.time1, R.id.time2, R.id.time3, R.id.time4 };
		for (int slot : slots) {
			// The digit is the drawable's offset from ic_number_0, so the ten digit drawables must
			// have consecutive IDs in digit order.
			int resId = shadowOf(activity.findViewById(slot).getBackground()).getCreatedFromResId();
			shown.append(resId - R.drawable.ic_number_0);
		}
		assertTrue(shown + " is not " + before, shown.toString().equals(before) || shown.toString().equals(after));
		String date = ((TextView) activity.findViewById(R.id.iphoneDate)).getText().toString();
		// Locale.ENGLISH fixes the month and weekday names. The next assert checks that FormatUtil
		// gives the same text.
		assertEquals(new SimpleDateFormat("MMMM d, EEEE", Locale.ENGLISH).format(new Date()), date);
		assertEquals(date, FormatUtil.getIphoneStyleDate(activity.getResources()));
	}

	/** A drag past the end unlocks once: vibration, the tone's service, finish; back does not close it; closed, nothing stays queued. */
	@Test
	public void dragPastEndUnlocksOnce() {
		setting("pref_key_screen_lock_unlock_vibrate", true);
		ActivityController<IphoneScreenUnlockActivity> controller = Robolectric
				.buildActivity(IphoneScreenUnlockActivity.class).setup();
		IphoneScreenUnlockActivity activity = controller.get();
		// Back is consumed and the screen stays open.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
		View slider = activity.findViewById(R.id.iphoneSlider);
		View knob = activity.findViewById(R.id.sliderView);

		// The down event lands on the knob's centre, where a drag begins.
		touch(slider, MotionEvent.ACTION_DOWN, knob.getLeft() + knob.getWidth() / 2);
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() - 1);
		// A second move past the end must not unlock again. The null checks below prove there was
		// only one service start and no activity.
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() - 2);

		assertTrue(activity.isFinishing());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// With the vibrate setting on, the unlock vibrates for 150 ms.
		assertEquals(150, shadowOf(vibrator).getMilliseconds());
		assertEquals(UnlockSoundPlayService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedService());
		assertNull(shadowOf(activity).getNextStartedActivity());

		controller.destroy();
		// After destroy, the clock is advanced so any delayed work would run. ZERO means nothing
		// is left queued on the main looper.
		Screens.idleFor(1000);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	/** With PIN protection on, unlocking opens the PIN screen. */
	@Test
	public void unlockOpensPinScreenWhenProtected() {
		setting(SettingActivity.PREFERENCE_PWD_PRO, true);
		IphoneScreenUnlockActivity activity = open();

		// Called directly, skipping the drag, to test only what follows an unlock.
		activity.onScreenUnlockFinish();

		assertEquals(InputPwdActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** A drag released short of the end snaps back and does not unlock; a quick one released past it unlocks. */
	@Test
	public void shortDragSnapsBack() {
		IphoneScreenUnlockActivity activity = open();
		View slider = activity.findViewById(R.id.iphoneSlider);
		ImageView knob = (ImageView) activity.findViewById(R.id.sliderView);

		touch(slider, MotionEvent.ACTION_DOWN, knob.getLeft() + knob.getWidth() / 2);
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() / 2);
		// Read while the finger is still down at mid-track, where the knob has moved right.
		int leftMargin = ((RelativeLayout.LayoutParams) knob.getLayoutParams()).leftMargin;
		touch(slider, MotionEvent.ACTION_UP, slider.getWidth() / 2);

		assertTrue(leftMargin > 0);
		// A release short of the end resets the margin to 0.
		assertEquals(0, ((RelativeLayout.LayoutParams) knob.getLayoutParams()).leftMargin);
		assertFalse(activity.isFinishing());

		touch(slider, MotionEvent.ACTION_DOWN, knob.getLeft() + knob.getWidth() / 2);
		touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() / 2);
		// This time the release, not a move, reaches the end, and that alone unlocks.
		touch(slider, MotionEvent.ACTION_UP, slider.getWidth() - 1);
		assertTrue(activity.isFinishing());
	}
}
