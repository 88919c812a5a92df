/*
 * Draws a bell icon with a count on an action-bar menu item through ActionItemBadge, and plays a
 * ring animation when the count is positive. The icon and badge style are loaded once per manager
 * from application resources and reused on every update.
 */
package com.teldania.firebase.notification;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.res.ResourcesCompat;

import com.teldania.App;
import com.teldania.R;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.mikepenz.actionitembadge.library.utils.BadgeStyle;

public class NotificationBadgeManager {

    private final Drawable icon;
    private final BadgeStyle badgeStyle;

    public NotificationBadgeManager() {
        this.icon = ResourcesCompat.getDrawable(App.application.getResources(), R.drawable.ic_notifications, null);
        this.badgeStyle = new BadgeStyle(BadgeStyle.Style.DEFAULT, R.layout.menu_notification_item_badge, Color.parseColor("#FF4444"), Color.parseColor("#CC0000"), Color.WHITE);
    }

    public void updateBadge(Activity activity, MenuItem item, int number) {
        if (number <= 0) {
            // A count of zero or less is replaced by Integer.MIN_VALUE before being passed to
            // ActionItemBadge; that value also signals below that no animation should run.
            number = Integer.MIN_VALUE;
        }
        ActionItemBadge.update(activity, item, icon, badgeStyle, number);
        // For example, updateBadge(…, 3) draws 3 and animates, while updateBadge(…, 0) draws with
        // MIN_VALUE and skips the animation.
        if (number != Integer.MIN_VALUE) {
            showAnimation(activity, item);
        }
    }

    private void showAnimation(Activity activity, MenuItem item) {
        // A null menu item skips the animation; the item's action view is used as the animation
        // target without a null check.
        if (item != null) {
            final View view = item.getActionView();
            Animation ringAnimation = AnimationUtils.loadAnimation(activity, R.anim.badge_anim);
            ringAnimation.reset();
            view.startAnimation(ringAnimation);
        }
    }
}
