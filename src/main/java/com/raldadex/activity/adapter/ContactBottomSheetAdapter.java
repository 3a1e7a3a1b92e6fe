/*
 * Hands three string resources to the base select-list adapter. Their order is the order of the
 * rows, so moving one changes which action a tap leads to.
 */
package com.raldadex.activity.adapter;

import android.content.Context;

import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.SelectPopupWindowAdapter;

/**
 * The three rows of the contact-us sheet, in the positions the "me" tab acts on: feedback, call
 * customer service, the WeChat service account.
 */
public class ContactBottomSheetAdapter extends SelectPopupWindowAdapter {

    public ContactBottomSheetAdapter(Context context) {
        super(context,
                R.string.contact_bottom_sheet_feedback,
                R.string.customer_cellphone_title_name,
                R.string.contact_bottom_sheet_wechat);
    }
}
