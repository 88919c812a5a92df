/*
 * Turns each payments row into a list item. newView inflates the row once and attaches a
 * ViewHolder. bindView reads payment_date and looks at the previous row to decide whether this row
 * starts a new month. It then restores the cursor position and fills the remaining fields from the
 * current row.
 */
package ui.account.payments;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.teldania.R;
import com.teldania.Utils;

/**
 * Lists the payments table; the first row of each month of payment_date ("yyyy-MM-dd...") shows
 * the month header.
 */
public class PaymentsAdapter extends CursorAdapter {

    public PaymentsAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching to the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_payments_list, parent, false);
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        int column = cursor.getColumnIndex("payment_date");
        String date = cursor.getString(column);
        int position = cursor.getPosition();
        // True at position 0, where moveToPrevious fails, or when the previous row's date does not
        // start with this row's "yyyy-MM". Headers mark changes between adjacent rows only, so a
        // month forms one group only if the cursor keeps its rows together.
        boolean firstOfMonth = !cursor.moveToPrevious() || !cursor.getString(column).startsWith(date.substring(0, 7));
        // Required: otherwise the reads below would come from the previous row.
        cursor.moveToPosition(position);

        // The date must have at least 10 characters: (0,4) is the year, (5,7) the month and (8,10)
        // the day; a shorter value throws StringIndexOutOfBoundsException.
        holder.monthYear.setText(Utils.getFullMonth(date.substring(5, 7)) + " " + date.substring(0, 4));
        holder.monthYear.setVisibility(firstOfMonth ? View.VISIBLE : View.GONE);
        // The divider separates month groups, so it stays hidden above the header at position 0.
        holder.divider.setVisibility(firstOfMonth && position > 0 ? View.VISIBLE : View.GONE);

        holder.paymentDate.setText(Utils.getMonth(date.substring(5, 7)) + " " + date.substring(8, 10));
        // Two decimals: 12.5 becomes "$12.50"; the default locale decides the decimal separator.
        holder.paymentAmount.setText(String.format("$%.2f", cursor.getFloat(cursor.getColumnIndex("payment_amount"))));
        holder.checkNumber.setText("Check No.: " + cursor.getLong(cursor.getColumnIndex("check_number")));
        holder.cleared.setText("Cleared: " + cursor.getString(cursor.getColumnIndex("cleared")));
        holder.sendTo.setText(cursor.getString(cursor.getColumnIndex("send_to")));
    }

    /**
     * Holds the child views found once per inflated row, so bindView does no lookups when a row
     * view is reused.
     */
    static class ViewHolder {
        final View divider;
        final TextView monthYear;
        final TextView paymentDate;
        final TextView paymentAmount;
        final TextView checkNumber;
        final TextView cleared;
        final TextView sendTo;

        ViewHolder(View view) {
            divider = view.findViewById(R.id.divider);
            monthYear = view.findViewById(R.id.monthYear);
            paymentDate = view.findViewById(R.id.paymentDate);
            paymentAmount = view.findViewById(R.id.paymentAmount);
            checkNumber = view.findViewById(R.id.checkNumber);
            cleared = view.findViewById(R.id.cleared);
            sendTo = view.findViewById(R.id.sendTo);
        }
    }
}
