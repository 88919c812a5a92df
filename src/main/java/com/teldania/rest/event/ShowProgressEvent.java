package com.teldania.rest.event;

/**
 * EventBus.
 * Used when Network call started and dialog show with progress bar.
 */
public class ShowProgressEvent {
    /**
     * Data fetched successfully or error occurred.
     */
    public final boolean isSuccess;

    /**
     * Carries only a flag, with no message for the dialog.
     */
    public ShowProgressEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
