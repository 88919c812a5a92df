/*
 * Keeps a few pieces of app state in the default SharedPreferences and holds small helpers that
 * the screens call directly. Each stored value has a fixed key and a read/write pair. The
 * activated-domains value is a JSON object that is read, changed and rewritten whole on every
 * save, and the advertising id is created on its first read. The other helpers build the
 * User-Agent text, ask UserToken whether a user is signed in, build dialogs, turn a two-digit
 * month into an English name and hand a URL to the browser.
 */
package com.teldania;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.teldania.ui.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers shared by the screens: stored tokens and states, request headers, dialogs and
 * month names.
 */
public class Utils {

    /**
     * Keys in the one preferences file; renaming a key makes the value stored under the old name
     * unreachable, and reads then fall back to their defaults.
     */
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_ACCESSIBILITY_STATE = "accessibility_state";
    private static final String KEY_ACTIVATED_DOMAINS = "activated_domains";
    private static final String KEY_IDFA = "idfa";

    /**
     * Every helper goes through here, so all stored values share the default preferences file.
     */
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String retrieveUserToken(Context context) {
        return preferences(context).getString(KEY_USER_TOKEN, "");
    }

    public static void saveUserToken(Context context, String token) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // retrieveUserToken call right after already sees the new token.
        preferences(context).edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String retrieveFcmToken(Context context) {
        return preferences(context).getString(KEY_FCM_TOKEN, "");
    }

    public static void saveFcmToken(Context context, String token) {
        preferences(context).edit().putString(KEY_FCM_TOKEN, token).apply();
    }

    public static boolean retrieveAccessibilityState(Context context) {
        return preferences(context).getBoolean(KEY_ACCESSIBILITY_STATE, false);
    }

    public static void saveAccessibilityState(Context context, boolean enabled) {
        preferences(context).edit().putBoolean(KEY_ACCESSIBILITY_STATE, enabled).apply();
    }

    /**
     * JSON object mapping each domain whose cashback was activated to the activation time in ms.
     */
    public static String retrieveDomainsWithActivatedCashback(Context context) {
        return preferences(context).getString(KEY_ACTIVATED_DOMAINS, "{}");
    }

    public static void saveDomainWithActivatedCashback(Context context, String domain) {
        try {
            // Starts from the stored object, or {} when nothing is stored yet. A stored value that
            // is not valid JSON throws here; the stack trace is printed and nothing is saved.
            JSONObject domains = new JSONObject(retrieveDomainsWithActivatedCashback(context));
            // Putting a domain that is already present replaces its time, so each domain keeps
            // only its latest activation.
            domains.put(domain, System.currentTimeMillis());
            preferences(context).edit().putString(KEY_ACTIVATED_DOMAINS, domains.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Advertising id sent with each request; made once and kept in the preferences.
     */
    public static String retrieveIdfa() {
        SharedPreferences preferences = preferences(App.application);
        // Null is the default so that absence can be detected. App.application is used instead of
        // a caller's context, so the method needs no argument.
        String idfa = preferences.getString(KEY_IDFA, null);
        if (idfa == null) {
            idfa = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_IDFA, idfa).apply();
        }
        return idfa;
    }

    public static String getUserAgent() {
        return BuildConfig.APPLICATION_ID + "/" + BuildConfig.VERSION_NAME + " (Android " + Build.VERSION.RELEASE + ")";
    }

    public static boolean isLoggedIn(Context context) {
        // Decided from UserToken's current value, not from the preference that retrieveUserToken
        // reads.
        return !UserToken.UNAUTHORIZED_FLAG.equals(UserToken.getToken());
    }

    /**
     * Asks the user to sign in; the login screen gets the bundle's extras, among them
     * calling_activity, the screen to open after signing in.
     */
    public static void needLoginDialog(Context context, Bundle bundle) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.login_required_title)
                .setMessage(R.string.login_required_message)
                .setPositiveButton(R.string.login, (dialog, which) -> {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static ProgressDialog onCreateProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        // Back presses and outside touches do not close it, so the caller must dismiss it; it is
        // returned without being shown.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * "03" gives "Mar".
     */
    public static String getMonth(String month) {
        // Locale.US keeps English names on any device. "00" gives index -1 and throws
        // ArrayIndexOutOfBoundsException, and non-digit text throws NumberFormatException.
        return new DateFormatSymbols(Locale.US).getShortMonths()[Integer.parseInt(month) - 1];
    }

    /**
     * "03" gives "March".
     */
    public static String getFullMonth(String month) {
        return new DateFormatSymbols(Locale.US).getMonths()[Integer.parseInt(month) - 1];
    }

    public static void openInDefaultBrowser(Context context, String url, long couponId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an Activity. If no app handles ACTION_VIEW for the URL,
        // startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
