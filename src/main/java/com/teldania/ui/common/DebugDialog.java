/*
 * Dialog fragment that shows a title and body taken from its arguments. It binds them into the
 * debug layout along with itself as action model, so the layout can call onClose. Build it with
 * newInstance, which stores both strings under the keys onCreateView reads back.
 */
package com.teldania.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.teldania.R;
import com.teldania.databinding.FragmentDialogDebugBinding;

public class DebugDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Depends on arguments set by newInstance. A fragment made with the bare constructor has
        // none.
        FragmentDialogDebugBinding fragmentDialogDebugBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(),
                R.layout.fragment_dialog_debug, container, false);
        fragmentDialogDebugBinding.setActionModel(this);
        fragmentDialogDebugBinding.setTitle(getArguments().getString("title"));
        fragmentDialogDebugBinding.setBody(getArguments().getString("body"));
        return fragmentDialogDebugBinding.getRoot();
    }

    /**
     * Takes a View so the layout can bind it as a click handler.
     */
    public void onClose(View view) {
        getDialog().dismiss();
    }

    public static DebugDialog newInstance(String title, String body) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("body", body);
        DebugDialog dialog = new DebugDialog();
        dialog.setArguments(args);
        return dialog;
    }
}
