package com.teldania.rest.request;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.firebase.notification.DeviceToken;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's payments into the payments table; the payments loader shows them once they
 * are stored.
 */
public class PaymentsRequest {

    private Context context;

    public PaymentsRequest(Context context) {
        this.context = context;
    }

    public void fetchData() {
        new PaymentsRequestTask().execute();
    }

    private class PaymentsRequestTask extends AsyncTask<Void, Void, Void> {
        private URL url;
        private JSONArray jsonArray;
        private String jsonString = "";
        private JSONObject jObj = null;
        private InputStream inputStream = null;
        private HttpURLConnection urlConnection = null;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                url = new URL(context.getString(R.string.payments_path));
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
                        value.put("payment_date", jObj.getString("payment_date"));
                        value.put("payment_amount", jObj.getDouble("payment_amount"));
                        value.put("cleared", jObj.getString("cleared"));
                        value.put("check_number", jObj.getDouble("check_number"));
                        value.put("send_to", jObj.getString("send_to"));
                        dataToInsert.add(value);
                    }
                    DataInsertHandler dataInsertHandler = new DataInsertHandler(context, context.getContentResolver());
                    dataInsertHandler.startBulkInsert(DataInsertHandler.TOKEN_PAYMENTS, false, DataContract.URI_PAYMENTS,
                            dataToInsert.toArray(new ContentValues[dataToInsert.size()]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
