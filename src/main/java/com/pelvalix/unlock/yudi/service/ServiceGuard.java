/*
 * Schedules a repeating wakeup alarm that starts ScreenLockStateListenerService every 5 seconds of
 * elapsed time, so the listener comes back if it has been stopped. The public entry cancels any
 * existing alarm before setting the new one. Both helpers build an identical PendingIntent, which
 * is what lets cancel match the earlier alarm.
 */
package com.pelvalix.unlock.yudi.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class ServiceGuard {
	
	private static final long INTERVAL_START_SCREENLOCKSTATELISTENER_SERVICE = 5000;
	
	//开启重复守护锁屏状态监听服务
	private static void guardScreenLockStateListenerService(Context context) {
        
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        
        Intent intent = new Intent(context, ScreenLockStateListenerService.class);
        
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        
        // The first trigger fires immediately because it uses the current elapsedRealtime.
        // Starting a service that is already running only calls its onStartCommand again.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 
        		INTERVAL_START_SCREENLOCKSTATELISTENER_SERVICE, pendingIntent);
        
    }
	
	//取消重复守护锁屏状态监听服务
	private static void cancelGuardScreenLockStateListenerService(Context context) {
        
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        
        Intent intent = new Intent(context, ScreenLockStateListenerService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        am.cancel(pendingIntent);
        
    }
	
	public static void guardScreenUnlockStateListenerService(Context context) {
		
		cancelGuardScreenLockStateListenerService(context);
		
		guardScreenLockStateListenerService(context);
		
	}

}
