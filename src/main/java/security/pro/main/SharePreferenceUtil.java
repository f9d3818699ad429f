/*
 * Wraps the app's default SharedPreferences behind a lazily created single instance with typed get
 * and set helpers. Each setter commits at once, so the value is written before the call returns.
 */
package security.pro.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreferenceUtil {
	private SharePreferenceUtil(Context context){
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	private SharedPreferences mSharedPreferences;
	
    private static SharePreferenceUtil mSharePreferenceUtil;
    
	public static SharePreferenceUtil getInstance(Context context){
		if (mSharePreferenceUtil == null) {
			// The first caller's context builds the instance, and contexts passed later are
			// ignored.
			mSharePreferenceUtil = new SharePreferenceUtil(context);
		}
		return mSharePreferenceUtil;
	}
	
	public void setBoolean(String key, boolean value){
		// commit writes synchronously, and its success result is dropped.
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}
	public boolean getBoolean(String key, boolean defValue){
		return mSharedPreferences.getBoolean(key, defValue);
	}
	
	public void setString(String key, String value){
		mSharedPreferences.edit().putString(key, value).commit();
	}
	
	public String getString(String key, String defValue){
		return mSharedPreferences.getString(key, defValue);
	}

	public void setInt(String key, int value){
		mSharedPreferences.edit().putInt(key, value).commit();
	}
	
	public int getInt(String key, int defValue){
		return mSharedPreferences.getInt(key, defValue);
	}
}
