/*
 * Hosts the lock-screen settings screen. onCreate inflates the preference XML, setupView looks up
 * each preference by key, and registerListenerToPreference attaches two shared listeners that
 * branch on the preference key. Turning on the unlock sound with no saved name, or tapping the
 * ringtone item, opens the system ringtone picker; onActivityResult then either stores the picked
 * name and path through ConfigManager or unchecks the sound option. The password-lock checkbox
 * ignores clicks and changes only when a refresh broadcast arrives, which also writes the flag to
 * SharePreferenceUtil, while the one-tap lock checkbox is reset from admin state on every resume.
 */
package com.pelvalix.unlock.yudi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.pelvalix.unlock.yudi.core.ConfigManager;
import com.pelvalix.unlock.yudi.struct.RingtoneInfo;
import com.pelvalix.unlock.yudi.utils.AdminUtil;
import com.pelvalix.unlock.yudi.utils.Log;
import com.pelvalix.unlock.yudi.utils.ManageKeyguard;
import com.pelvalix.unlock.yudi.utils.MoreLockerUtil;
import com.pelvalix.unlock.yudi.utils.RingtoneHelper;
import com.pelvalix.unlock.yudi.utils.ShortLaunchHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import security.pro.main.ClosePwdActivity;
import security.pro.main.PwdSetActivity;
import security.pro.main.SharePreferenceUtil;
import security.pro.main.UpdatePwdActivity;

public class SettingActivity extends PreferenceActivity {
	// 选择解锁声音
	private CheckBoxPreference mUnlockTonePreference;
	private Preference mChooseRingtonePreference;
	// 壁纸
	private Preference mChooseWallpaperPreference;
	// 打开屏幕解锁
	private CheckBoxPreference mUnlockCheckBoxPreference;
	// 更多选项
	private Preference mMoreLockerPreference;
	private static final String TAG = SettingActivity.class.getSimpleName();

	private Preference mOneTapLockScreen;
	private CheckBoxPreference mOneTapLockScreenPreference;
	private Preference mHotAppPreference;

	/**
	 * Request code that onActivityResult matches to recognise the ringtone picker's reply; results
	 * for any other code fall through the switch untouched.
	 */
	private static final int PICK_RINGTONE_CODE = 1;
	
	
	//密码锁选项
	private CheckBoxPreference securityCheckBoxPreference;
	private SharePreferenceUtil mSharePreferenceUtil;
	/**
	 * Key under which SharePreferenceUtil stores whether the password lock is on; it is read on
	 * create and on each click of the password checkbox, and written only by the refresh receiver.
	 */
	public static final String PREFERENCE_PWD_PRO = "preference_pwd_pro";
	public static final boolean DEFAULT_VALUE_PREFRENCE_PWN_PRO = false;
	/**
	 * Copy of the stored password flag, reloaded from storage before each use rather than kept in
	 * step between events.
	 */
	private boolean pwd_pro;
	private Preference updatePreference;

	/**
	 * Shared change listener for the screen-lock, unlock-sound and one-tap checkboxes; it always
	 * returns true, so every toggle is accepted.
	 */
	private final Preference.OnPreferenceChangeListener mOnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {

		public boolean onPreferenceChange(Preference preference,
				Object objValue) {
			final String key = preference.getKey();
			// The cast holds because only CheckBoxPreferences are given this listener, and their
			// new value is a Boolean.
			final boolean isChecked = (Boolean) objValue;
			if (key.equals("pref_key_screenlock")) {
				// 由选中的变为未选中 表示此时想关闭屏幕锁
				if (!isChecked) {
					// Only the turn-off case acts; turning the option on does nothing in this
					// listener.
					ManageKeyguard.reenableKeyguard();
					Log.d(TAG, " [onPreferenceChange] reenableKeyguard");
				}
			} else if (key
					.equals("pref_key_screen_lock_unlock_ringtone_enable")) {
				// 如果解锁铃声打开
				if (isChecked) {
					// 如果没有选过声音，那么直接跳到选声音页面
					if (ConfigManager.getInstance().getUnlockRingtoneName(
							SettingActivity.this) == null) {
						// A null saved name means no sound was ever chosen; if the picker is then
						// cancelled, onActivityResult unchecks this option again.
						pickUnlockRingtone();
					}
				}
			} else if (key
					.equals("pref_key_one_tap_screenlock")) {
				if (!isChecked) {
					// Unchecking removes admin rights, while checking only opens
					// ScreenLock.Controller; onResume then sets the box from AdminUtil.isAdmin, so
					// it ends up matching whether admin was really granted.
					AdminUtil.disableAdmin(SettingActivity.this);
				} else {
					Intent controller_Intent = new Intent(SettingActivity.this,
							ScreenLock.Controller.class);
					startActivity(controller_Intent);
				}

			}
			return true;
		}

	};

	/**
	 * Shared click listener for the plain preferences; returning false leaves the click to the
	 * framework as well.
	 */
	private final Preference.OnPreferenceClickListener mOnPreferenceClickListener = new Preference.OnPreferenceClickListener() {
		public boolean onPreferenceClick(Preference preference) {
			final String key = preference.getKey();
			if (key.equals("pref_key_screen_lock_unlock_ringtone_settings")) {
				pickUnlockRingtone();
			}else if (key.equals("pref_key_one_tap_screenlock_shortcut")) {
				ShortLaunchHelper.createOneTapLockShortCut(SettingActivity.this);
			} else if (key.equals("pref_key_more_locker")) {
				MoreLockerUtil.showMoreLocker(SettingActivity.this);
			} else if (key.equals("pref_key_hot_app")) {
				pickUnlockRingtone();
			}
			return false;
		}

	};

	/**
	 * Limits the picker to notification sounds and hides the default and silent entries, so a
	 * normal reply carries a concrete sound URI, delivered to onActivityResult under
	 * PICK_RINGTONE_CODE.
	 */
	private void pickUnlockRingtone() {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		// 是否显示默认
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
		// 是否显示静音
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		// 设置要添加的声音类型
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
				RingtoneManager.TYPE_NOTIFICATION);
		startActivityForResult(intent, PICK_RINGTONE_CODE);
	}

	/**
	 * Must run after setupView, since it dereferences the preference fields that setupView fills.
	 */
	private void registerListenerToPreference() {
		mUnlockCheckBoxPreference
				.setOnPreferenceChangeListener(mOnPreferenceChangeListener);
		mUnlockTonePreference
				.setOnPreferenceChangeListener(mOnPreferenceChangeListener);
		mChooseRingtonePreference
				.setOnPreferenceClickListener(mOnPreferenceClickListener);

		mOneTapLockScreen
				.setOnPreferenceClickListener(mOnPreferenceClickListener);
		mOneTapLockScreenPreference
				.setOnPreferenceChangeListener(mOnPreferenceChangeListener);
		mMoreLockerPreference
				.setOnPreferenceClickListener(mOnPreferenceClickListener);

		mHotAppPreference
				.setOnPreferenceClickListener(mOnPreferenceClickListener);
		
		securityCheckBoxPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						// Decides by the stored flag, not the checkbox: true opens
						// ClosePwdActivity to turn the lock off, false opens PwdSetActivity to set
						// a password.
						pwd_pro = mSharePreferenceUtil.getBoolean(PREFERENCE_PWD_PRO, DEFAULT_VALUE_PREFRENCE_PWN_PRO);
						if (pwd_pro) {
		    				Intent intent = new Intent(SettingActivity.this,ClosePwdActivity.class);
		    				SettingActivity.this.startActivity(intent);
						} else {
							Intent intent = new Intent(SettingActivity.this,PwdSetActivity.class);
		    				SettingActivity.this.startActivity(intent);
						}
						return false;
					}
				});
		
		// 勾选状态只由广播更新，点击不直接改变
		securityCheckBoxPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				return false;
			}
		});
	}

	/**
	 * Applies results reported by the password screens: each action sets the checkbox and writes
	 * the same value under PREFERENCE_PWD_PRO, so view and storage agree; other actions are
	 * ignored.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("action_refresh_setting_true")){
				securityCheckBoxPreference.setChecked(true);
				mSharePreferenceUtil.setBoolean(PREFERENCE_PWD_PRO, true);
			}else if(intent.getAction().equals("action_refresh_setting_false")){
				securityCheckBoxPreference.setChecked(false);
				mSharePreferenceUtil.setBoolean(PREFERENCE_PWD_PRO, false);
			}
		}
	};

	/**
	 * Every findPreference result is used without a null check, so these keys must exist in
	 * screenlock_settings. The wallpaper and password-update items get fixed intents, so a click
	 * on them opens those activities directly.
	 */
	private void setupView() {
		mUnlockCheckBoxPreference = (CheckBoxPreference) findPreference("pref_key_screenlock");
		mChooseWallpaperPreference = findPreference("pref_key_screenlock_bg_wallpaper");
		mChooseWallpaperPreference.setIntent(new Intent(this,
				ChooseWallpaperActivity.class));

		mUnlockTonePreference = (CheckBoxPreference) findPreference("pref_key_screen_lock_unlock_ringtone_enable");
		mChooseRingtonePreference = findPreference("pref_key_screen_lock_unlock_ringtone_settings");
		mMoreLockerPreference = findPreference("pref_key_more_locker");

		// The saved ringtone name is shown as the summary only while the unlock sound is enabled;
		// otherwise the XML summary stays.
		if (ConfigManager.getInstance().isEnableUnlockSound(this)) {
			mChooseRingtonePreference.setSummary(ConfigManager.getInstance()
					.getUnlockRingtoneName(this));
		}

		mOneTapLockScreenPreference = (CheckBoxPreference) findPreference("pref_key_one_tap_screenlock");
		mOneTapLockScreen = findPreference("pref_key_one_tap_screenlock_shortcut");
		// 添加更多精品
		mHotAppPreference = findPreference("pref_key_hot_app");
		
		securityCheckBoxPreference = (CheckBoxPreference) findPreference("perf_security_key");
		updatePreference = findPreference("perf_pwd_update_key");
		updatePreference.setIntent(new Intent(this,
						UpdatePwdActivity.class));
	}

	/**
	 * Called on every path where the picker ends without a usable sound, so the option is not left
	 * checked with nothing to play.
	 */
	private void turnOffUnlockToneAsChooseNoRingtone() {
		mUnlockTonePreference.setChecked(false);
		ConfigManager.getInstance().changeScreenUnlockSoundState(this, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PICK_RINGTONE_CODE:
			// A null Intent comes back when the picker is cancelled; a null URI, or one
			// RingtoneHelper cannot resolve to a legal name, is handled the same way.
			if (data == null) {
				turnOffUnlockToneAsChooseNoRingtone();
			} else {
				Uri pickedUri = data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (pickedUri == null) {
					turnOffUnlockToneAsChooseNoRingtone();
					return;
				}
				RingtoneInfo ringtoneInfo = RingtoneHelper.getRingtoneNameFromUri(
						this, pickedUri);
				// Name and path are saved together so later reads of either refer to the same
				// sound; the enabled state itself is not touched here.
				if (ringtoneInfo.isLegalRingtoneInfo()) {
					String ringTone = ringtoneInfo.getRingtoneName();
					String ringTonePath = ringtoneInfo.getRingtonePath();
					Log.d(TAG, " [onActivityResult] get new ringtone info , the name is :"
							+ ringTone + "~~~ the path is " + ringTonePath);
					// 将铃声的名字
					mChooseRingtonePreference.setSummary(ringTone);
					// 和铃声的路径保存在本地
					ConfigManager.getInstance().saveUnlockRingtoneName(this,
							ringTone);
					ConfigManager.getInstance().saveUnlockRingtonePath(this,
							ringTonePath);

				} else {
					turnOffUnlockToneAsChooseNoRingtone();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences must be added before setupView, which finds them by key, and setupView must
		// precede registerListenerToPreference.
		setContentView(R.layout.settings);
		addPreferencesFromResource(R.xml.screenlock_settings);

		setupView();
		registerListenerToPreference();

		// Lets the update check run on any network, not only Wi-Fi, then starts it and turns on
		// error reporting.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		MobclickAgent.onError(this);
		
		IntentFilter setFilter = new IntentFilter();  
		setFilter.addAction("action_refresh_setting_true");  
        setFilter.addAction("action_refresh_setting_false");  
        // only senders that hold the app's own signature permission reach the receiver.
        registerReceiver(receiver, setFilter, "com.pelvalix.unlock.yudi.permission.REFRESH_SETTING", null);
        
        mSharePreferenceUtil = SharePreferenceUtil.getInstance(SettingActivity.this);
		setupView();
		// The stored flag sets the checkbox's first state; after this only the receiver changes
		// it.
		pwd_pro = mSharePreferenceUtil.getBoolean(PREFERENCE_PWD_PRO, DEFAULT_VALUE_PREFRENCE_PWN_PRO);
		securityCheckBoxPreference.setChecked(pwd_pro);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver stays active across pause and
		// resume for the activity's whole life.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计时长
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// Re-reads admin state on each return, for example from ScreenLock.Controller, so the
		// checkbox shows whether admin was actually granted.
		if (null != mOneTapLockScreenPreference) {
			mOneTapLockScreenPreference.setChecked(AdminUtil
					.isAdmin(SettingActivity.this));
		}
	}
}
