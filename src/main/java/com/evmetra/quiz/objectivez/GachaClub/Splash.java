/*
 * Splash screen that fills a progress bar from 0 to 100 in steps posted on a Handler. It then
 * opens Main_Activity if a connected network is found, or shows a toast and checks again later.
 * One Runnable drives both phases, with its counter kept in a one-element array so the anonymous
 * class can change it; onStop removes the pending step and onRestart posts it again.
 */
package com.evmetra.quiz.objectivez.GachaClub;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    /**
     * Divided by 100 this gives 50 ms per step; with 101 steps for the values 0 to 100 plus the
     * first delay, the network check comes about 5.1 s after creation.
     */
    private static final long LOADING_DELAY_MS = 5000; // 5 seconds

    private final Handler handler = new Handler();
    private Runnable loadingStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final ProgressBar progressBar = findViewById(R.id.loadingProgressBar);
        final int[] currentProgress = {0};

        loadingStep = new Runnable() {
            @Override
            public void run() {
                // The <= lets the value 100 be shown; the counter then stands at 101, which sends
                // the next run to the network check.
                if (currentProgress[0] <= 100) {
                    progressBar.setProgress(currentProgress[0]);
                    currentProgress[0]++;
                    handler.postDelayed(this, LOADING_DELAY_MS / 100);
                } else {
                    // Check for internet connection before navigating to the main activity
                    if (isNetworkAvailable()) {
                        Intent iToHome = new Intent(Splash.this, Main_Activity.class);
                        startActivity(iToHome);
                        // finish drops the splash, so Back from the main screen does not return
                        // here.
                        finish();
                    } else {
                        // Show a toast indicating no internet connection
                        Toast.makeText(Splash.this, "No internet connection. Please check your network settings.", Toast.LENGTH_LONG).show();
                        // Checks again after the same wait, so the app goes on once the network is back.
                        handler.postDelayed(this, LOADING_DELAY_MS);
                    }
                }
            }
        };
        handler.postDelayed(loadingStep, LOADING_DELAY_MS / 100);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Loading pauses while the screen is hidden, so nothing opens after the user has left.
        handler.removeCallbacks(loadingStep);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The counter is not reset, so loading resumes where it stopped; once past 100, the
        // network check reruns after 50 ms instead of 5 s.
        handler.postDelayed(loadingStep, LOADING_DELAY_MS / 100);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        return false;
    }
}
