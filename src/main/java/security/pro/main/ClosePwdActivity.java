/*
 * Password screen that, after a correct password or security answer, sends a broadcast with
 * ACTION_REFRESH_SETTING_FALSE. The broadcast goes out before the base class finishes the
 * activity.
 */
package security.pro.main;

import android.content.Intent;
import android.os.Bundle;

public class ClosePwdActivity extends AnswerActivity {
	public static final String ACTION_REFRESH_SETTING_FALSE = "action_refresh_setting_false";
	private AfterAnswerListener mAfterAnswerListener = new AfterAnswerListener() {
		@Override
		public void afterAnswer() {
			Intent intent = new Intent();
			intent.setAction(ACTION_REFRESH_SETTING_FALSE);
			sendBroadcast(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate. The base class reads the listener only when an answer is
		// confirmed, so setting it here is early enough.
		setAfterAnswerListener(mAfterAnswerListener);
	}
}
