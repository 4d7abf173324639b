package com.dalmenix.ebuy.testing;

import org.robolectric.RuntimeEnvironment;

/** On a device the manifest's providers start with the process; Robolectric makes them on first use. */
public final class Providers {
    private Providers() {
    }

    /** Starts Picasso's provider, which hands Picasso its context, as the process start does on a device. */
    public static void startPicasso() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.dalmenix.ebuy.com.squareup.picasso").close();
    }
}
