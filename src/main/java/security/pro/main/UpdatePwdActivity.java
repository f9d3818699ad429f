/*
 * Reuses AnswerActivity's screen and registers a callback that, when afterAnswer runs, opens
 * PwdSetActivity in the update state so the user sets a new password.
 */
package security.pro.main;

import android.content.Intent;
import android.os.Bundle;

public class UpdatePwdActivity extends AnswerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAfterAnswerListener(afterAnswerListener);
	}
	
	private AfterAnswerListener afterAnswerListener = new AfterAnswerListener() {
		
		@Override
		public void afterAnswer() {
            Intent intent = new Intent(UpdatePwdActivity.this, PwdSetActivity.class);
            // This state makes PwdSetActivity prompt for a new password first.
            intent.putExtra(PwdSetActivity.INTENT_STATE_STRING, PwdSetActivity.PWD_UPDATE_FIRST_SET);
            startActivity(intent);
		}
	};
}
