/*
 * Before FishBaseApplication's own start, clears the static state left by earlier tests and sets
 * up the storage, network, VM name and SoLoader that the javadoc lists, so that start sees a fresh
 * process on a connected phone.
 */
package com.raldadex.hunter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.soloader.SoLoader;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.db.helper.LocalUserDataHelper;
import com.raldadex.http.VolleyHttpClient;

import de.greenrobot.event.EventBus;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application in the Robolectric host, where each test is a new start of the app:
 * - every test runs in the same JVM, so the process-wide state that a new process would not have
 *   (the cached user and its database helper, the request queue, the event bus, ButterKnife's
 *   click guard, which a task posted to the main looper turns on again) is cleared first;
 * - the host is a phone with its shared storage mounted (the app keeps its files there) and on a
 *   named Wi-Fi network (Robolectric's networks have no type name, which requests carry);
 * - the JVM cannot load Android's native libraries, and Robolectric gives the app no native
 *   library folder, where Fresco's SoLoader looks first: it is given no library sources instead;
 * - Retrofit tells Android by the VM's name, and calls back on OkHttp's threads elsewhere: the VM
 *   is named as Android's, so the food screens get their answers on the main thread, as on a phone.
 * Everything else is FishBaseApplication's own start.
 */
public class HostApplication extends FishBaseApplication {

    @Override
    public void onCreate() {
        GlobalData.clearInstance();
        // Private static fields, so they are nulled by reflection; none of them may still point to
        // objects built for an earlier test's Application.
        ReflectionHelpers.setStaticField(GlobalData.class, "dataHelper", null);
        ReflectionHelpers.setStaticField(LocalUserDataHelper.class, "helper", null);
        ReflectionHelpers.setStaticField(VolleyHttpClient.class, "requestQueue", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Turned back on here because a test can end before the guard's posted re-enable runs, and
        // ButterKnife would then drop every later click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A connected, available Wi-Fi network; its type name is still empty at this point.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so it is written into the field by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);

        // Set before super.onCreate(), like everything above, so whatever the app builds during
        // its start already sees it.
        System.setProperty("java.vm.name", "Dalvik");
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
