package com.teldania.rest.event;

/**
 * EventBus.
 * Used when Network call for Bitcoin transferred finished.
 */

public class BitcoinTransfersEvent {
    /**
     * Data fetched successfully or error occurred.
     */
    public final boolean isSuccess;

    /**
     * True once a transfer row is handed off for insert.
     */
    public BitcoinTransfersEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
