package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad SDK, which can't be had here: the devices that get test ads.
 */
public class AdSettings {
    private static final Set<String> sTestDevices = new HashSet<>();

    public static void addTestDevice(String deviceHash) {
        sTestDevices.add(deviceHash);
    }
}
