/*
 * Exercises CustomerDetailsActivity against a FakeServer, with each test signed in as Screens.USER
 * first. Opening the page requests the account from the server, and openWith answers that request
 * with the JSON it is given. Every assertion therefore reads what the page drew from that answer
 * rather than from the local session. Changes go back out the same way: taps open popups or
 * confirm dialogs, the confirm helper checks the dialog's message and presses its sure button, and
 * the test then answers or fails the request that follows.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.latestPopup;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldadex.GlobalData;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's account page: what the server keeps of the account, the nickname, unbinding
 * a social sign-in (never the last one while no phone is bound), binding WeChat where it is absent,
 * and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailsActivityTest {

    /**
     * Only WeChat is connected and no cellphone is bound, which is the case where unbinding WeChat
     * would leave no way to sign in.
     */
    private static final String WECHAT_ONLY = "{\"user_id\":\"7\",\"token\":\"tok-7\",\"nickname\":\"Mei\","
            + "\"has_cellphone\":false,\"has_weixin\":true,"
            + "\"sns_connection\":{\"weixin\":true,\"facebook\":false,\"google\":false}}";

    private FakeServer server;
    private CustomerDetailsActivity details;

    @Before
    public void signedIn() {
        server = FakeServer.install();
        Screens.signIn(Screens.USER);
    }

    private void openWith(String me) {
        details = open(CustomerDetailsActivity.class, null);
        String url = server.answer("/api/v2/users/me", me).getUrl();
        // The account request carries the session's token as its only query parameter.
        assertTrue(url, url.endsWith("?token=tok-7"));
    }

    /**
     * Returns the drawable resource the image was created from, which is how the tick and cross
     * icons are told apart.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, text(dialog, R.id.tv_tips));
        tap(dialog.findViewById(R.id.tv_sure));
    }

    @Test
    public void showsTheAccountTheServerKeeps() {
        openWith("{\"user_id\":\"7\",\"token\":\"tok-7\",\"nickname\":\"Mei\",\"cellphone\":\"0086#13812345678\","
                + "\"has_cellphone\":true,\"has_email\":true,\"email\":\"mei@example.com\","
                + "\"sns_connection\":{\"weixin\":false,\"facebook\":true,\"google\":false}}");

        assertEquals("Mei", text(details, R.id.customer_detail_tv_nickname));
        // Only the last four digits of 0086#13812345678 are shown, giving ****5678.
        assertEquals("****5678", text(details, R.id.customer_detail_tv_cellphone));
        assertEquals("me***@example.com", text(details, R.id.customer_detail_tv_email));
        // Facebook true and WeChat false in sns_connection map to the yes and no icons.
        assertEquals(R.drawable.icon_choice_yes, icon((ImageView) details.findViewById(R.id.customer_detail_iv_facebook_bar)));
        assertEquals(R.drawable.icon_choice_no, icon((ImageView) details.findViewById(R.id.customer_detail_iv_wechat_bar)));
    }

    @Test
    public void aNewNicknameIsSavedAndShown() throws Exception {
        openWith(Screens.USER);
        tap(details, R.id.customer_detail_rl_nickname_container);
        PopupWindow window = latestPopup();
        EditText name = (EditText) window.getContentView().findViewById(R.id.edt_cuenn);
        // The popup's field opens filled with the current nickname.
        assertEquals("Mei", name.getText().toString());

        name.setText(" Mei Lin ");
        tap(window.getContentView().findViewById(R.id.btn_title_right));
        // The typed " Mei Lin " is sent trimmed under user.nickname; the answer is the same
        // account with the new name.
        assertEquals("Mei Lin", body(server.answer("/api/v2/users/7", Screens.USER.replace("\"Mei\"", "\"Mei Lin\"")))
                .getAsJsonObject("user").get("nickname").getAsString());

        assertEquals("Mei Lin", text(details, R.id.customer_detail_tv_nickname));
        // Once the answer has arrived, the popup is closed and the page shows the new name.
        assertFalse(window.isShowing());
    }

    /** In the graphics of the README's start, which decode the picture's file for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureFromTheAlbumIsCroppedAndShown() throws Exception {
        openWith(Screens.USER);
        ImageView avatar = (ImageView) details.findViewById(R.id.customer_view_iv_user_avatar);
        tap(details, R.id.customer_detail_rl_user_avatar_container);
        ListView sources = Screens.find(details.getWindow().getDecorView(), ListView.class);
        // Row 1 of the source list is the album, which starts a pick intent.
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        Intent album = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());

        // Handing back the picked image's content URI makes the page start the crop action.
        shadowOf(details).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/5")));
        Intent crop = shadowOf(details).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop screen writes its square to the file that it was given.
        FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(details).receiveResult(crop, Activity.RESULT_OK, null);

        // The avatar's drawable is 300 pixels wide, the size of the square written above, so the
        // page loaded the cropped file.
        assertEquals(300, avatar.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void unbindingFacebookTellsTheServer() {
        openWith(Screens.USER);
        tap(details, R.id.customer_detail_rl_bind_facebook_container);
        confirm(details.getString(R.string.sns_unbind_alert));
        // The unbinding request names the site, and its answer turns the Facebook icon to no.
        String url = server.answer("/api/v2/users/oauth_unbinding", "{}").getUrl();

        assertTrue(url, url.contains("site=facebook"));
        assertEquals(R.drawable.icon_choice_no, icon((ImageView) details.findViewById(R.id.customer_detail_iv_facebook_bar)));
        // After unbinding, the page asks for the account again, and the test takes that request
        // too.
        server.take("/api/v2/users/me");
    }

    @Test
    public void bindingWechatOnAPhoneWithoutItSaysSo() {
        openWith(Screens.USER);
        tap(details, R.id.customer_detail_rl_bind_weixin_container);

        // Binding WeChat checks for the app first; where it is absent, only a toast appears and no
        // binding request goes out.
        assertEquals(details.getString(R.string.wechat_not_installed), Screens.toast());
        assertFalse(server.urls().toString().contains("oauth_binding"));
    }

    @Test
    public void theOnlySocialSignInStaysUntilAPhoneIsBound() {
        // The local session is replaced too, so the page and the server both see a WeChat-only
        // account.
        Screens.signIn(WECHAT_ONLY);
        openWith(WECHAT_ONLY);
        tap(details, R.id.customer_detail_rl_bind_weixin_container);
        // Confirming the only-way alert leads to binding a phone, not to unbinding.
        confirm(details.getString(R.string.sns_only_way_alert));

        assertFalse(server.urls().toString().contains("oauth_unbinding"));
        Intent bind = shadowOf(details).getNextStartedActivity();
        assertEquals(BindCellphoneActivity.class.getName(), bind.getComponent().getClassName());
        // This extra tells the bind screen that it was opened to bind a phone.
        assertEquals("bind_cellphone_tag", bind.getStringExtra("setting_cellphone"));
    }

    @Test
    public void signingOutEndsTheSessionAndClosesThePage() {
        openWith(Screens.USER);
        final List<String> heard = new ArrayList<String>();
        // The page announces sign-out as a local broadcast with the logout_flag action.
        LocalBroadcastManager.getInstance(details).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("logout_flag"));

        tap(details, R.id.customer_detail_bt_logout);
        confirm(details.getString(R.string.customer_quit_infos));

        // Signing out deletes session 7, matching the signed-in user's id, on the server.
        server.take("/app_api/sessions/7");
        assertFalse(GlobalData.isLogin());
        // The broadcast is heard exactly once.
        assertEquals("[logout_flag]", heard.toString());
        assertTrue(details.isFinishing());
    }

    @Test
    public void aUserWithoutANicknameOpensAnEmptyNicknameField() {
        String nameless = Screens.USER.replace("\"nickname\":\"Mei\",", "");
        // Clears what the @Before sign-in stored, so any nickname could only come from the
        // nameless account.
        GlobalData.clearCustomerData();
        Screens.signIn(nameless);
        openWith(nameless);
        tap(details, R.id.customer_detail_rl_nickname_container);

        PopupWindow window = latestPopup();
        assertTrue(window.isShowing());
        // A missing nickname opens the popup with an empty field.
        assertEquals("", ((EditText) window.getContentView().findViewById(R.id.edt_cuenn)).getText().toString());
    }

    @Test
    public void aGatewayErrorPageOnUnbindingLeavesThePageUp() {
        openWith(Screens.USER);
        tap(details, R.id.customer_detail_rl_bind_facebook_container);
        confirm(details.getString(R.string.sns_unbind_alert));
        // The gateway answers with an HTML page and status 502, not with JSON.
        server.fail("/api/v2/users/oauth_unbinding", 502, "<html><body>502 Bad Gateway</body></html>");

        assertFalse(details.isFinishing());
        // The page stays open and Facebook still shows as bound.
        assertEquals(R.drawable.icon_choice_yes, icon((ImageView) details.findViewById(R.id.customer_detail_iv_facebook_bar)));
    }
}
