package com.braratia.cn.background;

import android.content.Intent;

import com.braratia.cn.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** The screens the app asks to open, without the system's own (such as permission requests). */
abstract class BackgroundTest extends AppTest {

    protected Intent nextScreen() {
        while (started() != null && started().getComponent() == null) {
            shadowOf(app()).getNextStartedActivity();
        }
        return started();
    }

    protected boolean opened(Class<?> screen) {
        return nextScreen() != null && screen.getName().equals(started().getComponent().getClassName());
    }
}
