/*
 * Runs as a sticky foreground service that watches screen on/off broadcasts and phone call state,
 * showing the app's own unlock activity in place of the system keyguard. On creation it registers
 * the screen receiver, goes foreground and starts listening to call state. When screen unlock is
 * enabled in ConfigManager, it also disables the keyguard through a KeyguardLock that is also
 * handed to ManageKeyguard. On screen off it launches IphoneScreenUnlockActivity unless a call is
 * ringing or active. On screen on it starts ScreenLockService, which restarts this service after a
 * delay, and stops itself. onDestroy undoes the receiver, the call listener and the keyguard
 * disabling.
 */
package com.pelvalix.unlock.yudi.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelvalix.unlock.yudi.IphoneScreenUnlockActivity;
import com.pelvalix.unlock.yudi.core.ConfigManager;
import com.pelvalix.unlock.yudi.utils.Log;
import com.pelvalix.unlock.yudi.utils.ManageKeyguard;

public class ScreenLockStateListenerService extends Service{
	
	private static final String TAG = ScreenLockStateListenerService.class.getSimpleName();
	
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();
			
			if (!TextUtils.isEmpty(action)) {
				if (action.equals(Intent.ACTION_SCREEN_ON)) {
					Intent serviceIntent = new Intent(context, ScreenLockService.class);
					context.startService(serviceIntent);
					// Ending this instance runs onDestroy, which re-enables the keyguard when the
					// feature is on. ScreenLockService, started just above, brings up a fresh
					// instance about 200 ms later.
					stopSelf();
				} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					// Both conditions must hold, so the unlock activity is not launched while the
					// phone is ringing or off hook.
					if(ConfigManager.getInstance().isEnableScreenUnlock(context) 
							&& isShouldShowUnlockByPhoneCallState){
						showScreenLockActivity();
					}
				}
			}
			
		}
		
	};
	
	private void registerScreenLockStateReceiver() {
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		
		registerReceiver(mBroadcastReceiver, filter);
		
	}
	
	private void unRegisterScreenLockStateReceiver() {
		unregisterReceiver(mBroadcastReceiver);
	}
	
	private void showScreenLockActivity() {
		Intent intent = new Intent(this, IphoneScreenUnlockActivity.class);
		// Required because the activity is started from a service context, which has no task of
		// its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	private KeyguardManager mKeyguardManager = null;
	private KeyguardManager.KeyguardLock mKeyguardLock = null;

	private void initKeyGuardManager()
	{
		mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		mKeyguardLock = mKeyguardManager.newKeyguardLock("ScreenLockState");
		ManageKeyguard.setKeyguardLock(mKeyguardLock);
	}
	
	private void disableGuardManager()
	{
		if (mKeyguardLock != null) {
			mKeyguardLock.disableKeyguard();
		}
	}
	
	private void enableKeyGuard()
	{
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; the incoming
		// intent and flags are ignored.
		return START_STICKY;
	}

	/**
	 * Written by the call-state listener and read on screen off. It starts true, so the unlock
	 * screen can show until a ringing or off-hook state is reported.
	 */
	private boolean isShouldShowUnlockByPhoneCallState = true;

	private void registerPhoneStateChangeListener() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				Log.d(TAG, " [mPhoneStateListener] the phone is idle");
				isShouldShowUnlockByPhoneCallState = true;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.d(TAG, " [mPhoneStateListener] the phone is offhook");
				isShouldShowUnlockByPhoneCallState = false;
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Log.d(TAG, " [mPhoneStateListener]  the phone is ringing");
				isShouldShowUnlockByPhoneCallState = false;
				break;
			default:
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		registerScreenLockStateReceiver();

		// 设置为前台进程
		Notification notification = new Notification();
		startForeground(1, notification);
		// 注册来电监听
		registerPhoneStateChangeListener();
		initKeyGuardManager();
		if(ConfigManager.getInstance().isEnableScreenUnlock(this))
		{
			// Paired with the same config check in onDestroy, which re-enables the keyguard.
			disableGuardManager();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterScreenLockStateReceiver();
		// the next instance listens again, so this one stops listening to call state.
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		if(ConfigManager.getInstance().isEnableScreenUnlock(this))
		{
			enableKeyGuard();
		}
		
	}
	
}
