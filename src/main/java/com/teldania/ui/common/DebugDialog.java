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

    /**
     * These are static and shared by every instance. Each newInstance call replaces the text that
     * any dialog binds when its view is next created.
     */
    private static String title;
    private static String body;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDialogDebugBinding fragmentDialogDebugBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(),
                R.layout.fragment_dialog_debug, container, false);
        fragmentDialogDebugBinding.setActionModel(this);
        fragmentDialogDebugBinding.setTitle(title);
        fragmentDialogDebugBinding.setBody(body);
        return fragmentDialogDebugBinding.getRoot();
    }

    public void onClose(View view) {
        getDialog().dismiss();
    }

    public static DebugDialog newInstance(String title, String body) {
        DebugDialog.title = title;
        DebugDialog.body = body;
        return new DebugDialog();
    }
}
