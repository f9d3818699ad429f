package com.pelvalix.unlock.yudi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 *
 * @ClassName: UnlockApplyWalpaperGallery
 * @Description: used to make the slidering slow
 */
public class UnlockApplyWalpaperGallery extends Gallery {

	/**
	 * @param context
	 */
	public UnlockApplyWalpaperGallery(Context context) {
		super(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public UnlockApplyWalpaperGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public UnlockApplyWalpaperGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	// slow down the horizontal fling
	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		// only the horizontal fling speed is cut to a seventh, e.g. 2100 px/s becomes 300; the
		// vertical speed passes through.
		return super.onFling(e1, e2, velocityX / 7, velocityY);

	}

}
