/*
 * Lists every scanned package in ScanActivity.foundApps while the scan runs, newest first because
 * ScanHandler adds each at the head. Each row shows icon, label and an accept or reject mark
 * chosen by the rejected flag. Rows are inflated from scan_item once and their child views cached
 * in a ViewHolder tag, so recycled rows skip the lookups.
 */
package com.zenralix.smspatch.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenralix.smspatch.R;

public final class ScanAdapter extends BaseAdapter {

	final ScanActivity activity;

	public ScanAdapter(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.foundApps.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.foundApps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		if (view == null) {
			view = activity.inflater.inflate(R.layout.scan_item, null);
			holder = new ViewHolder();
			holder.icon = view.findViewById(R.id.app_icon);
			holder.name = view.findViewById(R.id.app_name);
			holder.status = view.findViewById(R.id.app_status);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		FoundApp app = (FoundApp) getItem(position);
		// A failure while binding one row is printed and the partly filled row is still returned,
		// so one bad entry does not break the list.
		try {
			holder.icon.setImageDrawable(app.appInfo.getIcon());
			holder.name.setText(app.appInfo.getLabel());
			if (app.rejected) {
				holder.status.setImageResource(R.drawable.reject);
			} else {
				holder.status.setImageResource(R.drawable.accept);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
