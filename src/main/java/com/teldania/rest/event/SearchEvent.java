package com.teldania.rest.event;

import com.teldania.model.pojo.Coupon;

import java.util.List;

/**
 * EventBus.
 * Used when Network call for Search finished.
 */
public class SearchEvent {

    /**
     * Data fetched successfully or error occurred.
     */
    public final boolean isSuccess;

    /**
     * Error message to show on error occurred.
     */
    public final String message;

    /**
     * List of fetched coupons from the search.
     */
    public List<Coupon> coupons;

    /**
     * The page that identifies this load.
     */
    public final int page;


    /**
     * The page tells subscribers which load these coupons belong to, so results from separate
     * pages can be told apart.
     */
    public SearchEvent(boolean isSuccess, String message, List<Coupon> coupons, int page) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.coupons = coupons;
        this.page = page;
    }
}
