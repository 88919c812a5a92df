/*
 * Fetches the merchant list once, at construction, and turns it into three lists and one offer map
 * that the CashBackLoader members then serve. updateMerchant requests and parses the response on a
 * background thread, and the init subscriber appends the parsed results to the fields on the main
 * thread. Until that finishes, or if every attempt fails, the lists stay empty and getMerchantById
 * returns null. The activated property is separate: it re-reads a stored JSON map of domains to
 * Long values on each access.
 */
package com.teldania.appextension

import android.content.Context
import android.content.Intent
import android.util.Log
import com.torlatec.AppExtension
import com.torlatec.data.CashBackData
import com.torlatec.data.CashBackLoader
import com.torlatec.entity.Action
import com.teldania.BuildConfig
import com.teldania.R
import com.teldania.Utils
import com.teldania.model.api.ApiServiceProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CashbackLoaderImpl(private val context: Context) : CashBackLoader {

    private val merchantsApi = context.resources.getString(R.string.merchants_path)
    /**
     * Offer data keyed by vendor id; a duplicate vendor_id in the response keeps only the last
     * merchant's entry.
     */
    private var dataMap = HashMap<String, CashbackDto>()
    /**
     * Pairs of (domain with one prefix stripped by parseDomain, vendor id).
     */
    private var mainMerchants = mutableListOf<Pair<String, String>>()
    /**
     * Pairs of (regex pattern built by fillTriggers, vendor id).
     */
    private var mainTriggers = mutableListOf<Pair<String, String>>()
    private var mainAntiTriggers = mutableListOf<Pair<String, String>>()

    init {
        // retry(2) resubscribes after an error, so the request runs at most three times; a failure
        // while parsing also counts as an error here.
        updateMerchant()
            .retry(2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                mainMerchants.addAll(result.t1)
                // addAll appends rather than replaces, so the fields hold one load per instance.
                mainTriggers.addAll(result.t2)
                mainAntiTriggers.addAll(result.t3)
                dataMap.putAll(result.t4)
                Log.d("APP_EXT", mainMerchants.toString())
                Log.d("APP_EXT", mainTriggers.toString())
                Log.d("APP_EXT", mainAntiTriggers.toString())
                Log.d("APP_EXT", dataMap.toString())
            }, {
                // Only the message is logged, and the fields stay empty for the life of this
                // instance.
                Log.d("APP_EXT", it.message.toString())
            })
    }

    /**
     * Tuple order is merchants, triggers, antitriggers, then the offer map.
     */
    private fun updateMerchant(): Observable<Ntuple4<List<Pair<String, String>>, List<Pair<String, String>>, List<Pair<String, String>>, HashMap<String, CashbackDto>>> {
        Log.d("APP_EXT", "UPDATE_MERCHANTS")
        return ApiServiceProvider.updateMerchants()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // The JSON array starts after a two-character prefix in the response
                val jsonString = it.substring(2)
                // A body that is not a JSON array throws here, which fails the whole emission and
                // triggers a retry.
                val jsonArray = JSONArray(jsonString)

                val mList = mutableListOf<Pair<String, String>>()
                val triggerList = mutableListOf<Pair<String, String>>()
                val antitriggerList = mutableListOf<Pair<String, String>>()
                val dMap = HashMap<String, CashbackDto>()

                // Each merchant is parsed in its own try block, so one bad entry skips only that
                // merchant. Pairs it already added to the lists before failing stay in them.
                for (i in 0 until jsonArray.length()) {
                    val merchant = jsonArray.getJSONObject(i)
                    // This read is outside the try block, so a missing vendor_id fails the whole
                    // response rather than one merchant.
                    var id: String? = merchant.getString("vendor_id")
                    try {
                        val cashbackUrl = merchant.getString("browser_reminder_url")

                        // If DomainData is not an object, no domains or triggers are recorded, but
                        // the offer is still stored in dMap.
                        val domainObject = merchant.get("DomainData")

                        if (domainObject is JSONObject) {
                            val domainsArray = domainObject.getJSONArray("domains")
                            for (j in 0 until domainsArray.length()) {
                                val domainInfo = domainsArray.getJSONObject(j)

                                val domainName = parseDomain(domainInfo)

                                mList.add(Pair<String, String>(domainName, id!!))
                                val triggers = domainInfo.getJSONArray("triggers")
                                val antitriggers = domainInfo.getJSONArray("antitriggers")

                                if (triggers.length() > 0) {
                                    triggerList.addAll(fillTriggers(triggers, domainName, id))
                                }

                                if (antitriggers.length() > 0) {
                                    antitriggerList.addAll(setSkipList(antitriggers, domainName, id))
                                }
                            }
                        }

                        // A missing field selects the empty subtitle, and the merchant is still
                        // stored.
                        val offerText = try {
                            when (BuildConfig.FLAVOR) {
                                "iconsumer" -> merchant.getString("MemberROSD")
                                else -> merchant.get("commission").let {
                                    // A zero commission, whole or not, selects the fixed text; a
                                    // commission of 2.5 gives "2.5% Donation".
                                    if (merchant.getDouble("commission") != 0.0) "$it% Donation" else "SPECIAL RATE DONATION"
                                }
                            }
                        } catch (e: JSONException) {
                            Log.d("APP_EXT_PARSE", merchant.toString())
                            ""
                        }

                        val offerTitle = merchant.getString("name")

                        dMap[id!!] = CashbackDto(
                            affiliateUrl = cashbackUrl,
                            offerSubtitle = offerText,
                            offerTitle = offerTitle
                        )


                        Log.d(
                            "APP_EXT_PARSE_GOOD", domainObject.toString()
                        )

                    } catch (e: Exception) {
                        Log.d("APP_EXT_PARSE_BAD", id ?: ":")
                        Log.d("APP_EXT_PARSE_BAD", e.message.toString())
                    }
                }
                // The lists are returned even when some merchants failed to parse.
                Ntuple4(mList, triggerList, antitriggerList, dMap)
            }
    }

    override fun getMerchantById(merchant: Pair<String, String>): CashBackData? {

        // Lookup uses only the vendor id. The DOMAIN extra is set only when the exact domain/id
        // pair is in mainMerchants, otherwise it is null.
        val merchantData = dataMap[merchant.second]
        // This is null for unknown ids and for every id before the load completes.
        if (merchantData != null) {

            Log.d("APP_EXT", merchant.second)

            Log.d("getMerchantById", "id:  ${merchant.second}")
            val action = Action.OPEN_APP
            val intent = Intent(context, AppExtensionActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("FROM_REMINDER", true)
                .putExtra("DOMAIN", mainMerchants.firstOrNull { it.second == merchant.second && it.first == merchant.first }?.first)
                .putExtra(AppExtension.getVendor_id(), merchant.second)
                .putExtra(AppExtension.getUrl_name(), merchantData.affiliateUrl)

            val title = merchantData.offerTitle
            val subTitle = merchantData.offerSubtitle

            return CashBackData(action, title, subTitle, intent)
        }else{
            return null
        }
    }

    // Builds "<domain>/?.*<trigger>.*" patterns paired with the vendor id
    private fun fillTriggers(triggers: JSONArray, domainName: String, id: String) = mutableListOf<Pair<String, String>>().apply {
        for (k in 0 until triggers.length()) {
            // For example, domain "shop.com" with trigger "cart" gives "shop.com/?.*cart.*". The
            // domain and trigger are inserted unescaped, so their regex characters keep their
            // meaning.
            var trigger = domainName + "/?.*"
            trigger += triggers.get(k)
            this.add(Pair(trigger + ".*", id))
        }
    }

    private fun parseDomain(domainInfo: JSONObject): String = when {
        domainInfo.getString("domain")
            .startsWith("www.") -> domainInfo.getString("domain").substring(4)
        domainInfo.getString("domain")
            .startsWith("http://") -> domainInfo.getString("domain").substring(7)
        domainInfo.getString("domain")
            .startsWith("https://") -> domainInfo.getString("domain").substring(8)
        else -> domainInfo.getString("domain")
    }

    /**
     * Builds antitrigger patterns with the same "<domain>/?.*<text>.*" shape as fillTriggers.
     */
    private fun setSkipList(antitriggers: JSONArray, domainName: String, id: String) = mutableListOf<Pair<String, String>>().apply {
        for (k in 0 until antitriggers.length()) {
            var trigger = domainName + "/?.*"
            trigger += antitriggers.get(k)
            this.add(Pair(trigger + ".*", id))
        }
    }

    /**
     * These getters return the live mutable lists, which are empty until the init load completes.
     */
    override val merchants get() = mainMerchants

    override val antitriggers get() = mainAntiTriggers

    override val triggers get() = mainTriggers

    /**
     * The stored JSON is parsed again on every access. A null parse result falls back to an empty
     * map, while malformed JSON makes Gson throw.
     */
    override val activated: HashMap<String, Long> get() {
        val json = Utils.retrieveDomainsWithActivatedCashback(context)
        return Gson().fromJson<HashMap<String, Long>>(
            json,
            object : TypeToken<HashMap<String, Long>>() {}.type
        ) ?: hashMapOf()
    }

    /**
     * Holds the offer fields for one vendor; getMerchantById copies them into CashBackData and the
     * intent.
     */
    private data class CashbackDto(
        val affiliateUrl: String,
        val offerTitle: String,
        val offerSubtitle: String
    )
}
