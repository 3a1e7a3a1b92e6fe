/*
 * Bottom-sliding input window with one text field, cancel and confirm title buttons, and a title
 * and hint given by the caller. show() clears the previous entry and the saved flag, then opens
 * the window with the soft keyboard. Confirming stores the trimmed text and dismisses only when it
 * is not empty. Callers read isSave() and getContent() after dismissal to tell a confirmed entry
 * from a cancel.
 */
package com.raldadex.activity.customer;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.hunter.R;
import com.raldadex.utils.AlertUtils;
import quabelia.architecture.utils.ScreenUtils;

import quabelia.architecture.annotation.FindViewById;

public class CustomerWriteInfosWindow extends FishBaseWindow {
	@FindViewById(id = R.id.edt_cufd)
	private EditText editTextInfos;
	private String title = "";
	private String content = "";
	/**
	 * Becomes true only when a non-empty entry is confirmed; show() resets it.
	 */
	private boolean isSave = false;

	public CustomerWriteInfosWindow(FishBaseActivity activity, String title, String hint) {
		super(activity);
		onCreate();
		this.title = title;
		addCenterView(R.layout.customer_writeinfo,CustomerWriteInfosWindow.class);
		titleChangeToTravel();
		setTopLeftViewText(getStringMethod(R.string.fish_cancel));
		setTopRightViewText(getStringMethod(R.string.fish_sure));
		setTitleString(title);
		setWindowAnimation(R.style.wheel_animation);
		// Sends confirm clicks to onClick below.
		topRightView.setOnClickListener(this);
		editTextInfos.setHint(hint);
	}

	public void show() {
		// Resets state on every show, so a reopened window never reports the previous entry.
		isSave = false;
		content = "";
		editTextInfos.setText(content);
		super.show(Gravity.BOTTOM);
		ScreenUtils.showSoftKeyboard();
	}

	public String getContent() {
		return content;
	}

	public boolean isSave() {
		return isSave;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_right:
			// Trimming makes whitespace-only input count as empty; for example "  hi " is stored
			// as "hi", while "   " shows the toast and keeps the window open.
			content = editTextInfos.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				AlertUtils.showToastView(getBaseActivity(), 0, getStringMethod(R.string.fish_write_empty));
			} else {
				isSave = true;
				dismiss();
			}
			break;
		default:
			// All other ids are handled by FishBaseWindow.
			super.onClick(v);
			break;
		}
	}
	
	@Override
	public String getPageName() {
		return title;
	}
}
