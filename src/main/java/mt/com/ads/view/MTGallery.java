/*
 * A Gallery that changes only flinging: it divides the horizontal fling velocity by six before the
 * stock handling, so one fling scrolls past fewer items.
 */
package mt.com.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * @Description 自定义Gallery，减小惯性
 */
public class MTGallery extends Gallery {

	public MTGallery(Context context) {
		super(context);
	}

	public MTGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Vertical velocity passes through unchanged. For example, a horizontal 1200 px/s becomes
		// 200 px/s.
		return super.onFling(e1, e2, velocityX / 6, velocityY);
	}

}
