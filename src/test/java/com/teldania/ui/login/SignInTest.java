/*
 * Drives the sign-in dialog, LoginActivity, RestoreActivity and push token registration against a
 * TestBackend. Afterwards it reads the requests the mock server recorded to check each one's
 * method, path, form body and headers. take and count both consume the shared request queue in
 * order, so they must be called in the order the app sends its requests. The tests show that a gcm
 * registration is sent only when a push token and a signed-in user are both present, whichever of
 * the two is set last.
 */
package com.teldania.ui.login;

import static com.teldania.testing.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.teldania.App;
import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.firebase.notification.DeviceToken;
import com.teldania.testing.TestBackend;
import com.teldania.ui.web.BrowserDealsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Sign-in, password restore and push token registration against the test backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so requests recorded by one test cannot be read by
        // another.
        backend = TestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void loginDialogThenGoodCredentialsOpenTheCouponsBrowserAndRegisterThePushToken() throws Exception {
        // answer returns the backend, so the login and gcm answers are registered in one chain.
        backend.answer("login/", "{\"token\":\"user-42\"}").answer("gcm/", "{\"status\":1}");
        // The push token is set before sign-in, so it is sent as soon as the login gives a user
        // token.
        DeviceToken.setToken("fcm-1");
        // What a signed-out coupon's shop now hands to the dialog.
        Bundle bundle = new Bundle();
        bundle.putString("calling_activity", "BrowserDealsActivity");
        bundle.putLong("vendor_id", 7L);
        bundle.putLong("coupon_id", 31L);
        bundle.putString("affiliate_url", "https://shop.example/deal");
        bundle.putFloat("vendor_commission", 4.5f);
        // A plain activity that only hosts the dialog, so the intent it starts can be read from
        // its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The dialog's positive button starts LoginActivity with the bundle's values. After a
        // successful login, LoginActivity passes them on to the browser screen.
        Utils.needLoginDialog(host, bundle);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent loginIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("s3cret&");
        login.findViewById(R.id.loginButton).performClick();
        // The login answer arrives off the main thread, so the test waits until the login screen
        // has started its next activity.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BrowserDealsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("vendor_id", 0));
        assertEquals(31L, next.getLongExtra("coupon_id", 0));
        assertEquals("https://shop.example/deal", next.getStringExtra("affiliate_url"));
        assertEquals(4.5f, next.getFloatExtra("vendor_commission", 0), 0);
        assertTrue(login.isFinishing());
        // The user token is held both in UserToken and in what Utils stores for the application.
        assertEquals("user-42", UserToken.getToken());
        assertEquals("user-42", Utils.retrieveUserToken(App.application));

        RecordedRequest request = take("/login/");
        assertEquals("POST", request.getMethod());
        assertEquals("/rest/shop/api/v1/login/", request.getPath());
        // The form body is URL-encoded: @ becomes %40 and & becomes %26, so a character in the
        // password cannot split the fields.
        assertEquals("email=ann%40example.com&password=s3cret%26", request.getBody().readUtf8());
        // Signing in registers the push token held since before.
        RecordedRequest registration = take("/gcm/");
        assertEquals("PUT", registration.getMethod());
        assertEquals("/rest/shop/api/v1/gcm/", registration.getPath());
        assertEquals("user-42", registration.getHeader("token"));
        assertEquals("fcm-1", registration.getHeader("ndt"));
    }

    @Test
    public void wrongPasswordShowsTheServersReasonAndStays() throws Exception {
        // A 401 answer with a JSON message. The test expects that message as the toast text, and
        // the screen neither finishes nor starts anything.
        backend.answer("login/", new MockResponse().setResponseCode(401)
                .setBody("{\"message\":\"Wrong email or password\"}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.loginButton).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(Utils.isLoggedIn(login));
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() throws Exception {
        // An answer is registered so that any request would succeed. The zero count then shows
        // that the empty field stopped the request before it was sent.
        backend.answer("login/", "{\"token\":\"user-42\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.password)).setText("s3cret");
        login.findViewById(R.id.loginButton).performClick();
        idle();

        EditText email = login.findViewById(R.id.email);
        // getError returns a CharSequence, so String.valueOf turns it into text to compare with
        // the resource string.
        assertEquals(login.getString(R.string.field_required), String.valueOf(email.getError()));
        assertEquals(0, count("/login/"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void restoreSendsTheEmailAndShowsTheAnswer() throws Exception {
        backend.answer("restore/", "{\"message\":\"We sent a reset link to ann@example.com\"}");
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class).setup().get();
        ((EditText) restore.findViewById(R.id.email)).setText("ann@example.com");
        restore.findViewById(R.id.restoreButton).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("We sent a reset link to ann@example.com", ShadowToast.getTextOfLatestToast());
        RecordedRequest request = take("/restore/");
        assertEquals("POST", request.getMethod());
        assertEquals("/rest/shop/api/v1/restore/", request.getPath());
        // Only the email is sent, URL-encoded the same way as in the login form.
        assertEquals("email=ann%40example.com", request.getBody().readUtf8());
    }

    @Test
    public void newPushTokenIsSentOnlyWhenSignedIn() throws Exception {
        backend.answer("gcm/", "{\"status\":1}");
        DeviceToken.setToken("fcm-1");
        // count waits until half a second passes with no request, and no gcm request arrives while
        // there is no signed-in user.
        assertEquals(0, count("/gcm/"));
        assertEquals("fcm-1", Utils.retrieveFcmToken(App.application));

        UserToken.setToken("user-42");
        // Signing in registers fcm-1 (first test); then a new token comes.
        assertEquals("fcm-1", take("/gcm/").getHeader("ndt"));
        DeviceToken.setToken("fcm-2");

        RecordedRequest registration = take("/gcm/");
        assertEquals("PUT", registration.getMethod());
        assertEquals("/rest/shop/api/v1/gcm/", registration.getPath());
        assertEquals("user-42", registration.getHeader("token"));
        assertEquals("fcm-2", registration.getHeader("ndt"));
        // The request is also logged as a curl command under the tag CurlLogging, with the new
        // token in an ndt header.
        assertTrue(ShadowLog.getLogsForTag("CurlLogging").stream()
                .anyMatch(log -> log.msg.startsWith("curl -X PUT") && log.msg.contains("-H \"ndt: fcm-2\"")));
    }

    /** The next request to pathPart; the app's other calls (merchants) are skipped. */
    private RecordedRequest take(String pathPart) throws InterruptedException {
        RecordedRequest request;
        // Each wait lasts up to five seconds. Requests to other paths are consumed and dropped,
        // and the first wait that times out ends the search with a failure.
        while ((request = backend.server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (request.getPath().contains(pathPart)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + pathPart);
    }

    /** Requests to pathPart arriving within half a second. */
    private int count(String pathPart) throws InterruptedException {
        int count = 0;
        RecordedRequest request;
        // Drains the queue: every request is consumed, matching or not, and the loop ends only
        // after a 500 ms wait brings nothing.
        while ((request = backend.server.takeRequest(500, TimeUnit.MILLISECONDS)) != null) {
            if (request.getPath().contains(pathPart)) {
                count++;
            }
        }
        return count;
    }

    private static void idle() {
        // Runs only the main-thread tasks already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
