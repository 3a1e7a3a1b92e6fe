/*
 * Shows the app's short messages and dialogs from static helpers: plain and custom-view toasts,
 * AlertDialog.Builder prompts, Dialog instances inflated from tips layouts and sized to 11/13 of
 * the screen width, DialogPlus sheets, and an anchored PopupWindow. Most custom dialogs send
 * button taps through OnClickListenerDialog, handing back the Dialog, a view, any typed text and a
 * checkbox state. When a listener is given, closing the dialog is usually left to it. The only
 * shared state is the static popupWindow, which the list popup helper sets so that hidePopupWindow
 * can dismiss it later. Callers on other threads can use showToastUI, which moves the toast onto
 * the activity's UI thread.
 */
package com.raldadex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.SslErrorHandler;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.StatisticsUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.customer.CustomerFeedbackActivity;
import com.raldadex.hunter.R;
import com.raldadex.view.MaxScrollView;
import com.raldadex.view.ShowToast;
import com.joooonho.SelectableRoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import quabelia.architecture.imagecache.ImageLoadFactory;
import quabelia.architecture.utils.ScreenUtils;

/**
 * All public members are static, so callers use the helpers without creating an instance.
 */
public class AlertUtils {

    private Toast toast = null;
    private ShowToast showToast = null;


    /**
     * UI线程toast消息
     *
     * @param msg</br> 消息内容
     */
    public static void showToastUI(final Activity context, final String msg) {
        // runOnUiThread runs the Runnable at once when already on the UI thread and posts it
        // otherwise, so this is the entry point for worker-thread callers.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showToast(context,msg);
            }
        });
    }

    /**
     * 设置默认的Toast样式
     *
     * @param contenxt
     * @param msg
     */
    public static void showToast(Context contenxt, String msg) {
        // A new short Toast is made on each call at the default position, and nothing is kept that
        // could cancel an earlier one.
        Toast toast = Toast.makeText(contenxt, msg, Toast.LENGTH_SHORT);
              toast.show();
    }

    /**
     * 设置Toast显示的规则
     *
     * @param contenxt 上下文
     * @param msg
     * @param gravity 弹出Toast的位置
     * @param xOffset 弹出Toast显示X轴的偏移量
     * @param yOffset 弹出Toast显示Y轴的偏移量
     */
    public static void showToast(Context contenxt, String msg, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(contenxt, msg, Toast.LENGTH_SHORT);
        // A negative gravity keeps the system's default placement and ignores the offsets. Gravity
        // constants are non-negative, so -1 skips setGravity, while Gravity.TOP with yOffset 100
        // places the toast 100 px below the top.
        if (gravity >= 0)
            toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * 自定义Toast显示
     *
     * @param context
     * @param resId
     * @param msg
     * @param time
     */
    public static void showToastView(Context context, int resId, String msg, long time) {
        // An empty or null message shows nothing at all, not even the icon.
        if (!TextUtils.isEmpty(msg)) {
            View view = View.inflate(context, R.layout.tips_toast, null);

            TextView textView = (TextView) view.findViewById(R.id.tv_toast);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_toast);

            textView.setText(msg);
            // Only a positive resId is treated as a drawable. A value of 0 or less hides the icon
            // so the text stands alone.
            if (resId > 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(resId);
            } else {
                imageView.setVisibility(View.GONE);
            }

           // time is passed to ShowToast unchanged. The inflated view replaces its content and the
           // toast is centred with zero offsets.
           ShowToast showToast = new ShowToast(context, msg, time);

            showToast.setView(view);
            showToast.setGravity(Gravity.CENTER, 0, 0);
            showToast.show();
        }
    }

    /**
     * A positive resId shows a plain system toast with no icon. A resId of 0 or less goes through
     * showCustomView, which then hides the icon because resId is not positive. For example, resId
     * 0 gives the tips_toast layout, centred, with the fixed 1000L duration.
     */
    public static void showToastView(Context context, int resId, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (resId > 0) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

            } else {
                showCustomView(context, resId, msg);
            }

        }
    }



    /**
     * Follows the same layout and icon rules as the four-argument showToastView, with the duration
     * fixed at 1000L.
     */
    public static void showCustomView(Context context, int resId, String msg){
        if (!TextUtils.isEmpty(msg)) {
            View view = View.inflate(context, R.layout.tips_toast, null);

            TextView tv = (TextView) view.findViewById(R.id.tv_toast);
            ImageView iv  = (ImageView) view.findViewById(R.id.iv_toast);

            tv.setText(msg);
            if(resId  > 0 ){
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(resId);
            }else {
                iv.setVisibility(View.GONE);
            }

            ShowToast showToast = new ShowToast(context, msg, 1000L);
            showToast.setView(view);
            showToast.setGravity(Gravity.CENTER, 0, 0);
            showToast.show();

        }
    }
    public static void showToastWithView(Context context, int resID, String msg){
        if (!TextUtils.isEmpty(msg)) {
            // The caller's layout resID is inflated whole. msg is not written into it here: an
            // empty msg stops the toast, and otherwise msg is only passed to the ShowToast
            // constructor.
            View view = View.inflate(context, resID, null);

            ShowToast showToast = new ShowToast(context, msg, 1000L);
            showToast.setView(view);
            showToast.setGravity(Gravity.CENTER, 0, 0);
            showToast.show();

        }
    }


    /**
     * 列表选择弹窗
     * @param ctx
     * @param doSomething
     * @return
     */
    public static boolean showDialog(Context ctx, int title, String[] string, DialogInterface.OnClickListener doSomething) {
        // Item taps reach doSomething with the tapped index as which. AlertDialog dismisses itself
        // after an item tap, and setCancelable(true) lets back close the list without any
        // callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title);
        builder.setItems(string, doSomething);
        builder.setCancelable(true);
        builder.show();
        // Always returns true, so the result says nothing about what the user did.
        return true;
    }
    public static boolean showDialog(Context ctx, String title, String[] string, DialogInterface.OnClickListener doSomething) {
        // Unlike the int-title overload, this one applies the listChoiceDialog style to the list.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx,R.style.listChoiceDialog).setTitle(title);
        builder.setItems(string, doSomething);
        builder.setCancelable(true);
        builder.show();
        return true;
    }
    public static boolean showDialog(Context ctx, int title, int text, int leftbtnshow, int rightbtonshow, DialogInterface.OnClickListener doOk, DialogInterface.OnClickListener doNo) {
        // Builds a two-button confirmation from resource ids. The positive button uses leftbtnshow
        // and doOk, and rightbtonshow is ignored when doNo is null, which leaves a single button.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title).setMessage(text)
                .setCancelable(false).setPositiveButton(leftbtnshow, doOk);
        //因为第二个是可选添加,先进行判断
        if (doNo != null)
            builder.setNegativeButton(rightbtonshow, doNo);
        // Because the dialog is not cancelable, back is ignored. AlertDialog dismisses on any
        // button press after that button's listener runs, even when the listener is null.
        builder.setCancelable(false);

        builder.show();

        return true;
    }

    public static boolean showDialog(Context ctx, String title, String text, int leftbtnshow, int rightbtonshow, DialogInterface.OnClickListener doOk, DialogInterface.OnClickListener doNo) {
        // Takes a literal title and message but resource-id button labels. Otherwise it behaves
        // like the overload above.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title).setMessage(text)

                .setPositiveButton(leftbtnshow, doOk);
        //因为第二个是可选添加,先进行判断
        if (doNo != null)
            builder.setNegativeButton(rightbtonshow, doNo);
        builder.setCancelable(false);

        builder.show();

        return true;
    }

    /**
     * 标题使用int,值为资源Id
     */
    public static boolean showDialog(Context ctx, int title, int text, String leftbtnshow, String rightbtonshow, DialogInterface.OnClickListener doOk, DialogInterface.OnClickListener doNo) {
        // A null doOk still shows the positive button, and pressing it simply dismisses the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title).setMessage(text)
                .setPositiveButton(leftbtnshow, doOk);
        //因为第二个是可选添加,先进行判断
        if (doNo != null)
            builder.setNegativeButton(rightbtonshow, doNo);
        builder.setCancelable(false);

        builder.show();

        return true;
    }

    /**
     * 标题使用string,值为具体文字
     */
    public static boolean showDialog(Context ctx, String title, String text, String leftbtnshow, String rightbtonshow, DialogInterface.OnClickListener doOk, DialogInterface.OnClickListener doNo) {
        // Follows the same flow as the resource-id version, taking literal strings for every
        // label.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title).setMessage(text)
                .setPositiveButton(leftbtnshow, doOk);
        //因为第二个是可选添加,先进行判断
        if (doNo != null)
            builder.setNegativeButton(rightbtonshow, doNo);
        // With no cancel path, one of the shown buttons is the only way a user can close this
        // dialog.
        builder.setCancelable(false);

        builder.show();

        return true;
    }

    /**
     * 提示弹窗，可同时处理三种选择时影响
     *
     * @param ctx 
     * @param title 标题
     * @param text 提示内容
     * @param leftbtnshow 左边选项按钮文字
     * @param middlebtonshow 中间选项按钮文字
     * @param rightbtonshow  右边选项按钮文字
     * @param doLeft 左边选项点击后回调函数
     * @param doMiddle 中间选项点击后回调函数
     * @param doRight 右边选项点击后回调函数
     * @return
     */
    public static boolean showDialog(Context ctx, String title, String text, String leftbtnshow,
                                     String middlebtonshow, String rightbtonshow,
                                     DialogInterface.OnClickListener doLeft,
                                     DialogInterface.OnClickListener doMiddle,
                                     DialogInterface.OnClickListener doRight) {
        // The positive slot gets the left label and doLeft, neutral gets the middle, and negative
        // gets the right. Any listener may be null, and its button still dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title).setMessage(text)
                .setPositiveButton(leftbtnshow, doLeft);
        builder.setNeutralButton(middlebtonshow,doMiddle);
        builder.setNegativeButton(rightbtonshow,doRight);
        // Unlike the two-button overloads, this one is cancelable, so back closes it without
        // calling any of the three listeners.
        builder.setCancelable(true);
        builder.show();
        return true;
    }


    /**
     * is picks the title style: true builds a centred white 22 sp sans-serif TextView, and false
     * uses the theme's plain title. cancle decides whether back closes the dialog.
     */
    public static final void showDialog(Context context, String title, String text, final String down, final DialogInterface.OnClickListener listener, boolean is, boolean cancle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (is) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            //设置字体颜色
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(22);
            // Padding values are raw pixels, so 15 means 15 px on every side at any screen
            // density.
            textView.setPadding(15, 15, 15, 15);
            textView.setTypeface(Typeface.SANS_SERIF);
            textView.setText(title);
            builder.setCustomTitle(textView);
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(text);
        builder.setPositiveButton(down, listener);
        builder.setCancelable(cancle);
        builder.show();
    }

    /**
     * data styles the custom title and is read by position: [0] gravity, [1] text colour, [2]
     * background colour, [3] text size in sp, and [4] to [7] left, top, right and bottom padding
     * in px.
     */
    public static final void showDialog(Context context, String title, String text, final String down, final DialogInterface.OnClickListener listener, int[] data, Typeface typeFace, boolean is) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A custom title needs is to be true and data to hold at least eight entries. A null or
        // shorter array falls back to the plain title. Example: {Gravity.CENTER, Color.WHITE,
        // Color.BLACK, 20, 8, 8, 8, 8} gives a centred white 20 sp title on black with 8 px
        // padding.
        if (is && data != null && data.length >= 8) {
            TextView textView = new TextView(context);
            textView.setGravity(data[0]);
            //设置字体颜色
            textView.setTextColor(data[1]);
            textView.setBackgroundColor(data[2]);
            textView.setTextSize(data[3]);
            textView.setPadding(data[4], data[5], data[6], data[7]);
            textView.setTypeface(typeFace);
            textView.setText(title);
            builder.setCustomTitle(textView);
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(text);
        builder.setPositiveButton(down, listener);
        builder.setCancelable(false);
        builder.show();
    }

    public static final void showDialog(Context context, String title, String text, String left,
                                        String right, final DialogInterface.OnClickListener listenerLeft,
                                        final DialogInterface.OnClickListener listenerRight, boolean is) {
        // This two-button variant offers the same optional white title as the single-button is
        // overload. It is not cancelable, so the user must press left or right.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (is) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            //设置字体颜色
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(22);
            textView.setPadding(15, 15, 15, 15);
            textView.setTypeface(Typeface.SANS_SERIF);
            textView.setText(title);
            builder.setCustomTitle(textView);
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(text);
        builder.setPositiveButton(left, listenerLeft);
        builder.setNegativeButton(right, listenerRight);
        builder.setCancelable(false);
        builder.show();
    }






    private static final int POPUP_WINDOW_HEIGHT = 800;

    /**
     * Holds the most recent PopupWindow from the list popup helper. Each call overwrites it, so
     * hidePopupWindow only reaches the latest window.
     */
    private static PopupWindow popupWindow = null;

    /**
     * 单按钮提示dialog
     *
     * @param context 上下文
     * @param id 内容的图标
     * @param message 提示的内容
     * @param sure 确认按钮上的字段
     */
    public static final void showDialog(final Context context, int id, String message, String sure, final OnClickListenerDialog on) {
        final Dialog dialog = new Dialog(context, R.style.tips_dialog);
        final View view = View.inflate(context, R.layout.tips, null);
        final ImageView imageViewTips = (ImageView) view.findViewById(R.id.iv_tips);
        final TextView textViewTips = (TextView) view.findViewById(R.id.tv_tips);
        final TextView textViewSure = (TextView) view.findViewById(R.id.tv_sure);

        // The sure button only forwards to on with empty content and false. It never dismisses, so
        // the listener closes the dialog through its first argument. When on is null the tap does
        // nothing and back is the way out.
        textViewSure.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (on != null) {
                    on.onClick(dialog, view, "", false);
                }
            }
        });

        // An id of 0 or less hides the icon instead of loading a resource.
        if (id <= 0) {
            imageViewTips.setVisibility(View.GONE);
        } else {
            imageViewTips.setVisibility(View.VISIBLE);
            imageViewTips.setImageResource(id);
        }
        textViewTips.setText(message);
        textViewSure.setText(sure);

        // Width is 11/13 of the screen using integer division, so a 1080 px screen gives 11880 /
        // 13 = 913 px. Height wraps the content. Every tips-layout dialog below uses the same
        // sizing.
        ViewGroup.LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth() * 11 / 13, LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Returns the shown dialog so the caller can dismiss it. Because it is not cancelable, neither
     * back nor the sure button closes it unless the listener or the caller calls dismiss.
     */
    public static final Dialog showConfirmDialog(Context context, String title,
                                                 String message, String sure, final OnClickListenerDialog on) {
        final Dialog dialog = new Dialog(context, R.style.tips_dialog);
        final View view = View.inflate(context, R.layout.tips, null);
        final TextView textViewTitle = (TextView) view.findViewById(R.id.tv_tips_title);
        final TextView textViewTips = (TextView) view.findViewById(R.id.tv_tips);
        final TextView textViewSure = (TextView) view.findViewById(R.id.tv_sure);

        textViewSure.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (on != null) {
                    on.onClick(dialog, view, "", false);
                }
            }
        });

        // An empty or null title hides the title view rather than leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        } else {
            textViewTitle.setVisibility(View.GONE);
        }
        textViewTips.setText(message);
        textViewSure.setText(sure);

        ViewGroup.LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth() * 11 / 13, LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Behaves like showConfirmDialog but inflates tips_left, so any visual difference comes from
     * that layout.
     */
    public static final Dialog showDialogNoLeft(Context context, String title,
                                                String message, String sure, final OnClickListenerDialog on) {
        final Dialog dialog = new Dialog(context, R.style.tips_dialog);
        final View view = View.inflate(context, R.layout.tips_left, null);
        final TextView textViewTitle = (TextView) view.findViewById(R.id.tv_tips_title);
        final TextView textViewTips = (TextView) view.findViewById(R.id.tv_tips);
        final TextView textViewSure = (TextView) view.findViewById(R.id.tv_sure);

        textViewSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (on != null) {
                    on.onClick(dialog, view, "", false);
                }
            }
        });

        if (!TextUtils.isEmpty(title)) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        } else {
            textViewTitle.setVisibility(View.GONE);
        }
        textViewTips.setText(message);
        textViewSure.setText(sure);

        ViewGroup.LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth() * 11 / 13, LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

   /***未开push***/
    public static final void showOpenpushAfterRefuse(final Context context, String title){
        final Dialog dialog = new Dialog(context, R.style.tips_dialog);
        final View view = View.inflate(context, R.layout.tips_refuse_dialog, null);
        SelectableRoundedImageView imageViewPicture =(SelectableRoundedImageView)view.findViewById(R.id.imageview_tip);
        final TextView textViewTitle = (TextView) view.findViewById(R.id.tv_tips_address);
        final TextView textViewSure = (TextView) view.findViewById(R.id.tv_sure);
        final TextView textViewCancle = (TextView)view.findViewById(R.id.tv_cancle);
        // The message is the caller's title followed directly by a string resource, with no
        // separator added.
        textViewTitle.setText(title + context.getString(R.string.travel_keyword_search_nearby_house));
        textViewCancle.setOnClickListener(new View.OnClickListener(){
            
            @Override
            public void onClick(View v){
                dialog.dismiss();
            }
        });
        textViewSure.setOnClickListener(new View.OnClickListener(){
            
            @Override
            public void onClick(View v){
                AppUtils.jumpToAppSetting((FishBaseActivity) context);
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth() * 11 / 13, LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        // Outside taps are ignored, but back still cancels, which just dismisses without any
        // callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /***未开push,适用于订单***/
    public static final void showOpenpushAfterOrder(final Context context, String title, String url, int leftIcon,String status){
        final Dialog dialog = new Dialog(context, R.style.tips_dialog);
        final View view = View.inflate(context, R.layout.tips_order_dialog, null);
        SelectableRoundedImageView imageViewPicture =(SelectableRoundedImageView)view.findViewById(R.id.imageview_tip);
        final TextView textViewstatus = (TextView)view.findViewById(R.id.tv_tips_status);
        final TextView textViewTitle = (TextView) view.findViewById(R.id.tv_tips_address);
        final TextView textViewSure = (TextView) view.findViewById(R.id.tv_sure);
        final TextView textViewCancle = (TextView)view.findViewById(R.id.tv_cancle);
        // Loads url into the rounded image with the orderdefault drawable. The 200 and true
        // arguments are passed to ImageLoadFactory as they are.
        ImageLoadFactory.loadPicture(url,imageViewPicture,R.drawable.orderdefault,200, true);
        textViewstatus.setText(status);
        // leftIcon is a drawable resource drawn to the left of the status text. A value of 0 draws
        // none.
        textViewstatus.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
        textViewTitle.setText(title);
        textViewCancle.setOnClickListener(new View.OnClickListener(){
            
            @Override
            public void onClick(View v){
                dialog.dismiss();
            }
        });
        textViewSure.setOnClickListener(new View.OnClickListener(){
            
            @Override
            public void onClick(View v){
                AppUtils.jumpToAppSetting((FishBaseActivity) context);
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth() * 11 / 13, LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }
    
    /**
     * Two-button dialog where either listener may be null. A null listener makes its button just
     * dismiss. A non-null listener takes over that button and must dismiss the dialog itself.
     */
    public static final Dialog showNewDialog(final Context context,
                                             String title, String message,String cancle, String sure,
                                             final OnClickListenerDialog no, final OnClickListenerDialog on) {

        final Dialog dialog = new Dialog(context, R.style.tips_dialog);
        final View view = View.inflate(context, R.layout.tips_dialog, null);
        final TextView textViewTitle = (TextView)view.findViewById(R.id.tv_tips_title);
        final TextView textViewTips = (TextView)view
                .findViewById(R.id.tv_tips);
        final TextView textViewSure = (TextView)view
                .findViewById(R.id.tv_sure);
        final TextView textViewCancle = (TextView)view.findViewById(R.id.tv_cancle);

        textViewSure.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (on != null) {
                    on.onClick(dialog, view, "", false);
                } else {
                    dialog.dismiss();
                }
            }
        });

        textViewCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (no != null) {
                    no.onClick(dialog, view, "", false);
                } else {
                    dialog.dismiss();
                }
            }
        });

        if (!TextUtils.isEmpty(title)) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        }else {
            textViewTitle.setVisibility(View.GONE);
        }
        textViewTips.setText(message);
        textViewSure.setText(sure);
        textViewCancle.setText(cancle);

        // An empty sure label hides the confirm button, leaving cancel, which is shown whatever
        // its label.
        if (TextUtils.isEmpty(sure)) {
            textViewSure.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth() * 11 / 13,
                LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Sets the window gravity to centre explicitly, whatever default the style would give.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        // Returning the dialog lets the caller close it from outside the callbacks.
        return dialog;
    }

    public static final void showCommentAlertDialog(final Context context, final OnClickListenerDialog no, final String pagename) {
        // context must be an Activity. The cast runs before anything is built, so a non-Activity
        // context throws ClassCastException immediately.
        Activity activity = (Activity) context;
        // Returns without showing anything once the activity is finishing, so no dialog window is
        // attached to an activity that is going away.
        if(activity.isFinishing()){
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.tips_dialog);
        final View view = View.inflate(context, R.layout.tips_comment_dialog, null);

        final TextView tvgood = (TextView) view.findViewById(R.id.tv_goodcomment);
        final TextView tvbad = (TextView) view.findViewById(R.id.tv_badcomment);
        final TextView tvno = (TextView) view.findViewById(R.id.tv_nocomment);

        // Each of the three choices first logs pagename with its own action key. The good and bad
        // choices then dismiss before leaving for the store or feedback.
        tvgood.setOnClickListener(new View.OnClickListener() {

            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                StatisticsUtil.onButtonClick(pagename,"like","to_store");
                PhoneUtils.updateAppStore(context);
            }
        });

        tvbad.setOnClickListener(new View.OnClickListener() {

            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                StatisticsUtil.onButtonClick(pagename, "dislike", "to_store");
                // Feedback opens only when GlobalData.isLogin returns true for this activity and
                // the tapped view. The cast requires context to be a FishBaseActivity.
                if (GlobalData.isLogin((FishBaseActivity) context, v)) {
                    context.startActivity(new Intent(context, CustomerFeedbackActivity.class));
                }
            }
        });

        // Unlike the other helpers, this callback receives the tapped view v rather than the
        // inflated root view. A null no just dismisses.
        tvno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.onButtonClick(pagename, "none", "to_store");
                if (no != null) {
                    no.onClick(dialog, v, "", false);
                } else {
                    dialog.dismiss();
                }
            }
        });

        ViewGroup.LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth() * 11 / 13,
                LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }


    public static final Dialog showDialog(Context context, int id, String title,
                                          String message,String cancle, String sure,
                                          final OnClickListenerDialog no, final OnClickListenerDialog on,final boolean isNever,final int maxRes) {
        // isNever shows or hides the never-again checkbox row. Both buttons report the checkbox
        // state even when the row is hidden.
        final Dialog dialog = new Dialog(context, R.style.tips_dialog);
        final View view = View.inflate(context, R.layout.tips_double, null);
        final ImageView imageViewTips = (ImageView) view.findViewById(R.id.iv_tips);
        final TextView textViewTitle = (TextView)view.findViewById(R.id.tv_tips_title);
        final TextView textViewTips = (TextView)view
                .findViewById(R.id.tv_tips);
        final TextView textViewSure = (TextView)view
                .findViewById(R.id.tv_sure);
        final TextView textViewCancle = (TextView)view.findViewById(R.id.tv_cancle);
        final ImageView imageViewLine = (ImageView) view
                .findViewById(R.id.iv_middle);
        // A maxRes above 0 is passed to the MaxScrollView's setMaxHeight. A value of 0 or less
        // leaves the scroll view unchanged.
        if(maxRes>0){
            MaxScrollView maxScrollView = (MaxScrollView)view.findViewById(R.id.slv_tips);
            maxScrollView.setMaxHeight(maxRes);
        }
        final CheckBox checkBoxNever  = (CheckBox) view.findViewById(R.id.cb_tips_never);
        view.findViewById(R.id.lly_tips_never).setVisibility(isNever?View.VISIBLE:View.GONE);
        textViewSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (on != null) {
                    on.onClick(dialog, view, "", checkBoxNever.isChecked());
                } else {
                    dialog.dismiss();
                }
            }
        });

        textViewCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (no != null) {
                    no.onClick(dialog, view, "", checkBoxNever.isChecked());
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (id <= 0) {
            imageViewTips.setVisibility(View.GONE);
        } else {
            imageViewTips.setVisibility(View.VISIBLE);
            imageViewTips.setImageResource(id);
        }

        if (!TextUtils.isEmpty(title)) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(title);
        }else {
            textViewTitle.setVisibility(View.GONE);
        }
        textViewTips.setText(message);
        textViewSure.setText(sure);
        textViewCancle.setText(cancle);

        // Hiding sure also hides the iv_middle image beside it, so a lone cancel button stands
        // without that extra image.
        if (TextUtils.isEmpty(sure)) {
            textViewSure.setVisibility(View.GONE);
            imageViewLine.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth() * 11 / 13,
                LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // No window gravity is set here, unlike showNewDialog, so the tips_dialog style decides
        // the placement.
        dialog.show();
        return dialog;
    }

    /**
     * 显示pop
     * @param context
     * @param holder
     * @param adapter
     * @param gravity
     * @param clickListener
     * @param itemClickListener
     * @param dismissListener
     * @param cancelListener
     */
    public static void showPopupWindow(Context context, Holder holder, BaseAdapter adapter, int gravity,
                                       OnClickListener clickListener, OnItemClickListener itemClickListener,
                                       OnDismissListener dismissListener, OnCancelListener cancelListener) {
        // The bottom-sheet top-margin dimension is read here, but it is used only as top padding
        // for grid content.
        final int topMargin = context.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_top_margin);
        final DialogPlusBuilder dialogPlusBuilder =
                DialogPlus.newDialog(context)
                        .setContentHolder(holder)
                        .setCancelable(true)
                        .setGravity(gravity)
                        .setAdapter(adapter)
                        .setBackgroundColorResId(R.color.background_blue_color)
                        .setOnClickListener(clickListener)
                        .setOnItemClickListener(itemClickListener)
                        .setOnDismissListener(dismissListener)
                        .setOnCancelListener(cancelListener);
        // Only grid holders get the top padding. List and other holders sit flush with the sheet's
        // top edge.
        if (holder instanceof GridHolder) {
            dialogPlusBuilder.setPadding(0, topMargin, 0, 0);
        }
        final DialogPlus popupWindowDialog = dialogPlusBuilder.create();
        // getHolderView gives the holder's list or grid. A transparent selector removes the
        // pressed-item highlight. Any other view type is left untouched.
        View view =  popupWindowDialog.getHolderView();
        if (view instanceof  ListView) {
            ListView listView = (ListView)view;
            listView.setSelector(context.getResources().getDrawable(R.color.transparent));
        } else if (view instanceof  GridView){
            GridView gridView = (GridView)view;
            gridView.setSelector(context.getResources().getDrawable(R.color.transparent));
        }
        popupWindowDialog.show();
    }

    /**
     * POP样式修改
     * @param context
     * @param holder
     * @param adapter
     * @param gravity
     * @param clickListener
     * @param itemClickListener
     * @param dismissListener
     * @param cancelListener
     * @param color
     */
    public static void showPopupWindow(Context context, Holder holder, BaseAdapter adapter, int gravity,
                                       OnClickListener clickListener, OnItemClickListener itemClickListener,
                                       OnDismissListener dismissListener, OnCancelListener cancelListener,int color) {
        // Identical to the overload above except for the final background colour call.
        final int topMargin = context.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_top_margin);
        final DialogPlusBuilder dialogPlusBuilder =
                DialogPlus.newDialog(context)
                        .setContentHolder(holder)
                        .setCancelable(true)
                        .setGravity(gravity)
                        .setAdapter(adapter)
                        .setBackgroundColorResId(R.color.background_blue_color)
                        .setOnClickListener(clickListener)
                        .setOnItemClickListener(itemClickListener)
                        .setOnDismissListener(dismissListener)
                        .setOnCancelListener(cancelListener);
        if (holder instanceof GridHolder) {
            dialogPlusBuilder.setPadding(0, topMargin, 0, 0);
        }
        final DialogPlus popupWindowDialog = dialogPlusBuilder.create();
        View view =  popupWindowDialog.getHolderView();
        if (view instanceof  ListView) {
            ListView listView = (ListView)view;
            listView.setSelector(context.getResources().getDrawable(R.color.transparent));
        } else if (view instanceof  GridView){
            GridView gridView = (GridView)view;
            gridView.setSelector(context.getResources().getDrawable(R.color.transparent));
        }
        // color is an ARGB int, not a resource id. It is set on the holder view itself after the
        // builder's background_blue_color setting.
        view.setBackgroundColor(color);
        popupWindowDialog.show();
    }


    /**带输入框的弹出框接口调用方法
     * hint 为空时不显示输入框
     *
     */
    public static final Dialog showDialog(Context context, int id, String title,
                                          String message, String cancle, String sure,
                                          final OnClickListenerDialog no, final OnClickListenerDialog on,
                                          String hint,   String text, final int leftDrawable, final boolean isNever, int maxRes) {
        final Dialog dialog = new Dialog(context, R.style.tips_dialog);
        final View view = View.inflate(context, R.layout.tips_edit_double, null);
        final ImageView imageViewTips = (ImageView) view.findViewById(R.id.iv_tips);
        final TextView textViewTitle = (TextView)view.findViewById(R.id.tv_tips_title);
        final TextView textViewTips = (TextView)view
                .findViewById(R.id.tv_tips);
        final TextView textViewSure = (TextView)view
                .findViewById(R.id.tv_sure);
        final TextView textViewCancle = (TextView)view.findViewById(R.id.tv_cancle);
        final ImageView imageViewLine = (ImageView) view
                .findViewById(R.id.iv_middle);
        if(maxRes>0){
            MaxScrollView maxScrollView = (MaxScrollView)view.findViewById(R.id.slv_tips);
            maxScrollView.setMaxHeight(maxRes);
        }
        final CheckBox checkBoxNever  = (CheckBox) view.findViewById(R.id.cb_tips_never);
        final EditText editText = (EditText) view.findViewById(R.id.edt_tips_info);
        view.findViewById(R.id.lly_tips_never).setVisibility(isNever?View.VISIBLE:View.GONE);
        // An empty hint hides the input. text and hint are still set on the hidden field, so sure
        // then reports the prefilled text unchanged.
        editText.setVisibility(!TextUtils.isEmpty(hint)?View.VISIBLE:View.GONE);
        editText.setText(text);
        editText.setHint(hint);
        // Start-side compound drawables exist from API 17, so older versions skip leftDrawable. A
        // value of 0 means no drawable.
        if (Build.VERSION.SDK_INT >= 17) {
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, 0,0, 0);
        }

        textViewSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (on != null) {
                    // Only sure reports the typed text, untrimmed. Cancel always sends an empty
                    // string.
                    on.onClick(dialog, view, editText.getText().toString(), checkBoxNever.isChecked());
                } else {
                    dialog.dismiss();
                }
            }
        });

        textViewCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (no != null) {
                    no.onClick(dialog, view, "", checkBoxNever.isChecked());
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (id <= 0) {
            imageViewTips.setVisibility(View.GONE);
        } else {
            imageViewTips.setVisibility(View.VISIBLE);
            imageViewTips.setImageResource(id);
        }

        // Unlike the other double dialogs, an empty title leaves the title view as the layout
        // defines it instead of hiding it.
        if (!TextUtils.isEmpty(title)) {
            textViewTitle.setText(title);
        }
        textViewTips.setText(message);
        textViewSure.setText(sure);
        textViewCancle.setText(cancle);

        if (TextUtils.isEmpty(sure)) {
            textViewSure.setVisibility(View.GONE);
            imageViewLine.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth() * 11 / 13,
                LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        // The caller gets the dialog back so it can dismiss it or read its views later.
        return dialog;
    }


    /**
     * 两项选择弹窗，点击回调选中项位置
     * */
    public static final Dialog showSwitchDialog(final Context activity, final OnClickItemListener listener){
        final Dialog dialog = new Dialog(activity, R.style.tips_dialog);
        final View view = View.inflate(activity, R.layout.tips_which, null);
        final TextView textViewTitle = (TextView) view.findViewById(R.id.tv_tips_title);
        final TextView textViewPhoto = (TextView) view.findViewById(R.id.tv_tips_photo);
        final TextView textViewCamera = (TextView) view.findViewById(R.id.tv_tips_camera);

        // initView runs before the click listeners are attached. It receives the title, photo and
        // camera views in that order, so the caller can set their texts or visibility.
        if(listener!=null){
            listener.initView(textViewTitle,textViewPhoto,textViewCamera);
        }

        textViewPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses before reporting, so choiceItem runs after dismiss has been called.
                // The photo view reports 0 and the camera view reports 1.
                dialog.dismiss();
                if(listener!=null){
                    listener.choiceItem(0);
                }
            }
        });

        textViewCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener!=null){
                    listener.choiceItem(1);
                }
            }
        });

        ViewGroup.LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth() * 11 / 13,
                LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        // Outside taps and back both close this dialog without any choiceItem call.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * content is the EditText text for the input dialog's sure button and an empty string
     * elsewhere. isChecked is the never-again checkbox state in the double dialogs and false
     * elsewhere.
     */
    public interface OnClickListenerDialog {
        void onClick(Dialog dialog, View view, String content,boolean isChecked);
    }

    /**
     * initView receives the three tips_which views. choiceItem receives 0 or 1 depending on which
     * view was tapped.
     */
    public interface OnClickItemListener{
        //用以初始化View
        void initView(TextView ...textViews);
        //供外部调用以点击动作
        void choiceItem(int position);
    }


    public static PopupWindow showPopupWindow(final Context context, View alignView,
            BaseAdapter adapter, final AdapterView.OnItemClickListener itemClickListener) {
        int popupWindowWidth = context.getResources().getDimensionPixelSize(
                R.dimen.popup_window_width);
        // Places the list near the top right. x is screen width minus popup width minus 35, and y
        // is title bar height plus 10, both in px. Example: 1080 − 400 − 35 = 645 and 144 + 10 =
        // 154.
        int popupWindowX = ScreenUtils.getScreenWidth() - popupWindowWidth - 35;
        int popupWindowY = context.getResources().getDimensionPixelSize(R.dimen.app_title_bar_height) + 10;
        LinearLayout pLayout = new LinearLayout(context);
        ListView mListView = new ListView(context);
        mListView.setDivider(context.getResources().getDrawable(R.color.transparent));
        mListView.setSelector(context.getResources().getDrawable(R.drawable.popup_window_item_selector));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 5;
        params.width = popupWindowWidth;
        mListView.setLayoutParams(params);
        pLayout.addView(mListView);
        mListView.setAdapter(adapter);

        // Stores the new window in the static field, replacing any earlier reference. An earlier
        // window that is still shown is not dismissed here.
        popupWindow = new PopupWindow(context);
        popupWindow.setAnimationStyle(R.style.wheel_alpha_animation);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.travel_plan_popup_window_background));
        // The window is focusable and outside-touchable and has a background drawable, so an
        // outside tap or back dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(pLayout);
        popupWindow.showAtLocation(alignView, Gravity.TOP
                | Gravity.LEFT, popupWindowX, popupWindowY);

        // Item clicks go straight to the caller and do not dismiss the popup, so the listener can
        // call hidePopupWindow when it is done.
        mListView.setOnItemClickListener(itemClickListener);
        return popupWindow;
    }

    /**
     * Dismisses only the last window stored by showPopupWindow. The field keeps its reference
     * afterwards.
     */
    public static void hidePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static DialogPlus showAreaPopupWindow(Context context, Holder holder,
            String footerTitle, BaseAdapter adapter, int gravity, int margin,
            OnClickListener clickListener, AdapterView.OnItemClickListener itemClickListener,
            OnDismissListener dismissListener, OnCancelListener cancelListener) {
        // holder must supply a RelativeLayout that contains the area list and footer title ids.
        // Otherwise the cast or the later lookups fail. The content height is fixed at 900, and
        // margin becomes the outer top margin.
        final DialogPlus popupWindowDialog =
                DialogPlus.newDialog(context)
                        .setContentHolder(holder)
                        .setCancelable(true)
                        .setGravity(gravity)
                        .setContentHeight(900)
                        .setBackgroundColorResId(R.color.white)
                        .setOnClickListener(clickListener)
                        .setOnDismissListener(dismissListener)
                        .setOnCancelListener(cancelListener)
                        .setOutMostMargin(0, margin, 0, 0).create();
        RelativeLayout relativeLayout = (RelativeLayout) popupWindowDialog.getHolderView();
        ListView listView = (ListView) relativeLayout
                .findViewById(R.id.layout_select_area_list_view_container);
        TextView tvFooterView = (TextView) relativeLayout
                .findViewById(R.id.activity_select_area_bottom_title);
        // The footer text is footerTitle followed directly by a string resource.
        String addressText = footerTitle + context.getResources()
                .getString(R.string.select_area_popup_window_bottom_title);
        tvFooterView.setText(addressText);
        // Item clicks are attached to the inner list, not to DialogPlus, because no adapter or
        // item listener is given to the builder.
        listView.setOnItemClickListener(itemClickListener);
        listView.setSelector(context.getResources().getDrawable(R.drawable.list_selector_gray));
        listView.setAdapter(adapter);
        popupWindowDialog.show();
        // Returns the DialogPlus so the caller can dismiss it later.
        return popupWindowDialog;
    }

    /**
     * Every path must end in proceed() or cancel() on the handler, or the WebView waits on the
     * request. Both buttons call one of them. Cancelling the dialog with back or an outside tap
     * calls cancel().
     */
    public static void showSslErrorDialog(Context context, final SslErrorHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Uses the platform AlertDialog with its default theme, which is cancelable unless told
        // otherwise.
        builder.setMessage(R.string.notification_error_ssl_cert_invalid);
        builder.setPositiveButton(context.getString(R.string.fish_sure),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
        builder.setNegativeButton(context.getString(R.string.fish_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel was clicked
                        handler.cancel();
                    }
                });

        // Button presses dismiss the dialog rather than cancel it, so this listener does not fire
        // after a button has already called proceed() or cancel(). The handler is answered once on
        // each path.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                handler.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 单按钮弹窗，按钮点击回调给外部处理
     */
    public static final void showSingleButtonDialog(final Context context,
            final OnClickListenerDialog onClickListenerDialog) {
        final Dialog dialog = new Dialog(context, R.style.tips_dialog);
        // Shows view_wei_chat_customer as it is, adding only the save button's click handler. With
        // a null listener the tap does nothing and back closes the dialog.
        final View view = View.inflate(context, R.layout.view_wei_chat_customer, null);
        final Button btSaveCode = (Button) view.findViewById(R.id.view_wei_chat_bt_save_code);

        btSaveCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickListenerDialog != null) {
                    onClickListenerDialog.onClick(dialog, view, "", false);
                }
            }

        });

        ViewGroup.LayoutParams lp = new LayoutParams(ScreenUtils.getScreenWidth() * 11 / 13,
                LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * 通用输入框弹出框
     * @param context
     * @param title
     * @param message
     * @param holder
     * @param confirmClickListener
     */
    public static void showInputDialog(Context context, String title,
                                       String message, String holder,
                                       final InputDialogConfirmClickListener confirmClickListener){
        final Dialog dialog = new Dialog(context, R.style.tips_dialog);
        final View rootView = View.inflate(context, R.layout.layout_common_input, null);
        final TextView tvTitle = (TextView)rootView.findViewById(R.id.layout_common_input_tv_title) ;
        final TextView tvMessage = (TextView)rootView.findViewById(R.id.layout_common_input_tv_message) ;
        final EditText etInput = (EditText)rootView.findViewById(R.id.layout_common_input_et_container) ;
        // The hint is replaced only when holder is non-empty. Otherwise the layout's own hint
        // stays.
        if(!TextUtils.isEmpty(holder)) {
            etInput.setHint(holder);
        }
        final TextView tvCancel = (TextView)rootView.findViewById(R.id.layout_common_input_tv_cancel_container);
        final TextView tvConfirm = (TextView)rootView.findViewById(R.id.layout_common_input_tv_ok_confirm_container);
        // Title and message are always reset, so an empty value clears any layout text instead of
        // keeping it. An empty message also hides its view.
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }else{
            tvTitle.setText("");
        }
        tvMessage.setVisibility(TextUtils.isEmpty(message)?View.GONE:View.VISIBLE);
        if(!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }else{
            tvMessage.setText("");
        }
        tvCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
            // Cancel only dismisses, and the listener is not told.
            dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Confirm trims the input and passes it with the dialog to the listener without
                // dismissing. An all-space entry therefore arrives as an empty string, and the
                // listener decides whether to close.
                String message = etInput.getText().toString().trim();
                if(confirmClickListener != null){
                    confirmClickListener.onInputDialogConfirmClick(dialog,message);
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ScreenUtils.getScreenWidth() * 11/13,LayoutParams.WRAP_CONTENT);
        dialog.setContentView(rootView,layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Receives the dialog and the trimmed input. Dismissing the dialog is left to the
     * implementation.
     */
    public interface InputDialogConfirmClickListener{
        void onInputDialogConfirmClick(Dialog dialog,String message);
    }
}
