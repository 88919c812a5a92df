package com.teldania.rest.request;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.firebase.notification.DeviceToken;
import com.teldania.rest.event.PendingEvent;

import db.DataContract;
import db.DataInsertHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's pending (missing) transactions into the pending table. Failures post
 * PendingEvent(false, message); DataInsertHandler posts PendingEvent(true) once the rows are stored.
 */
public class PendingRequest {

    private Context context;

    public PendingRequest(Context context) {
        this.context = context;
    }

    public void fetchData() {
        new PendingRequestTask().execute();
    }

    private class PendingRequestTask extends AsyncTask<Void, Void, Void> {
        private URL url;
        private JSONArray jsonArray;
        private String jsonString = "";
        private JSONObject jObj = null;
        private InputStream inputStream = null;
        private HttpURLConnection urlConnection = null;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                url = new URL(context.getString(R.string.pending_path));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
                urlConnection.setRequestProperty("token", UserToken.getToken());
                urlConnection.setRequestProperty("ndt", DeviceToken.getToken());
                urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());

                inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                inputStream.close();
                urlConnection.disconnect();
                jsonString = sb.toString();
                // Skip any leading characters before the JSON content
                while (jsonString.charAt(0) != '{' && jsonString.charAt(0) != '[')
                    jsonString = jsonString.substring(1);
                jsonArray = new JSONArray(jsonString);
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                EventBus.getDefault().post(new PendingEvent(false, "No pending transactions data"));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (jsonArray != null) {
                List<ContentValues> dataToInsert = new ArrayList<>(jsonArray.length());
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jObj = jsonArray.getJSONObject(i);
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
                        dataToInsert.add(value);
                    }
                    DataInsertHandler dataInsertHandler = new DataInsertHandler(context, context.getContentResolver());
                    dataInsertHandler.startBulkInsert(DataInsertHandler.TOKEN_PENDING, false, DataContract.URI_PENDING,
                            dataToInsert.toArray(new ContentValues[dataToInsert.size()]));
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new PendingEvent(false, "No pending transactions data"));
                }
            }
        }
    }
}
