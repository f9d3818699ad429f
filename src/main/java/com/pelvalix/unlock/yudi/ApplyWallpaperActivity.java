/*
 * Shows every stored wallpaper in a gallery, opens it at the wallpaper whose path arrives in the
 * intent, and lets the user step through the list and make the shown one current in DBManager.
 * onCreate finds the views, then initContentData loads the list, wires the adapter and listeners,
 * and works out the start index; a missing or empty path ends the activity.
 * mCurrentUnlockWallpaperPostion is the one shared index: the two step buttons and gallery swipes
 * all change it, and refreshWallpaperOverviewControlView derives the button states from it and
 * moves the gallery to it.
 */
package com.pelvalix.unlock.yudi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.pelvalix.unlock.yudi.adapter.ApplayUnlockWallpapersAdapter;
import com.pelvalix.unlock.yudi.db.DBManager;
import com.pelvalix.unlock.yudi.struct.Wallpaper;
import com.pelvalix.unlock.yudi.views.UnlockApplyWalpaperGallery;

import java.util.List;

public class ApplyWallpaperActivity extends Activity {

	/**
	 * Key of the string extra that carries the starting wallpaper path; ChooseWallpaperActivity
	 * sets it when a grid item is tapped.
	 */
	public static final String UNLOCK_WALLPAPER_PATH = "unlock_wallpaper_path";

	private ApplayUnlockWallpapersAdapter mApplayUnlockWallpapersAdapter;
	private String mCurrentUnlockWallpaperPath = "";
	/**
	 * Index into the adapter of the shown wallpaper; it stays 0 when the intent path matches no
	 * stored wallpaper.
	 */
	private int mCurrentUnlockWallpaperPostion = 0;
	private UnlockApplyWalpaperGallery mWalpaperGallery;

	private Button mApplyButton;
	private Button mPreviousButton;
	private Button mRecedeButton;

	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.applyWallpaper:
				onClickApplyButton();
				break;
			case R.id.previous:
				onClickPrevious();
				break;
			case R.id.recede:
				onClickRecede();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Assumes the index lies within the adapter's count; the stored path of that item becomes the
	 * current wallpaper.
	 */
	private void onClickApplyButton() {
		Wallpaper wallpaper = (Wallpaper) mApplayUnlockWallpapersAdapter
				.getItem(mCurrentUnlockWallpaperPostion);
		DBManager.getInstance().updateCurrentWallpaper(
				wallpaper.getWallpaperPath());
		Toast.makeText(this, R.string.theme_screenlock_apply_successfully,
				Toast.LENGTH_SHORT).show();
	}

	private void onClickPrevious() {
		// Refresh disables this button at the last index, so the early return keeps the index
		// within count - 1; with 5 wallpapers at index 4 the click does nothing.
		if (!mPreviousButton.isEnabled()) {
			return;
		}
		mCurrentUnlockWallpaperPostion++;
		refreshWallpaperOverviewControlView();
	}

	private void onClickRecede() {
		// Recede is disabled at index 0, so this return keeps the index from going below 0.
		if (!mRecedeButton.isEnabled()) {
			return;
		}
		mCurrentUnlockWallpaperPostion--;
		refreshWallpaperOverviewControlView();
	}

	private String getUnlockWallpaperPathFromIntent() {
		return getIntent().getStringExtra(UNLOCK_WALLPAPER_PATH);
	}

	AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Gallery swipes update the same index as the buttons, so the button states track what
			// is on screen.
			mCurrentUnlockWallpaperPostion = position;
			refreshWallpaperOverviewControlView();

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	private void initContentData() {
		List<Wallpaper> wallpapers = DBManager.getInstance().getAllWallpaper();

		mApplayUnlockWallpapersAdapter = new ApplayUnlockWallpapersAdapter(this, wallpapers);
		mWalpaperGallery.setAdapter(mApplayUnlockWallpapersAdapter);
		mWalpaperGallery.setOnItemSelectedListener(mItemSelectedListener);

		mApplyButton.setOnClickListener(mClickListener);
		mPreviousButton.setOnClickListener(mClickListener);
		mRecedeButton.setOnClickListener(mClickListener);

		// The listeners are already attached here, but when the path is empty the activity
		// finishes without any refresh.
		mCurrentUnlockWallpaperPath = getUnlockWallpaperPathFromIntent();

		if (TextUtils.isEmpty(mCurrentUnlockWallpaperPath)) {
			finish();
		} else {
			mCurrentUnlockWallpaperPostion = initCurrentUnlockWallpaperPostion(wallpapers);
			refreshWallpaperOverviewControlView();
		}
	}

	/**
	 * Linear scan by exact string equality; with duplicate paths the first match wins. With paths
	 * [a, b, c] and intent path b, the result is 1.
	 */
	private int initCurrentUnlockWallpaperPostion(List<Wallpaper> wallpapers) {
		for (int i = 0; i < wallpapers.size(); i++) {
			Wallpaper wallpaper = wallpapers.get(i);
			if (wallpaper.getWallpaperPath().equals(
					mCurrentUnlockWallpaperPath)) {
				return i;
			}
		}
		// not found: keep the current position
		return mCurrentUnlockWallpaperPostion;
	}

	private void refreshWallpaperOverviewControlView() {
		// With a single wallpaper, index 0 is also the last one; this first branch wins, so Recede
		// is disabled and Previous is enabled only when there is a next wallpaper.
		if (0 == mCurrentUnlockWallpaperPostion) {
			mRecedeButton.setEnabled(false);
			mPreviousButton.setEnabled(mApplayUnlockWallpapersAdapter.getCount() > 1);
		} else if ((mApplayUnlockWallpapersAdapter.getCount() - 1) == mCurrentUnlockWallpaperPostion) {
			mRecedeButton.setEnabled(true);
			mPreviousButton.setEnabled(false);
		} else {
			mRecedeButton.setEnabled(true);
			mPreviousButton.setEnabled(true);
		}
		mWalpaperGallery.setSelection(mCurrentUnlockWallpaperPostion);
	}

	/**
	 * Must run before initContentData, which uses all four fields.
	 */
	private void setupView() {
		mApplyButton = (Button) findViewById(R.id.applyWallpaper);
		mPreviousButton = (Button) findViewById(R.id.previous);
		mRecedeButton = (Button) findViewById(R.id.recede);
		mWalpaperGallery = (UnlockApplyWalpaperGallery) findViewById(R.id.unlockBgGallery);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_unlock_bg_activity);
		setupView();
		initContentData();
	}

}
