/*
 * Supplies trigger, antitrigger and merchant string pairs, a String-to-Long activated map, and
 * merchant lookup.
 */
package com.torlatec.data

interface CashBackLoader {
    fun getMerchantById(merchant: Pair<String, String>): CashBackData?

    val triggers: List<Pair<String, String>>

    val antitriggers: List<Pair<String, String>>

    val merchants: List<Pair<String, String>>

    val activated: HashMap<String, Long>
}
