package com.teldania.rest.request;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.firebase.notification.DeviceToken;
import com.teldania.model.pojo.Coupon;
import com.teldania.rest.event.SearchEvent;

import db.DataContract;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches stores and coupons for a word, one page at a time. The answer is an object holding a
 * "stores" array (merchants table columns) and a "coupons" array (hot_deals columns). The found
 * stores are kept in the merchants table, where the coupon rows look their vendor up. Page 1
 * replaces the contents of both lists, later pages are appended; a SearchEvent is posted either way.
 */
public class SearchRequest {

    private Context context;
    private String word;
    private ArrayList<ContentValues> storesArray;
    private ArrayList<Coupon> dealsArray;
    private int page;

    public SearchRequest(Context context, String word, ArrayList<ContentValues> storesArray, ArrayList<Coupon> dealsArray, int page) {
        this.context = context;
        this.word = word;
        this.storesArray = storesArray;
        this.dealsArray = dealsArray;
        this.page = page;
    }

    /**
     * Initiates background task to perform network call.
     */
    public void fetchData() {
        new SearchTask().execute();
    }

    /**
     * doInBackground fetches, parses and stores the merchants; onPostExecute fills the lists on the
     * main thread, where the adapters read them. stores stays null after any failure.
     */
    private class SearchTask extends AsyncTask<Void, Void, Void> {

        private List<ContentValues> stores;
        private List<Coupon> coupons;

        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(context.getString(R.string.search_path) + "?keyword=" + URLEncoder.encode(word, "utf-8") + "&page=" + page);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
                urlConnection.setRequestProperty("token", UserToken.getToken());
                urlConnection.setRequestProperty("ndt", DeviceToken.getToken());
                urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());

                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line + "\n");
                }
                inputStream.close();
                urlConnection.disconnect();
                String jsonString = builder.toString();
                // Skip any leading characters before the JSON object; an empty body fails here.
                while (jsonString.charAt(0) != '{')
                    jsonString = jsonString.substring(1);
                JSONObject jsonObject = new JSONObject(jsonString);

                JSONArray storesJson = jsonObject.getJSONArray("stores");
                List<ContentValues> foundStores = new ArrayList<>(storesJson.length());
                for (int i = 0; i < storesJson.length(); i++) {
                    JSONObject jObj = storesJson.getJSONObject(i);
                    ContentValues value = new ContentValues();
                    value.put("vendor_id", jObj.getLong("vendor_id"));
                    value.put("name", jObj.getString("name"));
                    value.put("commission", jObj.getDouble("commission"));
                    value.put("affiliate_url", jObj.getString("affiliate_url"));
                    value.put("logo_url", jObj.getString("logo_url"));
                    value.put("description", jObj.optString("description"));
                    value.put("exception_info", jObj.optString("exception_info"));
                    foundStores.add(value);
                }

                JSONArray couponsJson = jsonObject.getJSONArray("coupons");
                List<Coupon> foundCoupons = new ArrayList<>(couponsJson.length());
                for (int i = 0; i < couponsJson.length(); i++) {
                    JSONObject jObj = couponsJson.getJSONObject(i);
                    foundCoupons.add(new Coupon(
                            jObj.getLong("coupon_id"),
                            jObj.getLong("vendor_id"),
                            jObj.getString("coupon_code"),
                            jObj.getString("label"),
                            jObj.getString("expiration_date"),
                            jObj.getString("affiliate_url"),
                            jObj.getString("vendor_logo_url"),
                            jObj.getDouble("vendor_commission"),
                            jObj.getString("merchant_name")));
                }

                // The provider upserts merchants by vendor_id: a store found again keeps one row.
                context.getContentResolver().bulkInsert(DataContract.URI_MERCHANTS, foundStores.toArray(new ContentValues[foundStores.size()]));
                coupons = foundCoupons;
                stores = foundStores;
            } catch (Exception e) {
                Log.e("SearchRequest", "Search failed " + e.toString());
                if (urlConnection != null) urlConnection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (stores != null) {
                if (page == 1) {
                    storesArray.clear();
                    dealsArray.clear();
                }
                storesArray.addAll(stores);
                dealsArray.addAll(coupons);
                EventBus.getDefault().post(new SearchEvent(true, null, coupons, page));
            } else {
                EventBus.getDefault().post(new SearchEvent(false, context.getString(R.string.search_failed), null, page));
            }
        }
    }
}
