package com.teldania.rest.event;

/**
 * EventBus.
 * Used when Network call for Pending Transactions finished.
 */
public class PendingEvent {

    /**
     * Data fetched successfully or error occurred.
     */
    public final boolean isSuccess;

    /**
     * Error message to show on error occurred.
     */
    public final String message;

    /**
     * The message is meant for display only when isSuccess is false.
     */
    public PendingEvent(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
