/*
 * Checks where LaunchActivity sends the user by building it under Robolectric and reading the
 * intent it started. A fresh install goes to the tutorial. A stored tutorial flag, or a package
 * whose last update differs from its first install, goes to the main screen. Another case turns
 * the tutorial pager to its last page and presses activate. It then checks the two intents started
 * from the application, the open-application flag and a delayed toast.
 */
package com.teldania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.teldania.App;
import com.teldania.R;
import com.teldania.TutorialActivity;
import com.teldania.tutorial.UtilsTutorial;
import com.torlatec.AppExtensionSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ui.MainActivity;

/**
 * The start (launcher -> tutorial on a fresh install, else the main screen) and the tutorial.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The application Robolectric created. UtilsTutorial keeps its shown flag through it, and its
     * shadow records activities that non-activity code starts.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Runs the launcher through create, start and resume, then requires that it is finishing.
     * Reading the next started activity removes that intent from the shadow's queue, so each call
     * returns a new intent.
     */
    private Intent launch() {
        Activity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void freshInstallOpensTheTutorial() {
        assertEquals(TutorialActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void afterTheTutorialTheLauncherOpensTheMainScreen() {
        UtilsTutorial.setKeyShown(app);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void anUpdatedInstallSkipsTheTutorial() {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // With first install at 1000 ms and last update at 2000 ms, the package looks updated
        // rather than new, even though the tutorial flag was never set.
        info.firstInstallTime = 1000L;
        info.lastUpdateTime = 2000L;
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void lastTutorialPageActivatesTheReminder() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.tutorial_container);
        assertEquals(4, pager.getAdapter().getCount());
        // The first page is marked as shown, so the next start goes to the main screen.
        assertTrue(UtilsTutorial.isShown(app));

        // Index 3 is the last of the four pages counted above, the page that holds the activate
        // button.
        pager.setCurrentItem(3);
        // Runs the queued main-thread work, so the page change is applied before the button is
        // looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        tutorial.findViewById(R.id.tutorial_activate_btn).performClick();

        // Most recent first: the accessibility settings, started after the main screen.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AppExtensionSettings.isNeedToOpenApplication());

        // The toast is posted with a delay, so the looper's clock is moved forward 500 ms before
        // the latest toast text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(app.getString(R.string.turn_on_accessibility), ShadowToast.getTextOfLatestToast());
    }
}
