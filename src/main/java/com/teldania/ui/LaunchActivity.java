package com.teldania.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teldania.R;
import com.teldania.TutorialActivity;
import com.teldania.tutorial.UtilsTutorial;

import ui.MainActivity;

/**
 * Launcher: a fresh install sees the tutorial until one of its pages has been created; an update
 * or a later start goes to the main screen.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UtilsTutorial.isShown(this) && !UtilsTutorial.isInstallFromUpdate(this)) {
            startActivity(new Intent(this, TutorialActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Shares a deal: a chooser of the apps that take text, with the deal's label and link.
     */
    public static void shareDealLink(Context context, String affiliateUrl, long vendorId, long couponId, String logoUrl, String label) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, label);
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_deal_text, label, affiliateUrl));
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_dlg_title)));
    }
}
