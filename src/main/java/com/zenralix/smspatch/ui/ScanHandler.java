/*
 * Applies scanner events to ScanActivity, keyed by message.what: 0 adds one scanned app, 1
 * switches to results, 2 starts the progress list.
 */
package com.zenralix.smspatch.ui;

import android.os.Handler;
import android.os.Message;

import com.zenralix.smspatch.R;

final class ScanHandler extends Handler {

	final ScanActivity activity;

	ScanHandler(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// a package has been scanned
		case 0: {
			FoundApp app = (FoundApp) message.obj;
			// Every app goes to the head of foundApps; only flagged ones are also kept in
			// matchedApps for the result list.
			activity.foundApps.addFirst(app);
			if (app.rejected) {
				activity.matchedApps.add(app);
			}
			activity.scanAdapter.notifyDataSetChanged();
			break;
		}

		// scan finished
		case 1: {
			activity.hintView.setText(activity.getString(
					R.string.app_founded, activity.matchedApps.size()));
			// The shared button is removed and added back with its new label, then the bar is
			// refreshed.
			activity.actionBar.removeActionButtons();
			activity.bottomBar.setText(R.string.donot_handle);
			activity.actionBar.addActionButton(activity.bottomBar);
			activity.actionBar.refresh();
			activity.listView.setAdapter(activity.resultAdapter);
			activity.resultAdapter.notifyDataSetChanged();
			break;
		}

		// scan started
		case 2: {
			activity.hintView.setText(R.string.scanning);
			activity.listView.setAdapter(activity.scanAdapter);
			break;
		}
		}
	}
}
