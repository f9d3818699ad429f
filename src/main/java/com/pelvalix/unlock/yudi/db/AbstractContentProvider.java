/*
 * Finds this provider's own authority in the app's installed provider list, keeps it in a shared
 * static field, then lets subclasses build their URIs and URI matcher from it. Subclasses must
 * call super.onCreate() so these steps run in order before they use AUTHORITIES.
 */
package com.pelvalix.unlock.yudi.db;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

public abstract class AbstractContentProvider extends ContentProvider {

	protected static String AUTHORITIES;

	/**
	 * Manifest provider names may be relative, so ".db.Foo" becomes prefix + ".db.Foo", while
	 * "Foo" becomes prefix + ".Foo".
	 */
	private static String combine(String prefix, String suffix) {
		return suffix.startsWith(".") ? (prefix + suffix) : (prefix + "."
				+ suffix);
	}

	/**
	 * Matches the class name against each declared provider name, both as written and as resolved
	 * against the package name, and returns the first match's authority, or null when no provider
	 * matches or the package lookup fails.
	 */
	public static String getAuthority(Context context, Class<? extends ContentProvider> cls) {
		String authority = null;
		try {
			PackageManager pm = context.getPackageManager();
			String pkgName = context.getPackageName();
			String clsName = cls.getName();
			PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_PROVIDERS);
			ProviderInfo[] pis = pi.providers;
			ProviderInfo target = null;
			for (ProviderInfo p : pis) {
				String name = p.name;
				if (clsName.equals(name)
						|| clsName.equals(combine(pkgName, name))) {
					target = p;
					break;
				}
			}
			if (target != null) {
				authority = target.authority;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return authority;
	}

	protected abstract void initConfigureMatch();

	protected abstract void initURI();

	@Override
	public boolean onCreate() {
		// The authority must be set first, because both init hooks below read AUTHORITIES.
		AUTHORITIES = getAuthority(getContext(), getClass());
		initURI();
		initConfigureMatch();
		return false;
	}

}
