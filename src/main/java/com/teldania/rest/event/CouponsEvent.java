package com.teldania.rest.event;

/**
 * EventBus.
 * Used when Network call for the featured coupons (hot deals) finished.
 */
public class CouponsEvent {

    /**
     * Data fetched successfully or error occurred.
     */
    public final boolean isSuccess;

    /**
     * Error message to show on error occurred.
     */
    public final String message;

    public CouponsEvent(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
