/*
 * A single JUnit method builds an explicit intent from the activity and extras system properties,
 * starts it with Robolectric, then keeps starting whatever explicit intent the current activity
 * queued, so screens that pass straight on end at the one that stays. The final activity's decor
 * view is walked for visible text and drawn into a bitmap with native graphics at the configured
 * 360 by 640 dp xhdpi screen size.
 */
package com.teldania.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's way to open a screen in Robolectric and look at it.
 * mvn test -Dtest=ShowScreen [-Dactivity=ui.MainActivity] [-Dextras=key=value,key=value]
 * starts the activity (LaunchActivity by default), follows the activities it starts, prints the
 * shown activity and its visible texts, and saves target/screen-<Activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowScreen {

    @Test
    public void show() throws Exception {
        Intent intent = new Intent();
        // Only a class name is set, resolved against the app's own package.
        intent.setClassName(RuntimeEnvironment.getApplication(),
                System.getProperty("activity", "com.teldania.ui.LaunchActivity"));
        String extras = System.getProperty("extras", "");
        // An empty property gives no pairs; otherwise each comma-separated pair splits at its
        // first '=': vendor_id=12 gives a long, shown=true a boolean, and name=a=b the string a=b.
        // A pair with no '=' throws.
        for (String pair : extras.isEmpty() ? new String[0] : extras.split(",")) {
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            // Only whole, optionally negative integers become longs; 1.5 stays a string.
            if (value.matches("-?\\d+")) {
                intent.putExtra(key, Long.parseLong(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        Activity activity = start(intent);
        // Stops when nothing was started or the intent has no explicit component, since start
        // needs a class name to load.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null && next.getComponent() != null;
             next = shadowOf(activity).getNextStartedActivity()) {
            activity = start(next);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Shown activity: " + activity.getClass().getName());
        printTexts(root);
        // The decor view's laid-out size: 720 by 1280 pixels for the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so it lands under the module's target
        // folder when run by mvn.
        File png = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // Loads the component's class by name; an unknown name throws ClassNotFoundException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work the new activity posted, so any activity it starts is queued before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void printTexts(View view) {
        // A view that is not shown hides its whole subtree, so the walk stops here.
        if (!view.isShown()) {
            return;
        }
        // Prints only non-empty texts that have some area on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
