package com.zenralix.security.ui.widgets;

/**
 * Told when a rendered action button is tapped.
 */
public interface OnActionItemClickListener {

	void onActionItemClick(ActionItem item);
}
