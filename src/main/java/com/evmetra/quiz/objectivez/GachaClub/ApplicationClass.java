/*
 * Sets up OneSignal when the app process starts: verbose SDK logging, initialization with
 * ONESIGNAL_APP_ID, then a request for notification permission.
 */
package com.evmetra.quiz.objectivez.GachaClub;

import android.app.Application;

import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

public class ApplicationClass extends Application {
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();

        // Verbose Logging set
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

        // OneSignal Initialization
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);

        // The callback reads the result but takes no action on either outcome, so a refusal or a
        // failure changes nothing here.
        OneSignal.getNotifications().requestPermission(true, Continue.with(r -> {
            if (r.isSuccess()) {
                if (r.getData()) {
                    // `requestPermission` completed successfully and the user has accepted permission
                }
            }
        }));
    }
}
