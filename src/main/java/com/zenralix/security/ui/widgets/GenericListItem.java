package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralix.smspatch.R;

/**
 * A list row: icon, title and description, and in style 2 a button with the id list_button.
 */
public class GenericListItem extends LinearLayout {

	/** Icon size in pixels, shared by all rows. */
	static int iconSize;

	private ImageView icon;
	private TextView title;
	private TextView description;
	private Button button;

	public GenericListItem(Context context) {
		super(context);
	}

	public void initLayout() {
		Context context = getContext();
		icon = new ImageView(context);
		title = new TextView(context);
		description = new TextView(context);
		button = new Button(context);
		button.setId(R.id.list_button);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.addView(title);
		texts.addView(description);
		addView(icon);
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(button);
	}

	/** Style 2 shows the button; the others hide it. */
	public void setStyle(int style) {
		button.setVisibility(style == 2 ? VISIBLE : GONE);
	}

	/** Reads the shared row defaults from the display. */
	public static void loadDefaults() {
		iconSize = (int) (48 * Resources.getSystem().getDisplayMetrics().density);
	}

	public void setIcon(Drawable drawable) {
		icon.setImageDrawable(drawable);
		icon.setLayoutParams(new LayoutParams(iconSize, iconSize));
	}

	public TextView getTitleView() {
		return title;
	}

	public TextView getDescriptionView() {
		return description;
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public Button getButton() {
		return button;
	}
}
