/*
 * Shows a full-screen, transparent quick-menu dialog with three entries over a clickable
 * background. A caller passes a ShareHouseBean to setInfo, which keeps it and starts loading the
 * bean's first photo in the background. The loaded image is stored on bean.data.bitmap, where the
 * share dialog can pick it up, and recycleBitmap later frees it. Clicks on the background or on
 * any entry dismiss the dialog. The entries then open the share page for the stored bean, the
 * collection screen when logged in, or the travel home page.
 */
package com.raldadex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.GlobalField;
import com.raldadex.activity.customer.CustomerCollectionActivity;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.ShareHouseBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.LogUtils;

public class FishMenuDialog extends FishBaseDialog {
    private Bitmap bitmap;
    /**
     * Set by setInfo and read by onClick and recycleBitmap, both of which tolerate it being null
     * before setInfo is called.
     */
    public ShareHouseBean bean;

    @FindViewById(id = R.id.rly_basenav)
    private RelativeLayout rlyBg;

    @FindViewById(id = R.id.tv_basenav_homepage0)
    private TextView textView0;

    @FindViewById(id = R.id.tv_basenav_homepage1)
    private TextView textView1;

    @FindViewById(id = R.id.tv_basenav_homepage)
    private TextView textView;

    /**
     * Order matters: onCreate applies the style before baseView is touched, and the view fields
     * are used only after addCenterView has added the base_nav layout; the same instance handles
     * all four clicks.
     */
    public FishMenuDialog(FishBaseActivity activity) {
        super(activity);
        onCreate(R.style.alphafulldialog);

        baseView.setBackgroundColor(getColorMethod(R.color.fish_color_transparent));

        addCenterView(R.layout.base_nav, FishMenuDialog.class);

        hideTopView();

        rlyBg.setOnClickListener(this);
        textView0.setOnClickListener(this);
        textView1.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Any exception raised while showing is logged and swallowed, so show never throws to its
        // caller.
        try {
            getDialog().show();
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }
    }

    /**
     * Requires bean, bean.data and its photo_urls to be non-null; an empty list or an empty first
     * URL means no load starts and bean.data.bitmap keeps its previous value.
     */
    public void setInfo(final ShareHouseBean bean) {
        this.bean = bean;

        String url = "";
        if (bean.data.photo_urls.size() > 0) {
            url = bean.data.photo_urls.get(0);
        }

        if (!TextUtils.isEmpty(url)) {
            // Loading is asynchronous: setInfo returns at once and the bitmap arrives later, so a
            // share made before completion sees whatever bitmap the bean already had.
            ImageLoader.getInstance().loadImage(url,
                    GlobalField.imageOptions,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            // bean here is the final parameter captured by this listener, not the
                            // field, so a later setInfo with another bean does not change where
                            // this image is stored.
                            if (bean != null) {
                                bean.data.bitmap = loadedImage;
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        }

    }

    /**
     * Frees the bitmap that setInfo stored and clears the reference; calling it twice, or before
     * any load finished, does nothing.
     */
    public void recycleBitmap() {
        if (bean != null && bean.data.bitmap != null) {
            bean.data.bitmap.recycle();
            bean.data.bitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rly_basenav:
                dismiss();
                break;

            case R.id.tv_basenav_homepage0:
                // The dialog is dismissed before navigating; with no bean the click only closes
                // the menu.
                dismiss();
                if (bean != null) {
                    AppUtils.jumpToSharePageFromHouse(getBaseActivity(), bean,
                            false);
                }

                break;

            //我的收藏
            case R.id.tv_basenav_homepage1:

                dismiss();

                // The collection screen opens only when GlobalData.isLogin returns true for this
                // activity and view; otherwise the menu just closes.
                if (GlobalData.isLogin(getBaseActivity(), textView1)) {
                    Intent intent = new Intent(getBaseActivity(),
                            CustomerCollectionActivity.class);
                    getBaseActivity().startActivity(intent);
                }
                break;

            //首页
            case R.id.tv_basenav_homepage:
                dismiss();
                AppUtils.jumpToTravelPage(getBaseActivity());
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * setOnClickListener replaces the dialog's own listener on textView0, so after this call its
     * clicks go to listener, no longer reach the tv_basenav_homepage0 case in onClick, and no
     * longer dismiss the menu automatically.
     */
    public void setFirstItem(Drawable drawable, String title, View.OnClickListener listener) {
        textView0.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                null);
        textView0.setText(title);
        textView0.setOnClickListener(listener);
    }

    @Override
    public String getPageName() {
        return "快捷菜单";
    }
}
