/*
 * Builds a view holder for model type M under a parent.
 */
package com.teldania.ui.common;

import android.view.ViewGroup;

public abstract class HolderFactory<M> {

    public abstract BaseViewHolder<M> buildHolder(ViewGroup parent);
}
