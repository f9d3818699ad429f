/*
 * Checks the wallpaper flow across the chooser, apply, crop, lock and PIN screens, and the
 * wallpaper content provider. Each test builds its activities with Robolectric and drives them
 * through button clicks and `receiveResult`. It then reads back what DBManager stores as custom
 * and current wallpapers. Colours on the lock and PIN screens are read through
 * `Screens.wallpaperColour` and compared against an expected value within a delta of 0x030303.
 */
package com.pelvalix.unlock.yudi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelvalix.unlock.yudi.cropimage.CropImage;
import com.pelvalix.unlock.yudi.db.DBManager;
import com.pelvalix.unlock.yudi.db.TableWallpaper;
import com.pelvalix.unlock.yudi.struct.Wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import security.pro.main.InputPwdActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	/**
	 * Colour that the lock and PIN screens are expected to show once `ic_unlock_bg_4.jpg` is
	 * current; used with the same 0x030303 delta as the other colour checks.
	 */
	private static final int BG_4_COLOUR = 0x5D4037;

	/**
	 * Opens ApplyWallpaperActivity on the given wallpaper path through the full setup lifecycle.
	 */
	private ApplyWallpaperActivity applyAt(String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyWallpaperActivity.class)
				.putExtra(ApplyWallpaperActivity.UNLOCK_WALLPAPER_PATH, path);
		ApplyWallpaperActivity activity = Robolectric.buildActivity(ApplyWallpaperActivity.class, intent).setup().get();
		// Lets 50 ms pass through `Screens.idleFor` before the caller touches the views.
		Screens.idleFor(50);
		return activity;
	}

	/**
	 * Writes a solid red PNG of the given size into the app's cache directory; `pickImage` hands
	 * it back as a file URI, so the crop step always starts from a 400x300 source.
	 */
	private static File image(String name, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream os = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
		return file;
	}

	/** Taps the custom-wallpaper button and picks an image; returns the crop request that follows. */
	private static Intent pickImage(ChooseWallpaperActivity chooser, String name) throws Exception {
		chooser.findViewById(R.id.customeWallpaper).performClick();
		Intent pick = shadowOf(chooser).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Delivers the file as the picker's RESULT_OK answer to the chooser, which then starts the
		// crop screen; that crop request is what the next line returns.
		shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(image(name, 400, 300))));
		return shadowOf(chooser).getNextStartedActivity();
	}

	/**
	 * DBManager returns system and custom rows together; dropping the system ones leaves only
	 * wallpapers the user picked, so an empty list means nothing custom was stored.
	 */
	private static List<Wallpaper> custom() {
		List<Wallpaper> all = DBManager.getInstance().getAllWallpaper();
		all.removeIf(Wallpaper::isSystemWallpaper);
		return all;
	}

	/** The six system wallpapers, the current one previewed; a tap opens it in ApplyWallpaperActivity. */
	@Test
	public void chooserListsWallpapersAndOpensTapped() {
		ChooseWallpaperActivity activity = Robolectric.buildActivity(ChooseWallpaperActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.unlockBgList);

		assertEquals(6, grid.getAdapter().getCount());
		assertNotNull(((ImageView) activity.findViewById(R.id.currentWallpaper)).getDrawable());
		// Positions are zero-based, so position 2 is the third wallpaper, which the assertions
		// below expect to open as `ic_unlock_bg_3.jpg`.
		grid.performItemClick(null, 2, 2);

		Intent apply = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApplyWallpaperActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals("ic_unlock_bg_3.jpg", apply.getStringExtra(ApplyWallpaperActivity.UNLOCK_WALLPAPER_PATH));
	}

	/** Stepping to a wallpaper and applying it makes it current on the lock and PIN screens. */
	@Test
	public void applyMakesShownWallpaperCurrent() {
		ApplyWallpaperActivity activity = applyAt("ic_unlock_bg_3.jpg");

		// From `ic_unlock_bg_3.jpg`, "previous" steps to the higher number; the expected current
		// path after applying is `ic_unlock_bg_4.jpg`.
		activity.findViewById(R.id.previous).performClick();
		activity.findViewById(R.id.applyWallpaper).performClick();

		assertEquals("ic_unlock_bg_4.jpg", DBManager.getInstance().getCurrentWallpaper().getWallpaperPath());
		assertEquals(activity.getString(R.string.theme_screenlock_apply_successfully), ShadowToast.getTextOfLatestToast());
		// Fresh lock and PIN activities are built after applying, so they can only show the new
		// wallpaper by reading the stored current one.
		IphoneScreenUnlockActivity lock = Robolectric.buildActivity(IphoneScreenUnlockActivity.class).setup().get();
		assertEquals(BG_4_COLOUR, Screens.wallpaperColour(lock.findViewById(R.id.mainView)), 0x030303);
		InputPwdActivity pin = Robolectric.buildActivity(InputPwdActivity.class).setup().get();
		assertEquals(BG_4_COLOUR, Screens.wallpaperColour(pin.findViewById(R.id.mainView)), 0x030303);
	}

	/** Each stepping button is disabled at its end, both with one wallpaper; opened without a path, the screen finishes. */
	@Test
	public void steppingButtonsStopAtEnds() {
		// At the first wallpaper "recede" is disabled while "previous" still works, so the two
		// buttons step in opposite directions.
		ApplyWallpaperActivity first = applyAt("ic_unlock_bg_1.jpg");
		assertFalse(first.findViewById(R.id.recede).isEnabled());
		assertTrue(first.findViewById(R.id.previous).isEnabled());

		ApplyWallpaperActivity last = applyAt("ic_unlock_bg_5.jpg");
		// One step from `ic_unlock_bg_5.jpg` reaches `ic_unlock_bg_6.jpg`, the last of the six.
		// The second click on the now-disabled button must not move, so applying still gives
		// `ic_unlock_bg_6.jpg`.
		last.findViewById(R.id.previous).performClick();
		assertFalse(last.findViewById(R.id.previous).isEnabled());
		last.findViewById(R.id.previous).performClick();
		last.findViewById(R.id.applyWallpaper).performClick();
		assertEquals("ic_unlock_bg_6.jpg", DBManager.getInstance().getCurrentWallpaper().getWallpaperPath());

		// Without the path extra the activity is expected to finish during setup.
		assertTrue(Robolectric.buildActivity(ApplyWallpaperActivity.class).setup().get().isFinishing());

		// Deleting wallpapers 2 through 6 leaves `ic_unlock_bg_1.jpg` as the only row, so both
		// stepping directions should be at an end.
		for (int i = 2; i <= 6; i++) {
			DBManager.getInstance().deleteWallpaper("ic_unlock_bg_" + i + ".jpg");
		}
		ApplyWallpaperActivity only = applyAt("ic_unlock_bg_1.jpg");
		assertFalse(only.findViewById(R.id.previous).isEnabled());
		only.findViewById(R.id.previous).performClick();
		only.findViewById(R.id.applyWallpaper).performClick();
		assertEquals("ic_unlock_bg_1.jpg", DBManager.getInstance().getCurrentWallpaper().getWallpaperPath());
	}

	/** A picked image is cropped to the screen's shape and becomes the custom wallpaper; a second replaces it. */
	@Test
	public void croppedImageBecomesCustomWallpaper() throws Exception {
		ChooseWallpaperActivity chooser = Robolectric.buildActivity(ChooseWallpaperActivity.class).setup().get();
		// Two picks run in a row; the size-1 check on the second pass proves the new image
		// replaces the first custom wallpaper instead of adding a row.
		for (String name : new String[] { "first.png", "second.png" }) {
			Intent crop = pickImage(chooser, name);
			CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop).setup().get();
			cropImage.findViewById(R.id.save).performClick();

			assertEquals(Activity.RESULT_OK, shadowOf(cropImage).getResultCode());
			Intent result = shadowOf(cropImage).getResultIntent();
			// The crop result carries the saved file's URI in the intent's action string, not in
			// its data, so the path is parsed from there.
			String path = Uri.parse(result.getAction()).getPath();
			Bitmap cropped = BitmapFactory.decodeFile(path);
			DisplayMetrics dm = cropImage.getResources().getDisplayMetrics();
			// The 300 px source height is kept and the width follows the screen's ratio with
			// integer division. For a 480x800 screen, 300 * 480 / 800 = 180.
			assertEquals(300, cropped.getHeight());
			assertEquals(300 * dm.widthPixels / dm.heightPixels, cropped.getWidth());

			// Handing the crop result back to the chooser is what stores the file and makes it
			// current.
			shadowOf(chooser).receiveResult(crop, Activity.RESULT_OK, result);
			List<Wallpaper> custom = custom();
			assertEquals(1, custom.size());
			assertEquals(path, custom.get(0).getWallpaperPath());
			assertEquals(path, DBManager.getInstance().getCurrentWallpaper().getWallpaperPath());
		}
	}

	/** Discarding the crop stores nothing. */
	@Test
	public void discardedCropStoresNothing() throws Exception {
		ChooseWallpaperActivity chooser = Robolectric.buildActivity(ChooseWallpaperActivity.class).setup().get();
		Intent crop = pickImage(chooser, "picked.png");
		CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop).setup().get();

		cropImage.findViewById(R.id.discard).performClick();

		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropImage).getResultCode());
		// The chooser receives the cancelled result too, so the empty list shows that it ignores
		// RESULT_CANCELED rather than never being told.
		shadowOf(chooser).receiveResult(crop, Activity.RESULT_CANCELED, shadowOf(cropImage).getResultIntent());
		assertTrue(custom().isEmpty());
	}

	/** A custom wallpaper whose file is gone falls back to the default system wallpaper. */
	@Test
	public void missingCustomFileFallsBackToDefault() {
		// The path points to a file that does not exist, and the refresh makes this row the
		// current wallpaper before the lock screen is built.
		DBManager.getInstance().insertCustomeWallpaper("/gone/wallpaper.jpg");
		DBManager.getInstance().refreshCurrentWallpaper();

		IphoneScreenUnlockActivity lock = Robolectric.buildActivity(IphoneScreenUnlockActivity.class).setup().get();

		// Building the lock screen is enough to make the current wallpaper revert to the default
		// and to remove the dead custom row; 0x1E3A5F is the colour expected for that default.
		assertEquals(TableWallpaper.DEFAULT_WALLPAPER_PATH,
				DBManager.getInstance().getCurrentWallpaper().getWallpaperPath());
		assertTrue(custom().isEmpty());
		assertEquals(0x1E3A5F, Screens.wallpaperColour(lock.findViewById(R.id.mainView)), 0x030303);
	}

	/** The store answers on its wallpaper URI and refuses any other. */
	@Test
	public void providerServesWallpaperUriOnly() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri wallpapers = Uri.parse("content://com.pelvalix.unlock.yudi.provider/wallpaper");
		ContentValues values = new ContentValues();
		values.put(TableWallpaper.COLUMN_FILE_PATH, "/a.jpg");

		// Insert, update and delete each go through the resolver on the collection URI, and
		// `isWallpaperExist` reads through DBManager. Together they show that the provider and
		// DBManager share one store.
		Uri row = resolver.insert(wallpapers, values);
		assertNotNull(row);
		values.put(TableWallpaper.COLUMN_FILE_PATH, "/b.jpg");
		assertEquals(1, resolver.update(wallpapers, values, TableWallpaper.COLUMN_FILE_PATH + " = ?",
				new String[] { "/a.jpg" }));
		assertTrue(DBManager.getInstance().isWallpaperExist("/b.jpg"));
		assertEquals(1, resolver.delete(wallpapers, TableWallpaper.COLUMN_FILE_PATH + " = ?", new String[] { "/b.jpg" }));
		try {
			// The returned row URI names a single record, which the provider is expected to reject
			// with IllegalArgumentException.
			resolver.query(row, null, null, null, null);
			// This AssertionError is not caught by the catch below, which only takes
			// IllegalArgumentException, so it fails the test when the query succeeds.
			throw new AssertionError("a row URI was answered");
		} catch (IllegalArgumentException expected) {
		}
	}
}
