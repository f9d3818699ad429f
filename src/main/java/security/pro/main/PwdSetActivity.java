/*
 * Collects a four-digit numeric password through an on-screen keypad of image buttons and asks for
 * it twice before passing it on. The state field drives the flow: onCreate reads a starting state
 * from the intent, the confirm handler moves from a first-entry state to a second-entry state, and
 * updateState sets the prompt and clears the field on each move. When both entries match, the
 * password goes to QuestionSetActivity as a string extra and this activity finishes. The update
 * states follow the same path with a different first prompt.
 */
package security.pro.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalix.unlock.yudi.R;

public class PwdSetActivity extends Activity{
	
	/** 传递密码的字符串 */
	public static final String INTENT_STRING_PWD = "intent_string_pwd";
	/** 传递PWD状态的字符串*/
	public static final String INTENT_STATE_STRING = "intent_state_string";
	private ImageView confirmBtn,clearnumber,number_0,number_1,number_2,number_3,number_4,number_5,number_6,number_7,number_8,number_9;
	/** TextView 提示用户 */
	private TextView textView;
	private EditText editText;
	/** 首次设置密码 */
	private static final int PWD_FIRST_SET = 0;
	/** 再次输入确认密码 */
	private static final int PWD_SECOND_SET = 1;
	/** 修改密码时首次设置 */
	public static final int PWD_UPDATE_FIRST_SET = 2;
	/** 修改密码时，再次输入密码 */
	private static  final int PWD_UPDATE_SECOND_SET = 3;
	/** 当前所处的状态 */
	private int state = PWD_FIRST_SET;
	/** 第一次输入的密码 */
	private String firstPwdString = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_set_activity);
		// A missing extra yields -1, which the next line maps to the first-set state, so only
		// callers that want the update flow need to pass a state.
		state = getIntent().getIntExtra(INTENT_STATE_STRING, -1);
		if(state < 0) state = PWD_FIRST_SET;
		initViews();
		addListenerForViews();
		// Must run after initViews because it writes to textView and editText.
		updateState();
	}
	
	private void initViews(){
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
		confirmBtn  = (ImageView) findViewById(R.id.confirmBtn);
	}
	
	/**
	 * All digit keys share one listener that maps view ids to values, while clear and confirm
	 * share another that switches on the id.
	 */
	private void addListenerForViews(){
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
		clearnumber.setOnClickListener(buttonClickListener);
		confirmBtn.setOnClickListener(buttonClickListener);
	}
	
	private final View.OnClickListener numberClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Input is capped at four digits here, so confirm sees exactly four digits whenever
			// its own length check passes.
			if (editText.getText().toString().trim().length() >= 4) {
				Toast.makeText(PwdSetActivity.this, R.string.already_input_four_text, Toast.LENGTH_SHORT).show();
				return;
			}else {
				// The value stays -1 only for an id not in the switch, and then nothing is
				// appended.
				int number_value = -1;
				switch (v.getId()) {
				case R.id.number_1:
					number_value = 1;
					break;
				case R.id.number_2:
					number_value = 2;
					break;
				case R.id.number_3:
					number_value = 3;
					break;
				case R.id.number_4:
					number_value = 4;
					break;
				case R.id.number_5:
					number_value = 5;
					break;
				case R.id.number_6:
					number_value = 6;
					break;
				case R.id.number_7:
					number_value = 7;
					break;
				case R.id.number_8:
					number_value = 8;
					break;
				case R.id.number_9:
					number_value = 9;
					break;
				case R.id.number_0:
					number_value = 0;
					break;
				default:
					break;
				}
				if (-1 != number_value) {
					// Appends the digit as text, so pressing 3 and then 7 gives "37".
					editText.append(number_value+"");
				}
			}
		}
	};
	private final View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.clearnumber:
				editText.setText("");
				break;
			case R.id.confirmBtn:
				String string = editText.getText().toString();
				// With fewer than four digits the state is unchanged and the prompt text is shown
				// as a toast.
				if (string.length() < 4) {
					Toast.makeText(PwdSetActivity.this, R.string.please_input_4_text, Toast.LENGTH_SHORT).show();
					return;
				}
				switch (state) {
				case PWD_FIRST_SET:
					// Stores the first entry and advances the state, and updateState then clears
					// the field for the repeat.
					firstPwdString = string;
					state = PWD_SECOND_SET;
					updateState();
					break;
				case PWD_SECOND_SET:
					// On a match the password leaves only through the intent extra, and nothing is
					// stored here.
					if ( string.equals(firstPwdString)) {
						Intent intent =  new Intent(PwdSetActivity.this, QuestionSetActivity.class);
						intent.putExtra(INTENT_STRING_PWD, string);
						startActivity(intent);
						// finish removes this screen, so Back does not return to the keypad.
						finish();
					}else {
						//两次输入不同
						Toast.makeText(PwdSetActivity.this, R.string.pwd_not_equal_text, Toast.LENGTH_SHORT).show();
						// A mismatch clears only the second entry, while the state and
						// firstPwdString stay, so the user retries the confirmation rather than
						// the first entry.
						editText.setText("");
					}
					break;
				case PWD_UPDATE_FIRST_SET: 
					firstPwdString = string;
					state = PWD_UPDATE_SECOND_SET;
					updateState();
					break;
				case PWD_UPDATE_SECOND_SET:
					if (string.equals(firstPwdString)) {
						Intent intent =  new Intent(PwdSetActivity.this, QuestionSetActivity.class);
						intent.putExtra(INTENT_STRING_PWD, string);
						startActivity(intent);
						finish();
					}else {
						Toast.makeText(PwdSetActivity.this, R.string.pwd_not_equal_text, Toast.LENGTH_SHORT).show();
						editText.setText("");
					}
					break;
				default:
					break;
				}
				break;
			}
		}
	};
	/**
	 * Called once from onCreate and after each first-entry confirm. An unknown state leaves the
	 * prompt as laid out but still empties the field.
	 */
	private void updateState(){
		switch (state) {
		case PWD_FIRST_SET:
			textView.setText(R.string.please_input_4_text);
			break;
		case PWD_SECOND_SET:
			textView.setText(R.string.input_pwd_again_text);
			break;
		case PWD_UPDATE_FIRST_SET:
			textView.setText(R.string.please_input_new_pwd_text);
			break;
		case PWD_UPDATE_SECOND_SET: 
			textView.setText(R.string.input_pwd_again_text);
			break;
		default:
			break;
		}
		editText.setText("");
	}
}
