package com.zenralix.smspatch;

import android.app.Activity;

import com.zenralix.security.ui.widgets.ActionBarView;

/**
 * Base screen whose layout holds an ActionBarView with the id action_bar.
 */
public class ActionBarActivity extends Activity {

	public ActionBarView actionBar;

	public ActionBarView getActionBarWidget() {
		return findViewById(R.id.action_bar);
	}
}
