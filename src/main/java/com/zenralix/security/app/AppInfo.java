package com.zenralix.security.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * An installed package's name, label and icon, as the PackageManager gives them.
 */
public class AppInfo {

	private String packageName;
	private CharSequence label;
	private Drawable icon;

	/** Throws NameNotFoundException for a package that is not installed. */
	public static AppInfo load(Context context, String packageName)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
		AppInfo app = new AppInfo();
		app.packageName = packageName;
		app.label = info.loadLabel(pm);
		app.icon = info.loadIcon(pm);
		return app;
	}

	public Drawable getIcon() {
		return icon;
	}

	public CharSequence getLabel() {
		return label;
	}

	public String getPackageName() {
		return packageName;
	}
}
