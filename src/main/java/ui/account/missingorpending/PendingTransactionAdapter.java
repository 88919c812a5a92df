/*
 * Fills a list of pending transactions from a database cursor, one inflated row per record, and
 * groups rows under month headings for fast scrolling. On each data change it rebuilds a sorted
 * map from the cursor position of each month's first row to its "yyyy-MM" label. bindView reads
 * that map to show or hide headings, and the SectionIndexer methods translate between rows and
 * sections through it. A list of the map's keys is filled lazily and emptied whenever the map is
 * rebuilt.
 */
package ui.account.missingorpending;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

@SuppressWarnings("WeakerAccess")
public class PendingTransactionAdapter extends CursorAdapter implements SectionIndexer {
	public static class ViewHolder{
		@BindView(R.id.divider) View divider;
		@BindView(R.id.monthYear) TextView monthYear;
		@BindView(R.id.orderDate) TextView orderDate;
		@BindView(R.id.vendorName) TextView vendorName;
		@BindView(R.id.status) TextView status;
		@BindView(R.id.visit) TextView visit;
		@BindView(R.id.confirmation) TextView confirmation;
		@BindView(R.id.submitted) TextView submitted;
		@BindView(R.id.purchase) TextView purchase;

		public ViewHolder(View view){
			ButterKnife.bind(this, view);
		}
	}
	
	/**
	 * Keys are cursor positions where a new month starts; values are the first seven characters of
	 * order_date at that row.
	 */
	protected SortedMap<Integer, String> sections = new TreeMap<Integer, String>();
	/**
	 * The section keys in ascending order, so a section index becomes a position by list lookup.
	 */
	ArrayList<Integer> sectionList = new ArrayList<>();

	public PendingTransactionAdapter(Context context, Cursor c, int flags){
		super(context, c, flags);
		init(null);
	}

	@Override
	public void notifyDataSetChanged() {
		if (isOpenCursor()) {
			buildSections();
			// Emptying the cache after the rebuild forces getPositionForSection to refill it from
			// the new keys instead of returning positions from the previous data.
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
	public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
		View v = LayoutInflater.from(ctx).inflate(R.layout.item_transaction_list, parent, false);
 		ViewHolder vh = new ViewHolder(v);
		v.setTag(vh);
		return v;
	}

	@Override
	public void bindView(View view, Context ctx, Cursor cursor) {
		ViewHolder vh = (ViewHolder)view.getTag();

		int position = cursor.getPosition();
		// A row that opens a month gets the heading; its divider is hidden on row 0 so the first
		// heading has no line above it.
		if (sections.containsKey(position)){
			String monthYear = sections.get(position);
			// The label is split by fixed offsets: characters 5 and 6 give the month number passed
			// to getFullMonth, and characters 0 to 3 give the year.
			vh.monthYear.setText(Utils.getFullMonth(monthYear.substring(5, 7)) + " " + monthYear.substring(0, 4));
			vh.monthYear.setVisibility(View.VISIBLE);
			if (position > 0)
				vh.divider.setVisibility(View.VISIBLE);
			else
				vh.divider.setVisibility(View.GONE);
		} else {
			vh.monthYear.setVisibility(View.GONE);
			vh.divider.setVisibility(View.GONE);
		}
		
		String orderDate = cursor.getString(cursor.getColumnIndex("order_date"));
		// yyyy-MM-dd
		vh.orderDate.setText(Utils.getMonth(orderDate.substring(5, 7)) + " " + orderDate.substring(8, 10));
		vh.vendorName.setText(cursor.getString(cursor.getColumnIndex("vendor_name")));
 		vh.status.setText("Status: ".concat(cursor.getString(cursor.getColumnIndex("reason_description"))));
 		vh.visit.setText("Visit ID: " + cursor.getInt(cursor.getColumnIndex("visit_id")));
 		vh.confirmation.setText("Confirmation No.: ".concat(cursor.getString(cursor.getColumnIndex("confirmation_no"))));
		String entryTime = cursor.getString(cursor.getColumnIndex("entry_time"));
		// entry_time is sliced like order_date, so it must also begin with yyyy-MM-dd.
		vh.submitted.setText("Date Submitted: " + Utils.getMonth(entryTime.substring(5, 7)) + " " + entryTime.substring(8, 10));
		vh.purchase.setText(String.format("$%.2f", cursor.getFloat(cursor.getColumnIndex("gross_amount"))));
	}

	@Override
	public Object[] getSections() {
		Collection<String> values = sections.values();
		String[] sectionArray = values.toArray(new String[values.size()]);
		// Below KitKat each label is cut to its first three characters; labels shorter than three
		// are left as they are.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			for (int i = 0; i < sectionArray.length; i++){
				if (sectionArray[i].length() < 3)
					continue;
				sectionArray[i] = sectionArray[i].substring(0, 3);
			}
		}
		return sectionArray;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (sectionList.size() == 0){
			//noinspection UnnecessaryLocalVariable
			Set<Integer> keys = sections.keySet();
			for (Integer key : keys)
				sectionList.add(key);
		}
		return sectionIndex < sectionList.size() ? sectionList.get(sectionIndex) : mCursor.getCount();
	}

	@Override
	public int getSectionForPosition(int listPosition) {
		String[] sectionArray = ((String[])getSections());
		int sectionIndex = 0;
		boolean exactMatch = false;
		//noinspection UnnecessaryLocalVariable
		Set<Integer> keys = sections.keySet();
		// Counts section starts below listPosition. For keys 0, 4 and 9, position 6 counts two and
		// then steps back to index 1, the section starting at 4; position 4 matches a start
		// exactly and stays at index 1.
		for(Integer key : keys) {
			//noinspection UnnecessaryLocalVariable
			int sectionStart = key;
			if (listPosition > sectionStart) {
				sectionIndex++;
			} else if (listPosition == sectionStart) {
				exactMatch = true;
				break;
			} else
				break;				
		}
		if (!exactMatch)
			sectionIndex = Math.max(sectionIndex-1, 0);
 		return sectionIndex < sectionArray.length ? sectionIndex : 0;
	}

	protected SortedMap<Integer, String> buildSections(Cursor cursor) {
		SortedMap<Integer, String> sortedMap = new TreeMap<Integer, String>();
		int column = cursor.getColumnIndex("order_date");
		cursor.moveToFirst();
		do {
			String monthYear = cursor.getString(column)
					.substring(0, 7);
			// containsValue scans every stored label, so each month is recorded only at its first
			// row; continue still runs the loop condition and advances the cursor.
			if (sortedMap.containsValue(monthYear))
				continue;
			else {
				sortedMap.put(cursor.getPosition(), monthYear);
			}
		} while (cursor.moveToNext() && isOpenCursor());
		return sortedMap;
	}

	protected boolean isOpenCursor() {
		Cursor c = getCursor();
		// A null, closed or empty cursor is detached from the adapter before this reports false,
		// so callers skip section building.
		if (c == null || c.isClosed() || c.getCount() < 1) {
			swapCursor(null);
			return false;
		} else
			return true;
	}

	private void init(SortedMap<Integer, String> sectionMap) {
		if (sectionMap != null)
			sections = sectionMap;
		else
			buildSections();
	}

	private void buildSections() {
		if (isOpenCursor()) {
			SortedMap<Integer, String> sections = buildSections(getCursor());
			if (sections != null)
				this.sections = sections;
			else
				this.sections = new TreeMap<Integer, String>();
		}
	}

}
