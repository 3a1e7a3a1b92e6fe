package com.raldadex.hunter;

import android.os.Environment;

import com.facebook.soloader.SoLoader;
import com.raldadex.activity.FishBaseApplication;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's Application in the Robolectric host. The JVM cannot load Android's native libraries,
 * and Robolectric gives the app no native library folder, where Fresco's SoLoader looks first: it
 * is given no library sources instead. The host's shared storage is mounted, as a phone's is (the
 * app keeps its files there). Everything else is FishBaseApplication's own start.
 */
public class HostApplication extends FishBaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
