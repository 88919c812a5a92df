/*
 * Tells DiffUtil how two lists differ by calling equals on the items at matching positions, for
 * both identity and contents.
 */
package com.teldania.ui.common;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares two item lists by the items' own equals.
 */
public class BaseDiffCallback extends DiffUtil.Callback {

    private final List<?> oldList;
    private final List<?> newList;

    public BaseDiffCallback(List<?> oldList, List<?> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    /**
     * Both checks use equals, so DiffUtil never reports an in-place change: an item either matches
     * fully and is left alone, or counts as removed and inserted.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
