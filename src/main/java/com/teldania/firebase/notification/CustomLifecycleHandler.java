/*
 * Tracks, through activity lifecycle callbacks, how many activities are created and not yet
 * destroyed, and whether a MainActivity or LoginActivity currently exists. The state is static, so
 * isAppInForeground can read it without the instance. It is updated only once this object is
 * registered as the application's lifecycle callbacks. Only the created and destroyed callbacks
 * are used, so "foreground" here means a live root or login activity, not a visible one.
 * MessagingService uses this to decide whether to show an in-app dialog.
 */
package com.teldania.firebase.notification;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.teldania.ui.login.LoginActivity;

import ui.MainActivity;

public class CustomLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static CustomLifecycleHandler instance;
    private static int createdActivityCount;
    private static boolean rootActivityLaunched;
    private static boolean loginActivityLaunched;

    public static CustomLifecycleHandler getInstance() {
        if (instance == null) {
            instance = new CustomLifecycleHandler();
        }
        return instance;
    }

    public static boolean isAppInForeground() {
        // Both conditions are needed. For example, one stray activity with neither MainActivity
        // nor LoginActivity alive yields false.
        return createdActivityCount > 0 && (rootActivityLaunched || loginActivityLaunched);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        createdActivityCount++;
        String activityName = activity.getClass().getName();
        String rootActivityName = MainActivity.class.getName();
        String loginActivityName = LoginActivity.class.getName();
        // Matches by exact class name, so subclasses of MainActivity or LoginActivity do not set
        // the flags.
        if (activityName.equals(rootActivityName)) {
            rootActivityLaunched = true;
        }
        if (activityName.equals(loginActivityName)) {
            loginActivityLaunched = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivityCount--;
        String activityName = activity.getClass().getName();
        String rootActivityName = MainActivity.class.getName();
        String loginActivityName = LoginActivity.class.getName();
        // The flag is a boolean rather than a count, so destroying one instance clears it even if
        // another instance of the same class is still alive.
        if (activityName.equals(rootActivityName)) {
            rootActivityLaunched = false;
        }
        if (activityName.equals(loginActivityName)) {
            loginActivityLaunched = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }


}
