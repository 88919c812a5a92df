package com.torlatec;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reminder's stored settings, kept in SharedPreferences of AppExtension's application context.
 */
public class AppExtensionSettings {

    private static final String PREFERENCES = "app_extension_settings";
    private static final String KEY_NEED_TO_OPEN_APPLICATION = "need_to_open_application";

    private static SharedPreferences preferences() {
        return AppExtension.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * True asks MainService to open the cashback activity the next time it is connected.
     */
    public static void setNeedToOpenApplication(boolean needToOpen) {
        preferences().edit().putBoolean(KEY_NEED_TO_OPEN_APPLICATION, needToOpen).apply();
    }

    public static boolean isNeedToOpenApplication() {
        return preferences().getBoolean(KEY_NEED_TO_OPEN_APPLICATION, false);
    }
}
