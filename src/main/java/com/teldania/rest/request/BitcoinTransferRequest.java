/*
 * Fetches the user's Bitcoin transfers from a server URL held in string resources, stores each one
 * as a row through a bulk insert and reports the outcome with a BitcoinTransfersEvent. fetchData
 * creates a fresh Stetho connection manager and starts the task, whose background step runs the
 * HTTP exchange, reports it to that manager and parses the reply into a JSON array. The
 * post-execute step on the main thread turns the array into rows and posts success, or posts
 * failure when the array is null or an element cannot be read. Every outcome event is therefore
 * posted from the main thread.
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
import com.teldania.rest.event.BitcoinTransfersEvent;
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

/**
 * Class that performs network call to retrieve and insert on database the user's Bitcoin transferred.
 */

public class BitcoinTransferRequest {


    /**
     * Context used for resources and database access.
     */
    private Context context;
    /**
     * Network log Stetho tool.
     */
    private StethoURLConnectionManager stethoManager;

    /**
     * The context is kept for use after fetchData returns, since the task reads resources and the
     * content resolver through it.
     */
    public BitcoinTransferRequest(Context context) {
        this.context = context;
    }

    /**
     * Initiates background task to perform network call.
     */
    public void fetchData() {
        // The manager is replaced on each call and read by the task through the outer instance, so
        // starting a second fetch before the first finishes makes both tasks use the newest
        // manager.
        stethoManager = new StethoURLConnectionManager(UserToken.getToken());
        new BitcoinTransferRequestTask().execute();
    }

    private class BitcoinTransferRequestTask extends AsyncTask<Void, Void, Void> {
        /**
         * Url connect class for RESTful service connections
         */
        private URL url;

        /**
         * Json String
         */
        private String jsonString = "";

        /**
         * Json Object
         */
        private JSONObject jObj = null;

        /**
         * Json Array
         */
        JSONArray jsonArray;

        /**
         * Response input stream
         */
        private InputStream inputStream = null;

        /**
         * Url connection
         **/
        private HttpURLConnection urlConnection = null;

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                url = new URL(context.getString(R.string.bitcoin_transfer_path));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
                urlConnection.setRequestProperty("token", UserToken.getToken());
                urlConnection.setRequestProperty("ndt", DeviceToken.getToken());
                urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());
                // preConnect is called after all headers are set and before getInputStream opens
                // the exchange, so the tool sees the final request; null passes no request body.
                stethoManager.preConnect(urlConnection, null);
                //get data
                inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line + "\n");
                }

                // Runs after the whole body has been read into the builder and before the stream
                // is closed.
                stethoManager.interpretResponseStream(inputStream);
                inputStream.close();
                urlConnection.disconnect();
                // An empty body makes the charAt(0) check throw a StringIndexOutOfBoundsException;
                // it is caught below but, not being an IOException, is not reported to the
                // manager.
                jsonString = builder.toString();
                // Skip any leading characters before the JSON content
                while (jsonString.charAt(0) != '{' && jsonString.charAt(0) != '[')
                    jsonString = jsonString.substring(1);
                jsonArray = new JSONArray(jsonString);
                // postConnect runs only when the reply parsed as an array; any exception above
                // skips it.
                stethoManager.postConnect();

            } catch (Exception e) {
                // Only I/O failures are passed to the manager, because its failure method takes an
                // IOException; parse errors are only logged.
                if (e instanceof IOException) {
                    stethoManager.httpExchangeFailed((IOException) e);
                }
                Log.e("Error", e.toString());
                // No event is posted here; jsonArray stays null, and onPostExecute reports the
                // failure on the main thread.
                if (urlConnection != null) urlConnection.disconnect();

            }
            return null;

        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            try {
                if (jsonArray != null) {
                    // Every transfer is stored; an empty array stores none and still reports
                    // success.
                    List<ContentValues> dataToInsert = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                    jObj = jsonArray.getJSONObject(i);
                    final ContentValues value = new ContentValues();
                    // Every key is required; a missing key, or a fee or NumBitcoin that cannot be
                    // read as a number, throws and drops the whole batch with a failed event.
                    value.put("cash_basis", jObj.getString("BitcoinValue"));
                    value.put("wallet", jObj.getString("WalletAddress"));
                    value.put("status", jObj.getString("status"));
                    value.put("status_updated", jObj.getString("status_updated"));
                    value.put("transaction_id", jObj.getString("tx_id"));
                    value.put("transfer_date", jObj.getString("dateadded"));
                    value.put("transfer_fee", jObj.getDouble("fee"));
                    value.put("num_bitcoin", jObj.getDouble("NumBitcoin"));
                    value.put("type", jObj.getString("DataSource"));
                    dataToInsert.add(value);
                    }
                    //Insert data
                    DataInsertHandler dataInsertHandler = new DataInsertHandler(context, context.getContentResolver());
                    // The success event is posted right after this call returns, from the same
                    // main-thread step.
                    dataInsertHandler.startBulkInsert(922, false, DataContract.URI_BITCOIN_TRANSFERS, dataToInsert.toArray(new ContentValues[dataToInsert.size()]));
                    EventBus.getDefault().post(new BitcoinTransfersEvent(true));
                } else {
                    EventBus.getDefault().post(new BitcoinTransfersEvent(false));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
                // A bad element reaches here before the insert call, so a failed event means no
                // rows from this reply were handed to the insert.
                EventBus.getDefault().post(new BitcoinTransfersEvent(false));
            }

        }
    }

}
