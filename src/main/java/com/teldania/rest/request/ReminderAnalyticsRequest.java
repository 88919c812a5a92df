/*
 * Sends one reminder event to the server as a form POST on an AsyncTask, with the same identity
 * headers as the other requests. sendData starts the task and returns at once. The response code
 * is only printed and any error is logged and dropped, so the caller never learns the outcome.
 */
package com.teldania.rest.request;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.firebase.notification.DeviceToken;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a shopping reminder event (category, action, label) to the server in the background; no
 * result goes back to the caller.
 */
public class ReminderAnalyticsRequest {

    private Context context;

    public ReminderAnalyticsRequest(Context context) {
        this.context = context;
    }

    public void sendData(String category, String action, String label) {
        // Each call starts its own task, and AsyncTask requires execute to be called from the main
        // thread.
        new ReminderAnalyticsTask(category, action, label).execute();
    }

    private class ReminderAnalyticsTask extends AsyncTask<Void, Void, Void> {

        private String category;
        private String action;
        private String label;
        private URL url;
        private HttpURLConnection urlConnection = null;

        ReminderAnalyticsTask(String category, String action, String label) {
            this.category = category;
            this.action = action;
            this.label = label;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Uri.Builder percent-encodes each value, so getEncodedQuery yields a ready form
                // body. For example, category "a b", action "x" and label "y" give
                // category=a%20b&action=x&label=y.
                String body = new Uri.Builder()
                        .appendQueryParameter("category", category)
                        .appendQueryParameter("action", action)
                        .appendQueryParameter("label", label)
                        .build().getEncodedQuery();

                url = new URL(context.getString(R.string.reminder_analytics_path));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                // Required before getOutputStream can send the body.
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
                urlConnection.setRequestProperty("token", UserToken.getToken());
                urlConnection.setRequestProperty("ndt", DeviceToken.getToken());
                urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                OutputStream os = urlConnection.getOutputStream();
                os.write(body.getBytes("utf-8"));
                os.close();
                // The answer is not read: only the status tells whether the event was taken.
                int code = urlConnection.getResponseCode();
                urlConnection.disconnect();
                System.out.print("reminder analytics: " + code);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Network errors from the stream calls or getResponseCode end up here. The
                // connection is released, and the event is lost with no retry.
                if (urlConnection != null) urlConnection.disconnect();
            }
            return null;
        }
    }
}
