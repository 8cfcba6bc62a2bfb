package com.braratia.cn.Controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app. It keeps the screens opened on top of MainActivity, so that a finished flow, a logout
 * or an expired token can close them all and land back on MainActivity. A destroyed screen leaves
 * the list.
 */
public class ClientApplication extends Application {
    private static ClientApplication instance;
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity mainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (activity == mainActivity) {
                    mainActivity = null;
                }
            }
        });
    }

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** MainActivity is kept apart from the list, so that finishing the list leaves it open. */
    public static void addMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public static void clearActivities() {
        activities.clear();
    }

    /** Finishes every listed screen; MainActivity stays. */
    public static void finishActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != mainActivity && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Forgets the saved login and closes the screens above MainActivity. */
    public static void logout() {
        new PrefsStore(instance, "LoginInfo").setContent("");
        finishActivities();
    }
}
