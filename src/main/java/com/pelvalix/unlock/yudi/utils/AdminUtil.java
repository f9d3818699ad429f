/*
 * Wraps DevicePolicyManager calls for the ScreenLock device admin component. They request
 * activation through the system's add-admin screen, check whether the component is active, and
 * deactivate it. Each method builds the same ComponentName on every call, so no state is kept
 * between calls.
 */
package com.pelvalix.unlock.yudi.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pelvalix.unlock.yudi.R;
import com.pelvalix.unlock.yudi.ScreenLock;

public class AdminUtil {
    
    /**
     * 获取管理员权限 
     */
    public static void getAdmin(Context context){
        ComponentName mComponentName = new ComponentName(context, ScreenLock.class);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mComponentName);
        // The app name string is shown as the explanation on the system's activation prompt.
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getResources().getString(R.string.app_name));
        // Lets callers pass a non-activity context, such as a service or the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * 解除管理员权限 
     */
    
    public static void disableAdmin(Context context){
    	ComponentName mComponentName = new ComponentName(context, ScreenLock.class);
    	DevicePolicyManager dpm = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    	if (dpm.isAdminActive(mComponentName)){
    		dpm.removeActiveAdmin(mComponentName);
    	}
    }
    
    /**
     * 判断是不是管理员权限 
     */
    
    public static boolean isAdmin(Context context){
    	ComponentName mComponentName = new ComponentName(context, ScreenLock.class);
    	DevicePolicyManager dpm = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    	if (dpm.isAdminActive(mComponentName)){
    		return true;
    	}else {
			return false;
		}
    }
    
    /**
     * 移除管理员权限
     */
    public static void removeAdmin(Context context){
    	ComponentName mComponentName = new ComponentName(context, ScreenLock.class);
    	DevicePolicyManager dpm = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    	// Unlike disableAdmin, this does not check isAdminActive first.
    	dpm.removeActiveAdmin(mComponentName);
    }
}
