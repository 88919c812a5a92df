/*
 * Sends a password-reset request for the typed email and reports the outcome in a toast. onSend
 * checks the field, shows the progress dialog and starts RestoreTask. The task posts the email off
 * the main thread, then on the main thread dismisses the dialog and shows the server's "message",
 * or the restore_failed string when there is none.
 */
package com.teldania.ui.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.teldania.R;
import com.teldania.Utils;
import com.teldania.ui.common.BaseActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * Asks the backend to send a password reset to the entered email and shows its answer.
 */
public class RestoreActivity extends BaseActivity {

    EditText etEmail;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore);
        ButterKnife.bind(this);
        // The dialog is built once here, shown by onSend and dismissed by RestoreTask's
        // onPostExecute.
        progressDialog = Utils.onCreateProgressDialog(this);
    }

    void onSend() {
        String email = etEmail.getText().toString().trim();
        // A blank or all-space entry stops here with an error on the field, so no request is sent.
        if (email.isEmpty()) {
            etEmail.setError(getString(R.string.field_required));
            return;
        }
        progressDialog.show();
        new RestoreTask(email).execute();
    }

    /**
     * POSTs the email; the answer's "message" is shown.
     */
    private class RestoreTask extends AsyncTask<Void, Void, JSONObject> {

        private String email;

        RestoreTask(String email) {
            this.email = email;
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {
                // The email is URL-encoded so characters such as + or & in it cannot split the
                // form body; any failure, network or parsing, ends as a null answer.
                return AuthRequest.post(getString(R.string.restore_path), "email=" + URLEncoder.encode(email, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject answer) {
            // If the activity is going away, neither the dialog nor the toast is touched.
            if (isFinishing()) {
                return;
            }
            progressDialog.dismiss();
            // optString gives an empty string when "message" is absent, so a null answer and an
            // answer without a message both fall back to restore_failed.
            String message = answer == null ? "" : answer.optString("message");
            Toast.makeText(RestoreActivity.this,
                    message.isEmpty() ? getString(R.string.restore_failed) : message,
                    Toast.LENGTH_LONG).show();
        }
    }
}
