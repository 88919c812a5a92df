/*
 * Ties event-handler subscriptions to the period when an activity is resumed: onCreate builds the
 * handler, onResume opens a fresh subscription list and registers the handler into it, and onPause
 * unsubscribes and drops the list.
 */
package com.teldania.ui.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teldania.events.AppEventHandler;

import rx.Subscription;
import rx.internal.util.SubscriptionList;

public class BaseActivity extends AppCompatActivity {

    private AppEventHandler eventHandler;
    private SubscriptionList subscriptionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventHandler = new AppEventHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();

        subscriptionList = new SubscriptionList();
        eventHandler.addEventHandler(this, subscriptionList);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!subscriptionList.isUnsubscribed()) {
            subscriptionList.unsubscribe();
            subscriptionList = null;
        }
    }

    /**
     * Only valid while resumed, since the list is null from onPause until the next onResume.
     */
    public void addSubscription(Subscription subscription) {
        subscriptionList.add(subscription);
    }
}
