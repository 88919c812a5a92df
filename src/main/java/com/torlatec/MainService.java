/*
 * Decides, for each accessibility event from Chrome, Opera or Samsung Internet, whether to show a
 * cashback reminder. onAccessibilityEvent reads the URL bar through findUrl and skips repeats.
 * stripPrefix normalizes the URL, which then has to pass the loader's triggers, antitriggers,
 * merchants and activation times before showOffer adds the overlay. offerView is the overlay state
 * that showOffer and hideOffer share.
 */
package com.torlatec;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.teldania.R;
import com.torlatec.constants.Browsers;
import com.torlatec.data.CashBackData;
import com.torlatec.data.CashBackLoader;
import com.torlatec.entity.Action;

import kotlin.Pair;

/**
 * Watches the supported browsers' URL bars and, on a merchant's page that matches one of its
 * triggers, shows the app's offer overlay; a tap on it opens the offer's intent.
 */
public class MainService extends AccessibilityService {

    private static final String TAG = "MainService";

    /**
     * Holds at most one overlay: showOffer sets it, and hideOffer removes the view and clears it.
     */
    private View offerView;
    private String lastUrl;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Set by the tutorial before it sends the user to the accessibility settings: once the
        // service is switched on, the user is brought back to the app, only this once.
        if (AppExtensionSettings.isNeedToOpenApplication()) {
            AppExtensionSettings.setNeedToOpenApplication(false);
            Intent intent = new Intent(this, AppExtension.getCashbackActivity());
            // A service has no activity task of its own, so starting an activity from it needs a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Browsers browser = getBrowser(event.getPackageName());
        if (browser == Browsers.UNDEFINED) {
            return;
        }
        String urlBarId = getUrlBarId(browser);
        // The event's own node may be a part of the screen without the URL bar, so the whole
        // active window is searched next.
        String url = findUrl(event.getSource(), urlBarId);
        if (url == null) {
            url = findUrl(getRootInActiveWindow(), urlBarId);
        }
        // Browsers send many events for one page: a page is looked at once.
        if (url == null || url.equals(lastUrl)) {
            return;
        }
        // Recorded before the filters below, so a page that matches nothing is not checked again
        // on later events; leaving it and coming back checks it again.
        lastUrl = url;
        // The previous page's overlay goes away as soon as the URL changes, whether or not this
        // page gets one.
        hideOffer();

        CashBackLoader loader = AppExtension.getCashBackLoader();
        if (loader == null) {
            return;
        }
        String page = stripPrefix(url);

        Pair<String, String> trigger = null;
        // The first trigger whose regex matches the whole page string wins; its second value is
        // the key that picks the merchant below.
        for (Pair<String, String> candidate : loader.getTriggers()) {
            if (page.matches(candidate.getFirst())) {
                trigger = candidate;
                break;
            }
        }
        if (trigger == null) {
            return;
        }
        // Any antitrigger that matches vetoes the page, even though a trigger matched.
        for (Pair<String, String> antitrigger : loader.getAntitriggers()) {
            if (page.matches(antitrigger.getFirst())) {
                return;
            }
        }

        Pair<String, String> merchant = null;
        for (Pair<String, String> candidate : loader.getMerchants()) {
            // A merchant needs the trigger's key and a domain the page starts with: for
            // "shop.com/cart", the domain "shop.com" fits.
            if (candidate.getSecond().equals(trigger.getSecond()) && page.startsWith(candidate.getFirst())) {
                merchant = candidate;
                break;
            }
        }
        if (merchant == null) {
            return;
        }
        String domain = merchant.getFirst();

        // No reminder for a domain whose cashback was activated less than the delay ago.
        Long activatedAt = loader.getActivated().get(domain);
        // Example: activated at 10,000 ms, now 13,000 ms, delay 5,000 ms: 3,000 < 5,000, so
        // nothing is shown; at 16,000 ms the difference is 6,000 and the reminder shows.
        if (activatedAt != null && System.currentTimeMillis() - activatedAt < AppExtension.getDelay()) {
            return;
        }

        CashBackData data = loader.getMerchantById(merchant);
        // A missing offer or one marked SKIP shows nothing, even though lastUrl already holds this
        // page.
        if (data == null || data.getAction() == Action.SKIP) {
            return;
        }
        showOffer(data, domain);
    }

    @Override
    public void onInterrupt() {
        hideOffer();
    }

    @Override
    public void onDestroy() {
        hideOffer();
        super.onDestroy();
    }

    private void showOffer(CashBackData data, String domain) {
        offerView = LayoutInflater.from(this).inflate(AppExtension.getOfferOverlay(), null);
        ((TextView) offerView.findViewById(R.id.offer_title)).setText(data.getOfferTitle());
        ((TextView) offerView.findViewById(R.id.offer_subtitle)).setText(data.getOfferSubtitle());
        offerView.findViewById(R.id.offer_close).setOnClickListener(view -> hideOffer());
        offerView.setOnClickListener(view -> {
            hideOffer();
            // The stored intent is copied so the added flag leaves the one kept in data unchanged;
            // without a stored intent, the app's cashback activity opens.
            Intent intent = data.getIntent() != null
                    ? new Intent(data.getIntent())
                    : new Intent(this, AppExtension.getCashbackActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            AppExtension.getFirebaseAnalytics().sendExtensionEvent("reminder", "click", domain);
        });

        // Full width and as tall as its content. The accessibility overlay type lets this service
        // draw over other apps. Not-focusable leaves key input with the browser, and touches
        // outside the overlay still reach it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        getWindowManager().addView(offerView, params);
        Log.d(TAG, "offer shown for " + domain);
    }

    private void hideOffer() {
        if (offerView != null) {
            // Clearing the field after removal means a second call, such as onInterrupt followed
            // by onDestroy, does nothing.
            getWindowManager().removeView(offerView);
            offerView = null;
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    private static Browsers getBrowser(CharSequence packageName) {
        if (packageName == null) {
            return Browsers.UNDEFINED;
        }
        switch (packageName.toString()) {
            case "com.android.chrome":
                return Browsers.CHROME;
            case "com.opera.browser":
                return Browsers.OPERA;
            case "com.sec.android.app.sbrowser":
                return Browsers.SAMSUNG;
            default:
                return Browsers.UNDEFINED;
        }
    }

    private static String getUrlBarId(Browsers browser) {
        switch (browser) {
            case CHROME:
                return "com.android.chrome:id/url_bar";
            case OPERA:
                return "com.opera.browser:id/url_field";
            // This branch also serves SAMSUNG; UNDEFINED never gets here because
            // onAccessibilityEvent returns first.
            default:
                return "com.sec.android.app.sbrowser:id/location_bar_edit_text";
        }
    }

    /**
     * The text of the node with the URL bar's view id, searched from node down; null if none.
     */
    private static String findUrl(AccessibilityNodeInfo node, String urlBarId) {
        if (node == null) {
            return null;
        }
        // A node with the right id but no text does not end the search: the search goes
        // depth-first through the children in order and returns the first match.
        if (urlBarId.equals(node.getViewIdResourceName()) && node.getText() != null) {
            return node.getText().toString();
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            String url = findUrl(node.getChild(i), urlBarId);
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /**
     * The URL as the loader writes domains: without scheme and "www.".
     */
    private static String stripPrefix(String url) {
        String page = url.trim();
        if (page.startsWith("http://")) {
            page = page.substring(7);
        } else if (page.startsWith("https://")) {
            page = page.substring(8);
        }
        if (page.startsWith("www.")) {
            page = page.substring(4);
        }
        return page;
    }
}
