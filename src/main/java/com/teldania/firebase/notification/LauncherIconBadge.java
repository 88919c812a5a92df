/*
 * Mirrors the count of not-shown notifications onto the launcher icon badge through
 * ShortcutBadger. The subscription is never stored or unsubscribed, so it lasts for the process
 * and each init call adds another one.
 */
package com.teldania.firebase.notification;

import com.teldania.App;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

public class LauncherIconBadge {
    public static void init() {
        NotificationInteractor
                .getInstance()
                .getNotShownNotificationCountObservable()
                .subscribe(notShownNotificationCount -> {
                    try {
                        ShortcutBadger.applyCountOrThrow(App.application, notShownNotificationCount);
                    } catch (ShortcutBadgeException e) {
                        e.printStackTrace();
                    }
                });
    }
}
