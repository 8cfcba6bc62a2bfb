package com.braratia.cn.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.braratia.cn.R;

/** Shown once, on the first run; its start button records that and opens the home screen. */
public class WelcomeActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.WelcomeStart).setOnClickListener(new WelcomeStartClickListener(this));
    }
}
