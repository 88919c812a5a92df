/*
 * Sends screen views and events to Firebase Analytics and mirrors extension events to the app's
 * server. sendScreen and sendEvent take the FirebaseAnalytics instance as a parameter.
 * sendExtensionEvent is the AppExtension.FirebaseAnalytics callback that App registers; it fetches
 * the instance from App.application and also calls sendEventToServer. sendEventToServer posts the
 * same category, action and label through ReminderAnalyticsRequest.
 */
package com.teldania;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlatec.AppExtension;
import com.teldania.rest.request.ReminderAnalyticsRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Class for sending firebase analytics screens and events
 */
public class FirebaseAnalyticsUtils implements AppExtension.FirebaseAnalytics {

    /**
     * activity must be non-null, because when fragment is null the activity's class name becomes
     * the screen class.
     */
    public static void sendScreen(FirebaseAnalytics firebaseAnalytics, Activity activity,
                                  Fragment fragment, String screenName) {
        if (fragment != null) {
            firebaseAnalytics.setCurrentScreen(activity, screenName, fragment.getClass().getSimpleName());
        } else {
            firebaseAnalytics.setCurrentScreen(activity, screenName, activity.getClass().getSimpleName());
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * activity may be null, as in App's accessibility observer. In that case no current screen is
     * set and only the event is logged.
     */
    public static void sendEvent(FirebaseAnalytics firebaseAnalytics, Activity activity, Fragment
            fragment, String screenName, String category, String action, String label) {
        if (activity != null && fragment != null) {
            firebaseAnalytics.setCurrentScreen(activity, screenName, fragment.getClass().getSimpleName());
        } else if (activity != null) {
            firebaseAnalytics.setCurrentScreen(activity, screenName, activity.getClass().getSimpleName());
        }

        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("category", category);
        analyticsBundle.putString("action", action);
        analyticsBundle.putString("label", label);

        // Uses the same event name as sendScreen's VIEW_ITEM; the two are told apart by the
        // category/action/label keys instead of ITEM_CATEGORY/ITEM_NAME.
        firebaseAnalytics.logEvent("view_item", analyticsBundle);
    }

    @Override
    public void sendExtensionEvent(String category, String action, String label) {
        FirebaseAnalyticsUtils.sendEvent(App.application.getFirebaseAnalytics(), null, null, "",
                category, action, label);
        FirebaseAnalyticsUtils.sendEventToServer(category, action, label);
    }

    static void sendEventToServer(String category, String action, String label) {
        new ReminderAnalyticsRequest(App.application).sendData(category, action, label);
    }
}
