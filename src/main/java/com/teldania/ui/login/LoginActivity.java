/*
 * Checks that both fields are filled, then runs the sign-in POST in an AsyncTask while the
 * progress dialog is shown. A non-empty "token" in the answer is stored, and the screen named by
 * calling_activity opens with all of this screen's extras. Any other outcome shows the server's
 * message, or a generic one, and keeps the form.
 */
package com.teldania.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.appextension.AppExtensionActivity;
import com.teldania.ui.allresults.AllResultsActivity;
import com.teldania.ui.common.BaseActivity;
import com.teldania.ui.web.BrowserDealsActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

import ui.MainActivity;

/**
 * Signs the user in with email and password. On success the token is stored and the screen named
 * by the calling_activity extra opens with the same extras (MainActivity when none); otherwise the
 * reason is shown and the screen stays.
 */
public class LoginActivity extends BaseActivity {

    private EditText etEmail;
    private EditText etPassword;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etEmail = findViewById(R.id.email);
        etPassword = findViewById(R.id.password);
        progressDialog = Utils.onCreateProgressDialog(this);
        findViewById(R.id.loginButton).setOnClickListener(v -> onLogin());
        findViewById(R.id.forgotPassword).setOnClickListener(v ->
                startActivity(new Intent(this, RestoreActivity.class)));
    }

    private void onLogin() {
        // Only the email is trimmed; spaces in the password are sent as typed.
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The email field is checked first, and only one field shows an error per tap.
        if (email.isEmpty()) {
            etEmail.setError(getString(R.string.field_required));
            return;
        }
        if (password.isEmpty()) {
            etPassword.setError(getString(R.string.field_required));
            return;
        }
        // Each tap that passes validation starts its own task; the dialog blocks further taps
        // until an answer arrives.
        progressDialog.show();
        new LoginTask(email, password).execute();
    }

    private void onLoggedIn(String token) {
        // Stored before the next screen starts.
        UserToken.setToken(token);
        Intent intent = new Intent(this, getCallingActivityClass());
        // All extras are forwarded, including calling_activity and, for example, StoreActivity's
        // vendor id, link and commission.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    private Class<?> getCallingActivityClass() {
        // Exact string match only; a missing or unknown value falls through to MainActivity.
        String callingActivity = getIntent().getStringExtra("calling_activity");
        if ("BrowserDealsActivity".equals(callingActivity)) {
            return BrowserDealsActivity.class;
        } else if ("AllResultsActivity".equals(callingActivity)) {
            return AllResultsActivity.class;
        } else if ("appextension.onboarding.AppExtensionActivity".equals(callingActivity)) {
            return AppExtensionActivity.class;
        }
        return MainActivity.class;
    }

    /**
     * POSTs the credentials; the answer holds "token" on success, or "message" with the reason.
     */
    private class LoginTask extends AsyncTask<Void, Void, JSONObject> {

        private String email;
        private String password;

        LoginTask(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            try {
                return AuthRequest.post(getString(R.string.login_path),
                        "email=" + URLEncoder.encode(email, "utf-8")
                                + "&password=" + URLEncoder.encode(password, "utf-8"));
            } catch (Exception e) {
                // Every failure, including a non-JSON body, turns into a null answer, which
                // onPostExecute shows as the generic failure.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject answer) {
            // A closing screen neither dismisses the dialog nor starts another screen.
            if (isFinishing()) {
                return;
            }
            progressDialog.dismiss();
            // optString returns "" for a missing key, so a missing token, an empty token and a
            // null answer all count as failure.
            String token = answer == null ? "" : answer.optString("token");
            if (!token.isEmpty()) {
                onLoggedIn(token);
            } else {
                // The server's reason is shown when present, otherwise the generic login_failed
                // text.
                String message = answer == null ? "" : answer.optString("message");
                Toast.makeText(LoginActivity.this,
                        message.isEmpty() ? getString(R.string.login_failed) : message,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
