/*
 * A dialog without the system title bar, showing a title, a message, a text field and two buttons.
 * Both buttons go through one click listener, which dispatches by id to the positive or negative
 * listener. The buttons never dismiss the dialog themselves, so the listeners must call dismiss.
 * Callers read the typed text from the public editText field.
 */
package security.pro.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalix.unlock.yudi.R;

public class AnswerQuestionDialog extends Dialog {
	private TextView title;
	private TextView message;
	private Button confirm;
	private Button cancel;

	public interface OnCustomeDialogClickListener {
		void onButtonClick();
	}

	public AnswerQuestionDialog(Context context) {
		super(context);
		// Must come before setContentView, which Android requires when window features are
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.answer_question_activity);
		initViews();
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);
		confirm = (Button) findViewById(R.id.confirm);
		cancel = (Button) findViewById(R.id.cancel);
		// Assigns the public field that callers read for the typed answer.
		editText = (EditText) findViewById(R.id.editText);
		confirm.setOnClickListener(mClickListener);
		cancel.setOnClickListener(mClickListener);
	}

	public void setMessage(int resId) {
		message.setText(resId);
	}

	public void setMessage(String msg) {
		message.setText(msg);
	}

	public void setNegativeButton(int resId,
			OnCustomeDialogClickListener listener) {
		cancel.setText(resId);
		// Each set call replaces the earlier listener; only one is kept per button.
		mNegativeClickListener = listener;
	}

	public void setNegativeButton(String msg,
			OnCustomeDialogClickListener listener) {
		cancel.setText(msg);
		mNegativeClickListener = listener;
	}

	public void setPositiveButton(int resId,
			OnCustomeDialogClickListener listener) {
		confirm.setText(resId);
		mPositiveClickListener = listener;
	}

	public void setPositiveButton(String msg,
			OnCustomeDialogClickListener listener) {
		confirm.setText(msg);
		mPositiveClickListener = listener;
	}

	/**
	 * Writes to the layout's own title view, because the window title is hidden by
	 * FEATURE_NO_TITLE.
	 */
	@Override
	public void setTitle(int resId) {
		title.setText(resId);
	}

	@Override
	public void setTitle(CharSequence msg) {
		title.setText(msg);
	}

	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm:
				// With no listener set, the button does nothing and the dialog stays open.
				if (mPositiveClickListener != null)
					mPositiveClickListener.onButtonClick();
				break;
			case R.id.cancel:
				if (mNegativeClickListener != null)
					mNegativeClickListener.onButtonClick();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Declared after mClickListener but read only when a click happens, by which point the setters
	 * have assigned them.
	 */
	private OnCustomeDialogClickListener mPositiveClickListener;
	private OnCustomeDialogClickListener mNegativeClickListener;

	public EditText editText;
}
