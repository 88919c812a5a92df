package com.teldania;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * Robolectric runs the app as this subclass (its naming rule): like the platform, it creates the
 * content providers the manifest declares before the application's onCreate, which Robolectric
 * itself leaves until a provider's first use (Firebase's and Picasso's start-up providers).
 */
public class TestApp extends App {
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onCreate() {
        try {
            for (ProviderInfo provider : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider((Class) Class.forName(provider.name), provider.authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
