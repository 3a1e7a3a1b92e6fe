/*
 * Wires the share entry holder to its two views. bind finds the icon and the name label by
 * resource id, casts them to ImageView and TextView and stores them, throwing an exception naming
 * the field if either is missing or of another type. unbind nulls both fields again.
 */
package com.raldadex.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class ShareholderAdapter$ShareViewHolder$$ViewBinder<T extends ShareholderAdapter.ShareViewHolder>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = (View)finder.findRequiredView(source, R.id.view_shareholder_iv_top_icon, "field 'ivTopIcon'");
        target.ivTopIcon = (ImageView)finder.castView(view, R.id.view_shareholder_iv_top_icon, "field 'ivTopIcon'");
        view = (View)finder.findRequiredView(source, R.id.view_shareholder_tv_name, "field 'tvName'");
        target.tvName = (TextView)finder.castView(view, R.id.view_shareholder_tv_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target)
    {
        target.ivTopIcon = null;
        target.tvName = null;
    }
}
