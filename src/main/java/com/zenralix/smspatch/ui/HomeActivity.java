/*
 * Shows the home screen: an action-bar button opens ScanActivity, and a text label opens a web
 * page in the browser through ACTION_VIEW.
 */
package com.zenralix.smspatch.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zenralix.security.ui.widgets.ActionBarView;
import com.zenralix.security.ui.widgets.ActionButton;
import com.zenralix.security.ui.widgets.ActionItem;
import com.zenralix.security.ui.widgets.OnActionItemClickListener;
import com.zenralix.smspatch.ActionBarActivity;
import com.zenralix.smspatch.R;

public class HomeActivity extends ActionBarActivity implements View.OnClickListener,
		OnActionItemClickListener {

	private ActionBarView actionBarView;
	private ActionButton scanButton;

	@Override
	public final void onActionItemClick(ActionItem item) {
		// Any exception from starting the scan screen is swallowed, so a failed launch leaves the
		// user on this screen with no message.
		try {
			startActivity(new Intent(this, ScanActivity.class));
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	public void onClick(View view) {
		// Only the install label is registered with this listener in onCreate, so other views
		// reaching here do nothing.
		if (view.getId() == R.id.install_lbe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.vendor.example")));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_activity);

		actionBarView = getActionBarWidget();
		actionBarView.prepare();
		scanButton = actionBarView.newActionButton();
		scanButton.setText(R.string.scan_app);
		scanButton.setOnActionItemClickListener(this);
		actionBarView.addActionButton(scanButton);
		actionBarView.refresh();

		TextView installButton = findViewById(R.id.install_lbe);
		installButton.setOnClickListener(this);
		// The string resource is parsed as HTML so any markup in it renders as styled text on the
		// label.
		installButton.setText(Html.fromHtml(getString(R.string.install_lbe)));
	}

}
