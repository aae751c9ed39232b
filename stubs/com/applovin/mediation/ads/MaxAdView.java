package com.applovin.mediation.ads;

/**
 * Stand-in for AppLovin MAX's banner view, which no registry here serves. The app only declares a
 * field of this type.
 */
public class MaxAdView {
}
