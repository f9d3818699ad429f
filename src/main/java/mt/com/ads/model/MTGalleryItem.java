/*
 * Plain holder that pairs an image URL, its loaded Drawable and a package name. The fields start
 * null and change only through the setters, which do no checks.
 */
package mt.com.ads.model;

import android.graphics.drawable.Drawable;

public class MTGalleryItem {
	
	private String imgUrl;
	private Drawable image;
	private String packageName;

	public Drawable getImage() {
		return image;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setImage(Drawable image) {
		this.image = image;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
