package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's load error: the only failure here is a load without a network.
 */
public class LoadAdError {
}
