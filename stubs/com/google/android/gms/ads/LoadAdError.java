package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's load error: the stand-in has no ad to give.
 */
public class LoadAdError {
}
