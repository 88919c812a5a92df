/*
 * Routes an incoming request either to the deals browser or to a login prompt. Each resume reads a
 * reminder flag, domain, vendor id, affiliate link and target URL from the current intent. A
 * logged-in user gets all five forwarded to BrowserDealsActivity. Otherwise the same values, plus
 * a calling-activity name, go to a login dialog. A progress dialog is shown from creation until
 * the activity pauses.
 */
package com.teldania.appextension

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.torlatec.AppExtension
import com.teldania.R
import com.teldania.Utils
import com.teldania.ui.web.BrowserDealsActivity

class AppExtensionActivity : AppCompatActivity() {

    private val TAG = "AppExtensionActivity"

    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appextension_layout)

        progressDialog = Utils.onCreateProgressDialog(this)
        progressDialog.show()
    }

    override fun onPause() {
        super.onPause()
        progressDialog.dismiss()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, onResume would keep reading the extras of the intent that first
        // created the activity rather than the newest one.
        setIntent(intent)
    }

    /**
     * This runs on every resume, so while the login dialog keeps it open the routing repeats each
     * time the activity comes back to the front. A logged-in user is forwarded once and it finishes.
     */
    override fun onResume() {
        super.onResume()
        // A missing bundle or key makes the flag false, while the string values stay null and are
        // passed on as null.
        val fromReminder: Boolean = intent.extras?.getBoolean("FROM_REMINDER") ?: false

        val domain = intent.extras?.getString("DOMAIN")
        val vendorId = intent.extras?.getString(AppExtension.vendor_id)
        val affiliateLink = intent.extras?.getString(AppExtension.url_name)

        val targetUrl = intent.extras?.getString("TARGET_URL")

        Log.d(TAG, "domain: $domain vendorId: $vendorId   affiliateLink: $affiliateLink")
        if (Utils.isLoggedIn(this)) {
            // This local intent shadows the activity's intent property for the rest of this
            // branch.
            val intent = Intent(this, BrowserDealsActivity::class.java)
            intent.putExtra("FROM_REMINDER", fromReminder)
            intent.putExtra("DOMAIN", domain)
            intent.putExtra(AppExtension.vendor_id, vendorId)
            intent.putExtra(AppExtension.url_name, affiliateLink)
            intent.putExtra("TARGET_URL", targetUrl)

            // If BrowserDealsActivity is already in the task, CLEAR_TOP closes the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            val bundle = Bundle()
            bundle.putString("calling_activity", "appextension.onboarding.AppExtensionActivity")

            bundle.putBoolean("FROM_REMINDER", fromReminder)
            bundle.putString("DOMAIN", domain)
            bundle.putString(AppExtension.vendor_id, vendorId)
            bundle.putString(AppExtension.url_name, affiliateLink)

            bundle.putString("TARGET_URL", targetUrl)

            Utils.needLoginDialog(this, bundle)
        }
    }
}
