/*
 * Registers and unregisters a device push token with the server over HTTP on background threads.
 * sendToken and deleteToken each start a one-shot AsyncTask. Each task reads the endpoint from the
 * gcm_path string resource, sends the user session token, the device token, an advertising ID and
 * a user agent as headers, and issues a PUT or a DELETE. The reply is read, trimmed up to its
 * first bracket or brace, parsed as a JSON array and only printed. Failures are printed and
 * swallowed, so callers get no result or callback.
 */
package com.teldania.rest.request;

import android.content.Context;
import android.os.AsyncTask;

import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public class FcmRequest {

    /**
     * Used only to look up the endpoint string resource from inside the background tasks.
     */
    private Context context;

    public FcmRequest(Context context) {
        this.context = context;
    }

    /**
     * Sends server push notification token.
     * @param token FCM specific ID
     */
    public void sendToken(String token) {
        // An AsyncTask can run only once, so a new task is built per call; execute returns at once
        // and the request finishes later off the main thread.
        OnFcmTask onFcm = new OnFcmTask(token);
        onFcm.execute();
    }

    /**
     * Mirrors sendToken with a DELETE instead of a PUT, but it does not check the user token
     * before sending.
     */
    public void deleteToken(String token) {
        OffFcmTask offFcm = new OffFcmTask(token);
        offFcm.execute();
    }

    private class OnFcmTask extends AsyncTask<Void, Void, Void> {

        private String token;
        private URL url;
        private HttpURLConnection urlConnection = null;

        public OnFcmTask(String token) {
            this.token = token;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String userToken = UserToken.getToken();
                // Skips the request entirely when the stored user token is empty or the literal
                // "unauthorized"; a null token would throw NullPointerException here, which the
                // catch below prints.
                if(!userToken.isEmpty() && !userToken.equals("unauthorized")) {
                    url = new URL(context.getString(R.string.gcm_path));
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("PUT");
                    urlConnection.setRequestProperty("token", UserToken.getToken());
                    urlConnection.setRequestProperty("ndt", token);
                    urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
                    urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());
                    // getInputStream opens the connection. An error status makes it throw, and the
                    // catch below prints the exception and disconnects.
                    InputStream is = new BufferedInputStream(urlConnection.getInputStream());
                    // Reads the body line by line into one string, adding a newline after each
                    // line; the 8 is the reader's buffer size in characters.
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                        sb.append("\n");
                    }
                    is.close();
                    urlConnection.disconnect();
                    String jsonString = sb.toString();
                    // Drops leading characters until the first '{' or '['. For a body "ok\n[1]"
                    // three characters are removed, leaving "[1]". If neither character appears,
                    // the string shrinks to empty and charAt throws, which the catch handles.
                    while(jsonString.charAt(0) != '{' && jsonString.charAt(0) != '[')
                        jsonString = jsonString.substring(1);
                    // A body that starts with '{' passes the loop, but the JSONArray constructor
                    // then throws JSONException, so only an array reply reaches the print.
                    JSONArray jsonArray = new JSONArray(jsonString);
                    System.out.print(jsonArray.toString());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Needed because a failure can happen after openConnection, while the success path
                // disconnects only after reading the whole body.
                if (urlConnection != null) urlConnection.disconnect();
            }
            return null;
        }
    }

    private class OffFcmTask extends AsyncTask<Void, Void, Void> {

        private String token;
        private URL url;
        private HttpURLConnection urlConnection = null;

        public OffFcmTask(String token) {
            this.token = token;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                url = new URL(context.getString(R.string.gcm_path));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("token", UserToken.getToken());
                urlConnection.setRequestProperty("ndt", token);
                urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
                urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Setting the method after the headers works because nothing is sent until
                // getInputStream connects.
                urlConnection.setRequestMethod("DELETE");
                InputStream is = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while((line = br.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
                is.close();
                urlConnection.disconnect();
                String jsonString = sb.toString();
                while(jsonString.charAt(0) != '{' && jsonString.charAt(0) != '[')
                    jsonString = jsonString.substring(1);
                JSONArray jsonArray = new JSONArray(jsonString);
                System.out.print(jsonArray.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                if (urlConnection != null) urlConnection.disconnect();
            }
            return null;
        }
    }
}
