/*
 * Sends one form-encoded POST, with headers for the advertising id, user token, device token and
 * user agent. It reads the whole body from the normal or error stream, depending on the status,
 * and parses it as a single JSON object. Network, encoding and parse failures are all thrown to
 * the caller, and the connection is released in every case.
 */
package com.teldania.ui.login;

import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.firebase.notification.DeviceToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts a form to the app's backend with the usual headers and returns the JSON answer; a refusal
 * (4xx/5xx) is read from the error stream, so its message reaches the screen. Call off the main
 * thread.
 */
class AuthRequest {

    /**
     * The form must already be URL-encoded; this method only writes its UTF-8 bytes.
     */
    static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(path).openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoOutput(true);
        urlConnection.setRequestProperty("IDFA", Utils.retrieveIdfa());
        urlConnection.setRequestProperty("token", UserToken.getToken());
        urlConnection.setRequestProperty("ndt", DeviceToken.getToken());
        urlConnection.setRequestProperty("User-Agent", Utils.getUserAgent());
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream os = urlConnection.getOutputStream();
            os.write(form.getBytes("utf-8"));
            os.close();

            // A status below 400 reads the normal stream; 400 and above read the error stream,
            // whose JSON body carries the reason.
            InputStream is = urlConnection.getResponseCode() < 400
                    ? urlConnection.getInputStream() : urlConnection.getErrorStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(is), "utf-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            // Each line is rejoined with "\n", which JSON parsing ignores between tokens.
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            is.close();
            // Throws if the body is not one JSON object, for example an HTML error page.
            return new JSONObject(builder.toString());
        } finally {
            // Runs whether the request succeeds or throws.
            urlConnection.disconnect();
        }
    }
}
