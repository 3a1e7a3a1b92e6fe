/*
 * Shows a reusable bottom popup for editing one text field that is held in a map. Each call fills
 * the title, hint and current text from that map. Confirming writes the trimmed input back under
 * "text" and refreshes the adapter that shows the map. The popup views are created once, but the
 * confirm handler is set again on every call so that it acts on the latest map, adapter and
 * minimum length.
 */
package com.raldadex.hunter.activity.tasking.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.hunter.R;
import com.raldadex.utils.ResouceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.StringUtils;

import java.text.MessageFormat;
import java.util.Map;

import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.utils.CommonUtils;

public class TaskofWriteInfosView {

    private PopupWindow popupWindow;
    private Button buttonSure;
    private EditText editText;
    private TextView textViewTitle;

    /**
     * inputType is applied on every call, so one popup can switch between keyboards for different
     * fields.
     */
    public void showPop(final Activity activity, View layoutBottom, final Map<String,Object> map, int inputType, final GeneralAdapter adapter) {
        if (popupWindow == null) {
            popupWindow = CommonUtils.getPopupWindow(activity, R.layout.taskof_write_infos, R.style.wheel_animation, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            View view = popupWindow.getContentView();

            LinearLayout llyView = (LinearLayout) view.findViewById(R.id.lly_write);
            // The content height is set to the screen height minus the stored bar height, so the
            // panel fills the area below that bar.
            llyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight()- SharedPreferencesUtils.CacheDataUtils.getBarHeight()));
            textViewTitle = (TextView) view.findViewById(R.id.btn_write);
            Button buttonCancle = (Button) view.findViewById(R.id.btn_write_left);
            buttonSure = (Button) view.findViewById(R.id.btn_write_right);
            editText = (EditText) view.findViewById(R.id.edt_write);

            buttonCancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
        }
        if (textViewTitle != null) {
            textViewTitle.setText(StringUtils.getString(map.get("title")));
        }
        // min_length defaults to 0 when missing or not numeric. In that case the hint comes from
        // "desc" instead of the formatted minimum-length message.
        final int minLength = StringUtils.getInt(map.get("min_length"),0);
        if (editText != null) {
            if (minLength > 0) {
                editText.setHint(MessageFormat.format(ResouceUtils.getString(R.string.task_edit_hint), minLength));
            } else {
                editText.setHint(StringUtils.getString(map.get("desc")));
            }
            String editString = StringUtils.getString(map.get("text"));
            editText.setInputType(inputType);
            editText.setText(editString);
            // The cursor goes to the end of the current text, for example position 5 for "hello".
            editText.setSelection(editString.length());
            editText.setGravity(Gravity.TOP);
            editText.setSingleLine(false);
            editText.setHorizontallyScrolling(false);
        }
        // This replaces the previous handler, because the popup is reused and an older handler
        // would still write into the map from an earlier call.
        buttonSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final String title = editText.getText().toString().trim();
                // Both checks must pass, meaning the text is not empty or shorter than minLength
                // and isHaveTheInfos returns false. Otherwise the popup stays open with the input
                // unchanged.
                if (!AppUtils.isTextEmptyOrTooShort(activity, title, minLength) && !AppUtils.isHaveTheInfos(activity, title)) {
                    editText.clearFocus();
                    ScreenUtils.hideSoftKeyboard(activity);
                    map.put("text", title);
                    adapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                }
            }
        });
        ScreenUtils.showSoftKeyboard();
    }
}
