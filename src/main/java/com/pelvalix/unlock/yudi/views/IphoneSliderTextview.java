package com.pelvalix.unlock.yudi.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvalix.unlock.yudi.R;

/**
 *
 * @ClassName: IphoneSliderTextview
 * @Description: TextView with two cover bitmaps sliding over it
 *
 */
public class IphoneSliderTextview extends TextView {

	private static final String TAG = IphoneSliderTextview.class.getSimpleName();
	// the high light color
	private static final int HIGH_LIGHT_COLOR = Color.rgb(0xcc, 0xcc, 0xcc);
	// normal color
	private static final int NORMAL_COLOR = Color.argb(153, 170, 170, 170);
	// content text
	CharSequence mContentText;
	// the sliding cover bitmaps
	private Bitmap mCoverBitmap1;
	private Bitmap mCoverBitmap2;
	private int mX1 = 0;
	private int mX2 = 0;
	private int mCoverWidth = 0;
	SpannableStringBuilder[] mContentSpannableStringBuilders;
	SpannableStringBuilder mContentSpannableStringBuilder;
	private static final int MSG_REFRESH_COVER = 20;
	private static final int INTERVAL_REFRESH_COVER = 100;
	private final int mCurrentHighLightPostion = 0;
	private static final int COVER_SLIDE_OFFSET = 20;
	// a paint used to draw the cover bitmaps
	Paint mPaint = new Paint();
	final private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_REFRESH_COVER:
				// dropping any pending refresh before reposting keeps at most one refresh queued.
				mHandler.removeMessages(MSG_REFRESH_COVER);
				moveCovers();
				mHandler.sendEmptyMessageDelayed(MSG_REFRESH_COVER,
						INTERVAL_REFRESH_COVER);
				break;

			default:
				break;
			}
		}
	};

	public IphoneSliderTextview(Context context) {
		super(context);
		initContentData();
	}

	public IphoneSliderTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContentData();
	}

	public IphoneSliderTextview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initContentData();

	}

	/**
	 * @Title: initContentData
	 * @Description: load the cover bitmaps and start the refresh loop
	 * @return void
	 */
	private void initContentData() {
		mCoverBitmap1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_slide_cover);
		mCoverBitmap2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_slide_cover);
		// this runs from the constructor before layout, so getWidth() is 0 and mX1 starts at minus
		// the bitmap width, e.g. a 200 px cover starts at -200.
		mX1 = -Math.abs(mCoverBitmap1.getWidth() - getWidth());

		// the second cover trails the first by its width less 5 px, so the two overlap by 5 px,
		// e.g. -200 - 200 + 5 = -395.
		mX2 = mX1 - mCoverBitmap1.getWidth() + 5;
		mCoverWidth = mCoverBitmap1.getWidth();
		mPaint.setAntiAlias(true);
		// the refresh loop starts as soon as the view is built and reposts itself every 100 ms
		// until the view is detached.
		mHandler.sendEmptyMessage(MSG_REFRESH_COVER);

	}

	/**
	 * @Title: moveCovers
	 * @Description: move the covers and wrap them around
	 * @return void
	 */
	private void moveCovers() {
		// each tick moves both covers 20 px right, i.e. 200 px per second at the 100 ms interval.
		mX1 += COVER_SLIDE_OFFSET;
		mX2 += COVER_SLIDE_OFFSET;
		int distance = mCoverWidth + COVER_SLIDE_OFFSET;
		// once a cover's left edge passes its width plus 20, it jumps behind the other cover, e.g.
		// with a 200 px cover it wraps when x exceeds 220.
		if (mCoverWidth == distance || mX1 > distance) {
			mX1 = mX2 - mCoverWidth + 5;
		}
		if (distance == mX2 || mX2 > distance) {
			mX2 = mX1 - mCoverWidth + 5;

		}
		invalidate();

	}

	/**
	 * @Title: drawCovers
	 * @Description: draw the two cover bitmaps at their positions
	 * @return void
	 */
	private void drawCovers(final Canvas canvas) {
		if (canvas == null) {
			return;
		}
		try {
			canvas.save();
			canvas.drawBitmap(mCoverBitmap1, mX1, 0, mPaint);
			canvas.drawBitmap(mCoverBitmap2, mX2, 0, mPaint);
			canvas.restore();
		} catch (Exception e) {
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// the covers are drawn after the text so they appear on top of it.
		drawCovers(canvas);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeMessages(MSG_REFRESH_COVER);
	}

	/**
	 * @Title: setAlpha
	 * @Description: set the alpha of the text color
	 * @return void
	 */
	@Override
	public void setAlpha(final float alpha) {
		CharSequence text = getText();
		if (text instanceof Spanned) {
			// spanned text is replaced by its plain string, dropping its spans.
			setText(text.toString());
		}
		// the argument is used as a 0 to 255 colour alpha, not the 0 to 1 view alpha, and the
		// view's own alpha is left unchanged.
		int color = Color.argb((int) alpha, 170, 170, 170);
		setTextColor(color);
		return;
	}

	/**
	 * @Title: stopHighLightAnimation
	 * @Description: reset the text color to white
	 * @return void
	 */
	public void stopHighLightAnimation() {
		setTextColor(Color.WHITE);
	}

}
