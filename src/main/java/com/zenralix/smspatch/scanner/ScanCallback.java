package com.zenralix.smspatch.scanner;

import android.content.pm.PackageInfo;

/**
 * Told of a scan's progress, on the scanner's thread.
 */
public interface ScanCallback {

	void onScanStarted();

	/** flagged is true when the package can forge text messages. */
	void onPackageScanned(PackageInfo packageInfo, boolean flagged);

	void onScanFinished();
}
