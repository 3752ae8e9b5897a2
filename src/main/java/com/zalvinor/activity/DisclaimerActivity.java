/*
 * Screen that inflates the disclaimer layout and sets its toolbar title to "Disclaimer", adding no
 * other behaviour of its own.
 */
package com.zalvinor.activity;

import android.os.Bundle;

import app.listeners.BaseAdActivity;

import com.wolverine.wallpaper.R;

public class DisclaimerActivity extends BaseAdActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        setupToolbar("Disclaimer");
    }
}
