/*
 * Maps a statement screen's key to the matching request class and starts that request's background
 * fetch. Each key constant must match a case in syncDistantData. The call returns at once, and the
 * stored rows reach the screen later through the request's own path.
 */
package com.teldania.rest;

import android.content.Context;

import com.teldania.rest.request.AwardsRequest;
import com.teldania.rest.request.BitcoinTransferRequest;
import com.teldania.rest.request.PaymentsRequest;
import com.teldania.rest.request.PendingRequest;
import com.teldania.rest.request.ReferralsRequest;
import com.teldania.rest.request.TransferredSharesRequest;

/**
 * Starts the server fetch that refreshes a statement screen's table.
 */
public class RestUtilities {

    /**
     * Only the values matter to the switch, which compares them with equals, so each value must
     * stay distinct.
     */
    public static final String TOKEN_AWARDS = "token_awards";
    public static final String TOKEN_REFERRALS = "token_referrals";
    public static final String TOKEN_BITCOIN_TRANSFERS = "token_bitcoin_transfers";
    public static final String TOKEN_TRANSFERRED_SHARES = "token_transferred_shares";
    public static final String TOKEN_PENDING = "token_pending";
    public static final String TOKEN_PAYMENTS = "token_payments";

    /**
     * The fetch stores the server's rows in the key's table, and the screen's events and loader
     * show them. An unknown key starts nothing.
     */
    public static void syncDistantData(Context context, String key) {
        // A switch on a String throws NullPointerException for a null key. Every call builds a
        // fresh request, so calling twice starts two fetches.
        switch (key) {
            case TOKEN_AWARDS:
                new AwardsRequest(context).fetchData();
                break;
            case TOKEN_REFERRALS:
                new ReferralsRequest(context).fetchData();
                break;
            case TOKEN_BITCOIN_TRANSFERS:
                new BitcoinTransferRequest(context).fetchData();
                break;
            case TOKEN_TRANSFERRED_SHARES:
                new TransferredSharesRequest(context).fetchData();
                break;
            case TOKEN_PENDING:
                new PendingRequest(context).fetchData();
                break;
            case TOKEN_PAYMENTS:
                new PaymentsRequest(context).fetchData();
                break;
        }
    }
}
