/*
 * Holds one deal as parsed from a search answer: ids, the code and label to show, an expiry
 * string, the affiliate and logo links, the vendor's commission and the merchant's name. Every
 * field is final and set once by the constructor, so a Coupon never changes after it is built.
 */
package com.teldania.model.pojo;

/**
 * One deal as the server sends it (search results and hot deals): the columns of the hot_deals
 * table that the screens show.
 */
public class Coupon {

    private final long couponId;
    /**
     * Links the deal to its store; SearchRequest keeps that store under the same vendor_id in the
     * merchants table.
     */
    private final long vendorId;
    private final String couponCode;
    private final String label;
    /**
     * Expected format: yyyy-MM-dd
     */
    private final String expirationDate;
    private final String affiliateUrl;
    private final String vendorLogoUrl;
    private final double vendorCommission;
    private final String merchantName;

    /**
     * Takes the values as given, with no checks; null strings stay null.
     */
    public Coupon(long couponId, long vendorId, String couponCode, String label, String expirationDate,
                  String affiliateUrl, String vendorLogoUrl, double vendorCommission, String merchantName) {
        this.couponId = couponId;
        this.vendorId = vendorId;
        this.couponCode = couponCode;
        this.label = label;
        this.expirationDate = expirationDate;
        this.affiliateUrl = affiliateUrl;
        this.vendorLogoUrl = vendorLogoUrl;
        this.vendorCommission = vendorCommission;
        this.merchantName = merchantName;
    }

    public long getCouponId() {
        return couponId;
    }

    public long getVendorId() {
        return vendorId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getLabel() {
        return label;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getAffiliateUrl() {
        return affiliateUrl;
    }

    public String getVendorLogoUrl() {
        return vendorLogoUrl;
    }

    public double getVendorCommission() {
        return vendorCommission;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
