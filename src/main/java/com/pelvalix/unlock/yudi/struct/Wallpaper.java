package com.pelvalix.unlock.yudi.struct;

/**
 * Like LockerWallpaper plus a system-wallpaper flag. The fields are package-private, so classes in
 * this package can set them directly. The path starts empty.
 */
public class Wallpaper {
	
	String wallpaperPath = "";
	/**
	 * whether the wallpaper is a system wallpaper rather than a 
	 * custom wallpaper from a local path or an online resource. 
	 */
	boolean isSystemWallpaper = false;
	boolean isCurrentWallpaper = false;

	public String getWallpaperPath() {
		return wallpaperPath;
	}

	public boolean isCurrentWallpaper() {
		return isCurrentWallpaper;
	}

	public boolean isSystemWallpaper() {
		return isSystemWallpaper;
	}

	public void setCurrentWallpaper(boolean isCurrentWallpaper) {
		this.isCurrentWallpaper = isCurrentWallpaper;
	}

	public void setSystemWallpaper(boolean isSystemWallpaper) {
		this.isSystemWallpaper = isSystemWallpaper;
	}

	public void setWallpaperPath(String wallpaperPath) {
		this.wallpaperPath = wallpaperPath;
	}
	

}
