/*
 * Turns each element of the orders answer into an orders table row, while TableRequest handles the
 * fetch, the thread switch and the bulk insert. No onFailure is overridden, so a failure here ends
 * silently.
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
 * Fetches the user's cash back orders into the orders table; the shopping report's loader shows
 * them once they are stored.
 */
public class CashBackOrdersRequest extends TableRequest {

    public CashBackOrdersRequest(Context context) {
        // The path resource, insert token and content URI together pick the endpoint and the table
        // the rows go to.
        super(context, R.string.orders_path, DataInsertHandler.TOKEN_ORDERS, DataContract.URI_ORDERS);
    }

    @Override
    protected ContentValues toRow(JSONObject jObj) throws JSONException {
        ContentValues value = new ContentValues();
        value.put("vendor_id", jObj.getLong("vendor_id"));
        value.put("purchase_total", jObj.getDouble("purchase_total"));
        value.put("confirmation_number", jObj.getString("confirmation_number"));
        value.put("order_date", jObj.getString("order_date"));
        value.put("order_id", jObj.getString("order_id"));
        value.put("posted_date", jObj.getString("posted_date"));
        value.put("vendor_name", jObj.getString("vendor_name"));
        value.put("vendor_logo_url", jObj.getString("vendor_logo_url"));
        value.put("shared_stock_amount", jObj.getDouble("shared_stock_amount"));
        value.put("cash_back", jObj.getDouble("cash_back"));
        value.put("cash_numbitcoin", jObj.getDouble("cash_numbitcoin"));
        return value;
    }
}
