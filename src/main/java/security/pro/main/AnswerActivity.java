/*
 * Base screen with a numeric keypad that appends digits to an EditText, up to four. Confirm
 * compares the input with the "preference_pwd" value from SharePreferenceUtil. The forget button
 * instead opens an AnswerQuestionDialog with a question and answer from QuestionDBHelper. Either
 * correct path calls the optional AfterAnswerListener and then finishes the activity. Subclasses
 * set the listener after super.onCreate, and they can use mainView, which initViews fills in.
 */
package security.pro.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalix.unlock.yudi.R;

public class AnswerActivity extends Activity {
	/**
	 * Protected so subclasses can reach it once onCreate has run; InputPwdActivity sets its
	 * background.
	 */
	protected LinearLayout mainView;
	private TextView textView;
	private ImageView number_0;
	private ImageView number_1;
	private ImageView number_2;
	private ImageView number_3;
	private ImageView number_4;
	private ImageView number_5;
	private ImageView number_6;
	private ImageView number_7;
	private ImageView number_8;
	private ImageView number_9;
	private ImageView clearnumber;
	private EditText editText;
	private ImageView confirmBtn;
	private ImageView forgetBtn;

	/**
	 * Optional. When it is null, a correct answer only finishes the activity.
	 */
	private AfterAnswerListener mAfterAnswerListener;

	public void setAfterAnswerListener(AfterAnswerListener mAfterAnswerListener) {
		this.mAfterAnswerListener = mAfterAnswerListener;
	}

	public interface AfterAnswerListener {
		public void afterAnswer();
	}

	private final View.OnClickListener buttonClickListener = new View.OnClickListener() {

		// Captured once so the dialog callbacks below can use the activity as their Context.
		final Context context = AnswerActivity.this;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirmBtn:
				String inputPwd = editText.getText().toString().trim();
				String currentPwd = SharePreferenceUtil.getInstance(context)
						.getString("preference_pwd", "");
				// A stored password shorter than four characters throws. This includes the empty
				// default returned when none is saved, so this screen requires a password set
				// earlier.
				if (currentPwd.length() < 4) {
					throw new IllegalStateException("password error");
				}

				// Empty input shows a hint and leaves the screen as it is.
				if (inputPwd.length() < 1) {
					Toast.makeText(context, R.string.please_input_answer_text,
							Toast.LENGTH_SHORT).show();
					return;
				}

				// A wrong password clears the field, so the user retypes all four digits.
				if (!currentPwd.equals(inputPwd)) {
					Toast.makeText(context, R.string.pwd_error_text,
							Toast.LENGTH_SHORT).show();
					editText.setText("");
					return;
				}
				// The listener runs before finish, while the activity is still alive, so it can
				// still use the activity, for example to send a broadcast.
				if (mAfterAnswerListener != null)
					mAfterAnswerListener.afterAnswer();
				AnswerActivity.this.finish();
				break;
			case R.id.forgetBtn:

				// Element 0 is shown as the question and element 1 is compared as the answer, so
				// the array needs at least two entries.
				final String[] question = QuestionDBHelper.getInstance(context)
						.getQuestion();
				final AnswerQuestionDialog questionDialog = new AnswerQuestionDialog(
						context);
				questionDialog.setTitle(R.string.app_name);
				questionDialog.setMessage(question[0]);
				questionDialog.setPositiveButton(R.string.mt_confirm_text,
						new AnswerQuestionDialog.OnCustomeDialogClickListener() {
							@Override
							public void onButtonClick() {
								// The PIN field is cleared on every confirm tap, whether the
								// answer turns out right or wrong.
								editText.setText("");
								String inputAnswer = questionDialog.editText
										.getText().toString().trim();
								if (inputAnswer.length() < 1) {
									Toast.makeText(context,
											R.string.please_input_answer_text,
											Toast.LENGTH_SHORT).show();
									return;
								}
								if (!inputAnswer.equals(question[1])) {
									Toast.makeText(context,
											R.string.answer_error_text,
											Toast.LENGTH_SHORT).show();
									questionDialog.editText.setText("");
									return;
								}
								// Order: listener, dismiss, then finish. The dialog is dismissed
								// before its owning activity goes away.
								if (mAfterAnswerListener != null)
									mAfterAnswerListener.afterAnswer();
								questionDialog.dismiss();
								AnswerActivity.this.finish();
							}
						});
				// Cancel only closes the dialog; the password screen stays open.
				questionDialog.setNegativeButton(R.string.mt_cancel_text,
						new AnswerQuestionDialog.OnCustomeDialogClickListener() {
							@Override
							public void onButtonClick() {

								questionDialog.editText.setText("");
								questionDialog.dismiss();
							}
						});
				questionDialog.show();
				break;
			case R.id.clearnumber:
				editText.setText("");
				break;
			default:
				break;
			}
		}
	};

	private final View.OnClickListener numberClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// -1 marks a view that is not a digit key, so nothing is appended for it.
			int number = -1;
			// Caps input at four digits: a fifth tap only shows a toast until the field is
			// cleared.
			if (editText.getText().toString().trim().length() >= 4) {
				Toast.makeText(AnswerActivity.this,
						R.string.already_input_four_text, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			switch (v.getId()) {
			case R.id.number_1:
				number = 1;
				break;
			case R.id.number_2:
				number = 2;
				break;
			case R.id.number_3:
				number = 3;
				break;
			case R.id.number_4:
				number = 4;
				break;
			case R.id.number_5:
				number = 5;
				break;
			case R.id.number_6:
				number = 6;
				break;
			case R.id.number_7:
				number = 7;
				break;
			case R.id.number_8:
				number = 8;
				break;
			case R.id.number_9:
				number = 9;
				break;
			case R.id.number_0:
				number = 0;
				break;
			default:
				break;
			}
			if (-1 != number) {
				// Concatenating with "" turns the digit into its single-character text, for
				// example 7 becomes "7".
				editText.append(number + "");
			}
		}
	};

	/**
	 * Must run after initViews, because every field used here is null until then.
	 */
	private void addListenerForViews() {
		number_0.setOnClickListener(numberClickListener);
		number_1.setOnClickListener(numberClickListener);
		number_2.setOnClickListener(numberClickListener);
		number_3.setOnClickListener(numberClickListener);
		number_4.setOnClickListener(numberClickListener);
		number_5.setOnClickListener(numberClickListener);
		number_6.setOnClickListener(numberClickListener);
		number_7.setOnClickListener(numberClickListener);
		number_8.setOnClickListener(numberClickListener);
		number_9.setOnClickListener(numberClickListener);
		// These three buttons share one listener, which chooses its action by view id.
		clearnumber.setOnClickListener(buttonClickListener);
		confirmBtn.setOnClickListener(buttonClickListener);
		forgetBtn.setOnClickListener(buttonClickListener);
	}

	private void initViews() {
		mainView = (LinearLayout) findViewById(R.id.mainView);
		textView = (TextView) findViewById(R.id.textView);

		number_0 = (ImageView) findViewById(R.id.number_0);
		number_1 = (ImageView) findViewById(R.id.number_1);
		number_2 = (ImageView) findViewById(R.id.number_2);
		number_3 = (ImageView) findViewById(R.id.number_3);
		number_4 = (ImageView) findViewById(R.id.number_4);
		number_5 = (ImageView) findViewById(R.id.number_5);
		number_6 = (ImageView) findViewById(R.id.number_6);
		number_7 = (ImageView) findViewById(R.id.number_7);
		number_8 = (ImageView) findViewById(R.id.number_8);
		number_9 = (ImageView) findViewById(R.id.number_9);

		clearnumber = (ImageView) findViewById(R.id.clearnumber);

		editText = (EditText) findViewById(R.id.editText);

		confirmBtn = (ImageView) findViewById(R.id.confirmBtn);
		forgetBtn = (ImageView) findViewById(R.id.forgetBtn);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_activity);

		// Views must be looked up before listeners are attached.
		initViews();
		addListenerForViews();
	}
}
