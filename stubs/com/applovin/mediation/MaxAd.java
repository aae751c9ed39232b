package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's loaded ad, which no registry here serves. The app only passes it on.
 */
public interface MaxAd {
}
