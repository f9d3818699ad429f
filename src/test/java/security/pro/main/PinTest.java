/*
 * Checks setting, removing and changing the PIN, answering the recovery question, and the PIN
 * screen shown after unlock. Tests start from SettingActivity preferences or open a screen
 * directly, then follow each started intent with `open`. They type through `Screens.typeDigits`
 * and check the toasts and the stored state. The `protect` helper writes the stored state that
 * setting a PIN leaves, so the later tests can skip the setup flow.
 */
package security.pro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.CheckBoxPreference;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalix.unlock.yudi.R;
import com.pelvalix.unlock.yudi.Screens;
import com.pelvalix.unlock.yudi.SettingActivity;
import com.pelvalix.unlock.yudi.core.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PinTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Re-targets an intent captured from `startActivity` at the given screen class, keeping its
	 * extras, and runs that screen through setup.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
	}

	private static Intent startedBy(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String typed(Activity activity) {
		return ((EditText) activity.findViewById(R.id.editText)).getText().toString();
	}

	/**
	 * Types the digits and presses confirm, the sequence every PIN screen needs before it checks
	 * input.
	 */
	private void enter(Activity activity, String digits) throws Exception {
		Screens.typeDigits(activity, digits);
		activity.findViewById(R.id.confirmBtn).performClick();
	}

	private void assertToast(int text) {
		assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
	}

	/** The state that setting a PIN leaves: PIN 1234 with its question and answer. */
	private void protect() {
		SharePreferenceUtil.getInstance(app).setString(QuestionSetActivity.PREFERENCE_PWD, "1234");
		SharePreferenceUtil.getInstance(app).setBoolean(SettingActivity.PREFERENCE_PWD_PRO, true);
		// Stores "Pet?" and "Rex" directly, so `forgotPinAnswersQuestion` can expect exactly that
		// question and answer.
		QuestionDBHelper.getInstance(app).saveQuestionAndAnswer("Pet?", "Rex");
	}

	/** A PIN twice, then a question and its answer twice, turn protection on. */
	@Test
	public void settingPinTurnsProtectionOn() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// With protection off, clicking this preference opens the PIN setup screen.
		Screens.clickPreference(settings, "perf_security_key");
		PwdSetActivity pwd = open(PwdSetActivity.class, startedBy(settings));

		// Three digits are refused with a toast. The field is cleared before the next PIN, because
		// typed digits would otherwise add to "123".
		enter(pwd, "123");
		assertToast(R.string.please_input_4_text);
		pwd.findViewById(R.id.clearnumber).performClick();
		enter(pwd, "1234");
		assertEquals(app.getString(R.string.input_pwd_again_text),
				((TextView) pwd.findViewById(R.id.textView)).getText().toString());
		// A mismatched second entry is rejected and empties the field, so the PIN has to be typed
		// again from scratch.
		enter(pwd, "1235");
		assertToast(R.string.pwd_not_equal_text);
		assertEquals("", typed(pwd));
		enter(pwd, "1234");

		QuestionSetActivity question = open(QuestionSetActivity.class, startedBy(pwd));
		EditText answer1 = (EditText) question.findViewById(R.id.editText1);
		EditText answer2 = (EditText) question.findViewById(R.id.editText2);
		// Confirming with both answer fields empty is refused before the two answers are compared.
		question.findViewById(R.id.confirm).performClick();
		assertToast(R.string.please_input_answer_text);
		answer1.setText("Rex");
		answer2.setText("Max");
		question.findViewById(R.id.confirm).performClick();
		assertToast(R.string.answer_not_equal_text);
		answer1.setText("Rex");
		answer2.setText("Rex");
		question.findViewById(R.id.confirm).performClick();
		// The settings checkbox is expected to update only after pending main-thread work runs.
		Screens.idle();

		assertTrue(((CheckBoxPreference) settings.findPreference("perf_security_key")).isChecked());
		assertTrue(ConfigManager.getInstance().isPasswordEnable(app));
		assertEquals("1234", SharePreferenceUtil.getInstance(app).getString(QuestionSetActivity.PREFERENCE_PWD, ""));
		String[] stored = QuestionDBHelper.getInstance(app).getQuestion();
		// No question was chosen, so the stored one is the first entry of the questions array.
		assertEquals(app.getResources().getStringArray(R.array.questions)[0], stored[0]);
		assertEquals("Rex", stored[1]);
	}

	/** The right PIN turns protection off; a wrong one, or another app's broadcast, does not. */
	@Test
	public void rightPinTurnsProtectionOff() throws Exception {
		protect();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(app.getPackageManager()).installPackage(other);
		// Sends the "turn setting off" action from another package's context. Protection must stay
		// on, so the receiver has to ignore broadcasts from outside the app.
		app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent(ClosePwdActivity.ACTION_REFRESH_SETTING_FALSE));
		Screens.idle();
		assertTrue(ConfigManager.getInstance().isPasswordEnable(app));
		Screens.clickPreference(settings, "perf_security_key");
		ClosePwdActivity close = open(ClosePwdActivity.class, startedBy(settings));

		// A wrong PIN shows an error and empties the field.
		enter(close, "4321");
		assertToast(R.string.pwd_error_text);
		assertEquals("", typed(close));
		enter(close, "1234");
		Screens.idle();

		assertTrue(close.isFinishing());
		assertFalse(((CheckBoxPreference) settings.findPreference("perf_security_key")).isChecked());
		assertFalse(ConfigManager.getInstance().isPasswordEnable(app));
	}

	/** Changing the PIN opens only while protected, and asks the old PIN before a new one. */
	@Test
	public void changingPinNeedsOldPin() throws Exception {
		SettingActivity unprotected = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The change-PIN preference is disabled until a PIN exists; `protect` then enables it on a
		// fresh SettingActivity.
		assertFalse(unprotected.findPreference("perf_pwd_update_key").isEnabled());
		protect();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Screens.clickPreference(settings, "perf_pwd_update_key");
		UpdatePwdActivity update = open(UpdatePwdActivity.class, startedBy(settings));

		enter(update, "1234");

		PwdSetActivity pwd = open(PwdSetActivity.class, startedBy(update));
		assertEquals(app.getString(R.string.please_input_new_pwd_text),
				((TextView) pwd.findViewById(R.id.textView)).getText().toString());
		enter(pwd, "5678");
		enter(pwd, "5678");
		Intent question = startedBy(pwd);
		assertEquals(QuestionSetActivity.class.getName(), question.getComponent().getClassName());
		// The new PIN travels to the question screen as an extra, not through stored preferences.
		assertEquals("5678", question.getStringExtra(PwdSetActivity.INTENT_STRING_PWD));
	}

	/** The stored question's right answer acts as the right PIN; a wrong or empty one is refused. */
	@Test
	public void forgotPinAnswersQuestion() {
		protect();
		// Opened with an empty intent, so the forgotten-PIN path works without coming from
		// settings.
		ClosePwdActivity close = open(ClosePwdActivity.class, new Intent());
		close.findViewById(R.id.forgetBtn).performClick();
		AnswerQuestionDialog dialog = (AnswerQuestionDialog) ShadowDialog.getLatestDialog();
		assertEquals("Pet?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

		dialog.findViewById(R.id.confirm).performClick();
		assertToast(R.string.please_input_answer_text);
		// The dialog's `editText` field is set directly to enter an answer.
		dialog.editText.setText("Max");
		dialog.findViewById(R.id.confirm).performClick();
		assertToast(R.string.answer_error_text);
		assertFalse(close.isFinishing());
		dialog.editText.setText("Rex");
		dialog.findViewById(R.id.confirm).performClick();

		assertTrue(close.isFinishing());
		// A right answer closes the screen and sends the same broadcast that a right PIN uses to
		// turn protection off.
		assertEquals(ClosePwdActivity.ACTION_REFRESH_SETTING_FALSE,
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	/** After unlock the PIN screen shows the wallpaper, ignores back, takes four digits, closes on the PIN. */
	@Test
	public void pinAfterUnlock() throws Exception {
		protect();
		InputPwdActivity input = open(InputPwdActivity.class, new Intent());
		// 0x1E3A5F is the colour expected for the default wallpaper, the same value used in
		// WallpaperTest.
		assertEquals(0x1E3A5F, Screens.wallpaperColour(input.findViewById(R.id.mainView)), 0x030303);

		input.onBackPressed();
		assertFalse(input.isFinishing());
		// The fifth digit is dropped with a toast, so the field keeps "1234".
		Screens.typeDigits(input, "12345");
		assertToast(R.string.already_input_four_text);
		assertEquals("1234", typed(input));
		// The setup screen caps input at four digits too; no toast is checked there.
		PwdSetActivity pwd = open(PwdSetActivity.class, new Intent());
		Screens.typeDigits(pwd, "12345");
		assertEquals("1234", typed(pwd));
		// Confirming the stored PIN closes the screen.
		input.findViewById(R.id.confirmBtn).performClick();

		assertTrue(input.isFinishing());
	}
}
