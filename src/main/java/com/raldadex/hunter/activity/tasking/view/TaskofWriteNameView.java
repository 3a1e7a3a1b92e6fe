/*
 * Shows a reusable bottom popup for naming one image from a map's "image_bean" list. The image is
 * picked by its num, its picture and current title are shown, and on confirm the new title is
 * written into that bean. On confirm it also rebuilds the map's "text" field from every bean and
 * refreshes the adapter. The popup views are created once, and the confirm handler is set again on
 * each call so it uses the current map, num, adapter and label.
 */
package com.raldadex.hunter.activity.tasking.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.hunter.R;
import com.raldadex.hunter.bean.ImageBean;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.imagecache.ImageLoadFactory;
import quabelia.architecture.utils.CommonUtils;

public class TaskofWriteNameView {

    private PopupWindow popupWindow;
    private Button buttonSure;
    private ImageView imageViewSample;
    private EditText editText;

    /**
     * textViewName may be null, in which case only the map is updated.
     */
    public void showPop(final Activity activity, View layoutBottom, final Map<String,Object> map, final GeneralAdapter adapter, final int num, final TextView textViewName) {
        if (popupWindow == null) {
            popupWindow = CommonUtils.getPopupWindow(activity, R.layout.taskof_write_name, R.style.wheel_animation, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            View view = popupWindow.getContentView();

            LinearLayout llyView = (LinearLayout) view.findViewById(R.id.lly_write);
            llyView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight()- SharedPreferencesUtils.CacheDataUtils.getBarHeight()));
            imageViewSample = (ImageView) view.findViewById(R.id.iv_write_sample);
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
        // When no bean has this num, an empty ImageBean is used, so the picture and text come from
        // its default fields.
        ImageBean copyBean = new ImageBean();
        ArrayList<ImageBean> imageBean = (ArrayList<ImageBean>) map.get("image_bean");
        // Only the first bean with a matching num is used, both here and when the title is saved.
        for (ImageBean bean : imageBean) {
            if (bean.num == num) {
                copyBean = bean;
                break;
            }
        }
        ImageLoadFactory.loadPicture(copyBean.url, imageViewSample, R.drawable.image_default, 100, false);
        if (editText != null) {
            String editString = (TextUtils.isEmpty(copyBean.title))?"":copyBean.title;
            editText.setText(editString);
            editText.setSelection(editString.length());
        }
        buttonSure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // min_length is read when confirm is tapped, not when the popup opens, and
                    // defaults to 0.
                    int minLength = StringUtils.getInt(map.get("min_length"), 0);
                    final String title = editText.getText().toString().trim();
                    if (!AppUtils.isTextEmptyOrTooShort(activity, title, minLength) && !AppUtils.isHaveTheInfos(activity, title)) {
                        if (textViewName != null) {
                            textViewName.setText(title);
                        }
                        ArrayList<ImageBean> imageBean = (ArrayList<ImageBean>) map.get("image_bean");
                        // The list from the map is changed in place. Putting it back under the
                        // same key keeps the entry pointing at that list.
                        for (ImageBean bean : imageBean) {
                            if (bean.num == num) {
                                bean.title = title;
                                break;
                            }
                        }
                        map.put("image_bean", imageBean);
                        // Each bean is written as "[title]{key}", with "^" between beans but not
                        // after the last. For example, titles A and B with keys k1 and k2 give
                        // "[A]{k1}^[B]{k2}", and a bean with a null title gives "[null]" through
                        // string concatenation.
                        String data = "";
                        int i = 0;
                        int j = imageBean.size();
                        for (ImageBean bean : imageBean) {
                            i++;
                            data = data + "[" + bean.title + "]" + "{" + bean.key + "}" + ((i < j) ? "^" : "");
                        }
                        map.put("text", data);
                        // The adapter is refreshed only after "text" is rebuilt, so the list shows
                        // the new value.
                        adapter.notifyDataSetChanged();
                        popupWindow.dismiss();
                    }
                }
            });
        ScreenUtils.showSoftKeyboard();
    }
}
