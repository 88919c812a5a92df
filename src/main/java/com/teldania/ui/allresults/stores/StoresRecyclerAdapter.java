/*
 * Draws each store in AllResultsActivity.storesArray, reading the shared list on every bind and
 * click instead of keeping a copy. A row tap opens StoreActivity with the row's link, logo and
 * commission as extras, which that screen prefers over its own lookup. The check box writes to the
 * favorites table and announces the change with a FavoriteClickEvent.
 */
package com.teldania.ui.allresults.stores;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.teldania.R;
import com.teldania.ui.StoreActivity;
import com.teldania.ui.allresults.AllResultsActivity;

import db.DataContract;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the search's stores (merchants rows in AllResultsActivity.storesArray). A tap opens the
 * store; the check box adds the store to or removes it from the favorites table (My Stores).
 */
public class StoresRecyclerAdapter extends RecyclerView.Adapter<StoresRecyclerAdapter.ViewHolder> {

    private final Context context;

    public StoresRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row's position indexes the shared static list directly, so that list must hold at
        // least getItemCount rows when the adapter is notified.
        ContentValues store = AllResultsActivity.storesArray.get(position);
        holder.storeName.setText(store.getAsString("name"));
        holder.storeCashBack.setText(context.getString(R.string.cash_back_format, new DecimalFormat("0.##").format(store.getAsDouble("commission"))));
        Picasso.get().load(store.getAsString("logo_url")).into(holder.storeLogo);
        // The check state is recomputed from the table on every bind, so a recycled row does not
        // keep the previous store's check.
        holder.favoriteCheckBox.setChecked(isFavorite(store.getAsString("vendor_id")));
    }

    @Override
    public int getItemCount() {
        return AllResultsActivity.storesArray.size();
    }

    /**
     * Any matching row in the favorites table counts as a favourite; a null cursor or an empty
     * result counts as not favourite.
     */
    private boolean isFavorite(String vendorId) {
        Cursor cursor = context.getContentResolver().query(DataContract.URI_FAVORITES, null, "vendor_id=?", new String[]{vendorId}, null);
        boolean favorite = cursor != null && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }
        return favorite;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView storeLogo;
        TextView storeName;
        TextView storeCashBack;
        CheckBox favoriteCheckBox;

        ViewHolder(View itemView) {
            super(itemView);
            storeLogo = itemView.findViewById(R.id.storeLogo);
            storeName = itemView.findViewById(R.id.storeName);
            storeCashBack = itemView.findViewById(R.id.storeCashBack);
            favoriteCheckBox = itemView.findViewById(R.id.favoriteCheckBox);

            itemView.setOnClickListener(view -> {
                // getAdapterPosition gives the row's current index in the shared list at tap time.
                ContentValues store = AllResultsActivity.storesArray.get(getAdapterPosition());
                Intent intent = new Intent(context, StoreActivity.class);
                // The commission is passed as a float extra, so StoreActivity's hasExtra check
                // keeps it rather than reading the merchants row.
                intent.putExtra("vendor_id", store.getAsLong("vendor_id").longValue());
                intent.putExtra("affiliate_url", store.getAsString("affiliate_url"));
                intent.putExtra("vendor_logo_url", store.getAsString("logo_url"));
                intent.putExtra("vendor_commission", store.getAsFloat("commission").floatValue());
                context.startActivity(intent);
            });

            // The click has already flipped the box: checked now means "add to favorites".
            favoriteCheckBox.setOnClickListener(view -> {
                ContentValues store = AllResultsActivity.storesArray.get(getAdapterPosition());
                if (favoriteCheckBox.isChecked()) {
                    // Copies every column of the search row and adds is_favorite = 1, so the
                    // favourites list can show name, logo, link and commission without another
                    // lookup.
                    ContentValues favorite = new ContentValues(store);
                    favorite.put("is_favorite", 1);
                    context.getContentResolver().insert(DataContract.URI_FAVORITES, favorite);
                } else {
                    context.getContentResolver().delete(DataContract.URI_FAVORITES, "vendor_id=?", new String[]{store.getAsString("vendor_id")});
                }
                // Posted after both an insert and a delete.
                EventBus.getDefault().post(new FavoriteClickEvent());
            });
        }
    }
}
