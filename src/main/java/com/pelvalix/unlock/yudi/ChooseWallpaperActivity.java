/*
 * Lists the stored wallpapers in a grid, previews the current one, and lets the user import a
 * custom image. Tapping a grid item opens ApplyWallpaperActivity with that item's path. The custom
 * button starts a system image picker (request 10). Its result is handed to CropImage (request
 * 11), whose result carries the cropped image's URI in the intent action; that URI is turned into
 * a file path and stored as the custom wallpaper. onResume reloads both the grid and the preview,
 * so choices made in ApplyWallpaperActivity or by cropping show when the user returns.
 */
package com.pelvalix.unlock.yudi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelvalix.unlock.yudi.adapter.UnlockWallpapersAdapter;
import com.pelvalix.unlock.yudi.cropimage.CropImage;
import com.pelvalix.unlock.yudi.db.DBManager;
import com.pelvalix.unlock.yudi.struct.Wallpaper;
import com.pelvalix.unlock.yudi.utils.Log;
import com.pelvalix.unlock.yudi.utils.MediaHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ChooseWallpaperActivity extends Activity {

	private static final String TAG  = ChooseWallpaperActivity.class.getSimpleName();
	/**
	 * The two request codes tell onActivityResult which step of the pick-then-crop chain has
	 * returned.
	 */
	private static final int CODE_PICK_CROP_CUSTOME_WALLPAPER = 11;
	private static final int CODE_PICK_CUSTOME_WALLPAPER = 10;

	private UnlockWallpapersAdapter mUnlockWallpapersAdapter;
	private GridView mUnlockWallpaperListGridView;
	private Button mCustomeWallpaper;
	private ImageView mCurrentImage;

	private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ChooseWallpaperActivity.this,
					ApplyWallpaperActivity.class);
			intent.putExtra(ApplyWallpaperActivity.UNLOCK_WALLPAPER_PATH,
					((Wallpaper) parent.getItemAtPosition(position))
							.getWallpaperPath());
			startActivity(intent);
		}
	};

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.customeWallpaper:
				pickCustomeWallpaper();
				break;

			default:
				break;
			}
		}
	};

	private void initContentData() {
		mUnlockWallpapersAdapter = new UnlockWallpapersAdapter(this, DBManager.getInstance().getAllWallpaper());
		mUnlockWallpaperListGridView.setAdapter(mUnlockWallpapersAdapter);
		mUnlockWallpaperListGridView.setOnItemClickListener(mOnItemClickListener);
		mCustomeWallpaper.setOnClickListener(mOnClickListener);
	}

	/**
	 * System wallpapers are read from the app assets by their path; an IOException leaves the
	 * preview unchanged. Custom ones are decoded from a file.
	 */
	private void initCurrentWallpaper() {
		Wallpaper wallpaperConfig = DBManager.getInstance().getCurrentWallpaper();
		if (wallpaperConfig.isSystemWallpaper()) {
			try {
				InputStream in = getAssets().open(wallpaperConfig.getWallpaperPath());
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				mCurrentImage.setImageBitmap(bitmap);
			} catch (IOException e) {
			}
		} else {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Decodes at half width and height, so a 1080x1920 image becomes 540x960, a quarter of
			// the pixels.
			opt.inSampleSize = 2;
			File file = new File(wallpaperConfig.getWallpaperPath());
			if (file.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(wallpaperConfig.getWallpaperPath(), opt);
				mCurrentImage.setImageBitmap(bitmap);
			} else {
				// The file is gone, so the config for that path is reset and the method retries
				// with whatever DBManager now reports as current. The recursion ends only once
				// that entry is a system wallpaper or an existing file.
				DBManager.getInstance().resetWallpaperConfig(wallpaperConfig.getWallpaperPath());
				initCurrentWallpaper();
			}
		}

	}
	private void setupView() {
		mUnlockWallpaperListGridView = (GridView) findViewById(R.id.unlockBgList);
		mCustomeWallpaper = (Button) findViewById(R.id.customeWallpaper);
		mCurrentImage = (ImageView) findViewById(R.id.currentWallpaper);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unlock_bg_setting_activity);
		setupView();
		initContentData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, " [onActivityResult] requestCode = "+requestCode);
		switch (requestCode) {
		case CODE_PICK_CUSTOME_WALLPAPER:
			// resultCode is not checked, so only this null test stops the chain when the picker
			// returns no data.
			if (null != data) {
				pickCropImage(data);
			}
			break;
        case CODE_PICK_CROP_CUSTOME_WALLPAPER:
        	if (null != data) {
        		// The crop result puts its URI in the intent action, not in getData, so the action
        		// string is parsed and MediaHelper maps it to a file path.
        		String pathOfCroppedImg=MediaHelper.getMediaPathFromUri(ChooseWallpaperActivity.this,Uri.parse(data.getAction()));
         	   saveCustomeWallpaper(pathOfCroppedImg);
        	}
            break;
		default:
			break;
		}
	}

	private void pickCropImage(Intent data) {
		Bundle bundle = new Bundle();
 	    Intent inten = new Intent();
 	    // The picked image's URI travels as the intent data; the extras bundle added below is
 	    // empty.
 	    inten.setData(data.getData());
 	    inten.setClass(ChooseWallpaperActivity.this, CropImage.class);
 	    inten.putExtras(bundle);

 	    startActivityForResult(inten, CODE_PICK_CROP_CUSTOME_WALLPAPER);
	}

	private void pickCustomeWallpaper() {
 	    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
 	    i.setType("image/*");
 	    startActivityForResult(i, CODE_PICK_CUSTOME_WALLPAPER);
	}

	/**
	 * Inserts when DBManager reports no custom wallpaper and updates otherwise, so a new import
	 * replaces the old custom image instead of adding a second one. refreshCurrentWallpaper then
	 * runs after either branch.
	 */
	private void saveCustomeWallpaper(String path) {
		if (!DBManager.getInstance().isCustomeWallpaperExist()) {
			DBManager.getInstance().insertCustomeWallpaper(path);
		} else {
			DBManager.getInstance().updateCustomeWallpaper(path);
		}
		DBManager.getInstance().refreshCurrentWallpaper();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is built in onCreate, which runs before every onResume; the list is reloaded
		// here to show changes made while away.
		if (mUnlockWallpapersAdapter != null) {
			mUnlockWallpapersAdapter.refreshUnlockList(DBManager.getInstance().getAllWallpaper());
		}
		initCurrentWallpaper();
	}

}
