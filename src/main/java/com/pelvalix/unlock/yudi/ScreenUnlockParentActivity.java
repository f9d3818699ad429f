/*
 * Base class for unlock screens. Subclasses build the lock UI and call onUnlockFinish when the
 * user unlocks; that method vibrates if the setting asks for it, starts the unlock sound service
 * and closes the activity. While the activity is resumed, its window is raised to keyguard-dialog
 * type, and it drops back to a plain application window on pause. Back is swallowed, and system
 * dialogs are closed on each focus change. Subclasses must implement releaseUnlockUI, which
 * onDestroy calls before super.
 */
package com.pelvalix.unlock.yudi;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.pelvalix.unlock.yudi.core.ConfigManager;
import com.pelvalix.unlock.yudi.service.UnlockSoundPlayService;

public abstract class ScreenUnlockParentActivity extends Activity {

    /**
     * Vibration length in milliseconds.
     */
    private static final long UNLOCK_VIBRATE_TIME = 150L;

    private KeyguardManager mKeyguardManager;
    /**
     * Keyguard lock created in onCreate under the tag "ScreenLockState".
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentData();
    }

    @Override
    protected void onDestroy() {
        releaseUnlockUI();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so the lock screen cannot be left by pressing it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Intent closeSystemDialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Sent on every focus change, whether focus is gained or lost, to close system dialogs
        // over the lock screen.
        sendBroadcast(closeSystemDialogs);
    }

    public void onUnlockFinish() {
        onVibrate();
        onUnlockTone();

        // Vibration and sound start before finish; the sound runs in a service, so it can keep
        // playing after this activity is gone.
        finish();
    }

    public void onUnlockTone() {
        Intent soundIntent = new Intent(this, UnlockSoundPlayService.class);
        startService(soundIntent);
    }

    public void onVibrate() {
        if (isNeedVibrateWhenUnlock()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(UNLOCK_VIBRATE_TIME);
        }
    }

    public abstract void releaseUnlockUI();

    private void disableKeyguard() {
        if (mKeyguardLock != null) {
            mKeyguardLock.disableKeyguard();
        }
    }

    private void enableKeyguard() {
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
    }

    private void initContentData() {
        mKeyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        mKeyguardLock = mKeyguardManager.newKeyguardLock("ScreenLockState");
    }

    private boolean isNeedVibrateWhenUnlock() {
        ConfigManager configManager = ConfigManager.getInstance();
        return configManager.isNeedVivrateWhenUnlock(this);
    }

}
