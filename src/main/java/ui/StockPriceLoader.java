/*
 * Fetches two JSON payloads over HTTP on a background thread and merges them for the caller.
 * loadInBackground first reads the stock price endpoint, then the user account endpoint, sending
 * the same four identity headers on both, and keeps only the first element of each returned array.
 * On success the result has "stock" and "account" keys. Any exception along the way instead gives
 * an object whose "stock" is 0 and which has no "account" key.
 */
package ui;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.firebase.notification.DeviceToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StockPriceLoader extends AsyncTaskLoader<JSONObject> {

    StockPriceLoader(Context context) {
        super(context);
    }

    public JSONObject loadInBackground() {
        Log.d("ASD", "login background");
        URLConnection urlConnection = null;
        HttpURLConnection accountConnection = null;
        try {
            URL url = new URL(getContext().getString(R.string.stock_price_path));
            urlConnection = url.openConnection();
            // The IDFA, token, ndt and User-Agent headers are set before getInputStream, because
            // opening the stream sends the request; the second request repeats the same set.
            urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
            urlConnection.setRequestProperty("token", UserToken.getToken());
            urlConnection.setRequestProperty("ndt", DeviceToken.getToken());
            urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            // The whole body is read line by line, and each line gets a newline back, so the JSON
            // text is kept whole apart from the form of its line endings.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                sb.append(line).append("\n");
            in.close();
            ((HttpURLConnection) urlConnection).disconnect();
            String jsonString = sb.toString();
            // Skip any leading characters before the JSON payload
            while (jsonString.charAt(0) != '{' && jsonString.charAt(0) != '[')
                jsonString = jsonString.substring(1);
            // The body must parse as a JSON array, so an object after the skipped prefix throws
            // JSONException and ends in the fallback below; an empty array fails at
            // getJSONObject(0) the same way.
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject stockJson = jsonArray.getJSONObject(0);
            // The account request runs only after the stock response has been fully read and
            // parsed, so a failure in the first call skips it.
            url = new URL(getContext().getString(R.string.user_account));
            accountConnection = (HttpURLConnection) url.openConnection();
            accountConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
            accountConnection.setRequestProperty("token", UserToken.getToken());
            accountConnection.setRequestProperty("ndt", DeviceToken.getToken());
            accountConnection.setRequestProperty("User-Agent", Utils.getUserAgent());
            in = new BufferedInputStream(accountConnection.getInputStream());
            reader = new BufferedReader(new InputStreamReader(in, "utf-8"), 8);
            sb = new StringBuilder();
            while ((line = reader.readLine()) != null)
                sb.append(line).append("\n");
            in.close();
            accountConnection.disconnect();
            jsonString = sb.toString();
            // An empty body makes charAt(0) throw, which also ends in the fallback below.
            while (jsonString.charAt(0) != '{' && jsonString.charAt(0) != '[')
                jsonString = jsonString.substring(1);
            jsonArray = new JSONArray(jsonString);
            JSONObject accountJson = jsonArray.getJSONObject(0);
            return new JSONObject().put("stock", stockJson).put("account", accountJson);
        } catch (Exception e) {
            // Both connections are disconnected here because the exception can come before either
            // was closed on the normal path.
            if (urlConnection != null) ((HttpURLConnection) urlConnection).disconnect();
            if (accountConnection != null) accountConnection.disconnect();
            try {
                // The fallback keeps the "stock" key but sets it to 0 and leaves out "account"; if
                // even this put fails, the inner catch returns an empty object.
                return new JSONObject().put("stock", 0);
            } catch (JSONException e1) {
                return new JSONObject();
            }
        }
    }
}
