/*
 * Checks the push setup done while Robolectric starts the application, through the lines ShadowLog
 * captured under the OneSignal tag.
 */
package com.evmetra.quiz.objectivez.GachaClub;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {

    /** Robolectric has started the manifest's application before the test runs. */
    @Test
    public void appStartSetsUpPushNotifications() {
        // The order matters: setLogLevel comes first because calls are logged only at VERBOSE.
        // granted=false means the SDK level is 33 or above and POST_NOTIFICATIONS is not granted.
        assertEquals(Arrays.asList("setLogLevel VERBOSE", "initWithContext YOUR_ONESIGNAL_APP_ID",
                        "requestPermission granted=false"),
                ShadowLog.getLogsForTag("OneSignal").stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
