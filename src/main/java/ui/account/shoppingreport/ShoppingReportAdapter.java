package ui.account.shoppingreport;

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
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Orders grouped into month sections. sections maps the cursor position of each month's first row
 * to the first 7 characters of order_date. If rows 0-1 share a prefix and row 2 starts a new one,
 * sections holds keys 0 and 2.
 */
public class ShoppingReportAdapter extends CursorAdapter implements SectionIndexer {

    public static class ViewHolder
    {
        public ViewHolder(View view) { ButterKnife.bind(this, view); }

        @BindView(R.id.sortDivider) TextView sortDivider;
        @BindView(R.id.monthYear) TextView monthYear;
        @BindView(R.id.monthDay) TextView monthDay;
        @BindView(R.id.storeName) TextView storeName;
        @BindView(R.id.storeCommission) TextView storeCommission;
        @BindView(R.id.orderNumber) TextView orderNumber;
        @BindView(R.id.total) TextView total;
        @BindView(R.id.pendingStockValue) TextView pendingStockValue;
        @BindView(R.id.numbitcoin) TextView numbitcoin;
    }

    /**
     * <p></p>Sorted map collection of Positions & Section titles<p></p>
     */
    protected SortedMap<Integer, String> sections = new TreeMap<Integer, String>();

    /**
     * <p></p>Sorted List collection of Section Positions.<p></p>
     */
    ArrayList<Integer> sectionList = new ArrayList<Integer>();

    private LayoutInflater layoutInflater;

    public ShoppingReportAdapter(Context context, Cursor c, int flags)
    {
        super(context, c, flags);
        // The constructor always passes null sections, so sections are built from the cursor given
        // to super, if it is open and non-empty.
        init(context, null);
    }

    /**
     * Re-builds the Sections when the underlying CursorDataSet is modified
     */
    public void notifyDataSetChanged()
    {
        if (isOpenCursor())
        {
            // sectionList is cleared so getPositionForSection refills it from the new sections.
            buildSections();
            sectionList.clear();
        }
        super.notifyDataSetChanged();
    }

    /**
     * Re-builds the Sections when the CursorDataSet is invalidated and still open
     */
    public void notifyDataSetInvalidated() {
        if (isOpenCursor()) {
            buildSections();
            sectionList.clear();
        }
        super.notifyDataSetInvalidated();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_shopping_report, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {

        ViewHolder viewHolder = (ViewHolder)view.getTag();

        int position = cursor.getPosition();
        // order_date must hold the year at characters 0-3, the month at 5-6 and the day at 8-9.
        // Shorter strings throw.
        if(sections.containsKey(position)) {
            String title = sections.get(position);
            viewHolder.monthYear.setText(Utils.getFullMonth(title.substring(5, 7)) + " " + title.substring(0, 4));
            viewHolder.monthYear.setPadding(0, 0, 0, 20);
            viewHolder.monthYear.setMaxHeight(Integer.MAX_VALUE);
            // The coloured divider is drawn above every month header except the first row's.
            if(position > 0) {
                viewHolder.sortDivider.setBackgroundResource(R.color.primary);
            } else {
                viewHolder.sortDivider.setBackgroundResource(android.R.color.transparent);
            }
        } else {
            // Row views are recycled, so rows that are not headers must clear the header text and
            // divider.
            viewHolder.monthYear.setText("");
            viewHolder.monthYear.setHeight(1);
            viewHolder.sortDivider.setBackgroundResource(android.R.color.transparent);
        }

        String orderDate = cursor.getString(cursor.getColumnIndex("order_date"));
        String dateText = Utils.getMonth(orderDate.substring(5, 7)) + " " + orderDate.substring(8, 10);
        viewHolder.monthDay.setText(dateText);

        String storeNameText = cursor.getString(cursor.getColumnIndex("vendor_name"));
        viewHolder.storeName.setText(storeNameText.trim());

        String orderNumberText = cursor.getString(cursor.getColumnIndex("confirmation_number"));
        viewHolder.orderNumber.setText(" " + orderNumberText.trim());

        // String.format uses the default locale, so the decimal separator can differ from ".".
        String pendingStockValueText = String.format("%.2f", cursor.getFloat(cursor.getColumnIndex("shared_stock_amount")));
        viewHolder.pendingStockValue.setText(" " + pendingStockValueText);

        String cashBackText = String.format("%.2f", cursor.getFloat(cursor.getColumnIndex("cash_back")));
        viewHolder.storeCommission.setText("$" + cashBackText);

        String totalText = String.format("%.2f", cursor.getFloat(cursor.getColumnIndex("purchase_total")));
        viewHolder.total.setText("$" + totalText);

        String numBitcoinText = String.format("%.8f", cursor.getFloat(cursor.getColumnIndex("cash_numbitcoin")));
        viewHolder.numbitcoin.setText(numBitcoinText);

        // Runs a provider query for every bound row. The commission is hidden when total_earned is
        // exactly 0.
        Cursor cursorCashBackAccount = context.getContentResolver().query(DataContract.URI_CASH_BACK_ACCOUNT, null, null, null, null);
        if(cursorCashBackAccount != null && cursorCashBackAccount.moveToFirst())
        {
            float totalBalance = cursorCashBackAccount.getFloat(cursorCashBackAccount.getColumnIndex("total_earned"));
            if(totalBalance == 0) { viewHolder.storeCommission.setVisibility(View.INVISIBLE); }
        }
        if(cursorCashBackAccount != null) {
            cursorCashBackAccount.close();
        }

    }

    /**
     * Returns the Section Array built from the data in the CursorDataSet
     * (non-Javadoc)
     *
     * @see android.widget.SectionIndexer#getSections()
     */
    @Override
    public Object[] getSections() {
        Collection<String> mapCol = sections.values();
        String[] sectionsArr = mapCol.toArray(new String[mapCol.size()]);

        // Below KITKAT, each title is cut to its first three characters.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            for (int i = 0; i < sectionsArr.length; i++){
                if (sectionsArr[i].length() >= 3){
                    sectionsArr[i] = sectionsArr[i].substring(0,3);
                }
            }
        }
        return sectionsArr;
    }

    /**
     * Maps a Section ID to a Section Position in the List
     * so...getPositionForSection(2) should return the List position for the 3rd Section title
     * e.g. firstVisibleItem, or the ListView Row# where that section begins
     * (non-Javadoc)
     *
     * @see android.widget.SectionIndexer#getPositionForSection(int)
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Filled lazily from section positions in ascending order; emptied whenever the data
        // changes.
        if(sectionList.size() == 0)
        {
            for(Integer s : sections.keySet())
            {
                sectionList.add(s);
            }
        }
        if (sectionIndex < sectionList.size()){
            return sectionList.get(sectionIndex);
        } else {
            // A section index past the last one maps to the row count, one past the final row.
            return mCursor.getCount();
        }
    }

    /**
     * <p>
     * This should make sure that the correct Section is Highlighted
     * depending on where the user is on the list.
     * </p>
     * If the position is exactly the start of a Section, that Section is used,
     * otherwise the Section the position falls into.
     * @param listPosition - the current ListView row position showing at the top of the list
     * @return the index of the Section, or 0 if it is out of range
     */
    @Override
    public int getSectionForPosition(int listPosition) {
        // With sections at 0, 5 and 9: position 5 gives 1 (exact match), 7 gives 1 (2 minus 1),
        // and 12 gives 2.
        int retPosition = 0;
        int counter = 0;
        boolean isMappedPosition = false;
        for(int sectionPosition : sections.keySet()) { // Positions of Section titles Sorted
            if(listPosition > sectionPosition) { // Have not reached
                counter ++;
            } else if(listPosition == sectionPosition) { // I am there; break & get position
                isMappedPosition = true;
                break;
            } else { // I have gone too far
                break;
            }
        }
        if(!isMappedPosition)
        {
            counter--;
            counter = Math.max(counter, 0);
        }
        // A counter beyond the section count falls back to 0.
        if (counter < getSections().length){retPosition = counter;}
        return retPosition;
    }

    /**
     * Needs a cursor with at least one row, because the do-while reads row 0 before any check.
     * Only the first occurrence of a month prefix starts a section, so rows should be sorted by
     * order_date. Leaves the cursor moved.
     */
    protected SortedMap<Integer, String> buildSections(
            Cursor cursor) {
        SortedMap<Integer, String> mapIndex = new TreeMap<Integer, String>();
        int sortColumn = cursor.getColumnIndex("order_date");

        cursor.moveToFirst();

        do{
            String keyVal = cursor.getString(sortColumn).substring(0, 7);

            if (!mapIndex.containsValue(keyVal)){
                int keyValPosition = cursor.getPosition();
                mapIndex.put(keyValPosition, keyVal);
            }

        }while (cursor.moveToNext() && isOpenCursor());

        return mapIndex;
    }

    /**
     *
     * @return - boolean - true if there is an Open & Valid Cursor
     */
    protected boolean isOpenCursor()
    {
        Cursor c = this.getCursor();
        // Side effect: a null, closed or empty cursor is swapped out for null. An empty result
        // therefore leaves the adapter with no cursor.
        if (c == null || c.isClosed() || c.getCount() < 1) {
            swapCursor(null);
            return false;
        }
        return true;
    }

    private void init(Context context, SortedMap<Integer, String> sections){

        layoutInflater = LayoutInflater.from(context);

        if (sections != null) {
            this.sections = sections;
        } else {
            buildSections();
        }
    }

    private void buildSections() {
        if (isOpenCursor()) {
            this.sections = buildSections(getCursor());
            if (sections == null){
                sections = new TreeMap<Integer, String>();
            }
        }
    }
}
