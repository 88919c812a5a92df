/*
 * Gives TableRequest the pending endpoint, insert token and table URI, plus the column mapping for
 * one pending transaction and an error event for the failure cases.
 */
package com.teldania.rest.request;

import android.content.ContentValues;
import android.content.Context;

import com.teldania.R;
import com.teldania.rest.event.PendingEvent;

import db.DataContract;
import db.DataInsertHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's pending (missing) transactions into the pending table. Failures post
 * PendingEvent(false, message); DataInsertHandler posts PendingEvent(true) once the rows are stored.
 */
public class PendingRequest extends TableRequest {

    public PendingRequest(Context context) {
        super(context, R.string.pending_path, DataInsertHandler.TOKEN_PENDING, DataContract.URI_PENDING);
    }

    @Override
    protected ContentValues toRow(JSONObject jObj) throws JSONException {
        ContentValues value = new ContentValues();
        value.put("vendor_id", jObj.getLong("vendor_id"));
        value.put("visit_id", jObj.getLong("visit_id"));
        value.put("mid", jObj.getLong("mid"));
        value.put("vendor_name", jObj.getString("vendor_name"));
        value.put("member_comment", jObj.getString("member_comment"));
        value.put("verify_time", jObj.getString("verify_time"));
        value.put("order_date", jObj.getString("order_date"));
        value.put("reason_description", jObj.getString("reason_description"));
        value.put("pending_tran_id", jObj.getLong("pending_tran_id"));
        value.put("gross_amount", jObj.getDouble("gross_amount"));
        value.put("tax_amount", jObj.getDouble("tax_amount"));
        value.put("entry_time", jObj.getString("entry_time"));
        value.put("member_share", jObj.getDouble("member_share"));
        value.put("confirmation_no", jObj.getString("confirmation_no"));
        value.put("shipping_amount", jObj.getDouble("shipping_amount"));
        return value;
    }

    @Override
    protected void onFailure() {
        EventBus.getDefault().post(new PendingEvent(false, "No pending transactions data"));
    }
}
