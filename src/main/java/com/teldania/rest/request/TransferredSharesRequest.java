/*
 * Fetches a JSON array of transferred-share records over HTTP, turns each record into a row of
 * share counts and cash-basis amounts, and bulk-inserts the rows into the transferred-shares
 * content URI. Each fetchData call starts a new AsyncTask. doInBackground does the network read
 * and parsing off the main thread and leaves the parsed array in a field. onPostExecute then reads
 * that field on the main thread to build and insert the rows. The outcome is reported through a
 * TransferredSharesEvent on the default EventBus, with true on success and false plus a message on
 * any failure.
 */
package com.teldania.rest.request;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.firebase.notification.DeviceToken;
import com.teldania.rest.event.TransferredSharesEvent;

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

public class TransferredSharesRequest {
    private Context context;

    public TransferredSharesRequest(Context context) {
        this.context = context;
    }

    public void fetchData() {
        new TransferredSharesRequestTask().execute();
    }

    /**
     * Holds the connection, stream and parsed array as fields, so the jsonArray set in
     * doInBackground is still there when onPostExecute runs; jsonArray stays null on any failure.
     */
    private class TransferredSharesRequestTask extends AsyncTask<Void, Void, Void> {
        private URL url;
        JSONArray jsonArray;

        private String jsonString = "";
        private JSONObject jObj = null;
        private InputStream inputStream = null;
        private HttpURLConnection urlConnection = null;
        @Override
        protected Void doInBackground(Void... params) {
            try {
                url = new URL(context.getString(R.string.transferred_shares_path));
                urlConnection = (HttpURLConnection) url.openConnection();

                // The server receives the caller's identifiers as request headers rather than as
                // query parameters.
                urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
                urlConnection.setRequestProperty("token", UserToken.getToken());
                urlConnection.setRequestProperty("ndt", DeviceToken.getToken());
                urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());

                inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);

                StringBuilder sb = new StringBuilder();

                String line;
                while((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                // Close and disconnect happen only on the success path; the catch below
                // disconnects for every failure that occurs after the connection was opened.
                inputStream.close();
                urlConnection.disconnect();
                jsonString = sb.toString();

                // pre-process the response
                while(jsonString.charAt(0) != '{' && jsonString.charAt(0) != '[') {
                    // Drops leading characters one at a time until the text starts with '{' or
                    // '['. If the body is empty or holds neither character, charAt throws, and the
                    // catch posts a failure event.
                    jsonString = jsonString.substring(1);
                }

                // JSONArray needs text that starts with '['. A body that starts with '{' throws
                // here and ends in the catch.
                jsonArray = new JSONArray(jsonString);

            }
            catch (Exception e) {
                // Any exception, whether network, I/O, indexing or JSON, lands here. The failure
                // event is posted from the background thread and jsonArray stays null, so
                // onPostExecute does nothing more.
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                if (urlConnection != null) urlConnection.disconnect();
                EventBus.getDefault().post(new TransferredSharesEvent(false, "No transferred shares data"));

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A null array means the failure was already reported in doInBackground, so nothing is
            // posted a second time.
            if (null != jsonArray) {
                List<ContentValues> cvList = new ArrayList<>(jsonArray.length());

                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jObj = jsonArray.getJSONObject(i);

                        // Every record must carry all six numeric fields. A missing or non-numeric
                        // one throws JSONException, which drops the whole batch before any insert
                        // and posts a failure instead.
                        double numShares = jObj.getDouble("NumShares");
                        double basis = jObj.getDouble("CostBasisOfEachShare");
                        double vendorTran = jObj.getDouble("VendorTran_Shares");
                        double adjustmentShares = jObj.getDouble("Adjustment_Shares");
                        double referral = jObj.getDouble("Referral_Shares");
                        double stockAward = jObj.getDouble("Stock_Awards_Shares");

                        // Each cash basis is a share count times the per-share basis; for example,
                        // NumShares 10 and a basis of 2.5 give a CASH_BASIS of 25.0.
                        double cashBasis = numShares * basis;

                        ContentValues values = new ContentValues();

                        values.put("CASH_BASIS", cashBasis);
                        values.put("DATE", jObj.getString("Dateadded"));
                        // NUMBER_OF_SHARES is stored as the field's string form, while the other
                        // counts are stored as doubles.
                        values.put("NUMBER_OF_SHARES", jObj.getString("NumShares"));
                        values.put("COLUMN_BASIS", basis);
                        values.put("VENDORTRAN_SHARES", vendorTran);
                        values.put("COLUMN_CASH_BASIS_VENDORTRAN", basis * vendorTran);
                        values.put("REFERRAL_SHARES", referral);
                        values.put("COLUMN_CASH_BASIS_REFERRAL", basis * referral);
                        values.put("STOCK_AWARDS_SHARES", stockAward);
                        values.put("COLUMN_CASH_BASIS_STOCK_AWARDS", basis * stockAward);
                        values.put("ADJUSTMENT_SHARES", adjustmentShares);
                        values.put("COLUMN_CASH_BASIS_ADJUSTMENT", basis * adjustmentShares);

                        cvList.add(values);
                    }

                    // Rows are inserted only after every record has been parsed, so a batch is
                    // inserted either whole or not at all.
                    DataInsertHandler insertHandler = new DataInsertHandler(context, context.getContentResolver());
                    insertHandler.startBulkInsert(5656, false, DataContract.URI_TRANSFERRED_SHARES,
                            cvList.toArray(new ContentValues[cvList.size()]));

                    // Success is posted right after the bulk insert is started, without waiting
                    // for the insert's completion.
                    EventBus.getDefault().post(new TransferredSharesEvent(true, ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new TransferredSharesEvent(false, "No transferred shares data"));
                }
            }
        }
    }
}
