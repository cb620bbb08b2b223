package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' GoogleApiAvailabilityLight (com.google.android.gms:play-services-basement),
 * answering from the device: SUCCESS (0) when the package com.google.android.gms is installed,
 * else SERVICE_MISSING (1). It takes the place of the real class that play-services-basement (needed
 * by play-services-tasks) brings: that one demands the com.google.android.gms.version meta-data and
 * Google's signature on the package, so it can never answer SUCCESS here.
 */
public class GoogleApiAvailabilityLight {
    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();

    public static GoogleApiAvailabilityLight getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
