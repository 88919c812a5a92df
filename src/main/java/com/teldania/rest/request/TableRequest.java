/*
 * Base for the statement requests: a subclass passes a path resource, an insert token and a
 * content URI, and supplies toRow. fetchData starts a task that downloads and parses the array off
 * the main thread. Back on the main thread, it maps every element through toRow and hands the
 * batch to one bulk insert. onFailure is the only failure hook and may run on either thread.
 */
package com.teldania.rest.request;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.firebase.notification.DeviceToken;

import db.DataInsertHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one statement table's rows: GETs the path's JSON array with the usual headers off the
 * main thread, then hands the rows to DataInsertHandler under the table's token. A failed fetch or
 * a row missing one of the fields calls onFailure and stores nothing.
 */
abstract class TableRequest {

    protected final Context context;
    private final int pathResource;
    /**
     * Passed unchanged to startBulkInsert, next to the table's URI.
     */
    private final int token;
    private final Uri uri;

    TableRequest(Context context, int pathResource, int token, Uri uri) {
        this.context = context;
        this.pathResource = pathResource;
        this.token = token;
        this.uri = uri;
    }

    /**
     * Each call starts a new task, so repeated calls run independent fetches that each insert
     * their own batch.
     */
    public void fetchData() {
        new RequestTask().execute();
    }

    /** One server row as the table's columns. */
    protected abstract ContentValues toRow(JSONObject jObj) throws JSONException;

    /**
     * Does nothing by default. It is called from doInBackground for fetch and parse errors and
     * from onPostExecute for a bad row, so an override may run on either thread.
     */
    protected void onFailure() {
    }

    private class RequestTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set only on success and read in onPostExecute; null there means onFailure has already
         * run.
         */
        private JSONArray jsonArray;

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(context.getString(pathResource));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
                urlConnection.setRequestProperty("token", UserToken.getToken());
                urlConnection.setRequestProperty("ndt", DeviceToken.getToken());
                urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());

                // HttpURLConnection throws here for an error status such as 404, and the catch
                // treats that like any other failure.
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                inputStream.close();
                urlConnection.disconnect();
                String jsonString = sb.toString();
                // Skip any leading characters before the JSON content
                while (jsonString.charAt(0) != '{' && jsonString.charAt(0) != '[')
                    jsonString = jsonString.substring(1);
                // An empty body throws in the skip loop above, and content starting with '{' fails
                // here; both reach the catch.
                jsonArray = new JSONArray(jsonString);
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                if (urlConnection != null) urlConnection.disconnect();
                onFailure();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (jsonArray != null) {
                // An empty array still produces an empty batch that is passed to startBulkInsert.
                List<ContentValues> dataToInsert = new ArrayList<>(jsonArray.length());
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dataToInsert.add(toRow(jsonArray.getJSONObject(i)));
                    }
                    DataInsertHandler dataInsertHandler = new DataInsertHandler(context, context.getContentResolver());
                    dataInsertHandler.startBulkInsert(token, false, uri,
                            dataToInsert.toArray(new ContentValues[dataToInsert.size()]));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The first bad row ends the loop before startBulkInsert, so the rows parsed
                    // before it are dropped too.
                    onFailure();
                }
            }
        }
    }
}
