/*
 * Shows an update prompt in a non-cancelable dialog whose body text and force-close mode come from
 * the arguments set by newInstance. The update button opens the store page for this app's
 * application id. The other button either finishes the activity and ends the process or just
 * dismisses the dialog, depending on the force-close flag. onResume sizes the window to 90% of the
 * display width, capped at 1000 px.
 */
package com.teldania.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.teldania.BuildConfig;
import com.teldania.R;

public class CheckAppVersionDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog, so the user has to pick one of
        // the two buttons.
        dialog.setCancelable(false);
        // Requests fullscreen for the dialog window so the status bar is hidden while it is shown.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return dialog;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // Example widths: a 1080 px display gives 972, which is kept; a 1440 px display gives
        // 1296, which is capped to 1000.
        int width = (int) (size.x * 0.9);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        int maxWidth = 1000;

        if (width >= maxWidth)
            width = maxWidth;

        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER_HORIZONTAL);

        // The layout is applied before super.onResume, each time the dialog resumes.
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_check_app_version2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView updateTitle = view.findViewById(R.id.update_title);
        Button updateButton = view.findViewById(R.id.update);
        Button doNotUpdateButton = view.findViewById(R.id.do_not_update);
        TextView updateBody = view.findViewById(R.id.update_body);
        // Both values are read from the arguments, so they are present again when the system
        // recreates the dialog.
        boolean forceClose = getArguments().getBoolean("force_close");
        updateTitle.setText("Update available!");
        updateBody.setText(getArguments().getString("body"));
        // The dismiss button's label tells the user whether it will close the app or keep it
        // running.
        doNotUpdateButton.setText(forceClose ? "CLOSE APPLICATION" : "CONTINUE USING");

        updateButton.setOnClickListener(btn -> {
            Log.d("onUpdate", "onUpdate clicked");

            // The store page is addressed by this build's application id.
            String url = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        });
        doNotUpdateButton.setOnClickListener(btn -> {
            Log.d("onDoNotUpdate", "onDoNotUpdate clicked");

            if (forceClose) {
                // Finishing the activity first and then calling System.exit ends the whole
                // process, not only this screen.
                getActivity().finish();
                System.exit(0);
            } else {
                getDialog().dismiss();
            }
        });
    }

    /**
     * Values go into the fragment arguments, so a dialog restored by the system keeps its own.
     * isForceClose is unboxed here and must not be null.
     */
    public static CheckAppVersionDialog newInstance(String text, Boolean isForceClose) {
        Bundle args = new Bundle();
        args.putString("body", text);
        args.putBoolean("force_close", isForceClose);
        CheckAppVersionDialog dialog = new CheckAppVersionDialog();
        dialog.setArguments(args);
        return dialog;
    }
}
