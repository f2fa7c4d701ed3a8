package com.zenralix.security.ui.widgets;

import android.content.Context;

/**
 * An action-bar button. Its text and listener take effect at the bar's next refresh().
 */
public class ActionButton extends ActionItem {

	final Context context;
	OnActionItemClickListener listener;

	ActionButton(Context context) {
		this.context = context;
	}

	public void setText(int resId) {
		title = context.getString(resId);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}
}
