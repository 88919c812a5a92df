// Stand-in for com.google.android.gms.analytics.HitBuilders (play-services-analytics, whose
// implementation no registry serves). Builds the hit's parameter map; Tracker sends nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
