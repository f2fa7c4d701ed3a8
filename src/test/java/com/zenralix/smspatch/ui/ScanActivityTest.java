/*
 * Installs five fake packages backed by small zip files, then drives ScanActivity's scan one
 * main-looper message at a time. The scan's events reach the screen through the main queue: start
 * keeps them queued until the test has set up its action, and runUntil handles them singly until a
 * condition holds. After every test, finishScan waits until the list shows the result adapter, so
 * no scan is still running when the next test starts. The tests cover the progress rows, the final
 * list of flagged packages, the uninstall intent, the refresh on resume, and cancelling by button
 * or back.
 */
package com.zenralix.smspatch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralix.security.ui.widgets.GenericListItem;
import com.zenralix.smspatch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

	/**
	 * Text naming the SMS receiver service; it is placed in classes.dex or in another entry to
	 * test which packages get flagged.
	 */
	static final String FORGER = "Lx;com.android.mms.transaction.SmsReceiverService;";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private ActivityController<ScanActivity> controller;
	private ScanActivity activity;

	/** Installs a package whose APK holds text in entry; with no entry the APK is empty. */
	private void install(String name, String entry, String text, int flags) throws Exception {
		// newFile creates an empty file, so a package with no entry gets a zero-byte APK.
		File apk = dir.newFile();
		if (entry != null) {
			// Closing the stream writes the zip's central directory; without it the file could not
			// be read back as a zip.
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
				zip.putNextEntry(new ZipEntry(entry));
				zip.write(text.getBytes());
			}
		}
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.flags = flags;
		// Registering the package with the shadow package manager makes it visible to the
		// scanner's package queries.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Before
	public void setUp() throws Exception {
		// Five cases: the service named in a user app's classes.dex, a clean dex, an empty APK,
		// the service named outside classes.dex, and the service named in a system app.
		install("com.bad", "classes.dex", FORGER, 0);
		install("com.good", "classes.dex", "Lcom/good/Main;", 0);
		install("com.broken", null, null, 0);
		install("com.elsewhere", "assets/notes.txt", FORGER, 0);
		install("com.system", "classes.dex", FORGER, ApplicationInfo.FLAG_SYSTEM);
	}

	/**
	 * Starts the screen and runs action on it. Holding the main queue's lock meanwhile keeps the
	 * scanner's first message back, so that each test steps through the scan itself.
	 */
	private void start(Runnable action) {
		synchronized (Looper.getMainLooper().getQueue()) {
			controller = Robolectric.buildActivity(ScanActivity.class).setup();
			activity = controller.get();
			// The action runs before any scan event is handled, for example to cancel before the
			// first package is reported.
			action.run();
		}
	}

	/** Runs the screen's scan events one at a time until done holds. */
	private void runUntil(BooleanSupplier done) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// A wall-clock deadline of 10 seconds, because the scanner thread runs in real time.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("scan timed out", System.currentTimeMillis() < end);
			// With nothing due, a short sleep gives the scanner time to post its next message
			// instead of spinning.
			if (looper.isIdle()) {
				Thread.sleep(5);
			} else {
				looper.runOneTask();
			}
		}
	}

	@After
	public void finishScan() throws InterruptedException {
		// Cancelled scans reach this state too, and a test that already called finishScan returns
		// at once.
		runUntil(() -> activity.listView.getAdapter() == activity.resultAdapter);
	}

	private String hint() {
		return activity.hintView.getText().toString();
	}

	private Button barButton() {
		return (Button) activity.actionBar.getChildAt(0);
	}

	private GenericListItem resultRow() throws InterruptedException {
		start(() -> {});
		finishScan();
		// A null convertView builds a fresh row for the first result, which in these tests is
		// com.bad.
		return (GenericListItem) activity.resultAdapter.getView(0, null, activity.listView);
	}

	/** Also the rule: only user apps whose classes.dex names the service are rejected. */
	@Test
	public void listsEachScannedPackageWithItsStatus() throws Exception {
		start(() -> {});
		// All five packages are reported, but the scan has not switched to the result list yet, so
		// the hint still says scanning.
		runUntil(() -> activity.foundApps.size() == 5);
		assertEquals(activity.getString(R.string.scanning), hint());
		assertSame(activity.scanAdapter, activity.listView.getAdapter());
		Map<String, Integer> status = new HashMap<String, Integer>();
		for (int i = 0; i < 5; i++) {
			View row = activity.scanAdapter.getView(i, null, activity.listView);
			assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());
			ImageView image = row.findViewById(R.id.app_status);
			status.put(((TextView) row.findViewById(R.id.app_name)).getText().toString(),
					shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		assertEquals(R.drawable.reject, (int) status.get("com.bad"));
		assertEquals(R.drawable.accept, (int) status.get("com.good"));
		assertEquals(R.drawable.accept, (int) status.get("com.broken"));
		assertEquals(R.drawable.accept, (int) status.get("com.elsewhere"));
		finishScan();
		// The final event adds no further entries, so the count stays at 5.
		assertEquals(5, activity.foundApps.size());
	}

	@Test
	public void showsOnlyFlaggedPackagesWhenDone() throws Exception {
		GenericListItem row = resultRow();
		// The count is 1: com.system is left out even though its classes.dex names the service.
		assertEquals(activity.getString(R.string.app_founded, 1), hint());
		assertEquals(1, activity.resultAdapter.getCount());
		assertEquals("com.bad", row.getTitleView().getText().toString());
		assertEquals(activity.getString(R.string.rick_desc), row.getDescriptionView().getText().toString());
		assertEquals(activity.getString(R.string.uninstall), row.getButton().getText().toString());
		// The cancel button has been replaced by the single do-not-handle button.
		assertEquals(1, activity.actionBar.getChildCount());
		assertEquals(activity.getString(R.string.donot_handle), barButton().getText().toString());
	}

	@Test
	public void uninstallButtonOpensSystemUninstall() throws Exception {
		resultRow().getButton().performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:com.bad", intent.getDataString());
	}

	@Test
	public void resumeDropsUninstalledPackages() throws Exception {
		resultRow();
		shadowOf(activity.getPackageManager()).deletePackage("com.bad");
		// Pausing and resuming makes the screen check the result list again, and the deleted
		// package drops out.
		controller.pause().resume();
		assertEquals(activity.getString(R.string.app_founded, 0), hint());
		assertEquals(0, activity.resultAdapter.getCount());
	}

	@Test
	public void cancelStopsTheScanAndClosesTheScreen() throws Exception {
		start(() -> {
			assertEquals(activity.getString(R.string.cancel_scan), barButton().getText().toString());
			// The click happens inside start's lock, before any scan event has run.
			barButton().performClick();
		});
		assertTrue(activity.isFinishing());
		finishScan();
		// The scan stopped before it reported any package.
		assertEquals(0, activity.foundApps.size());
	}

	@Test
	public void doNotHandleClosesTheScreen() throws Exception {
		resultRow();
		barButton().performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backStopsTheScan() throws Exception {
		start(() -> activity.onBackPressed());
		assertTrue(activity.isFinishing());
		finishScan();
		assertEquals(0, activity.foundApps.size());
	}
}
