/*
 * Downloads the featured coupon list from the server and stores it through the app's content
 * provider. fetchData creates a Stetho connection manager for network inspection and starts a
 * one-shot AsyncTask. Off the main thread, the task sends a GET with the advertising ID, user and
 * device tokens and a user agent, reports the exchange to Stetho, and parses the reply as a JSON
 * array. onPostExecute then turns each element into ContentValues on the main thread and hands the
 * batch to DataInsertHandler for a bulk insert. Network or parse failures post a CouponsEvent with
 * false on the EventBus.
 */
package com.teldania.rest.request;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.firebase.notification.DeviceToken;
import com.teldania.rest.event.CouponsEvent;
import com.facebook.stetho.urlconnection.StethoURLConnectionManager;

import db.DataContract;
import db.DataInsertHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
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

public class HotDealsRequest {

    private Context context;
    /**
     * Assigned anew in each fetchData call before the task starts, then read by the task during
     * the exchange and on failure.
     */
    private StethoURLConnectionManager stethoManager;

    public HotDealsRequest(Context context) {
        this.context = context;
    }

    public void fetchData() {
        // The user token is passed as the manager's friendly name, which Stetho uses to label the
        // request.
        stethoManager = new StethoURLConnectionManager(UserToken.getToken());
        HotDealsRequestTask hotDealsTask = new HotDealsRequestTask();
        hotDealsTask.execute();
    }

    private class HotDealsRequestTask extends AsyncTask<Void, Void, Void> {

        private String jsonString = "";
        private JSONObject jObj = null;
        private URL url;
        private InputStream inputStream = null;
        private HttpURLConnection urlConnection = null;
        /**
         * Left null when doInBackground fails, which tells onPostExecute to skip conversion and
         * insert.
         */
        private JSONArray jsonArray;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                url = new URL(context.getString(R.string.coupons_path));
                // No request method is set, so HttpURLConnection uses its default GET.
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
                urlConnection.setRequestProperty("token", UserToken.getToken());
                urlConnection.setRequestProperty("ndt", DeviceToken.getToken());
                urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());
                // Stetho needs preConnect before the connection opens and postConnect after the
                // response arrives; the null means there is no request body to report.
                stethoManager.preConnect(urlConnection, null);
                inputStream = new BufferedInputStream(urlConnection.getInputStream());
                stethoManager.postConnect();
                stethoManager.interpretResponseStream(inputStream);
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while((line = br.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
                inputStream.close();
                urlConnection.disconnect();
                jsonString = sb.toString();
                // Strips leading characters up to the first '{' or '['; an empty reply, or one
                // with neither character, throws in charAt and is reported as a failure by the
                // catch.
                while(jsonString.charAt(0) != '{' && jsonString.charAt(0) != '[')
                    jsonString = jsonString.substring(1);
                jsonArray = new JSONArray(jsonString);
            } catch (Exception ex) {
                // Only IOExceptions are reported to Stetho as failed exchanges; parse and other
                // exceptions still disconnect and post the failure event.
                if(ex instanceof IOException) stethoManager.httpExchangeFailed((IOException)ex);
                if (urlConnection != null) urlConnection.disconnect();
                EventBus.getDefault().post(new CouponsEvent(false, "No coupons featured data"));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground; jsonArray is null after any caught
            // failure, and the failure event has already been posted by then.
            if(jsonArray != null) {
                // Sized to the array length because each element yields exactly one row.
                List<ContentValues> couponValues = new ArrayList<>(jsonArray.length());
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element must be an object with every required key below; a missing
                        // or mistyped field throws JSONException, the whole batch is dropped and
                        // nothing is inserted.
                        jObj = jsonArray.getJSONObject(i);
                        ContentValues cv = new ContentValues();
                        cv.put("coupon_id", jObj.getLong("coupon_id"));
                        cv.put("vendor_id", jObj.getLong("vendor_id"));
                        cv.put("coupon_type", jObj.getString("coupon_type"));
                        cv.put("restrictions", jObj.getString("restrictions"));
                        cv.put("label", jObj.getString("label"));
                        cv.put("coupon_code", jObj.getString("coupon_code"));
                        cv.put("expiration_date", jObj.getString("expiration_date"));
                        cv.put("affiliate_url", jObj.getString("affiliate_url"));
                        cv.put("vendor_logo_url", jObj.getString("vendor_logo_url"));
                        cv.put("vendor_commission", jObj.getDouble("vendor_commission"));
                        cv.put("merchant_name", jObj.getString("merchant_name"));
                        // MemberROSD is optional and is left out of the row when the key is
                        // absent.
                        if (jObj.has("MemberROSD"))
                            cv.put("MemberROSD", jObj.getString("MemberROSD"));
                        // Three cases: an absent key gives 0, true gives 1, and a key present but
                        // false puts no owners_benefit value in the row at all.
                        if(jObj.has("owners_benefit")) {
                            if (jObj.getBoolean("owners_benefit")) {
                                cv.put("owners_benefit", 1);
                            }
                        } else {
                            cv.put("owners_benefit", 0);
                        }
                        couponValues.add(cv);
                    }
                    // The insert starts only after every element has converted, so a partial list
                    // is never written.
                    DataInsertHandler dataInsertHandler = new DataInsertHandler(context, context.getContentResolver());
                    dataInsertHandler.startBulkInsert(DataInsertHandler.TOKEN_HOT_DEALS, false, DataContract.URI_HOT_DEALS, couponValues.toArray(new ContentValues[couponValues.size()]));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // Parse failures here post the same failure event as network errors in
                    // doInBackground.
                    EventBus.getDefault().post(new CouponsEvent(false, "No coupons featured data"));
                }
            }
        }
    }
}
