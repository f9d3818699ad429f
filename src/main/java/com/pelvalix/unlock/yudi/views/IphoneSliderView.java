package com.pelvalix.unlock.yudi.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvalix.unlock.yudi.R;
import com.pelvalix.unlock.yudi.utils.Log;

/**
 * the view to handle the Action_down , Action_up, and the ACtion_move
 *
 */
public class IphoneSliderView extends RelativeLayout {
	private static final String TAG = IphoneSliderView.class.getSimpleName();
	// the image view to be slide
	private ImageView mSliderImageView;

	// the listener
	private OnScreenUnlockListener mOnScreenUnlockListener;

	// the tips textview below the slider
	private IphoneSliderTextview mSliderTipsTextView;

	// should finish unlock
	// to avoid the unlocking is finished and repeatedly
	private boolean isShouldFinishUnlock = false;

	/**
	 * @param context
	 */
	public IphoneSliderView(Context context) {
		super(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public IphoneSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public IphoneSliderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @Title: drawFinishSlideView
	 * @Description: move the slider to the end position
	 * @return void
	 */
	private void drawFinishSlideView() {
		RelativeLayout.LayoutParams params = (LayoutParams) mSliderImageView
				.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(mSliderImageView.getWidth(),
					mSliderImageView.getHeight());
			mSliderImageView.setLayoutParams(params);
		}
		// the end margin is the width less twice the right padding less the slider width, e.g. 480
		// - 2*10 - 80 = 380.
		params.leftMargin = getWidth() - getPaddingRight() * 2
				- mSliderImageView.getWidth();
		requestLayout();
		invalidate();

	}

	/**
	 * @Title: handleActionUp
	 * @Description: handle the action up
	 * @return void
	 */
	private void handleActionUp(final int x) {
		// after the unlock has fired, releases no longer move the slider.
		if (isShouldFinishUnlock) {
			return;
		}
			// releasing past where the slider's centre sits at the right end snaps it there and
			// unlocks; with width 480, right padding 10 and slider 80 the threshold is 430.
			if (x > getWidth()-getPaddingRight() - mSliderImageView.getWidth()/2) {
			drawFinishSlideView();
			if (mOnScreenUnlockListener != null) {
				mOnScreenUnlockListener.onScreenUnlockFinish();
				isShouldFinishUnlock = true;
			}
		} else {
			mSliderTipsTextView.stopHighLightAnimation();
			restoreSlideView();
		}

	}

	/**
	 * @Title: handleActionDownEvent
	 * @Description: check whether the down event hits the slider
	 * @return boolean
	 */
	private boolean handleActionDownEvent(final MotionEvent event) {

		Rect rect = new Rect();
		mSliderImageView.getHitRect(rect);
		// the gesture is claimed only when the down event lands on the slider; returning false
		// here means the later move and up events are not delivered to this view.
		boolean returnFlag = rect.contains((int) event.getX(),
				(int) event.getY());
		Log.d(TAG, " [handleActionDownEvent] is down event legal ? : "
				+ returnFlag);
		return returnFlag;
	}

	/**
	 * @Title: handleActionMove
	 * @Description: handle the action move
	 * @return void
	 */
	private void handleActionMove(final int x) {
		if (isShouldFinishUnlock) {
			return;
		}
		RelativeLayout.LayoutParams params = (LayoutParams) mSliderImageView
				.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(mSliderImageView.getWidth(),
					mSliderImageView.getHeight());
			mSliderImageView.setLayoutParams(params);
		}

		// the slider's centre follows the finger, so x is only tracked between these two bounds.
		int startPositionToMove = getPaddingLeft()
				+ mSliderImageView.getWidth() / 2;
		int endPositionToMove = getWidth() - getPaddingRight()
				- mSliderImageView.getWidth()/2;
		// a finger left of the start bound leaves the slider where it was.
		if (x < startPositionToMove) {
			return;
		} else if (x > endPositionToMove) {
			// the action is finished
			if (mOnScreenUnlockListener != null && !isShouldFinishUnlock) {
				// the flag makes the listener fire once; with no listener set, the flag stays
				// false.
				mOnScreenUnlockListener.onScreenUnlockFinish();
				isShouldFinishUnlock = true;
			}
			return;
		} else {
			// margin that centres the slider under x, e.g. x 200, padding 10, slider 80 gives 150.
			params.leftMargin = x - getPaddingLeft()
					- mSliderImageView.getWidth() / 2;
			int maxLeftMargin = mSliderTipsTextView.getLeft();
			// the tips text is hidden fully once the slider's right edge reaches its left edge.
			if (params.leftMargin + mSliderImageView.getWidth()
					+ getPaddingLeft() > maxLeftMargin) {
				mSliderTipsTextView.setAlpha(0);
			} else {
				// the slider's current margin
				int midLeftMarginToIndicate = params.leftMargin;
				// fade the tips text as the slider approaches it
				int maxMoveWidth = maxLeftMargin - getPaddingLeft()
						- mSliderImageView.getWidth();
				// the ratio runs from 0 at the start to 1 at the tips, so alpha falls from 255 to
				// 0, e.g. 25 of 100 px gives 255 - 63 = 192.
				float currentRatio = (float) midLeftMarginToIndicate
						/ maxMoveWidth;
				int midAlpha = 255 - (int) (255f * currentRatio);
				mSliderTipsTextView.setAlpha(midAlpha);
			}
			requestLayout();
			invalidate();

		}

	}

	/**
	 * @Title: restoreSlideView
	 * @Description: restore the slide view
	 * @return void
	 */
	private void restoreSlideView() {
		RelativeLayout.LayoutParams params = (LayoutParams) mSliderImageView
				.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(mSliderImageView.getWidth(),
					mSliderImageView.getHeight());
			mSliderImageView.setLayoutParams(params);
		}
		params.leftMargin = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * @Title: finishSlideUnlock
	 * @Description: does nothing
	 * @return void
	 */
	public void finishSlideUnlock() {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// the layout must hold sliderTips as an IphoneSliderTextview and sliderView as an
		// ImageView.
		mSliderTipsTextView = (IphoneSliderTextview) findViewById(R.id.sliderTips);
		mSliderImageView = (ImageView) findViewById(R.id.sliderView);
		setClickable(true);
		setFocusable(true);
		requestFocus();
		setLongClickable(true);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// once unlocked, every touch is consumed and ignored.
		if (isShouldFinishUnlock) {
			return true;
		}
		boolean retFlag = false;
		int x = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			retFlag = handleActionDownEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			handleActionMove(x);
			retFlag = true;
			break;
		case MotionEvent.ACTION_UP:
			handleActionUp(x);
			retFlag = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			mSliderTipsTextView.stopHighLightAnimation();
			restoreSlideView();
			retFlag = true;
			break;

		default:
			retFlag = super.onTouchEvent(event);
			break;
		}
		return retFlag;

	}

	public void setOnScreenUnlockListener(
			final OnScreenUnlockListener screenUnlockListener) {
		mOnScreenUnlockListener = screenUnlockListener;
	}

}
