/*
 * Device-admin receiver whose nested Controller activity locks the screen as soon as it is
 * started. Controller first reads the one-tap lock setting from ConfigManager; if that setting is
 * off, it closes and shows a tip. If the setting is on but this receiver is not an active admin,
 * it opens the system screen for granting admin rights. Otherwise it calls lockNow and closes.
 */
package com.pelvalix.unlock.yudi;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelvalix.unlock.yudi.core.ConfigManager;

public class ScreenLock extends DeviceAdminReceiver {

    /**
     * Request code sent with the admin-grant request; onActivityResult does not check it and only
     * passes the call to super.
     */
    private static final int RESULT_ENABLE = 1;
    
    public static class Controller extends Activity {

        private DevicePolicyManager mDeviceManager;
        private ComponentName mDeviceAdmin;

        public void getAdmin() {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdmin);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                    getResources().getString(R.string.app_name));
            startActivityForResult(intent, RESULT_ENABLE);
            // The activity closes right after opening the grant screen, and getAdmin never calls
            // lockNow, so the screen does not lock on this run; Controller must be started again
            // once admin is granted.
            finish();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mDeviceManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            mDeviceAdmin = new ComponentName(this, ScreenLock.class);
            boolean active = mDeviceManager.isAdminActive(mDeviceAdmin);
            ConfigManager configManager = ConfigManager.getInstance();
            boolean isOneTapLockScreenOn = configManager.isOneTapLockScreenOn(this);
            if (!isOneTapLockScreenOn) {
                finish();
                Toast.makeText(this, R.string.tips_turn_on_one_tap_unlock, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!active) {
                getAdmin();
            } else {
                mDeviceManager.lockNow();
                finish();
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
        }
    }

}
