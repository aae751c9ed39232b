package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's load or display error, which no registry here serves. The stand-in
 * loads never fail, so none is made.
 */
public interface MaxError {
}
