/*
 * Drives the quiz screen through taps and checks the question text, choice highlighting, scoring,
 * the final result dialog and when interstitials appear. answer() finds the right choice in
 * QuestionAnswer by the screen's currentQuestionIndex, so the helpers and assertions read the
 * activity's fields directly.
 */
package com.evmetra.quiz.objectivez.GachaClub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private quiz screen;

    @Before
    public void openQuiz() {
        screen = Robolectric.buildActivity(quiz.class, new Intent(RuntimeEnvironment.getApplication(), quiz.class))
                .setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
    }

    /** Taps the current question's correct choice, or the first other one, then submits. */
    private void answer(boolean correct) {
        // Choices are tried from A to D; with correct false the first wrong choice is tapped, and
        // if no choice matches, none is tapped and the submit goes out with no selection.
        for (int id : new int[] {R.id.ans_A, R.id.ans_B, R.id.ans_C, R.id.ans_D}) {
            if (text(id).equals(QuestionAnswer.correctAnswers[screen.currentQuestionIndex]) == correct) {
                tap(id);
                break;
            }
        }
        tap(R.id.submit_btn);
    }

    @Test
    public void choosingAndSubmittingCountsOnlyCorrectAnswers() {
        assertEquals("Question 1 of 10", text(R.id.total_question));
        assertEquals("What is the primary gameplay mechanic in Gacha Nox?", text(R.id.question));
        assertEquals(R.drawable.gacha1,
                shadowOf(((ImageView) screen.findViewById(R.id.question_image)).getDrawable()).getCreatedFromResId());
        assertEquals("Puzzle-solving Card collection Racing Shooting",
                text(R.id.ans_A) + " " + text(R.id.ans_B) + " " + text(R.id.ans_C) + " " + text(R.id.ans_D));

        // Submitting with nothing chosen still moves on to the next question and scores nothing.
        tap(R.id.submit_btn);
        assertEquals(0, screen.score);
        assertEquals("Question 2 of 10", text(R.id.total_question));

        tap(R.id.ans_B);
        tap(R.id.ans_A);
        // The tapped choice turns magenta and the earlier one goes back to white, so only the last
        // tap counts as the selection.
        assertEquals(Color.MAGENTA, background(R.id.ans_A));
        assertEquals(Color.WHITE, background(R.id.ans_B));
        tap(R.id.submit_btn);
        assertEquals(0, screen.score);

        answer(true);
        assertEquals(1, screen.score);
        // Three submits have been made so far, so the screen is on index 3, the fourth question.
        assertEquals(QuestionAnswer.question[3], text(R.id.question));
    }

    private AlertDialog finishWith(int correct) {
        for (int i = 0; i < 10; i++) {
            answer(i < correct);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog can't be cancelled, so the user must pick one of its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Score is " + correct + " out of 10", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void lastSubmitShowsResultAndRestartBeginsAgain() {
        AlertDialog passed = finishWith(7);
        assertEquals("Passed", shadowOf(passed).getTitle().toString());
        passed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the restart posted before the first question is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Question 1 of 10", text(R.id.total_question));
        assertEquals(QuestionAnswer.question[0], text(R.id.question));

        // The second round reads 6, not 13, so restarting also reset the score; 7 passes and 6
        // fails, so the pass mark lies between them.
        assertEquals("Failed", shadowOf(finishWith(6)).getTitle().toString());
    }

    @Test
    public void interstitialFollowsOddSubmits() {
        for (int submit = 1; submit <= 10; submit++) {
            MaxInterstitialAd before = screen.interstitialAd;
            long shown = MainActivityTest.interstitialsShown();
            answer(true);
            // Idling lets the posted ad load complete, so a shown ad is counted before the next
            // submit.
            shadowOf(Looper.getMainLooper()).idle();
            // Odd submits (1, 3, 5, 7, 9) expect a new interstitial object and one more shown ad,
            // and even ones expect the same object and no new ad.
            boolean trigger = submit % 2 == 1;
            if (trigger) {
                assertNotSame(before, screen.interstitialAd);
            } else {
                assertSame(before, screen.interstitialAd);
            }
            assertEquals(shown + (trigger ? 1 : 0), MainActivityTest.interstitialsShown());
        }
    }
}
