/*
 * Holds one scanned package's app info and whether the scanner flagged it.
 */
package com.zenralix.smspatch.ui;

import com.zenralix.security.app.AppInfo;

final class FoundApp {

	final ScanActivity activity;
	AppInfo appInfo;
	boolean rejected;

	FoundApp(ScanActivity activity) {
		this.activity = activity;
	}
}
