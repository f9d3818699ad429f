/*
 * Lock screen that draws the current wallpaper behind its main view and waits for the slider to
 * report a finished slide through OnScreenUnlockListener. When it does, the parent's
 * onUnlockFinish runs, and then InputPwdActivity is opened if ConfigManager reports a password as
 * enabled. releaseUnlockUI, required by the parent class, ends the slide and releases the time
 * display.
 */
package com.pelvalix.unlock.yudi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.pelvalix.unlock.yudi.core.ConfigManager;
import com.pelvalix.unlock.yudi.db.DBManager;
import com.pelvalix.unlock.yudi.struct.Wallpaper;
import com.pelvalix.unlock.yudi.utils.Log;
import com.pelvalix.unlock.yudi.views.IphoneSliderView;
import com.pelvalix.unlock.yudi.views.IphoneTimeDisplayView;
import com.pelvalix.unlock.yudi.views.OnScreenUnlockListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import security.pro.main.InputPwdActivity;

public class IphoneScreenUnlockActivity extends ScreenUnlockParentActivity implements
		OnScreenUnlockListener {

	private static final String TAG = IphoneScreenUnlockActivity.class
			.getSimpleName();

	private IphoneSliderView mIphoneSliderView;
	private IphoneTimeDisplayView mIphoneTimeDisplayView;

	private void initContentData() {
		mIphoneSliderView.setOnScreenUnlockListener(this);
	}

	/**
	 * Follows the same loading rules as ChooseWallpaperActivity: asset for system wallpapers, a
	 * half-size file decode otherwise, and a reset and retry when the file is missing. The bitmap
	 * is set as the given view's background.
	 */
	private void initCurrentWallpaper(View view) {
		Wallpaper wallpaperConfig = DBManager.getInstance()
				.getCurrentWallpaper();
		if (wallpaperConfig.isSystemWallpaper()) {
			try {
				InputStream in = getAssets().open(wallpaperConfig.getWallpaperPath());
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				view.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} catch (IOException e) {
			}
		} else {
			File file = new File(wallpaperConfig.getWallpaperPath());
			if (file.exists()) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(
						wallpaperConfig.getWallpaperPath(), opt);
				view.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				DBManager.getInstance().resetWallpaperConfig(
						wallpaperConfig.getWallpaperPath());
				initCurrentWallpaper(view);
			}
		}
	}

	private void setupView() {
		mIphoneSliderView = (IphoneSliderView) findViewById(R.id.iphoneSlider);
		mIphoneTimeDisplayView = (IphoneTimeDisplayView) findViewById(R.id.iphoneTimeDisplayView);
		// Runs after setContentView, so mainView already exists when the background is set.
		initCurrentWallpaper(findViewById(R.id.mainView));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iphone_lock);
		setupView();
		initContentData();
	}

	@Override
	public void onScreenUnlockFinish() {
		Log.i(TAG, " [onScreenUnlockFinish]  IphoneScreenUnlock successfully");
		// onUnlockFinish runs first, then the password check, so the password screen only appears
		// after the slide has been handled.
		onUnlockFinish();
		showPassword();
	}

	@Override
	public void releaseUnlockUI() {
		mIphoneSliderView.finishSlideUnlock();
		mIphoneTimeDisplayView.releaseIphoneTimeDisplayView();
	}

	// after unlocking, ask for the password if one is enabled
	private void showPassword() {
		// With no password enabled, the unlock ends here without opening another screen.
		if (ConfigManager.getInstance().isPasswordEnable(this)) {
			startActivity(new Intent(this, InputPwdActivity.class));
		}
	}
}
