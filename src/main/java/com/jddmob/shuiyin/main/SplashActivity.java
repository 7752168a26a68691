/*
 * Launcher activity that shows the start layout and waits for StartLoadingFragment's verdict
 * through the Callback interface.
 */
package com.jddmob.shuiyin.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jddmob.shuiyin.R;
import com.qixinginc.module.smartapp.style.defaultstyle.StartLoadingFragment;

/**
 * Launcher: hosts the start screen, then opens the main screen or leaves the app.
 */
public class SplashActivity extends AppCompatActivity implements StartLoadingFragment.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onResult(boolean ok) {
        // It finishes in both cases, so the splash never stays in the back stack; false just
        // closes it without starting anything.
        if (ok) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
