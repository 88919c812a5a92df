package com.teldania.events;

/**
 * Carries the referral code and invite link for CopyReferralDialog.
 */
public class CopyReferralDialogEvent {
    private final String code;
    private final String link;

    public CopyReferralDialogEvent(String code, String link) {
        this.code = code;
        this.link = link;
    }

    public String getCode() {
        return code;
    }

    public String getLink() {
        return link;
    }
}
