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
     * These texts live in static fields, so every instance shows whatever the latest newInstance
     * call passed in.
     */
    private static String description;

    private static String exceptionInfo;

    public InfoDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_dialog, container, false);

        TextView descriptionTextView = view.findViewById(R.id.description);
        TextView exceptionsTextView = view.findViewById(R.id.exceptions);
        TextView closeButton = view.findViewById(R.id.closeButton);

        descriptionTextView.setText(description);
        exceptionsTextView.setText(exceptionInfo);

        // The close button only dismisses this dialog; nothing is sent back.
        closeButton.setOnClickListener(v -> super.dismiss());
        return view;
    }

    public static InfoDialog newInstance(String desc, String exceptions) {
        description = desc;
        exceptionInfo =  exceptions;
        return new InfoDialog();
    }
}
