/*
 * Copies view references from a layout into the six view fields of a SplashActivity and clears
 * them again. bind looks up each id in the source through the finder, casts the result to the
 * field's declared type and assigns it. unbind sets the same six fields to null. Because the
 * fields are assigned directly, they must stay non-private and in this package.
 */
package com.raldadex.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.raldadex.hunter.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // splash layout must contain every one of these ids. The one local view is reused for each
    // lookup.
    view = (View) finder.findRequiredView(source, R.id.layout_splash_picture, "field 'splashbackground'");
    target.splashbackground = (RelativeLayout) finder.castView(view, R.id.layout_splash_picture, "field 'splashbackground'");
    view = (View) finder.findRequiredView(source, R.id.rl_splashtip, "field 'splashtiplayout'");
    target.splashtiplayout = (RelativeLayout) finder.castView(view, R.id.rl_splashtip, "field 'splashtiplayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_splash_desc, "field 'mImgDesc'");
    target.mImgDesc = (ImageView) finder.castView(view, R.id.iv_splash_desc, "field 'mImgDesc'");
    view = (View) finder.findRequiredView(source, R.id.iv_splash_fiiish_icon, "field 'mImgFiiishIcon'");
    target.mImgFiiishIcon = (ImageView) finder.castView(view, R.id.iv_splash_fiiish_icon, "field 'mImgFiiishIcon'");
    view = (View) finder.findRequiredView(source, R.id.iv_splash_add_icon, "field 'mImgAddIcon'");
    target.mImgAddIcon = (ImageView) finder.castView(view, R.id.iv_splash_add_icon, "field 'mImgAddIcon'");
    view = (View) finder.findRequiredView(source, R.id.iv_splash_channel_icon, "field 'mImgChannelIcon'");
    target.mImgChannelIcon = (ImageView) finder.castView(view, R.id.iv_splash_channel_icon, "field 'mImgChannelIcon'");
  }

  @Override public void unbind(T target) {
    target.splashbackground = null;
    target.splashtiplayout = null;
    target.mImgDesc = null;
    target.mImgFiiishIcon = null;
    target.mImgAddIcon = null;
    target.mImgChannelIcon = null;
  }
}
