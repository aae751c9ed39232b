/*
 * Launches the app the way the launcher does and checks the splash screen's progress, its hand-off
 * to Main_Activity, and how it behaves with no network and while in the background. Each test
 * starts with launchAndWaitHalfway, which resolves the launcher activity from the manifest, sets
 * it up and advances the main looper's clock until the bar reads 50.
 */
package com.evmetra.quiz.objectivez.GachaClub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app's start from the launcher, as Android does it: the splash, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Starts the activity that the manifest names for MAIN/LAUNCHER and lets its progress climb halfway. */
    private ActivityController<? extends Activity> launchAndWaitHalfway() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The activity is looked up from the manifest rather than named, so the test follows
        // whatever the manifest declares as the launcher.
        String name = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        launcher.setClassName(app, name);
        ActivityController<? extends Activity> splash =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup();
        // 2550 ms, or 51 periods of 50 ms, is the wait the test expects to bring the bar to
        // exactly 50, and the same wait again brings it to 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(51 * 50));
        assertEquals(50, ((ProgressBar) splash.get().findViewById(R.id.loadingProgressBar)).getProgress());
        return splash;
    }

    @Test
    public void launcherRunsSplashToHomeScreen() throws Exception {
        Activity splash = launchAndWaitHalfway().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(51 * 50));
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.loadingProgressBar)).getProgress());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), home.getComponent().getClassName());
        // The splash finishes itself once the home screen has been started.
        assertTrue(splash.isFinishing());

        // The home screen is built from the very intent that the splash started.
        Activity homeScreen = Robolectric.buildActivity(Main_Activity.class, home).setup().get();
        assertNotNull(homeScreen.findViewById(R.id.startbtn));
    }

    @Test
    public void noNetworkShowsToastAndChecksAgain() throws Exception {
        Activity splash = launchAndWaitHalfway().get();
        ConnectivityManager connectivity = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Five seconds with no active network yield the toast and no start; after the saved
        // network info is restored, five more seconds open the home screen, so the check repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("No internet connection. Please check your network settings.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Main_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingDuringLoadingOpensNothingUntilTheUserComesBack() throws Exception {
        ActivityController<? extends Activity> splash = launchAndWaitHalfway();
        splash.pause().stop();
        // Ten seconds cover the rest of the loading several times over, yet nothing starts while
        // the splash is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        splash.restart().start().resume();
        // After the splash comes back to the foreground, three seconds are enough to reach the
        // home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Main_Activity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
