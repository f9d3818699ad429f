/*
 * Acts as a short-lived trampoline. On creation it posts a delayed message to its own handler.
 * About 200 ms later, handling that message starts ScreenLockStateListenerService and then stops
 * this service.
 */
package com.pelvalix.unlock.yudi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class ScreenLockService extends Service{
	
	private static final String TAG = ScreenLockService.class.getSimpleName();
	private static final int MSG_START_SCREENLOCK_SERVICE = 20;
	private static final long DELAY_START_SCREENLOCK_SERVICE = 200;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		mHandler.sendEmptyMessageDelayed(MSG_START_SCREENLOCK_SERVICE, DELAY_START_SCREENLOCK_SERVICE);
	}
	
	private void startScreenLockStateListenerService() {
		Intent intent = new Intent(this, ScreenLockStateListenerService.class);
		startService(intent);
	}
	
	/**
	 * Created during field initialisation on the service's main thread, so it uses that thread's
	 * looper. Any message it receives, whatever its what value, triggers the start-then-stop
	 * sequence.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			startScreenLockStateListenerService();
			stopSelf();
		}
		
	};
	
}
