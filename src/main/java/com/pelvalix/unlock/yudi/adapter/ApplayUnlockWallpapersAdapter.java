/*
 * Supplies wallpaper thumbnails to a list or grid view. Each row inflates applay_unlock_bg_item
 * once and keeps its ImageView in a ViewHolder stored as the view's tag; every getView then
 * decodes the bitmap for its position. Built-in wallpapers are read from the app assets by path,
 * custom ones from a file path at half resolution. The item id is simply the position in the list
 * passed to the constructor.
 */
package com.pelvalix.unlock.yudi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvalix.unlock.yudi.R;
import com.pelvalix.unlock.yudi.struct.Wallpaper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ApplayUnlockWallpapersAdapter extends BaseAdapter {
	private List<Wallpaper> mWallpapers;
	private final LayoutInflater mLayoutInflater;
	private final Context mContext;

	public ApplayUnlockWallpapersAdapter(Context context,
			List<Wallpaper> wallpapers) {
		this.mWallpapers = wallpapers;
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	class ViewHolder {
		ImageView mUnlockWallpaper;
	}

	@Override
	public int getCount() {
		return mWallpapers.size();
	}

	@Override
	public Object getItem(int position) {
		return mWallpapers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only new rows are inflated; a recycled convertView already carries its holder, which is
		// read back from the tag below in both cases.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.applay_unlock_bg_item, null);
			holder = new ViewHolder();
			holder.mUnlockWallpaper = (ImageView) convertView
					.findViewById(R.id.applyUnlockWallpaper);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		Wallpaper wallpaper = this.mWallpapers.get(position);

		// Decoding runs on every call, recycled rows included, so each scroll back to a row reads
		// the image again.
		if (wallpaper.isSystemWallpaper()) {
			holder.mUnlockWallpaper.setImageBitmap(getSingleWallpaper(wallpaper
					.getWallpaperPath()));
		} else {
			holder.mUnlockWallpaper
					.setImageBitmap(getSingleCustomeWallpaper(wallpaper
							.getWallpaperPath()));

		}

		return convertView;
	}

	/**
	 * 加载assets中的内置壁纸
	 * 
	 * @param path
	 */
	private Bitmap getSingleWallpaper(String path) {
		InputStream in = null;
		Bitmap bitmap = null;
		// An IOException, such as a missing asset, is swallowed and null is returned, which leaves
		// the ImageView empty.
		try {
			in = mContext.getAssets().open(path);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * 加载文件中的自定义壁纸
	 * 
	 * @param path
	 */
	private Bitmap getSingleCustomeWallpaper(String path) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A sample size of 2 keeps every second pixel in each direction, so a 1080x1920 file
		// decodes as 540x960, a quarter of the memory.
		opt.inSampleSize = 2;
		return BitmapFactory.decodeFile(path, opt);
	}

}
