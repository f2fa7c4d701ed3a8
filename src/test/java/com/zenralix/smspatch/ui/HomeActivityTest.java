/*
 * Checks the home screen: the offer label's underlined text, the scan button on the action bar,
 * and the activity each of them starts when tapped. Robolectric records started activities instead
 * of launching them, so the click tests read the recorded intent from the activity's shadow. Every
 * test gets a freshly set-up screen from setUp.
 */
package com.zenralix.smspatch.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.Button;
import android.widget.TextView;

import com.zenralix.smspatch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private HomeActivity home;
	private TextView offer;
	private Button scanButton;

	@Before
	public void setUp() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		offer = home.findViewById(R.id.install_lbe);
		// The bar's first child is the scan button, since ActionBarView.refresh adds one Button
		// per ActionButton in the order they were added.
		scanButton = (Button) home.getActionBarWidget().getChildAt(0);
	}

	@Test
	public void showsStyledOfferAndScanButton() {
		Spanned text = (Spanned) offer.getText();
		assertEquals("Get the full security app from the vendor", text.toString());
		// Exactly one underline span must cover some part of the whole text.
		assertEquals(1, text.getSpans(0, text.length(), UnderlineSpan.class).length);
		assertEquals(home.getString(R.string.scan_app), scanButton.getText().toString());
	}

	@Test
	public void offerOpensVendorPage() {
		offer.performClick();
		// Holds the intent the click tried to start, or null if nothing was started.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.vendor.example", intent.getDataString());
	}

	@Test
	public void scanButtonOpensScanScreen() {
		scanButton.performClick();
		// Only the target class is compared, so extras and flags on the intent are not checked.
		assertEquals(ScanActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
