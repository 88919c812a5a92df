/*
 * Lets the user swipe list rows away sideways and passes the swiped row's adapter position to the
 * listener, which decides what happens to the row; dragging and reordering are turned off.
 */
package com.teldania.ui.notification;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows can be swiped away left or right; the swiped row's position goes to the listener.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface OnItemSwipedListener {
        void onItemSwiped(int position);
    }

    private final OnItemSwipedListener listener;

    public SimpleItemTouchHelperCallback(OnItemSwipedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Zero drag flags and both horizontal swipe directions: rows can be swiped but never
        // dragged.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position is read at swipe time; the swipe direction is not passed on.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }
}
