/*
 * Shows a cursor of bitcoin transfer rows as a list grouped by month, with a fast-scroll index.
 * Whenever the adapter is built or notified, buildSections scans transfer_date and records the
 * first cursor position of each yyyy-MM prefix in sections. bindView draws a month header only on
 * those rows, and the SectionIndexer methods translate between section indexes and those
 * positions. Columns are read by name, and date strings are cut at fixed character offsets.
 */
package ui.account.bitcointransfers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.SortedMap;
import java.util.TreeMap;

public class BitcoinTransfersAdapter extends CursorAdapter implements SectionIndexer {

  /**
   * Keys are the cursor positions that begin a month, in ascending order. Values are the yyyy-MM
   * prefix of that row's transfer_date.
   */
  protected SortedMap<Integer, String> sections = new TreeMap<>();
  /**
   * Section start positions in index order, filled on the first getPositionForSection call after
   * each clear.
   */
  ArrayList<Integer> sectionList = new ArrayList<>();

  public BitcoinTransfersAdapter(Context context, Cursor c, int flags) {
    super(context, c, flags);
    init(null);
  }

  @Override
  public void notifyDataSetChanged() {
    // Sections are rebuilt before observers are told, so rows bound afterwards get headers for the
    // new data. Clearing sectionList makes getPositionForSection copy the new keys.
    if (isOpenCursor()) {
      buildSections();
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
  public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
    final LayoutInflater inflater = LayoutInflater.from(context);
    final View view = inflater.inflate(R.layout.item_bitcoin_transfers_list_rel, parent, false);
    ViewHolder holder = new ViewHolder(view);
    view.setTag(holder);
    return view;
  }

  @Override
  public void bindView(View view, final Context context, final Cursor cursor) {
    final ViewHolder holder = (ViewHolder) view.getTag();

    final int position = cursor.getPosition();

    // the first row of each month shows a section header with month and year
    if (sections.containsKey(position)) {
      String monthYear = sections.get(position);
      holder.monthYear.setText(Utils.getFullMonth(monthYear.substring(5, 7)) + " " + monthYear.substring(0, 4));
      holder.monthYear.setPadding(0, 0, 0, 20);
      holder.monthYear.setMaxHeight(Integer.MAX_VALUE);
      // The first header gets a transparent divider, so no line appears above the top of the list.
      if (position > 0) {
        holder.divider.setBackgroundResource(R.color.primary);
      } else {
        holder.divider.setBackgroundResource(android.R.color.transparent);
      }

    } else {
      holder.monthYear.setText("");
      // Rows are recycled between header and non-header positions, so a non-header row must
      // collapse a label that an earlier bind may have filled.
      holder.monthYear.setHeight(1);
      holder.divider.setBackgroundResource(android.R.color.transparent);

    }

    String date = cursor.getString(cursor.getColumnIndex("transfer_date"));
    String basis = cursor.getString(cursor.getColumnIndex("cash_basis"));
    float numBitcoin = cursor.getFloat(cursor.getColumnIndex("num_bitcoin"));
    String status = cursor.getString(cursor.getColumnIndex("status"));
    String statusUpdated = cursor.getString(cursor.getColumnIndex("status_updated"));
    float fee = cursor.getFloat(cursor.getColumnIndex("transfer_fee"));
    String type = cursor.getString(cursor.getColumnIndex("type"));
    final String wallet = cursor.getString(cursor.getColumnIndex("wallet"));
    final String transactionId = cursor.getString(cursor.getColumnIndex("transaction_id"));

    // transfer_date is expected to begin year-month-day. Characters 5-7 give the month number for
    // Utils.getMonth, and characters 8-10 give the day.
    String day = Utils.getMonth(date.substring(5, 7)) + " " + date.substring(8, 10);
    holder.dateTextView.setText(day);
    holder.bitcoinNumTextView.setText(String.format("%.8f", numBitcoin));
    holder.cashBasisTextView.setText(basis);
    holder.statusTextView.setText(status);
    holder.transferFeeTextView.setText(String.format("%.8f", fee));
    holder.typeTextView.setText(type);
    holder.walletTextView.setText(wallet);
    holder.transactionIdTextView.setText(transactionId);

    // Tapping the wallet or transaction id opens a block-explorer web page through an ACTION_VIEW
    // intent. The listeners are replaced on every bind, so they capture the current row's values.
    holder.walletTextView.setOnClickListener(v -> {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.blocktrail.com/BTC/address/" + wallet));
      context.startActivity(intent);
    });
    holder.transactionIdTextView.setOnClickListener(v -> {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.blocktrail.com/BTC/tx/" + transactionId));
      context.startActivity(intent);

    });

    // status_updated holds the hour at characters 11-13 and the minutes at 14-16. The hour is
    // shown in 12-hour form: 14 becomes 2 PM, 12 stays 12 PM, and 0 becomes 12 AM. For example,
    // 14:05 displays as 2:05 PM.
    String time = statusUpdated.substring(11, 13);
    int hour = Integer.parseInt(time.substring(0, 1)) * 10 + Integer.parseInt(time.substring(1, 2));
    String amToken;
    String minutes = statusUpdated.substring(14, 16);

    if (hour > 11) {
      amToken = " PM";
    } else {
      amToken = " AM";
    }

    hour = hour == 0 ? 12 : hour >= 13 ? hour - 12 : hour;

    time = String.valueOf(hour) + ":" + minutes + amToken;
    holder.timeTextView.setText(time);

    holder.statusUpdateTextView.setText(Utils.getMonth(statusUpdated.substring(5, 7)) + " " + statusUpdated.substring(8, 10));


  }

  @Override
  public Object[] getSections() {
    Collection<String> elements = this.sections.values();
    String[] sections = elements.toArray(new String[elements.size()]);
    // Below KitKat, each label is cut to its first three characters.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

      for (int i = 0; i < sections.length; ++i) {
        String section = sections[i];
        if (section.length() >= 3) sections[i] = sections[i].substring(0, 3);
      }
    }
    return sections;
  }

  @Override
  public int getPositionForSection(int sectionIndex) {
    if (sectionList.size() == 0) {
      // we generate a sectionList which represents our sections from top to bottom (first is lowest)
      for (Integer i : sections.keySet()) {
        sectionList.add(i);
      }
    }
    if (sectionIndex < sectionList.size()) {
      return sectionList.get(sectionIndex);
    } else {
      return mCursor.getCount();
    }
  }

  @Override
  public int getSectionForPosition(int position) {
    int retPosition = 0;
    boolean coveredPos = false;
    String[] sections = (String[]) getSections();

    // Counts the section starts before position. For example, with starts 0, 5 and 12, position 7
    // passes 0 and 5 (count 2) and stops at 12. Since 7 is not itself a start, the count drops to
    // 1, the section that began at 5. Position 5 stops on the equal key and gives 1 directly.
    for (int i : this.sections.keySet()) {
      // if position is larger it is above us in the list
      if (position > i) {
        retPosition++;
        // it can be equal, which means we are at our own header
      } else if (position == i) {
        coveredPos = true;
        break;
        // or lower, in which case we did already got our section
      } else {
        break;
      }
    }

    if (!coveredPos) {
      retPosition--;
      retPosition = Math.max(retPosition, 0);
    }
    // out-of-range sections fall back to the first one
    if (retPosition >= sections.length) {
      return 0;
    }
    return retPosition;
  }

  protected SortedMap<Integer, String> buildSections(Cursor cursor) {

    SortedMap<Integer, String> mapSections = new TreeMap<>();
    int column = cursor.getColumnIndex("transfer_date");

    // Only the first position of each yyyy-MM value is kept, because containsValue rejects
    // repeats. A month that reappears after a different month therefore gets no second header. The
    // scan leaves the cursor moved past its last row.
    cursor.moveToFirst();
    while (true) {
      // year-month prefix (yyyy-MM) of the transfer date
      String key = cursor.getString(column).substring(0, 7);
      if (!mapSections.containsValue(key)) {
        mapSections.put(cursor.getPosition(), key);
      }

      if (!cursor.moveToNext() || !isOpenCursor()) {
        break;
      }
    }
    return mapSections;
  }

  /**
   * This check has a side effect. When the cursor is null, closed or has no rows, it is swapped
   * out for null, so the adapter then shows nothing.
   */
  protected boolean isOpenCursor() {
    final Cursor cursor = getCursor();
    //  needs to be not closed AND have at least one record
    if (cursor != null && !cursor.isClosed() && cursor.getCount() >= 1) {
      return true;
    }
    swapCursor(null);
    return false;
  }

  private void init(SortedMap<Integer, String> sections) {

    if (sections != null) {
      this.sections = sections;
    } else {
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

  public static class ViewHolder {

    @BindView(R.id.divider) View divider;
    @BindView(R.id.bitcoinNumTextView) TextView bitcoinNumTextView;
    @BindView(R.id.dateTextView) TextView dateTextView;
    @BindView(R.id.walletTextView) TextView walletTextView;
    @BindView(R.id.statusUpdateTextView) TextView statusUpdateTextView;
    @BindView(R.id.cashBasisTextView) TextView cashBasisTextView;
    @BindView(R.id.transactionIdTextView) TextView transactionIdTextView;
    @BindView(R.id.statusTextView) TextView statusTextView;
    @BindView(R.id.transferFeeTextView) TextView transferFeeTextView;
    @BindView(R.id.typeTextView) TextView typeTextView;
    @BindView(R.id.monthYear) TextView monthYear;
    @BindView(R.id.timeTextView) TextView timeTextView;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

  }
}
