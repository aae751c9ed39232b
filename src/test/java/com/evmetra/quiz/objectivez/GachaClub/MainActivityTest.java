/*
 * Runs the home screen under Robolectric and checks its native ad and its start button, counting
 * shown interstitials from their log lines.
 */
package com.evmetra.quiz.objectivez.GachaClub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Counts the "Interstitial shown" lines logged under the AppLovinSdk tag; QuizTest also uses
     * it, comparing the counts before and after each submit.
     */
    static long interstitialsShown() {
        return ShadowLog.getLogsForTag("AppLovinSdk").stream()
                .filter(log -> log.msg.startsWith("Interstitial shown")).count();
    }

    @Test
    public void nativeAdFillsItsContainer() {
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // Ad loads finish in posts to the main looper, so the looper must be idled before the ad
        // view or the interstitial is ready.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = home.findViewById(R.id.native_ad);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof MaxNativeAdView);
    }

    @Test
    public void startButtonShowsTheLoadedInterstitialThenOpensQuiz() {
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.startbtn).performClick();
        assertEquals(1, interstitialsShown());
        assertEquals(quiz.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.startbtn).performClick();
        // No new ad has loaded yet, so this click shows nothing, but the quiz still opens; the
        // next ad is ready only after the idle below.
        assertEquals(1, interstitialsShown());
        assertEquals(quiz.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.startbtn).performClick();
        assertEquals(2, interstitialsShown());
    }
}
