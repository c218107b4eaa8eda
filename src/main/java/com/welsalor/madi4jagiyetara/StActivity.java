/*
 * Shows the splash layout only. No timer, configuration request or navigation runs from this
 * screen.
 */
package com.welsalor.madi4jagiyetara;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class StActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
