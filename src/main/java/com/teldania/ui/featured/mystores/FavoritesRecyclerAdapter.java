/*
 * Shows the favorites table from a cursor handed over by the host through swapCursor. Row taps and
 * heart taps each move that shared cursor to the holder's current position before reading it. A
 * heart tap notifies the listener and deletes the vendor's rows. The host's loader then supplies a
 * new cursor, which replaces the list.
 */
package com.teldania.ui.featured.mystores;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.teldania.R;
import com.teldania.ui.StoreActivity;

import db.DataContract;

/**
 * Lists the rows of the favorites table (the cursor comes from the host's loader). A tap opens the
 * store; the heart removes the store from the favourites, and the loader then delivers the new list.
 */
public class FavoritesRecyclerAdapter extends RecyclerView.Adapter<FavoritesRecyclerAdapter.ViewHolder> {

    public interface OnFavoriteClickListener {
        void onFavoriteClick();
    }

    /**
     * Called on every heart tap, just before the rows are deleted.
     */
    private final OnFavoriteClickListener listener;
    private final Activity activity;
    private Cursor cursor;

    public FavoritesRecyclerAdapter(OnFavoriteClickListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Only the reference is replaced; closing the previous cursor is left to whoever supplied it.
     */
    public void swapCursor(Cursor newCursor) {
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor reports 0 rows, so onBindViewHolder is only reached while the
        // cursor is open.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_store, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cursor is shared by all rows, so it is repositioned before each read.
        cursor.moveToPosition(position);
        holder.name.setText(cursor.getString(cursor.getColumnIndex("name")));
        // The commission goes to the format string as a float, unlike the search screens, which
        // format it with DecimalFormat first.
        holder.commission.setText(activity.getString(R.string.store_commission, cursor.getFloat(cursor.getColumnIndex("commission"))));
        String logoUrl = cursor.getString(cursor.getColumnIndex("logo_url"));
        if (!TextUtils.isEmpty(logoUrl)) {
            Picasso.get().load(logoUrl).into(holder.logo);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView commission;

        ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.favorite_store_logo);
            name = itemView.findViewById(R.id.favorite_store_name);
            commission = itemView.findViewById(R.id.favorite_store_commission);

            itemView.setOnClickListener(view -> {
                // moveToPosition returns false for a position with no row, including -1 when the
                // holder is no longer bound, so a stale tap does nothing.
                if (!cursor.moveToPosition(getAdapterPosition())) {
                    return;
                }
                Intent intent = new Intent(activity, StoreActivity.class);
                intent.putExtra("affiliate_url", cursor.getString(cursor.getColumnIndex("affiliate_url")));
                intent.putExtra("vendor_logo_url", cursor.getString(cursor.getColumnIndex("logo_url")));
                intent.putExtra("vendor_commission", cursor.getFloat(cursor.getColumnIndex("commission")));
                intent.putExtra("vendor_id", cursor.getLong(cursor.getColumnIndex("vendor_id")));
                activity.startActivity(intent);
            });

            itemView.findViewById(R.id.favorite_store_remove).setOnClickListener(view -> {
                if (!cursor.moveToPosition(getAdapterPosition())) {
                    return;
                }
                // Every row with this vendor_id is deleted, including any duplicates.
                String[] vendorId = {String.valueOf(cursor.getLong(cursor.getColumnIndex("vendor_id")))};
                // The listener runs before the delete, while the row still exists.
                listener.onFavoriteClick();
                activity.getContentResolver().delete(DataContract.URI_FAVORITES, "vendor_id = ?", vendorId);
            });
        }
    }
}
