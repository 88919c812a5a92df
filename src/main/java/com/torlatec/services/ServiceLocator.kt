/*
 * A global object holding one mutable CashBackLoader, null until something assigns it.
 */
package com.torlatec.services

import com.torlatec.data.CashBackLoader

object ServiceLocator {
    var cashBackLoader: CashBackLoader? = null
}
