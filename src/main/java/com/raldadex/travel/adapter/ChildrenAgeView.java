package com.raldadex.travel.adapter;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.view.NumberAddSubView;

/**
 * Wraps one inflated child-age row. The constructor inflates view_children_age and binds the
 * annotated dividers, title, container and number stepper through ButterKnife. getChildrenAgeView
 * returns the root for the caller to add to a parent.
 */
public class ChildrenAgeView {
    private LinearLayout llChildrenAgeView;

    @Bind(R.id.view_children_age_iv_bottom_divider)
    ImageView ivBottomDivider;
    @Bind(R.id.view_children_age_iv_top_divider)
    ImageView ivTopDivider;
    @Bind(R.id.view_general_type_children_number_view_container)
    NumberAddSubView nvChildrenAge;
    @Bind(R.id.view_general_type_children_age_container)
    RelativeLayout rlChildrenAgeContainer;
    @Bind(R.id.view_general_type_tv_children_age_title_name)
    TextView tvChildrenAgeTitle;

    public ChildrenAgeView(LayoutInflater inflater) {
        // Because no parent is given, the root's layout parameters from the XML are dropped, and
        // the parent the row is added to must supply them.
        llChildrenAgeView = (LinearLayout) inflater.inflate(R.layout.view_children_age, null);
        ButterKnife.bind(this, llChildrenAgeView);
    }

    public LinearLayout getChildrenAgeView() {
        return llChildrenAgeView;
    }
}
