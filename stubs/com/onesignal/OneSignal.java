package com.onesignal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.onesignal.debug.LogLevel;

/**
 * Stand-in for the OneSignal push SDK, which no registry here serves and whose push server can't
 * be had. It keeps the app id and context, answers the notification permission request from the
 * app's granted permissions, and logs its calls at VERBOSE. No network.
 */
public final class OneSignal {
    private static final Debug DEBUG = new Debug();
    private static final Notifications NOTIFICATIONS = new Notifications();
    private static LogLevel logLevel = LogLevel.NONE;
    private static Context appContext;
    private static String appId;

    private OneSignal() {
    }

    public static Debug getDebug() {
        return DEBUG;
    }

    public static Notifications getNotifications() {
        return NOTIFICATIONS;
    }

    public static void initWithContext(Context context, String id) {
        appContext = context.getApplicationContext();
        appId = id;
        log("initWithContext " + appId);
    }

    private static void log(String message) {
        if (logLevel == LogLevel.VERBOSE) {
            Log.v("OneSignal", message);
        }
    }

    public static final class Debug {
        public void setLogLevel(LogLevel level) {
            logLevel = level;
            log("setLogLevel " + level);
        }
    }

    public static final class Notifications {
        public void requestPermission(boolean fallbackToSettings, Continue<Boolean> continuation) {
            boolean granted = Build.VERSION.SDK_INT < 33
                    || appContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
            log("requestPermission granted=" + granted);
            continuation.resume(true, granted);
        }
    }
}
