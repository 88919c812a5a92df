/*
 * Maps each payment in the server's array to a payments table row for TableRequest to store. No
 * onFailure is overridden, so failures post nothing.
 */
package com.teldania.rest.request;

import android.content.ContentValues;
import android.content.Context;

import com.teldania.R;

import db.DataContract;
import db.DataInsertHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's payments into the payments table; the payments loader shows them once they
 * are stored.
 */
public class PaymentsRequest extends TableRequest {

    public PaymentsRequest(Context context) {
        super(context, R.string.payments_path, DataInsertHandler.TOKEN_PAYMENTS, DataContract.URI_PAYMENTS);
    }

    @Override
    protected ContentValues toRow(JSONObject jObj) throws JSONException {
        ContentValues value = new ContentValues();
        value.put("payment_date", jObj.getString("payment_date"));
        value.put("payment_amount", jObj.getDouble("payment_amount"));
        value.put("cleared", jObj.getString("cleared"));
        value.put("check_number", jObj.getDouble("check_number"));
        value.put("send_to", jObj.getString("send_to"));
        return value;
    }
}
