package com.raldadex.hunter;

import com.facebook.soloader.SoLoader;
import com.raldadex.activity.FishBaseApplication;

/**
 * The app's Application in the Robolectric host. The JVM cannot load Android's native libraries,
 * and Robolectric gives the app no native library folder, where Fresco's SoLoader looks first: it
 * is given no library sources instead. Everything else is FishBaseApplication's own start.
 */
public class HostApplication extends FishBaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
