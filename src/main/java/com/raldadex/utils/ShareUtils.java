/*
 * Builds a send intent with text and, when a bitmap is given, an image stored in the media store,
 * then aims it at one app by package or share component. start launches it; if that app or
 * component is missing, it clears the target and opens the system chooser with the same content.
 * join builds the text so that empty parts leave no blank lines.
 */
package com.raldadex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Shares a text, a link and an optional picture through the system's share screen of WeChat, QQ
 * or Weibo; when that app is missing the user picks another from the system chooser.
 */
public class ShareUtils {

    /**
     * Package names used with setPackage or ComponentName to address each target app.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String WEIBO = "com.sina.weibo";

    /** Lets the user pick any app to share the text with. */
    public static void shareText(Activity activity, String message) {
        // A chooser with a null title shows the system's default title.
        activity.startActivity(Intent.createChooser(buildIntent(activity, message, null), null));
    }

    public static void shareToQQFriends(Activity activity, String message) {
        Intent intent = buildIntent(activity, message, null);
        intent.setPackage(QQ);
        start(activity, intent);
    }

    public static void shareToSinaWeibo(Activity activity, String message, Bitmap bitmap) {
        Intent intent = buildIntent(activity, message, bitmap);
        intent.setPackage(WEIBO);
        start(activity, intent);
    }

    public static void shareToSinaWeibo1(Activity activity, String message, Bitmap bitmap) {
        shareToSinaWeibo(activity, message, bitmap);
    }

    /** Shares to a WeChat chat: the title, the message and the link. */
    public static void shareToWechatFriends(Activity activity, String title, String url, String message, Bitmap bitmap) {
        Intent intent = buildIntent(activity, join(title, message, url), bitmap);
        intent.setComponent(new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareImgUI"));
        start(activity, intent);
    }

    /** Shares to the WeChat moments: the title and the link. */
    public static void shareToWechatCircle(Activity activity, String title, Bitmap bitmap, String url) {
        Intent intent = buildIntent(activity, join(title, url), bitmap);
        intent.setComponent(new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        start(activity, intent);
    }

    private static Intent buildIntent(Activity activity, String text, Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        if (bitmap != null) {
            // insertImage adds the bitmap to the shared gallery as a new image on every call and
            // returns its content address. It returns null on failure, and then only the text is
            // sent.
            String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", text);
            if (saved != null) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(saved));
                intent.setType("image/*");
            }
        }
        return intent;
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The explicit component and package are cleared so the chooser lists every app that
            // accepts the intent.
            intent.setComponent(null);
            intent.setPackage(null);
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            // Null and empty parts are left out: title "Trip", a null message and link "L" give
            // "Trip\nL".
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
