/*
 * Shows the about screen; its only work is to set the activity_aboutus layout when the activity is
 * created.
 */
package com.dalvitix.adarshabanglalipi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }
}
