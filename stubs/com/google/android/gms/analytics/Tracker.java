// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics, whose
// implementation no registry serves). Takes the calls; nothing is sent.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
