package com.teldania.rest.event;

/**
 * EventBus.
 * Used when Network call for Awards finished.
 */
public class AwardsEvent {

    /**
     * Data fetched successfully or error occurred.
     */
    public final boolean isSuccess;

    /**
     * Posted with false when the awards fetch or parsing fails.
     */
    public AwardsEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
