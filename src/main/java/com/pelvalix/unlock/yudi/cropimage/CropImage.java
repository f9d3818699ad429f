/*
 * Lets the user accept or reject a picked image as the wallpaper, and crops it without any drag by
 * the user. onCreate decodes the whole image into mBitmap and shows it. The save button crops that
 * same bitmap using the display's size. The caller learns the outcome only from the activity
 * result, and reads the saved file's URI from the result Intent's action string.
 */
package com.pelvalix.unlock.yudi.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.pelvalix.unlock.yudi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the image in the intent's data. Save crops its centre to the screen's aspect ratio,
 * writes it to a file of the app's and returns RESULT_OK with an Intent whose action is that
 * file's URI; discard returns RESULT_CANCELED.
 */
public class CropImage extends Activity {

	/**
	 * One fixed name, so each save overwrites the last custom wallpaper in the app's files
	 * directory.
	 */
	private static final String CROPPED_FILE_NAME = "custom_wallpaper.jpg";

	/**
	 * Set once in onCreate. It is never null when a button can be pressed, because a null bitmap
	 * finishes the activity before the listeners are attached.
	 */
	private Bitmap mBitmap;

	/**
	 * Shared by both buttons, which are told apart by view ID.
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.save:
				saveCroppedImage();
				break;
			case R.id.discard:
				setResult(RESULT_CANCELED);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		try {
			// The content resolver opens both content and file URIs. decodeStream returns null for
			// data that is not an image, and that case is handled below like a read failure.
			InputStream is = getContentResolver().openInputStream(getIntent().getData());
			mBitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			mBitmap = null;
		}
		// Covers both an IOException and a stream that would not decode; the caller gets
		// RESULT_CANCELED without the screen ever being used.
		if (mBitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		((ImageView) findViewById(R.id.image)).setImageBitmap(mBitmap);
		// Listeners are attached only after a bitmap exists, which saveCroppedImage relies on.
		findViewById(R.id.save).setOnClickListener(mOnClickListener);
		findViewById(R.id.discard).setOnClickListener(mOnClickListener);
	}

	private void saveCroppedImage() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		// keeps the largest centred part whose width to height is the screen's
		if (width * dm.heightPixels > height * dm.widthPixels) {
			// For a 1000x1000 image on a 480x800 screen, 1000*800 > 1000*480, so width becomes
			// 1000*480/800 = 600 and the crop starts at x = (1000-600)/2 = 200, y = 0.
			width = height * dm.widthPixels / dm.heightPixels;
		} else {
			// For a 1000x2000 image on a 480x800 screen, height becomes 1000*800/480 = 1666 after
			// integer division, and the crop starts at y = (2000-1666)/2 = 167.
			height = width * dm.heightPixels / dm.widthPixels;
		}
		// Offsets are taken from the original size to centre the crop; integer division rounds an
		// odd leftover pixel toward the top-left.
		Bitmap cropped = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - width) / 2,
				(mBitmap.getHeight() - height) / 2, width, height);
		File file = new File(getFilesDir(), CROPPED_FILE_NAME);
		try {
			FileOutputStream os = new FileOutputStream(file);
			// JPEG at quality 90 out of 100.
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
			os.close();
		} catch (IOException e) {
			// A write failure ends the screen as cancelled, the same result as discard.
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// The URI travels as the Intent's action string, not as its data, so the receiver must
		// read getAction().
		setResult(RESULT_OK, new Intent(Uri.fromFile(file).toString()));
		finish();
	}
}
