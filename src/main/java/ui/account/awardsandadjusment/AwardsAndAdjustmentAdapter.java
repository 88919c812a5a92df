/*
 * Binds award and adjustment rows from a cursor into a list and groups them by month for fast
 * scrolling. When the cursor changes, buildSections records the position of the first row for each
 * distinct year-month of COLUMN_POST_DATE. bindView shows a month header on those rows, and the
 * SectionIndexer methods translate between that map and list positions. sectionList is a lazily
 * built copy of the map's keys and is cleared whenever the sections are rebuilt. Each bound row
 * also queries the cash back account, and a zero total_earned switches the row to showing shares
 * and bitcoin instead of a dollar amount.
 */
package ui.account.awardsandadjusment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldania.R;
import com.teldania.Utils;

import db.DataContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class AwardsAndAdjustmentAdapter extends CursorAdapter implements SectionIndexer {

    /**
     * Keys are cursor positions in ascending order; values are the first seven characters of the
     * post date, in the form yyyy-MM.
     */
    protected SortedMap<Integer, String> sections = new TreeMap<>();
    /**
     * Cached key list for getPositionForSection; when it is empty, it is rebuilt on the next call.
     */
    ArrayList<Integer> sectionList = new ArrayList<>();

    public AwardsAndAdjustmentAdapter(Context c, Cursor cursor, int flags) {
        super(c, cursor, flags);
        init(null);
    }

    public void notifyDataSetChanged() {
        // Sections are rebuilt only for a cursor that is open and has rows. Otherwise isOpenCursor
        // drops the cursor and the old sections are left as they were.
        if (isOpenCursor()) {
            buildSections();
            sectionList.clear();
        }
        super.notifyDataSetChanged();
    }

    public void notifyDataSetInvalidated() {
        if (isOpenCursor()) {
            buildSections();
            sectionList.clear();
        }
        super.notifyDataSetInvalidated();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_awards_list, parent, false);
        view.setTag(new ViewHolder(view));
        return view;
    }

    @SuppressLint({"DefaultLocale"})
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        int position = cursor.getPosition();
        if (sections.containsKey(position)) {
            String date = sections.get(position);
            // Dates are sliced at fixed offsets, which assumes a yyyy-MM-dd prefix: characters 5
            // to 7 are the month passed to getFullMonth, and 0 to 4 are the year.
            String monthYear = Utils.getFullMonth(date.substring(5, 7)) + " " + date.substring(0, 4);
            holder.monthYear.setText(monthYear);
            holder.monthYear.setVisibility(View.VISIBLE);
            // The first header has no divider above it; later headers do.
            if (position > 0) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            holder.monthYear.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }

        String postDate = cursor.getString(cursor.getColumnIndex("COLUMN_POST_DATE"));
        postDate = Utils.getMonth(postDate.substring(5, 7)) + " " + postDate.substring(8, 10);
        holder.postingDate.setText(postDate);

        holder.reason.setText(cursor.getString(cursor.getColumnIndex("COLUMN_REASON")));
        // The amount is shown in dollars with two decimals, so 12.5 becomes $12.50.
        holder.amount.setText(String.format("$%.2f", cursor.getFloat(cursor.getColumnIndex("COLUMN_AMOUNT"))));
        String date = cursor.getString(cursor.getColumnIndex("COLUMN_DATE_ADDED"));
        date = Utils.getMonth(date.substring(5, 7)) + " " + date.substring(8, 10);
        holder.dataAdded.setText("Date Added: " + date);
        holder.pendingStatus.setText(String.format("%.2f", cursor.getFloat(cursor.getColumnIndex("COLUMN_ADJUIST_SHARES"))));
        holder.adjustBitcoin.setText(String.format("%.8f", cursor.getFloat(cursor.getColumnIndex("COLUMN_ADJUIST_BITCOIN"))));
        // The account row is queried again for every bound row rather than once.
        Cursor accountCursor = context.getContentResolver().query(DataContract.URI_CASH_BACK_ACCOUNT, null, null, null, null);
        if (accountCursor != null && accountCursor.moveToFirst()) {
            float totalEarned = accountCursor.getFloat(accountCursor.getColumnIndex("total_earned"));
            // With no earnings, amount shows the shares, pendingStatus shows the bitcoin to eight
            // places (or is blank when that is zero), and the separate bitcoin field is hidden.
            if (totalEarned == 0) {
                holder.amount.setText(String.format("%.2f", cursor.getFloat(cursor.getColumnIndex("COLUMN_ADJUIST_SHARES"))));
                if (cursor.getFloat(cursor.getColumnIndex("COLUMN_ADJUIST_BITCOIN")) != 0) {
                    holder.pendingStatus.setText(String.format("%.8f", cursor.getFloat(cursor.getColumnIndex("COLUMN_ADJUIST_BITCOIN"))));
                } else {
                    holder.pendingStatus.setText("");
                }
                holder.adjustBitcoin.setVisibility(View.GONE);
            }
        }
        if (accountCursor != null) {
            accountCursor.close();
        }
    }

    public Object[] getSections() {
        Collection<String> collection = sections.values();
        String[] array = collection.toArray(new String[collection.size()]);
        // Below KitKat, each section label is cut to its first three characters.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            for (int i = 0; i < array.length; ++i) {
                String string = array[i];
                if (string.length() >= 3)
                    array[i] = array[i].substring(0, 3);
            }
        }
        return array;
    }

    public int getPositionForSection(int sectionIndex) {
        // The list is filled in ascending position order on first use after each rebuild, so
        // section index n maps to the nth header row.
        if (sectionList.size() == 0) {
            for (int i : sections.keySet()) {
                sectionList.add(i);
            }
        }
        if (sectionIndex < sectionList.size())
            return sectionList.get(sectionIndex);
        // An index past the last section maps to the row count, one past the last row.
        return mCursor.getCount();
    }

    public int getSectionForPosition(int listPosition) {
        int sectionIndex = 0;
        String[] sectionArray = (String[]) getSections();
        Set<Integer> sectionRange = sections.keySet();
        int count = 0, safePosition;
        boolean foundAPerfectMatch = false;
        // Counts section starts below listPosition, then takes one off unless listPosition is
        // itself a start. With starts at 0, 2 and 5, position 3 counts 0 and 2 with no exact
        // match, giving section 1. Position 2 counts 0 and matches 2 exactly, also giving section
        // 1. Position 0 gives section 0.
        for (int i : sectionRange) {
            if (listPosition > i) {
                count += 1;
            } else if (listPosition != i) {
                break;
            } else {
                foundAPerfectMatch = true;
            }
        }
        if (!foundAPerfectMatch) {
            count = count - 1;
        }
        // The result is floored at 0, and it falls back to 0 if it is past the last section label.
        safePosition = Math.max(count, 0);
        if (safePosition < sectionArray.length) {
            sectionIndex = safePosition;
        }
        return sectionIndex;
    }

    private void init(SortedMap<Integer, String> sections) {
        if (sections != null) {
            this.sections = sections;
        } else {
            // With no map given, the sections come from the current cursor; the constructor always
            // passes null.
            buildSections();
        }
    }


    private void buildSections() {
        if (isOpenCursor()) {
            sections = buildSections(getCursor());
            if (sections == null) {
                sections = new TreeMap<>();
            }
        }
    }

    protected SortedMap<Integer, String> buildSections(Cursor cursor) {
        final SortedMap<Integer, String> sections = new TreeMap<>();
        final int indexId = cursor.getColumnIndex("COLUMN_POST_DATE");
        // This moves the adapter's own cursor. The do-while reads a row before checking, so it
        // needs at least one row, which callers ensure through isOpenCursor.
        cursor.moveToFirst();
        do {
            String id = cursor.getString(indexId).substring(0, 7);
            // Because of containsValue, a month that appears again later in the cursor gets no
            // second header; only its first position is kept.
            if (!sections.containsValue(id))
                sections.put(cursor.getPosition(), id);
        } while (cursor.moveToNext() && isOpenCursor());
        return sections;
    }

    protected boolean isOpenCursor() {
        final Cursor cursor = getCursor();
        // Whenever this returns false, it also drops the cursor through swapCursor(null); swapping
        // null in again when the cursor is already null does nothing, so the notify calls that
        // follow do not recurse.
        if (cursor == null || cursor.isClosed() || cursor.getCount() < 1) {
            swapCursor(null);
            return false;
        }
        return true;
    }

    public static class ViewHolder {

        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.monthYear)
        TextView monthYear;
        @BindView(R.id.postingDate)
        TextView postingDate;
        @BindView(R.id.reason)
        TextView reason;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.dataAdded)
        TextView dataAdded;
        @BindView(R.id.pendingStatus)
        TextView pendingStatus;
        @BindView(R.id.adjustBitcoin)
        TextView adjustBitcoin;

        public ViewHolder(View view) {
            // ButterKnife fills the annotated fields from the row view; newView stores the holder
            // as the view's tag so bindView can reuse it.
            ButterKnife.bind(this, view);
        }
    }
}
