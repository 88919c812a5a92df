package com.teldania.appextension.onboarding

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast

import com.torlatec.MainService

object OnboardingHelper {
    /**
     * Helper method to open accessibility settings
     */
    private fun showAccessibilitySettings(context: Context?) {
        // The flags are added one by one, so they combine rather than replace each other.
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        // With a null context nothing is opened and no error is raised.
        context?.startActivity(intent)
    }

    /**
     * Show a toast with the given text after a short period of time
     */
    private fun showToast(context: Context, toastText: String) {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        val handler = Handler()
        val delayedShowToast =
            Runnable { Toast.makeText(context, toastText, Toast.LENGTH_LONG).show() }
        // The toast is posted before the settings screen is started, so the 500 ms delay lets it
        // appear on top of that screen.
        handler.postDelayed(delayedShowToast, 500)
    }

    /**
     * Open accessibility settings
     * @param toastText Optional text to display if there's a message that the user should read before permission is switched on
     */
    @JvmStatic
    fun openAccessibilitySettings(
        context: Context,
        activityToFinish: Class<out Activity>? = null,
        toastText: String? = null
    ) {
        // Without text, settings open straight away and no toast is shown.
        if (toastText != null) {
            showToast(context, toastText)
        }
        showAccessibilitySettings(context)
    }

    /**
     * Check if the app's accessibility service is enabled
     */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean {
        val expectedComponentName = ComponentName(context, MainService::class.java)
        // The value is a colon-separated list of flattened component names. It is null when no
        // service has ever been enabled, which counts as disabled.
        val enabledServicesSetting = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val colonSplitter = TextUtils.SimpleStringSplitter(':')
        colonSplitter.setString(enabledServicesSetting)
        while (colonSplitter.hasNext()) {
            val componentNameString = colonSplitter.next()
            // Malformed entries come back as null and are skipped. Short "pkg/.Class" forms are
            // expanded, so comparing whole ComponentNames still matches them.
            val enabledService = ComponentName.unflattenFromString(componentNameString)
            if (enabledService != null && enabledService == expectedComponentName) {
                return true
            }
        }
        // we didn't find accessibility service in the enabled services list
        return false
    }
}
