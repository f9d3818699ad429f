/*
 * Holds one lock for the whole process, so a later caller can re-enable the keyguard that this
 * same lock disabled.
 */
package com.pelvalix.unlock.yudi.utils;

import android.app.KeyguardManager;

/**
 * A KeyguardLock re-enables only its own disable, so this keeps the lock that
 * ScreenLockStateListenerService disabled the keyguard with.
 */
public class ManageKeyguard {

	private static KeyguardManager.KeyguardLock sKeyguardLock;

	/**
	 * Replaces any earlier lock; only the newest one is re-enabled.
	 */
	public static void setKeyguardLock(KeyguardManager.KeyguardLock keyguardLock) {
		sKeyguardLock = keyguardLock;
	}

	public static void reenableKeyguard() {
		// Does nothing until a lock has been set.
		if (sKeyguardLock != null) {
			sKeyguardLock.reenableKeyguard();
		}
	}
}
