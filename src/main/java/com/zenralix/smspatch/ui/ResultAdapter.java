/*
 * Lists the flagged packages in ScanActivity.matchedApps, each row showing icon, label, a fixed
 * description and an uninstall button. The adapter reads the activity's list directly and keeps no
 * copy, so whoever changes matchedApps must call notifyDataSetChanged, as ScanHandler and onResume
 * do.
 */
package com.zenralix.smspatch.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenralix.security.ui.widgets.GenericListItem;
import com.zenralix.smspatch.R;

public final class ResultAdapter extends BaseAdapter {
	
	final ScanActivity activity;

	public ResultAdapter(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.matchedApps.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.matchedApps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		GenericListItem item;
		if (view == null) {
			item = new GenericListItem(activity);
			item.initLayout();
			item.setStyle(2);
			GenericListItem.loadDefaults();
			// The item stores itself as its tag, so a recycled view is cast straight back from
			// getTag().
			item.setTag(item);
		} else {
			item = (GenericListItem) view.getTag();
		}

		FoundApp app = (FoundApp) getItem(position);
		item.setIcon(app.appInfo.getIcon());
		item.getTitleView().setText(app.appInfo.getLabel());
		item.getDescriptionView().setText(R.string.rick_desc);
		item.setButtonText(activity.getString(R.string.uninstall));
		// The FoundApp rides on the button's tag; ScanActivity.onClick reads it to build the
		// uninstall URI.
		item.getButton().setTag(app);
		item.getButton().setOnClickListener(activity);
		return item;
	}
}
