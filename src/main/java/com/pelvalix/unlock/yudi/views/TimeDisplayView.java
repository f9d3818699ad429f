package com.pelvalix.unlock.yudi.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvalix.unlock.yudi.R;
import com.pelvalix.unlock.yudi.utils.FormatUtil;

/**
 * the iphone style time view
 */
public class TimeDisplayView extends LinearLayout {

	private static final String TAG = TimeDisplayView.class
			.getSimpleName();

	// message to refresh the time text
	private static final int MSG_REFRESH_TIME = 20;

	// the interval to refresh the time
	private static final long INTERVAL_REFRESH_TIME = 2 * 1000;

	// the time digit image views
	private ImageView mTimeNumber1;
	private ImageView mTimeNumber2;
	private ImageView mTimeNumber3;
	private ImageView mTimeNumber4;

	/**
	 * slot i shows character i of the time string, filled from time1 to time4 in setupView.
	 */
	private final ImageView[] mTimeImageviews = new ImageView[4];

	/**
	 * the index into this table is the digit value, so entry 7 is the image for 7.
	 */
	private static final int[] TIME_NUMBER_RESOURCE_ID = {
			R.drawable.ic_number_0, R.drawable.ic_number_1,
			R.drawable.ic_number_2, R.drawable.ic_number_3,
			R.drawable.ic_number_4, R.drawable.ic_number_5,
			R.drawable.ic_number_6, R.drawable.ic_number_7,
			R.drawable.ic_number_8, R.drawable.ic_number_9, };

	// a handler to refresh the time

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_REFRESH_TIME:
				displayTime();
				// clearing pending refreshes before reposting keeps a single loop running every 2
				// seconds.
				mHandler.removeMessages(MSG_REFRESH_TIME);
				mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TIME,
						INTERVAL_REFRESH_TIME);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * @Title: displayTime
	 * @Description: display the time
	 * @return void
	 */
	private void displayTime() {
		// the trimmed time string must hold at most 4 characters, all digits 0 to 9, e.g. "0945"
		// shows 0, 9, 4, 5; any other character makes parseInt throw, and a fifth character
		// overruns the four slots.
		String currentTime = FormatUtil.formatIphoneTime(getContext()).trim();
		for (int i = 0; i < currentTime.length(); i++) {
			mTimeImageviews[i].setBackgroundResource(TIME_NUMBER_RESOURCE_ID[Integer
					.parseInt(currentTime.substring(i,
							i + 1))]);
		}

	}

	/**
	 * @param context
	 */
	public TimeDisplayView(Context context) {
		super(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public TimeDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public TimeDisplayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @Title: setupView @Description: setup the view @return void
	 */
	private void setupView() {
		mTimeNumber1 = (ImageView) findViewById(R.id.time1);
		mTimeNumber2 = (ImageView) findViewById(R.id.time2);
		mTimeNumber3 = (ImageView) findViewById(R.id.time3);
		mTimeNumber4 = (ImageView) findViewById(R.id.time4);
		mTimeImageviews[0] = mTimeNumber1;
		mTimeImageviews[1] = mTimeNumber2;
		mTimeImageviews[2] = mTimeNumber3;
		mTimeImageviews[3] = mTimeNumber4;
	}

	/**
	 * @Title: showTimes @Description: show the times @return void
	 */
	private void showTimes() {
		mHandler.sendEmptyMessage(MSG_REFRESH_TIME);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// the image slots must be filled before the first refresh message is handled.
		setupView();
		showTimes();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseTimeDisplayView();
	}

	/**
	 * @Title: releaseTimeDisplayView @Description: stop refreshing the
	 *         time @return void
	 */
	public void releaseTimeDisplayView() {
		// removing the pending message stops the refresh loop.
		mHandler.removeMessages(MSG_REFRESH_TIME);
	}
}
