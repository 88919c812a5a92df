/*
 * Enumerates three named browsers plus an UNDEFINED value.
 */
package com.torlatec.constants

enum class Browsers {
    CHROME, OPERA, SAMSUNG, UNDEFINED
}
