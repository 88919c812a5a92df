/*
 * Attaches CouponsView's two view fields to views found by id in the given layout, and clears them
 * again on unbind().
 */
package com.teldania.ui.allresults.coupons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

public class CouponsView_ViewBinding implements Unbinder {
    private CouponsView target;

    public CouponsView_ViewBinding(CouponsView target, View source) {
        this.target = target;

        target.extraRecyclerView = Utils.findRequiredViewAsType(source, R.id.extra_recycler_view, "field 'extraRecyclerView'", RecyclerView.class);
        target.noRecordsView = Utils.findRequiredView(source, R.id.no_records_view, "field 'noRecordsView'");
    }

    @Override
    public void unbind() {
        CouponsView target = this.target;
        // unbind() works only once: it nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.extraRecyclerView = null;
        target.noRecordsView = null;
    }
}
