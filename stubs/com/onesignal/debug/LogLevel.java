package com.onesignal.debug;

/**
 * Stand-in for OneSignal's log levels, which no registry here serves: NONE logs nothing, VERBOSE
 * logs every call.
 */
public enum LogLevel {
    NONE,
    VERBOSE
}
