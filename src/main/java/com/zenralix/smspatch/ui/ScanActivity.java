/*
 * Runs a package scan and shows first its progress, then its results. MalwareScanner reports
 * through the ScanCallback methods, which only post messages to ScanHandler, so the lists and
 * views are changed on the handler's thread. During the scan the list uses ScanAdapter over every
 * scanned app; afterwards it switches to ResultAdapter over the flagged ones, and the single
 * bottom button changes from cancel to a dismiss label. Result rows send ACTION_DELETE for their
 * package, and onResume drops packages that are no longer installed.
 */
package com.zenralix.smspatch.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenralix.security.app.AppInfo;
import com.zenralix.security.ui.widgets.ActionButton;
import com.zenralix.security.ui.widgets.ActionItem;
import com.zenralix.security.ui.widgets.ListViewEx;
import com.zenralix.security.ui.widgets.OnActionItemClickListener;
import com.zenralix.smspatch.ActionBarActivity;
import com.zenralix.smspatch.R;
import com.zenralix.smspatch.scanner.MalwareScanner;
import com.zenralix.smspatch.scanner.ScanCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ScanActivity extends ActionBarActivity implements View.OnClickListener,
		OnActionItemClickListener, ScanCallback {

	ListViewEx listView;
	private Context context;

	LinkedList<FoundApp> foundApps;
	List<FoundApp> matchedApps;
	private MalwareScanner scanner;

	LayoutInflater inflater;
	TextView hintView;

	ActionButton bottomBar;
	ResultAdapter resultAdapter;
	ScanAdapter scanAdapter;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity,
	 * which is where the callbacks hand their work.
	 */
	private Handler handler = new ScanHandler(this);

	@Override
	public final void onPackageScanned(PackageInfo packageInfo, boolean flagged) {
		// The FoundApp is built here but added to the lists only in ScanHandler case 0; if
		// AppInfo.load throws, the package is skipped and never shown.
		try {
			FoundApp app = new FoundApp(this);
			app.appInfo = AppInfo.load(this, packageInfo.packageName);
			app.rejected = flagged;
			handler.obtainMessage(0, app).sendToTarget();
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	public final void onActionItemClick(ActionItem actionItem) {
		// One button serves both phases, so its current title decides: cancel stops the scanner
		// before closing, the dismiss label just closes.
		if (actionItem.getTitle().equals(context.getString(R.string.cancel_scan))) {
			scanner.stopScan();
			finish();
		} else if (actionItem.getTitle().equals(
				context.getString(R.string.donot_handle))) {
			finish();
		}
	}

	@Override
	public final void onScanStarted() {
		handler.obtainMessage(2).sendToTarget();
	}

	@Override
	public final void onScanFinished() {
		handler.obtainMessage(1).sendToTarget();
	}

	@Override
	public void onBackPressed() {
		scanner.stopScan();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		try {
			// Only result-row buttons carry this id; their tag is the FoundApp set in
			// ResultAdapter.getView.
			if (v.getId() == R.id.list_button) {
				FoundApp app = (FoundApp) v.getTag();
				Uri packageURI = Uri.parse("package:" + app.appInfo.getPackageName());
				Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
						packageURI);
				uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(uninstallIntent);
			}
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.scan_activity);

		hintView = findViewById(R.id.scan_hint);
		listView = findViewById(R.id.scan_list);
		inflater = LayoutInflater.from(this);

		actionBar = getActionBarWidget();
		bottomBar = actionBar.newActionButton();
		bottomBar.setOnActionItemClickListener(this);
		bottomBar.setText(R.string.cancel_scan);
		actionBar.addActionButton(bottomBar);
		actionBar.refresh();

		// Both lists and adapters exist before the scan starts, since scan messages make
		// ScanHandler add to the lists and notify the adapters.
		foundApps = new LinkedList<>();
		matchedApps = new ArrayList<>();
		scanAdapter = new ScanAdapter(this);
		resultAdapter = new ResultAdapter(this);

		scanner = new MalwareScanner(this);
		scanner.setCallback(this);
		scanner.startScan();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(matchedApps == null) return;

		// Drop entries whose package has been uninstalled meanwhile
		PackageManager pm = getPackageManager();
		// Removing through the iterator lets entries be dropped mid-loop without a
		// ConcurrentModificationException; this catches apps uninstalled from the result buttons.
		for (Iterator<FoundApp> iterator = matchedApps.iterator(); iterator.hasNext();) {
			FoundApp app = iterator.next();
			String packageName = app.appInfo.getPackageName();
			try {
				pm.getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				iterator.remove();
			}
		}

		// The count is taken after pruning, so the hint matches the shorter list: three flagged
		// apps with one uninstalled shows two.
		hintView.setText(context.getString(R.string.app_founded, matchedApps
				.size()));
		resultAdapter.notifyDataSetChanged();
	}

}
