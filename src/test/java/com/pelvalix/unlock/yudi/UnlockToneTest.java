/*
 * Follows the unlock tone from the settings screen to playback. A fake media provider answers for
 * one known tone, so picking it stores that tone's title and path through ConfigManager. The same
 * path is then given to UnlockSoundPlayService, whose MediaPlayer is a Robolectric shadow that
 * plays for a set time and then completes.
 */
package com.pelvalix.unlock.yudi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.CheckBoxPreference;

import com.pelvalix.unlock.yudi.core.ConfigManager;
import com.pelvalix.unlock.yudi.service.UnlockSoundPlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnlockToneTest {

	/**
	 * Only this URI has a row in the fake provider; any other ID under the same path has none.
	 */
	private static final Uri PICKED = Uri.parse("content://media/internal/audio/media/7");
	private static final String PATH = "/system/media/audio/notifications/Chime.ogg";

	private SettingActivity settings;
	private final ConfigManager config = ConfigManager.getInstance();

	@Before
	public void openSettings() {
		Robolectric.setupContentProvider(FakeMediaProvider.class, "media").add(PICKED, "Chime", PATH);
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private Intent turnToneOnAndGetPicker() {
		// Ticking the tone box both turns the tone on and opens the picker.
		Screens.clickPreference(settings, "pref_key_screen_lock_unlock_ringtone_enable");
		Intent picker = shadowOf(settings).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		return picker;
	}

	/** Turning the tone on opens the picker; the picked tone is saved and shown. */
	@Test
	public void pickedToneIsSavedAndShown() {
		Intent picker = turnToneOnAndGetPicker();

		// Delivers the picker's answer to the settings screen, as onActivityResult would.
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, PICKED));

		assertTrue(config.isEnableUnlockSound(settings));
		assertEquals("Chime", config.getUnlockRingtoneName(settings));
		assertEquals(PATH, config.getUnlockRingtonePath(settings));
		// The choose-tone row's summary shows the picked title.
		assertEquals("Chime", settings.findPreference("pref_key_screen_lock_unlock_ringtone_settings").getSummary());
	}

	/** No pick, or a URI with nothing behind it, turns the tone off. */
	@Test
	public void noPickOrUnknownToneTurnsToneOff() {
		CheckBoxPreference tone = (CheckBoxPreference) settings
				.findPreference("pref_key_screen_lock_unlock_ringtone_enable");
		Intent picker = turnToneOnAndGetPicker();
		assertTrue(tone.isChecked());
		// Cancelling the picker unticks the box and turns the tone off.
		shadowOf(settings).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertFalse(tone.isChecked());
		assertFalse(config.isEnableUnlockSound(settings));

		picker = turnToneOnAndGetPicker();
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(
				RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/8")));
		assertFalse(tone.isChecked());
		assertNull(config.getUnlockRingtoneName(settings));
	}

	/** The choose-tone entry opens the picker too. */
	@Test
	public void chooseToneOpensPicker() {
		Screens.clickPreference(settings, "pref_key_screen_lock_unlock_ringtone_settings");

		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, shadowOf(settings).getNextStartedActivity().getAction());
	}

	/** On unlock the service plays the saved tone and stops when it ends; with the tone off it stops at once. */
	@Test
	public void servicePlaysSavedToneThenStops() {
		// MediaInfo(400, 0) makes the shadow player run for 400 ms and then complete, with no
		// delay before preparing.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(400, 0));
		config.saveUnlockRingtonePath(settings, PATH);
		config.changeScreenUnlockSoundState(settings, true);

		UnlockSoundPlayService service = Robolectric.buildService(UnlockSoundPlayService.class)
				.create().startCommand(0, 1).get();
		// The private field is read to check the player that the service made.
		MediaPlayer player = ReflectionHelpers.getField(service, "mMediaPlayer");
		assertTrue(player.isPlaying());
		assertEquals(DataSource.toDataSource(PATH), shadowOf(player).getDataSource());
		assertFalse(shadowOf(service).isStoppedBySelf());
		// 500 ms is past the 400 ms length, so completion fires and the service stops itself.
		Screens.idleFor(500);
		assertTrue(shadowOf(service).isStoppedBySelf());

		config.changeScreenUnlockSoundState(settings, false);
		UnlockSoundPlayService silent = Robolectric.buildService(UnlockSoundPlayService.class)
				.create().startCommand(0, 1).get();
		assertTrue(shadowOf(silent).isStoppedBySelf());
		// With the tone off, the service stops before it makes a player.
		assertNull(ReflectionHelpers.getField(silent, "mMediaPlayer"));
	}
}
