/*
 * Application entry point that wires up app-wide services once per process. onCreate first
 * publishes the instance in the static application field. It then sets up date-time support,
 * Firebase Analytics, the AppExtension cashback module, a greenDAO session, activity lifecycle
 * callbacks, and the user-token, device-token and badge helpers, in that order. Other code reaches
 * these through App.application and its getters, so they hold values only after onCreate has run.
 * A content observer on the accessibility-services setting turns changes in the state reported by
 * OnboardingHelper.isAccessibilityEnabled into "reminder" analytics events.
 */
package com.teldania;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.torlatec.AppExtension;
import com.teldania.appextension.CashbackLoaderImpl;
import com.teldania.appextension.onboarding.OnboardingHelper;
import com.teldania.firebase.notification.CustomLifecycleHandler;
import com.teldania.firebase.notification.DeviceToken;
import com.teldania.firebase.notification.LauncherIconBadge;
import com.teldania.model.cache.greendao.notification.DaoMaster;
import com.teldania.model.cache.greendao.notification.DaoSession;
import com.teldania.tutorial.UtilsTutorial;
import com.facebook.stetho.Stetho;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.threetenabp.AndroidThreeTen;

import org.greenrobot.greendao.database.Database;

import ui.MainActivity;

public class App extends MultiDexApplication {
    public static final String TAG = "App";
    public static final String IGIVE_TRACKER = "YOUR_GA_TRACKER_ID_IGIVE";
    public static final String ICONSUMER_TRACKER = "YOUR_GA_TRACKER_ID_ICONSUMER";
    public static App application;
    public static GoogleApiClient googleApiClient;
    private Tracker tracker;
    private DaoSession daoSession;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Installs the secondary dex files as soon as the base context is attached, which is before
     * onCreate and before any class from those files is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first because initAppExtension, the accessibility observer and UserToken.init
        // all read App.application. A later assignment would leave them reading null.
        application = this;

        AndroidThreeTen.init(this);

        initFirebaseAnalytics();
        initAppExtension();

        // If the greenDAO classes cannot be loaded, the error is only printed and daoSession stays
        // null. getDaoSession then returns null, so callers must cope with a missing session.
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, "igic-gd-db");
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        } catch (NoClassDefFoundError noClassDefFoundError) {
            noClassDefFoundError.printStackTrace();
        }

        registerActivityLifecycleCallbacks(CustomLifecycleHandler.getInstance());
        UserToken.init();
        DeviceToken.init();

        LauncherIconBadge.init();
    }

    /**
     * Gets the default {@link Tracker} for this application.
     *
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // Created lazily on the first call. The method is synchronized so that concurrent first
        // calls share one Tracker, which is built with ICONSUMER_TRACKER.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(ICONSUMER_TRACKER);
        }
        return tracker;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private void initFirebaseAnalytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    private void initStetho() {
        Stetho.InitializerBuilder initializerBuilder =
                Stetho.newInitializerBuilder(this);
        initializerBuilder.enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this));
        initializerBuilder.enableDumpapp(Stetho.defaultDumperPluginsProvider(this));
        Stetho.Initializer initializer = initializerBuilder.build();
        Stetho.initialize(initializer);
    }

    private void initAppExtension() {
        CashbackLoaderImpl cashbackLoader = new CashbackLoaderImpl(getApplicationContext());
        AppExtension.setApplicationContext(getApplicationContext());
        AppExtension.setCashBackLoader(cashbackLoader);
        AppExtension.setOfferOverlay(R.layout.offerview_layout);
        AppExtension.setCashbackActivity(MainActivity.class);

        AppExtension.setDelay(UtilsTutorial.getReminderDelay(this));

        // The handler is bound to the main looper, so onChange runs on the main thread.
        final ContentObserver accessibilityObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                boolean isServiceEnabled = OnboardingHelper.isAccessibilityEnabled(App.application);
                Log.d("AccessibilityState", "ServiceEnabled = " + isServiceEnabled);
                // Only a real transition is reported: the last saved state is compared with the
                // current one. Repeated notifications with an unchanged state send nothing, and
                // the new state is saved before the events go out.
                if (Utils.retrieveAccessibilityState(App.application) != isServiceEnabled) {
                    Utils.saveAccessibilityState(App.application, isServiceEnabled);
                    String action = isServiceEnabled ? "enabling" : "disabling";
                    FirebaseAnalyticsUtils.sendEvent(getFirebaseAnalytics(), null, null,  "", "reminder", action, "");
                    FirebaseAnalyticsUtils.sendEventToServer("reminder", action, "");
                }
            }
        };

        Uri uri = Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // notifyForDescendants is false, so only changes to this exact settings URI trigger the
        // observer.
        App.application.getContentResolver().registerContentObserver(uri, false, accessibilityObserver);

        AppExtension.setFirebaseAnalytics(new FirebaseAnalyticsUtils());
    }

    /**
     * Takes minutes and hands milliseconds to AppExtension.setDelay; for example, 5 gives 5 * 60 *
     * 1000 = 300000. The multiplication is done in long arithmetic because timeOut is a long.
     */
    public static void setResetUpdateTimeOut(long timeOut) {
        AppExtension.setDelay(timeOut * 60 * 1000);
    }
}
