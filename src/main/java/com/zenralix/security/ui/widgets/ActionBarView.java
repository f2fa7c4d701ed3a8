package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of action buttons. Buttons are collected first and shown by refresh().
 */
public class ActionBarView extends LinearLayout {

	private final List<ActionButton> buttons = new ArrayList<ActionButton>();

	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts a new button set; refresh() shows it in place of the old one. */
	public void prepare() {
		removeActionButtons();
	}

	public ActionButton newActionButton() {
		return new ActionButton(getContext());
	}

	public void addActionButton(ActionButton button) {
		buttons.add(button);
	}

	public void removeActionButtons() {
		buttons.clear();
	}

	/** Replaces the shown buttons with the current set. */
	public void refresh() {
		removeAllViews();
		for (final ActionButton button : buttons) {
			Button view = new Button(getContext());
			view.setText(button.getTitle());
			view.setOnClickListener(v -> button.listener.onActionItemClick(button));
			addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
