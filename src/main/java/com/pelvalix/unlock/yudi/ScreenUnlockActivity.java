/*
 * Entry activity that starts the lock-state listener service and asks ServiceGuard to watch it. It
 * then opens SettingActivity and finishes, so the main layout appears only briefly.
 */
package com.pelvalix.unlock.yudi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvalix.unlock.yudi.service.ScreenLockStateListenerService;
import com.pelvalix.unlock.yudi.service.ServiceGuard;

public class ScreenUnlockActivity extends Activity {
    @SuppressWarnings("unused")
    private static final String TAG = ScreenUnlockActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        startScreenLockStateListenerService();
        ServiceGuard.guardScreenUnlockStateListenerService(this);
        Intent settingsIntent = new Intent(this, SettingActivity.class);
        startActivity(settingsIntent);
        // Finishing here keeps this activity off the back stack, so pressing Back in settings does
        // not return to it.
        finish();
    }

    private void startScreenLockStateListenerService() {
        Intent service = new Intent(this, ScreenLockStateListenerService.class);
        startService(service);
    }

}
