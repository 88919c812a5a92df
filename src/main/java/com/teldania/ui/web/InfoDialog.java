/*
 * Shows a dialog with a description and an exceptions text, both read from the argument Bundle
 * filled by newInstance, plus a close control that dismisses it.
 */
package com.teldania.ui.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.teldania.R;

public class InfoDialog extends DialogFragment {

    /**
     * The framework re-creates the fragment through this no-argument constructor, which is why the
     * texts travel in arguments.
     */
    public InfoDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_dialog, container, false);

        TextView descriptionTextView = view.findViewById(R.id.description);
        TextView exceptionsTextView = view.findViewById(R.id.exceptions);
        TextView closeButton = view.findViewById(R.id.closeButton);

        // Arguments are non-null only when built through newInstance.
        descriptionTextView.setText(getArguments().getString("description"));
        exceptionsTextView.setText(getArguments().getString("exceptions"));

        closeButton.setOnClickListener(v -> super.dismiss());
        return view;
    }

    /**
     * Stores both texts under the keys onCreateView reads back.
     */
    public static InfoDialog newInstance(String desc, String exceptions) {
        Bundle args = new Bundle();
        args.putString("description", desc);
        args.putString("exceptions", exceptions);
        InfoDialog dialog = new InfoDialog();
        dialog.setArguments(args);
        return dialog;
    }
}
