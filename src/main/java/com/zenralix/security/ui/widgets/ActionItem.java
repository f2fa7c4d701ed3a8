package com.zenralix.security.ui.widgets;

/**
 * An entry of the action bar, known by its title.
 */
public class ActionItem {

	String title;

	public String getTitle() {
		return title;
	}
}
