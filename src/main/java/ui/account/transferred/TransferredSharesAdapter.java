/*
 * Fills list rows from a cursor of transferred-share records and groups them into one section per
 * year for a fast-scroll index. buildSections walks the whole cursor once. It maps the position of
 * the first row of each year to that year's text and adds each row's CASH_BASIS amount into a
 * per-year total. bindView uses that map to decide whether a row starts a year. getSections,
 * getPositionForSection and getSectionForPosition answer SectionIndexer queries from it. Both
 * notify methods rebuild the map and empty the lazily filled position list, so later index queries
 * refill it from the new sections. isOpenCursor also swaps in a null cursor whenever the current
 * one is missing, closed or empty.
 */
package ui.account.transferred;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldania.R;
import com.teldania.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public class TransferredSharesAdapter extends CursorAdapter implements SectionIndexer {

    /**
     * init runs after the field initializers, so with a null or empty cursor sections stays the
     * empty TreeMap and no year headers appear.
     */
    public TransferredSharesAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        init(context, null);
    }

    @Override
    public void notifyDataSetChanged() {
        // The rebuild is skipped when the cursor is unusable, and in that case isOpenCursor has
        // already swapped the cursor out.
        if (isOpenCursor()) {
            buildSections();
            // sectionList holds positions taken from the old sections, so it is emptied and
            // getPositionForSection refills it on the next call.
            sectionList.clear();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        if (isOpenCursor()) {
            buildSections();
            sectionList.clear();
        }
        super.notifyDataSetInvalidated();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false leaves attaching the view to parent to the list, which requires that.
        View view = LayoutInflater.from(context).inflate(R.layout.item_transferred_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The holder is stored in the view's tag so bindView can reuse the looked-up views
        // whenever a recycled row is bound again.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder)view.getTag();

        int position = cursor.getPosition();
        // A row whose cursor position is a key in sections is the first row of its year and shows
        // the year header.
        if (sections.containsKey(position)) {
            String year = sections.get(position);
            holder.year.setText(year);
            holder.year.setPadding(0, 0, 0, 20);
            // Row views are recycled. A view last bound as a non-header row had its height forced
            // to 1, so the height cap is lifted again here.
            holder.year.setMaxHeight(Integer.MAX_VALUE);
            holder.yearPaymentsSum.setMaxHeight(Integer.MAX_VALUE);

            // Only headers after the first get a coloured divider, so the top of the list has no
            // line above the first year.
            if (position > 0) {
                holder.sortDivider.setBackgroundResource(R.color.primary);
            } else {
                holder.sortDivider.setBackgroundResource(android.R.color.transparent);
            }
        } else {
            holder.year.setText("");
            // Non-header rows shrink the header views to one pixel instead of hiding them.
            holder.year.setHeight(1);

            holder.yearPaymentsSum.setText("");
            holder.yearPaymentsSum.setHeight(1);

            holder.sortDivider.setBackgroundResource(android.R.color.transparent);
        }

        // DATE must be at least ten characters. Characters 5-6 are read as the month and 8-9 as
        // the day, matching a year-month-day layout with one-character separators.
        String date = cursor.getString(cursor.getColumnIndex("DATE"));
        String month = date.substring(5, 7);
        String day = date.substring(8, 10);
        String monthDay = Utils.getMonth(month) + " " + day;
        // COLUMN_BASIS is shown with three decimals and used by all four category blocks.
        float costBasis = cursor.getFloat(cursor.getColumnIndex("COLUMN_BASIS"));
        // Locale.US keeps '.' as the decimal separator, which the Float.valueOf checks below need
        // in order to parse the text back.
        String formattedCostBasis = String.format(Locale.US, "%.3f", costBasis);
        holder.monthDay.setText(monthDay);

        float cashBasisShopping = cursor.getFloat(cursor.getColumnIndex("COLUMN_CASH_BASIS_VENDORTRAN"));
        String formattedPaymentShopping = String.format(Locale.US, "%.2f", cashBasisShopping);
        float sharesShopping = cursor.getFloat(cursor.getColumnIndex("VENDORTRAN_SHARES"));
        String formattedSharesShopping = String.format(Locale.US, "%.2f", sharesShopping);
        holder.shoppingShares.setText(formattedSharesShopping);
        holder.paymentShopping.setText("$" + formattedPaymentShopping);
        holder.costBasisShopping.setText("$" + formattedCostBasis);

        // The block is hidden unless payment, shares and cost basis are all positive after
        // rounding to the shown decimals. For example, a cost basis of 0.0004 formats to "0.000",
        // parses to 0 and hides the block even though the stored value is above zero.
        if (Float.valueOf(formattedPaymentShopping) <= 0 || Float.valueOf(holder.shoppingShares.getText().toString()) <= 0 || Float.valueOf(formattedCostBasis) <= 0) {
            holder.shoppingLayout.setVisibility(View.GONE);
        } else {
            holder.shoppingLayout.setVisibility(View.VISIBLE);
        }

        holder.monthDay2.setText(monthDay);

        float sharesReferrals = cursor.getFloat(cursor.getColumnIndex("REFERRAL_SHARES"));
        String formattedSharesReferral = String.format(Locale.US, "%.2f", sharesReferrals);
        holder.referralsShares.setText(formattedSharesReferral);

        float cashBasisReferrals = cursor.getFloat(cursor.getColumnIndex("COLUMN_CASH_BASIS_REFERRAL"));
        String formattedPaymentReferrals = String.format(Locale.US, "%.2f", cashBasisReferrals);

        // Every category shows the same row-wide cost basis; only shares and payment differ
        // between blocks.
        holder.costBasisReferrals.setText("$" + formattedCostBasis);
        holder.paymentReferral.setText("$" + formattedPaymentReferrals);

        if (Float.valueOf(formattedPaymentReferrals) <= 0 || Float.valueOf(holder.referralsShares.getText().toString()) <= 0 || Float.valueOf(formattedCostBasis) <= 0) {
            holder.referralLayout.setVisibility(View.GONE);
        } else {
            holder.referralLayout.setVisibility(View.VISIBLE);
        }

        holder.monthDay3.setText(monthDay);

        float sharesStockAward = cursor.getFloat(cursor.getColumnIndex("STOCK_AWARDS_SHARES"));
        float cashBasisStockAward = cursor.getFloat(cursor.getColumnIndex("COLUMN_CASH_BASIS_STOCK_AWARDS"));
        String formattedPaymentStockAward = String.format(Locale.US, "%.2f", cashBasisStockAward);
        String formattedSharesStockAward = String.format(Locale.US, "%.2f", sharesStockAward);

        holder.stockAwardShares.setText(formattedSharesStockAward);
        holder.paymentStockAward.setText("$" + formattedPaymentStockAward);
        holder.costBasisStockAward.setText("$" + formattedCostBasis);

        if (Float.valueOf(formattedPaymentStockAward) <= 0 || Float.valueOf(holder.stockAwardShares.getText().toString()) <= 0 || Float.valueOf(formattedCostBasis) <= 0) {
            holder.stockAwardLayout.setVisibility(View.GONE);
        } else {
            holder.stockAwardLayout.setVisibility(View.VISIBLE);
        }

        holder.monthDay4.setText(monthDay);

        float sharesAdjustments = cursor.getFloat(cursor.getColumnIndex("ADJUSTMENT_SHARES"));
        String formattedSharesAdjustments = String.format(Locale.US, "%.2f", sharesAdjustments);
        holder.adjustmentsShares.setText(formattedSharesAdjustments);

        float cashBasisAdjustments = cursor.getFloat(cursor.getColumnIndex("COLUMN_CASH_BASIS_ADJUSTMENT"));
        String formattedPaymentAdjustments = String.format(Locale.US, "%.2f", cashBasisAdjustments);
        holder.paymentAdjustments.setText("$" + formattedPaymentAdjustments);
        holder.costBasisAdjustments.setText("$" + formattedCostBasis);

        if (Float.valueOf(formattedPaymentAdjustments) <= 0 || Float.valueOf(holder.adjustmentsShares.getText().toString()) <= 0 || Float.valueOf(formattedCostBasis) <= 0) {
            holder.adjustmentsLayout.setVisibility(View.GONE);
        } else {
            holder.adjustmentsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Object[] getSections() {
        Collection<String> values = sections.values();
        String[] sectionsList = values.toArray(new String[values.size()]);
        // Before KitKat, section labels of three or more characters are cut to their first three,
        // so a year like "2015" shows as "201".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            for (int i = 0; i < sectionsList.length; i++) {
                String section = sectionsList[i];
                if (section.length() >= 3) {
                    section = section.substring(0, 3);
                    sectionsList[i] = section;
                }
            }
        }
        return sectionsList;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The list is filled on first use from the keys of sections, in ascending order, so index
        // i is the start position of the i-th year.
        if (sectionList.size() == 0) {
            for (Integer integer : sections.keySet()) {
                sectionList.add(integer);
            }//foreach
        }
        if (sectionIndex < sectionList.size()) {
            return sectionList.get(sectionIndex);
        } else {
            // An index past the last section maps to the row count, one past the last row.
            return mCursor.getCount();
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        String[] values = (String[]) getSections();
        int index = 0;
        boolean match = false;
        // The keys are walked in ascending order and each start that lies before position is
        // counted. With keys {0, 5, 12} and position 7, index reaches 2, then the loop stops at 12
        // without a match, and the step below gives 1, the section starting at 5. Position 5
        // matches its key after one increment and returns 1 directly.
        for (int key : sections.keySet()) {
            if (position > key) {
                index++;
            } else if (position == key) {
                match = true;
                break;
            } else {
                break;
            }
        }
        if (!match) {
            index--;
            // The clamp to zero covers a position before the first key, where index would
            // otherwise become -1.
            index = Math.max(index, 0);
        }

        // Falls back to section 0 if the computed index is beyond the labels, for example when
        // sections is empty.
        if (index < values.length) {
            return index;
        } else {
            return 0;
        }
    }

    /**
     * Maps the cursor position of each year's first row to that year's text; the TreeMap keeps
     * keys in ascending position order, which the indexer methods rely on.
     */
    protected SortedMap<Integer, String> sections = new TreeMap<>();
    /**
     * Running CASH_BASIS total per year, keyed by year text; buildSections adds into it each time
     * it runs.
     */
    protected SortedMap<String, Float> sums = new TreeMap<>();
    /**
     * Start positions of the sections in index order, built lazily from sections by
     * getPositionForSection and emptied on each data change.
     */
    ArrayList<Integer> sectionList = new ArrayList<>();

    protected boolean isOpenCursor() {
        Cursor cursor = getCursor();
        // Side effect: an unusable cursor is replaced with null through swapCursor, so the adapter
        // then reports no rows.
        if (cursor == null || cursor.isClosed() || (cursor.getCount() < 1)) {
            swapCursor(null);
            return false;
        }
        return true;
    }
    /**
     * Expects at least one row and moves the cursor, leaving it past the last row or wherever the
     * loop stopped.
     */
    protected SortedMap<Integer, String> buildSections(Cursor cursor) {
        TreeMap<Integer, String> sections = new TreeMap<>();
        int indexDate = cursor.getColumnIndex("DATE");
        int indexSum = cursor.getColumnIndex("CASH_BASIS");

        // Build a set of section breaks (one per year) from the data and sum the amounts per year.
        cursor.moveToFirst();
        // The do-while reads the first row before any check, which is why callers first confirm
        // the cursor has rows. It ends at the last row or as soon as isOpenCursor reports the
        // cursor unusable.
        do {
            String date = cursor.getString(indexDate);
            Float amount = cursor.getFloat(indexSum);
            String year = date.substring(0, 4);
            // Only the first row seen for a year becomes its section start, so the cursor must be
            // ordered by year for each year to appear as one block.
            if (!sections.containsValue(year)) {
                sections.put(cursor.getPosition(), year);
            }
            // A year seen for the first time starts its total at this row's amount; later rows add
            // to it.
            if (!sums.containsKey(year)) {
                sums.put(year, amount);
            } else {
                sums.put(year, sums.get(year) + amount);
            }
        } while (cursor.moveToNext() && isOpenCursor());

        return sections;
    }

    /**
     * A non-null map is used as given; otherwise the sections are built from the adapter's current
     * cursor.
     */
    private void init(Context context, SortedMap<Integer, String> sections) {
        if (sections != null) {
            this.sections = sections;
        } else {
            buildSections();
        }
    }
    private void buildSections() {
        // When the cursor is unusable, the previous sections are kept unchanged.
        if (isOpenCursor()) {
            sections = buildSections(getCursor());
            if (sections == null) {
                sections = new TreeMap<>();
            }
        }
    }

    /**
     * Caches one row's views. ButterKnife.bind fills the annotated fields from the inflated row,
     * and newView stores the holder in the row's tag.
     */
    static public class ViewHolder {
        @BindView(R.id.sortDivider)
        TextView sortDivider;
        @BindView(R.id.year)
        TextView year;
        @BindView(R.id.yearPaymentsSum)
        TextView yearPaymentsSum;
        @BindView(R.id.monthDay)
        TextView monthDay;
        @BindView(R.id.monthDay2)
        TextView monthDay2;
        @BindView(R.id.monthDay3)
        TextView monthDay3;
        @BindView(R.id.monthDay4)
        TextView monthDay4;
        @BindView(R.id.shopping_shares)
        TextView shoppingShares;
        @BindView(R.id.referrals_shares)
        TextView referralsShares;
        @BindView(R.id.stock_award_shares)
        TextView stockAwardShares;
        @BindView(R.id.adjustments_shares)
        TextView adjustmentsShares;

        @BindView(R.id.payment_shopping)
        TextView paymentShopping;
        @BindView(R.id.payment_referral)
        TextView paymentReferral;
        @BindView(R.id.payment_stock_award)
        TextView paymentStockAward;
        @BindView(R.id.payment_adjustments)
        TextView paymentAdjustments;

        @BindView(R.id.cost_basis_shopping)
        TextView costBasisShopping;
        @BindView(R.id.cost_basis_referrals)
        TextView costBasisReferrals;
        @BindView(R.id.cost_basis_stock_award)
        TextView costBasisStockAward;
        @BindView(R.id.cost_basis_adjustments)
        TextView costBasisAdjustments;

        @BindView(R.id.shopping_layout)
        LinearLayout shoppingLayout;
        @BindView(R.id.referral_layout)
        LinearLayout referralLayout;
        @BindView(R.id.stock_award_layout)
        LinearLayout stockAwardLayout;
        @BindView(R.id.adjustments_layout)
        LinearLayout adjustmentsLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
