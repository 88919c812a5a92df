/*
 * Static helpers over the default SharedPreferences for the tutorial-reminder delay and the
 * tutorial-shown flag, plus a check for whether the app was installed by an update. The delay is
 * written in minutes but stored in milliseconds, and getCurrentStateOfDelay turns it back into
 * minutes and then into an option index.
 */
package com.teldania.tutorial;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class UtilsTutorial {

    private static String KEY_DELAY = "reminder_delay";
    private static String KEY_SHOWN = "tutorial_shown";

    public static long getReminderDelay(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored, the default is 15 minutes, which is 900,000 ms.
        return preferences.getLong(KEY_DELAY, (long) 15 * 60 * 1000);
    }

    public static void setReminderDelay(Context context, long value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(KEY_DELAY, value * 60 * 1000)
                .apply();
    }

    public static boolean isShown(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(KEY_SHOWN, false);
    }

    public static boolean isInstallFromUpdate(Context context) {
        // true if updating
        boolean isUpdate = false;
        try {
            // The two timestamps are equal on a fresh install and differ once an update has been
            // applied. If the package lookup fails, the method returns false.
            if (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime
                    != context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime)
                isUpdate = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isUpdate;
    }

    public static void setKeyShown(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(KEY_SHOWN, true)
                .apply();
    }

    public static int getCurrentStateOfDelay(Context context) {
        // Converts the stored milliseconds back to minutes; for example, 1,800,000 ms gives 30,
        // which maps to index 1.
        int reminderDelay = (int) getReminderDelay(context) / 60 / 1000;
        switch (reminderDelay) {
            case 15:
                return 0;
            case 30:
                return 1;
            case 45:
                return 2;
            case 60:
                return 3;
            // Any delay other than 15, 30, 45 or 60 minutes maps to index 4.
            default:
                return 4;
        }
    }
}
