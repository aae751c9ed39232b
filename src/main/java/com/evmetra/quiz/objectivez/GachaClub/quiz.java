/*
 * Runs the quiz from QuestionAnswer one question at a time, with four choice buttons and a submit
 * button all handled by onClick. A choice tap records the button's text and highlights it. Submit
 * scores the recorded text, advances the index and may load an interstitial. It then shows the
 * next question or, after the last, a result dialog whose Restart button resets the score and
 * index.
 */
package com.evmetra.quiz.objectivez.GachaClub;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

public class quiz extends AppCompatActivity implements View.OnClickListener {

    TextView totalQuestionsTextView;
    TextView questionTextView;
    Button ansA, ansB, ansC, ansD;
    Button submitBtn;

    MaxInterstitialAd interstitialAd;


    int score = 0;
    int totalQuestion = QuestionAnswer.question.length;
    int currentQuestionIndex = 0;
    /**
     * Empty means nothing is chosen; a submit then compares "" with a non-empty answer, so it
     * counts as wrong and the quiz still advances.
     */
    String selectedAnswer = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        AppLovinSdk.getInstance(this).initializeSdk();
        totalQuestionsTextView = findViewById(R.id.total_question);
        questionTextView = findViewById(R.id.question);
        ansA = findViewById(R.id.ans_A);
        ansB = findViewById(R.id.ans_B);
        ansC = findViewById(R.id.ans_C);
        ansD = findViewById(R.id.ans_D);
        submitBtn = findViewById(R.id.submit_btn);


        ansA.setOnClickListener(this);
        ansB.setOnClickListener(this);
        ansC.setOnClickListener(this);
        ansD.setOnClickListener(this);
        submitBtn.setOnClickListener(this);



        // loadNewQuestion replaces this text straight away with "Question 1 of N".
        totalQuestionsTextView.setText("Total questions: "+totalQuestion);

        loadNewQuestion();

    }

    @Override
    public void onClick(View v) {
        // All four buttons are reset first, so only the latest tapped choice stays highlighted and
        // a submit clears the highlight.
        ansA.setBackgroundColor(Color.WHITE);
        ansB.setBackgroundColor(Color.WHITE);
        ansC.setBackgroundColor(Color.WHITE);
        ansD.setBackgroundColor(Color.WHITE);

        // Every view registered with this listener is a Button, so the cast holds.
        Button clickedButton = (Button) v;
        if (clickedButton.getId() == R.id.submit_btn) {
            // Scored before the index moves, while it still points at the question just answered.
            if (selectedAnswer.equals(QuestionAnswer.correctAnswers[currentQuestionIndex])) {
                score++;
            }
            selectedAnswer = "";
            currentQuestionIndex++;
            // Show the ad after incrementing the question index
            showInterstitialAdIfNeeded();

            loadNewQuestion();
        } else {
            selectedAnswer = clickedButton.getText().toString();
            clickedButton.setBackgroundColor(Color.MAGENTA);
        }
    }

    /**
     * Called after the increment, so ads follow the 1st, 3rd, 5th, 7th and 9th answers; the 10th
     * answer makes the index 10, which is not listed, and the result dialog appears instead.
     */
    private void showInterstitialAdIfNeeded() {
        // Define the question indices where you want to show the ad
        int[] adTriggerIndices = {1, 3, 5, 7, 9};

        // Check if the current question index matches any of the ad trigger indices
        for (int adTriggerIndex : adTriggerIndices) {
            if (currentQuestionIndex == adTriggerIndex) {
                // Show the ad
                showInterstitialAd();
                break; // Exit the loop
            }
        }
    }




    private void showInterstitialAd() {
        // A new interstitial is built and loaded on every trigger and shown as soon as onAdLoaded
        // fires, which can be over a later question than the one that triggered it.
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // Interstitial ad is loaded, show it if available
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                // Ad displayed
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Ad hidden
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                // Ad clicked
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // Ad failed to load
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // Ad failed to display
            }
        });

        // Load the interstitial ad
        interstitialAd.loadAd();

    }





    @Override
    protected void onDestroy() {
        // Stays null when no trigger index was reached, for example when the quiz is left before
        // the second question is answered.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    void loadNewQuestion() {
        // The index grows by one per submit, so equality with the count marks the end; with 10
        // questions, the 10th submit makes it 10.
        if (currentQuestionIndex== totalQuestion) {
            finishQuiz();
            return;
        }

        // Set the question and corresponding image
        setQuestionAndImage(currentQuestionIndex);

    }
    private void setQuestionAndImage(int index) {
        questionTextView.setText(QuestionAnswer.question[index]);
        totalQuestionsTextView.setText("Question " + (index + 1) + " of " + QuestionAnswer.question.length);

        ImageView imageView = findViewById(R.id.question_image);
        imageView.setImageResource(QuestionAnswer.questionImages[index]);

        ansA.setText(QuestionAnswer.choices[index][0]);
        ansB.setText(QuestionAnswer.choices[index][1]);
        ansC.setText(QuestionAnswer.choices[index][2]);
        ansD.setText(QuestionAnswer.choices[index][3]);
    }


    void finishQuiz() {
        String passStatus = "";
        // With 10 questions the bar is 6.0 and the test is strict, so 7 correct answers pass and 6
        // fail.
        if(score > totalQuestion*0.60) passStatus ="Passed";
        else passStatus = "Failed";
        // The dialog is not cancelable, so Back or an outside tap cannot close it and Restart is
        // the only way on.
        new AlertDialog.Builder(this)
                .setTitle(passStatus)
                .setMessage("Score is "+score+" out of "+totalQuestion)
                .setPositiveButton("Restart",(dialogInterface, i)-> restartQuiz())
                .setCancelable(false)
                .show();
    }
    void restartQuiz() {
        // selectedAnswer needs no reset here, because every submit already cleared it.
        score = 0;
        currentQuestionIndex =0;
        loadNewQuestion();
    }
}
