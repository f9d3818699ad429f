/*
 * Mutable holder for a wallpaper path, empty by default, and a flag marking whether it is the
 * current wallpaper. The fields are package-private, so classes in this package can set them
 * directly.
 */
package com.pelvalix.unlock.yudi.struct;

public class LockerWallpaper {
	
	String wallpaperPath = "";
	boolean isCurrentWallpaper = false;

	public String getWallpaperPath() {
		return wallpaperPath;
	}

	public boolean isCurrentWallpaper() {
		return isCurrentWallpaper;
	}

	public void setCurrentWallpaper(boolean isCurrentWallpaper) {
		this.isCurrentWallpaper = isCurrentWallpaper;
	}

	public void setWallpaperPath(String wallpaperPath) {
		this.wallpaperPath = wallpaperPath;
	}
	
}
