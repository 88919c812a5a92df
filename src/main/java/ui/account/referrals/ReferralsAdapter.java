/*
 * Turns each referrals row into a list item. A ViewHolder is created once per inflated view and
 * reused on rebinding. bindView reads joined, peeks at the previous row to decide whether a month
 * header is needed, moves back, and then formats the name, email, bonus, share and bitcoin columns
 * of the current row.
 */
package ui.account.referrals;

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
 * Lists the referrals table; the first row of each month of joined ("yyyy-MM-dd...") shows the
 * month header.
 */
public class ReferralsAdapter extends CursorAdapter {

    public ReferralsAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_referrals_list, parent, false);
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        int column = cursor.getColumnIndex("joined");
        String joined = cursor.getString(column);
        int position = cursor.getPosition();
        // The first row always opens a month, since moveToPrevious fails. Any other row does so
        // when the previous row's joined value lacks this row's "yyyy-MM" prefix, so grouping
        // depends on the cursor's row order.
        boolean firstOfMonth = !cursor.moveToPrevious() || !cursor.getString(column).startsWith(joined.substring(0, 7));
        // Moves back to this row; the column reads below depend on it.
        cursor.moveToPosition(position);

        // joined needs at least 10 characters; (5,7) gives the month passed to getFullMonth and
        // (0,4) the year.
        holder.monthYear.setText(Utils.getFullMonth(joined.substring(5, 7)) + " " + joined.substring(0, 4));
        holder.monthYear.setVisibility(firstOfMonth ? View.VISIBLE : View.GONE);
        // Shown only for a month header below the first row, so the list does not open with a
        // divider.
        holder.divider.setVisibility(firstOfMonth && position > 0 ? View.VISIBLE : View.GONE);

        holder.joined.setText(Utils.getMonth(joined.substring(5, 7)) + " " + joined.substring(8, 10));
        // First and last name are joined with one space.
        holder.name.setText(cursor.getString(cursor.getColumnIndex("name")) + " " + cursor.getString(cursor.getColumnIndex("last_name")));
        holder.email.setText(cursor.getString(cursor.getColumnIndex("email")));
        // Bonuses get a dollar sign and two decimals, shares two decimals, and bitcoin eight, so
        // 0.5 shows as "0.50000000".
        holder.bonuses.setText(String.format("$%.2f", cursor.getFloat(cursor.getColumnIndex("referral_bonuses"))));
        holder.shares.setText(String.format("%.2f", cursor.getFloat(cursor.getColumnIndex("stock_shares"))));
        holder.bitcoin.setText(String.format("%.8f", cursor.getFloat(cursor.getColumnIndex("referral_bitcoin"))));
    }

    /**
     * Caches the child views of a row, including the divider and month header that bindView
     * toggles.
     */
    static class ViewHolder {
        final View divider;
        final TextView monthYear;
        final TextView joined;
        final TextView name;
        final TextView email;
        final TextView bonuses;
        final TextView shares;
        final TextView bitcoin;

        ViewHolder(View view) {
            divider = view.findViewById(R.id.divider);
            monthYear = view.findViewById(R.id.monthYear);
            joined = view.findViewById(R.id.joined);
            name = view.findViewById(R.id.name);
            email = view.findViewById(R.id.email);
            bonuses = view.findViewById(R.id.referralBonuses);
            shares = view.findViewById(R.id.stockShares);
            bitcoin = view.findViewById(R.id.referralBitcoin);
        }
    }
}
