/*
 * Final step of setting a password: the user picks a question from a spinner filled from a
 * string-array resource and types the answer twice. When both answers match and are non-empty, it
 * replaces the stored question row through QuestionDBHelper and saves the password passed in by
 * PwdSetActivity under PREFERENCE_PWD. It then broadcasts ACTION_REFRESH_SETTING_TRUE and closes.
 */
package security.pro.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelvalix.unlock.yudi.R;

public class QuestionSetActivity extends Activity {
	
	/** 密码设置完成时发送此广播 */
	public static final String ACTION_REFRESH_SETTING_TRUE = "action_refresh_setting_true";
	
	private String[] questions;
	private ArrayAdapter<String> arrayAdapter;
	private Spinner spinner;
	private EditText editText1,editText2;
	private Button confirmBtn;
	private String pwdString;
	private QuestionDBHelper dbHelper;
	public static final String PREFERENCE_PWD = "preference_pwd";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_set_activity);
		//始终隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		pwdString = getIntent().getStringExtra(PwdSetActivity.INTENT_STRING_PWD);
		// A password shorter than four characters stops the activity with an exception.
		if (pwdString.length() < 4) 
			throw new IllegalStateException("pwdString is error!");
		dbHelper = QuestionDBHelper.getInstance(this);
		initViews();
		initData();
	}
	
	private void initViews(){
		spinner = (Spinner) findViewById(R.id.spinner);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		confirmBtn = (Button) findViewById(R.id.confirm);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String string1 = editText1.getText().toString().trim();
				String string2 = editText2.getText().toString().trim();
				// Answers are trimmed first, so input made only of spaces counts as empty.
				if (string1.length() < 1 || string2.length() < 1) {
					Toast.makeText(QuestionSetActivity.this, R.string.please_input_answer_text, Toast.LENGTH_SHORT).show();
					return ;
				}
				
				if (!string1.equals(string2)) {
					Toast.makeText(QuestionSetActivity.this, R.string.answer_not_equal_text, Toast.LENGTH_SHORT).show();
					// On a mismatch both fields are cleared and nothing is saved.
					editText1.setText("");
					editText2.setText("");
				}else {
					// Clearing first leaves exactly one row, which getQuestion relies on to return
					// this question.
					dbHelper.clear();
					dbHelper.saveQuestionAndAnswer( (String)spinner.getSelectedItem() ,  string1 );
					// The password is written after the question row, and only when the two
					// answers match.
					SharePreferenceUtil.getInstance(QuestionSetActivity.this).setString( PREFERENCE_PWD, pwdString);
					Intent intent = new Intent();
					// The broadcast carries no extras, so receivers learn only that setup
					// finished.
					intent.setAction(ACTION_REFRESH_SETTING_TRUE);
					QuestionSetActivity.this.sendBroadcast(intent);
					Toast.makeText(QuestionSetActivity.this, R.string.pwd_set_success_text, Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}
	
	private void initData(){
		final Resources resources = getResources();
		questions = resources.getStringArray(R.array.questions);
		// The adapter starts empty and is filled one question at a time in resource order.
		arrayAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item);
		for (int i = 0; i < questions.length; i++) {
			arrayAdapter.add(questions[i]);
		}
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayAdapter);
	}
	
	
}
