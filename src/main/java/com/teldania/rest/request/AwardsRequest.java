/*
 * Fetches the user's awards from a server URL held in string resources, turns the JSON array reply
 * into rows and hands them to one bulk insert against the awards content URI. fetchData starts a
 * RequestTask; its doInBackground does the HTTP read and parsing off the main thread and leaves
 * the parsed array in a field, which onPostExecute then reads on the main thread to build
 * ContentValues. A failure before the array exists posts a failed AwardsEvent and leaves that
 * field null, so the post-execute step then does nothing.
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
import com.teldania.rest.event.AwardsEvent;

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
 * Class that performs network call to retrieve and insert on database the user's awards.
 */

public class AwardsRequest {

    /**
     * Context used for resources and database access.
     */
    private Context context;

    /**
     * The context is kept for use after fetchData returns, since both task steps read resources
     * and the content resolver through it.
     */
    public AwardsRequest(Context context) {
        this.context = context;
    }

    /**
     * Initiates background task to perform network call.
     */
    public void fetchData() {
        // Each call creates a new task, because an AsyncTask instance can run only once; calls are
        // not merged, so two calls make two requests and two inserts.
        new RequestTask().execute();
    }

    /**
     * The fields below carry state from doInBackground to onPostExecute; jsonArray is the only one
     * the second step reads, and it stays null on any failure.
     */
    private class RequestTask extends AsyncTask<Void, Void, Void> {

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
                url = new URL(context.getString(R.string.awards_path));
                urlConnection = (HttpURLConnection) url.openConnection();
                // Each header value is read from its holder when the request is made, so a token
                // changed later does not affect a request already running.
                urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
                urlConnection.setRequestProperty("token", UserToken.getToken());
                urlConnection.setRequestProperty("ndt", DeviceToken.getToken());
                urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());

                //get data
                inputStream = new BufferedInputStream(urlConnection.getInputStream());
                // Each line gets a newline appended, so the text ends with one extra newline,
                // which JSON parsing ignores as whitespace.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line + "\n");
                }
                inputStream.close();
                urlConnection.disconnect();
                // An empty body makes the charAt(0) check throw, which the catch below turns into
                // a failed event; for a body such as a newline followed by [ the loop drops one
                // character and parsing starts at the bracket.
                jsonString = builder.toString();
                // Skip any leading characters before the JSON content
                while (jsonString.charAt(0) != '{' && jsonString.charAt(0) != '[')
                    jsonString = jsonString.substring(1);

                // A reply that starts with { passes the skip loop but fails here, since only an
                // array is accepted; that JSONException also lands in the catch.
                jsonArray = new JSONArray(jsonString);
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                if (urlConnection != null) urlConnection.disconnect();
                // This event is posted from the background thread, so subscribers receive it on
                // whatever thread their EventBus thread mode selects.
                EventBus.getDefault().post(new AwardsEvent(false));
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // A null array means doInBackground already posted the failure, so nothing more is
            // done here.
            if (jsonArray != null) {
                List<ContentValues> dataToInsert = new ArrayList<>(jsonArray.length());

                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jObj = jsonArray.getJSONObject(i);
                        final ContentValues value = new ContentValues();
                        // Every key is required: getString and getDouble throw when a key is
                        // missing, and getDouble also throws when the value cannot be read as a
                        // number.
                        value.put("COLUMN_DATE_ADDED", jObj.getString("Dateadded"));
                        value.put("COLUMN_POST_DATE", jObj.getString("AdjustTime"));
                        value.put("COLUMN_REASON", jObj.getString("AdjustReasonName"));
                        value.put("COLUMN_AMOUNT", jObj.getDouble("AdjustAmt"));
                        value.put("COLUMN_ADJUIST_SHARES", jObj.getDouble("AdjustShares"));
                        value.put("COLUMN_ADJUIST_BITCOIN", jObj.getDouble("AdjustBitcoin"));
                        dataToInsert.add(value);
                    }
                    //Insert data
                    DataInsertHandler dataInsertHandler = new DataInsertHandler(context, context.getContentResolver());
                    // Rows go in through one bulk call; a JSONException on any element jumps past
                    // it, so a partly valid reply inserts no rows.
                    dataInsertHandler.startBulkInsert(DataInsertHandler.TOKEN_AWARDS, false, DataContract.URI_AWARDS, dataToInsert.toArray(new ContentValues[dataToInsert.size()]));

                } catch (JSONException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new AwardsEvent(false));

                }
            }
        }
    }
}
