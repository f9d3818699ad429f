package com.pelvalix.unlock.yudi.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvalix.unlock.yudi.R;
import com.pelvalix.unlock.yudi.utils.FormatUtil;

/**
 * the iphone style date view
 */
public class IphoneTimeDisplayView extends RelativeLayout {

	private static final String TAG = IphoneTimeDisplayView.class
			.getSimpleName();

	// message to refresh the time text
	private static final int MSG_REFRESH_TIME = 20;

	// the interval to refresh the time
	private static final long INTERVAL_REFRESH_TIME = 2 * 1000;

	// to show the date
	private TextView mDateTextView;

	// a handler to refresh the date

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_REFRESH_TIME:
				// the date text is refreshed first, then the next refresh is queued 2 seconds
				// later.
				mDateTextView.setText(FormatUtil
						.getIphoneStyleDate(getContext()));
				// clearing pending refreshes keeps a single loop running.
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
	 * @param context
	 */
	public IphoneTimeDisplayView(Context context) {
		super(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public IphoneTimeDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public IphoneTimeDisplayView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @Title: setupView @Description: setup the view @return void
	 */
	private void setupView() {
		mDateTextView = (TextView) findViewById(R.id.iphoneDate);
	}

	/**
	 * @Title: showTimes @Description: show the times @return void
	 */
	private void showTimes() {

		// the loop started here runs until releaseIphoneTimeDisplayView removes the pending
		// message.
		mHandler.sendEmptyMessage(MSG_REFRESH_TIME);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// the text view must be found before the first refresh message is handled.
		setupView();
		showTimes();

	}

	/**
	 * @Title: releaseIphoneTimeDisplayView @Description: stop refreshing the
	 * date @return void
	 */
	public void releaseIphoneTimeDisplayView() {
		mHandler.removeMessages(MSG_REFRESH_TIME);
	}

}
