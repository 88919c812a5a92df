/*
 * Gives TableRequest the referrals endpoint, token and table URI, plus the mapping of one referral
 * to table columns, and reports failures through ReferralsEvent.
 */
package com.teldania.rest.request;

import android.content.ContentValues;
import android.content.Context;

import com.teldania.R;
import com.teldania.rest.event.ReferralsEvent;

import db.DataContract;
import db.DataInsertHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's referrals into the referrals table. Failures post ReferralsEvent(false);
 * DataInsertHandler posts ReferralsEvent(true) once the rows are stored.
 */
public class ReferralsRequest extends TableRequest {

    public ReferralsRequest(Context context) {
        super(context, R.string.referrals_path, DataInsertHandler.TOKEN_REFERRALS, DataContract.URI_REFERRALS);
    }

    @Override
    protected ContentValues toRow(JSONObject jObj) throws JSONException {
        ContentValues value = new ContentValues();
        value.put("joined", jObj.getString("joined"));
        value.put("name", jObj.getString("name"));
        value.put("last_name", jObj.getString("last_name"));
        value.put("email", jObj.getString("email"));
        value.put("stock_shares", jObj.getDouble("stock_shares"));
        value.put("referral_bonuses", jObj.getDouble("referral_bonuses"));
        value.put("last_download", jObj.getString("last_download"));
        value.put("member_status_code", jObj.getString("member_status_code"));
        value.put("shopper", jObj.getString("shopper"));
        value.put("referral_bitcoin", jObj.getDouble("referral_bitcoin"));
        return value;
    }

    @Override
    protected void onFailure() {
        EventBus.getDefault().post(new ReferralsEvent(false));
    }
}
