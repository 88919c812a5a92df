package db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.teldania.rest.event.AwardsEvent;
import com.teldania.rest.event.CouponsEvent;
import com.teldania.rest.event.PendingEvent;
import com.teldania.rest.event.ReferralsEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores a request's rows off the main thread, one insert after another. The provider's
 * bulkInsert replaces the table's rows with them (merchants: upserts by vendor_id). When the
 * insert is done, the success event of the token is posted for the requests that post none
 * themselves.
 */
public class DataInsertHandler {

    public static final int TOKEN_HOT_DEALS = 300;
    public static final int TOKEN_ORDERS = 333;
    public static final int TOKEN_REFERRALS = 444;
    public static final int TOKEN_PENDING = 555;
    public static final int TOKEN_PAYMENTS = 666;
    public static final int TOKEN_AWARDS = 888;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final ContentResolver contentResolver;

    public DataInsertHandler(Context context, ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public void startBulkInsert(final int token, final Object cookie, final Uri uri, final ContentValues[] values) {
        EXECUTOR.execute(() -> {
            contentResolver.bulkInsert(uri, values);
            onBulkInsertComplete(token);
        });
    }

    private void onBulkInsertComplete(int token) {
        switch (token) {
            case TOKEN_AWARDS:
                EventBus.getDefault().post(new AwardsEvent(true));
                break;
            case TOKEN_HOT_DEALS:
                EventBus.getDefault().post(new CouponsEvent(true, ""));
                break;
            case TOKEN_REFERRALS:
                EventBus.getDefault().post(new ReferralsEvent(true));
                break;
            case TOKEN_PENDING:
                EventBus.getDefault().post(new PendingEvent(true, ""));
                break;
        }
    }
}
