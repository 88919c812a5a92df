package com.teldania;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.teldania.firebase.notification.DeviceToken;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Robolectric runs the app as this subclass (its naming rule) and keeps one JVM for all tests. Like
 * a new process, it starts the static token holders afresh and, like the platform, creates the
 * content providers the manifest declares before the application's onCreate, which Robolectric
 * itself leaves until a provider's first use (Firebase's and Picasso's start-up providers).
 */
public class TestApp extends App {
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onCreate() {
        try {
            for (Class<?> holder : new Class<?>[]{UserToken.class, DeviceToken.class}) {
                Field field = holder.getDeclaredField("observableToken");
                field.setAccessible(true);
                field.set(null, null);
            }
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
