package com.teldania.rest.event;

/**
 * EventBus.
 * Used when Network call for Shares transferred finished.
 */
public class TransferredSharesEvent {

    /**
     * Data fetched successfully or error occurred.
     */
    public final boolean isSuccess;

    /**
     * Error message to show on error occurred.
     */
    public final String message;

    /**
     * The message is the text to show the user when isSuccess is false.
     */
    public TransferredSharesEvent(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
