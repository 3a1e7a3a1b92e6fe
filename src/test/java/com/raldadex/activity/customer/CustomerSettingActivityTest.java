/*
 * Exercises three effects of the settings screen: the cache size it shows and clears, the push
 * switch that stops the home screen from binding a device, and the language choice. The language
 * test follows the whole chain. Settings starts LanguageActivity, where a row is chosen and
 * confirmed. The saved language then changes, the process is killed and SplashActivity starts in a
 * new, cleared task. After the splash's delay the home screen shows its tab label in Simplified
 * Chinese.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldadex.Screens;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.splash.SplashActivity;
import com.raldadex.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Locale;

/**
 * The settings screen of the "me" tab: clearing the cache, and choosing the app's language, which
 * starts the app again from the splash in that language.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerSettingActivityTest {

    @Test
    public void clearingTheCacheEmptiesItAndShowsNoneLeft() throws IOException {
        File picture = new File(FileUtils.getCacheDirectory(), "images/house.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 3 × 512 KiB is 1.5 MiB, shown as "1.5MB", so the size is counted in 1024-based
            // megabytes to one decimal place.
            out.write(new byte[3 * 512 * 1024]);
        }
        CustomerSettingActivity settings = Robolectric.buildActivity(CustomerSettingActivity.class).setup().get();
        TextView cache = (TextView) settings.findViewById(R.id.customer_setting_tv_cache);
        assertEquals("1.5MB", cache.getText().toString());

        // The file must be gone and the label updated right after the tap, with no waiting.
        tap(settings, R.id.customer_setting_rl_clear_cache_container);

        assertFalse(picture.exists());
        assertEquals("0.0MB", cache.getText().toString());
        assertEquals(settings.getString(R.string.setting_clear_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushTurnedOffIsNotBoundWhenTheHomeScreenOpens() {
        FakeServer server = FakeServer.install();
        Screens.signIn(Screens.USER);
        CustomerSettingActivity settings = Screens.open(CustomerSettingActivity.class, null);
        // One tap turns push off, and the icon is checked by the drawable resource it was created
        // from.
        tap(settings, R.id.iv_person_push);
        ImageView push = (ImageView) settings.findViewById(R.id.iv_person_push);
        assertEquals(R.drawable.icon_choice_no, shadowOf(push.getDrawable()).getCreatedFromResId());

        Screens.open(RaldadexHomepageActivity.class, null);
        // With push off, opening the home screen stores no push user id and sends no
        // /api/v1/devices request.
        assertEquals("", SharedPreferencesUtils.CacheDataUtils.getPushUserId());
        assertFalse(server.urls().toString(), server.urls().toString().contains("/api/v1/devices"));
    }

    @Test
    public void choosingALanguageRestartsTheAppInIt() {
        CustomerSettingActivity settings = Robolectric.buildActivity(CustomerSettingActivity.class).setup().get();
        settings.findViewById(R.id.customer_setting_rl_language_container).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        LanguageActivity language = Screens.open(LanguageActivity.class, next);
        // The saved language is 1 before the choice; picking row 0 and confirming saves 0.
        assertEquals(1, SharedPreferencesUtils.CacheDataUtils.getAppLanguage());

        RecyclerView rows = (RecyclerView) language.findViewById(R.id.activity_setting_language_recycler_view_container);
        rows.getChildAt(0).findViewById(R.id.layout_language_item_rl_whole_container).performClick();
        tap(language, R.id.btn_title_right);

        assertEquals(0, SharedPreferencesUtils.CacheDataUtils.getAppLanguage());
        // Robolectric records the kill instead of ending the test process, so the test can go on.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must be exactly these two, so the splash starts a fresh task with nothing left
        // behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        // Once the splash is created, the saved language 0 has been applied as the Simplified
        // Chinese locale.
        assertEquals(Locale.SIMPLIFIED_CHINESE,
                RuntimeEnvironment.getApplication().getResources().getConfiguration().locale);
        // The screens after the restart show the app's strings in that language.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("我的", Screens.text(Screens.next(splash, RaldadexHomepageActivity.class), R.id.fish_home_rb_customer_menu));
    }
}
