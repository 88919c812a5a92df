/*
 * Holds an offer's action, title, subtitle and optional intent, defaulting to OPEN_APP with empty
 * text.
 */
package com.torlatec.data

import android.content.Intent

import com.torlatec.entity.Action

data class CashBackData(
    val action: Action? = Action.OPEN_APP,
    val offerTitle: String = "",
    val offerSubtitle: String = "",
    val intent: Intent? = null
)
