/*
 * Caches a scan row's icon, name and status views for reuse.
 */
package com.zenralix.smspatch.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	public ImageView icon;
	public TextView name;
	public ImageView status;

}
