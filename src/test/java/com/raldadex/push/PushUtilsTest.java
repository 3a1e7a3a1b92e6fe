package com.raldadex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.raldadex.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import quabelia.architecture.common.Common;

/**
 * The settings screen's push switch: with push on, the app binds this device to the push service
 * (with the manifest's key) and the receiver keeps its push ids; with push off, nothing is bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Common.application = app;
        Bundle metaData = new Bundle();
        metaData.putString("PUSH_API_KEY", "test-key");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // Offline, so the receiver's registration with the app's server sends nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void pushOnBindsThisDevice() {
        PushUtils.buildNotification(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SharedPreferencesUtils.CacheDataUtils.getPushUserId().isEmpty());
        assertFalse(SharedPreferencesUtils.CacheDataUtils.getPushChannelId().isEmpty());
    }

    @Test
    public void pushOffBindsNothing() {
        SharedPreferencesUtils.CacheDataUtils.savePushMessage(false);
        PushUtils.buildNotification(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", SharedPreferencesUtils.CacheDataUtils.getPushUserId());
    }
}
