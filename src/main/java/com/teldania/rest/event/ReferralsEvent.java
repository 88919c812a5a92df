package com.teldania.rest.event;

/**
 * EventBus.
 * Used when Network call for Referrals finished.
 */
public class ReferralsEvent {
    /**
     * Data fetched successfully or error occurred.
     */
    public final boolean isSuccess;

    /**
     * Carries only the outcome flag, with no data or message.
     */
    public ReferralsEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
