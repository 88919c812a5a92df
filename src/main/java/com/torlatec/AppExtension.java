package com.torlatec;

import android.content.Context;

import com.torlatec.data.CashBackLoader;
import com.torlatec.services.ServiceLocator;

/**
 * Settings the app hands to the shopping reminder: the merchants' loader, the overlay layout, the
 * screen to open, the delay after an activation and the analytics callback.
 */
public class AppExtension {

    /**
     * Intent extra keys for the merchant's vendor id and affiliate url.
     */
    public static String vendor_id = "vendor_id";
    public static String url_name = "url_name";

    private static Context applicationContext;
    private static int offerOverlay;
    private static Class<?> cashbackActivity;
    private static long delay;
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Receives the reminder's events (category, action, label).
     */
    public interface FirebaseAnalytics {
        void sendExtensionEvent(String category, String action, String label);
    }

    public static String getVendor_id() {
        return vendor_id;
    }

    public static String getUrl_name() {
        return url_name;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static CashBackLoader getCashBackLoader() {
        return ServiceLocator.INSTANCE.getCashBackLoader();
    }

    public static void setCashBackLoader(CashBackLoader cashBackLoader) {
        ServiceLocator.INSTANCE.setCashBackLoader(cashBackLoader);
    }

    public static int getOfferOverlay() {
        return offerOverlay;
    }

    public static void setOfferOverlay(int layout) {
        offerOverlay = layout;
    }

    public static Class<?> getCashbackActivity() {
        return cashbackActivity;
    }

    public static void setCashbackActivity(Class<?> activity) {
        cashbackActivity = activity;
    }

    /**
     * Milliseconds after a domain's cashback activation during which no reminder is shown for it.
     */
    public static long getDelay() {
        return delay;
    }

    public static void setDelay(long ms) {
        delay = ms;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public static void setFirebaseAnalytics(FirebaseAnalytics analytics) {
        firebaseAnalytics = analytics;
    }
}
