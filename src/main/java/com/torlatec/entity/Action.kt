package com.torlatec.entity

/*
 * Describes a recommended action for particular offer
 * */
enum class Action {
    /**
     * Ordinals follow declaration order, so new actions should go at the end.
     */
    OPEN_APP, APPLY_CASHBACK, SKIP
}
