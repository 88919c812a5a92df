/*
 * Shows a referral code and link with a copy button and a close icon. The code and link are kept
 * in static fields set by newInstance, so every instance shows the values from the most recent
 * newInstance call, including a dialog recreated by the system. Copying puts the link, not the
 * code, on the clipboard and shows a toast. onResume sizes the window to 90% of the display width,
 * capped at 1300 px.
 */
package com.teldania.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.teldania.R;

public class CopyReferralDialog extends DialogFragment {
    /**
     * Shared by all instances of the class and overwritten by each newInstance call.
     */
    private static String sCode;
    private static String sLink;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog; only the close icon dismisses
        // it.
        dialog.setCancelable(false);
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

        int width = (int) (size.x * 0.9);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        int maxWidth = 1300;

        // For example, a 1600 px display gives 1440, which is capped to 1300; a 1080 px display
        // gives 972.
        window.setLayout(Math.min(width, maxWidth), height);
        window.setGravity(Gravity.CENTER_HORIZONTAL);

        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_copy_referral_2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView code = view.findViewById(R.id.code);
        TextView link = view.findViewById(R.id.link);
        Button copy = view.findViewById(R.id.copy);
        AppCompatImageView close = view.findViewById(R.id.close);

        // The views are filled from the static fields at view-creation time.
        code.setText(sCode);
        link.setText(sLink);

        copy.setOnClickListener(btn -> {
            Log.d("onCopy", "on copy clicked");

            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the link is copied, under the clip label "invite_url".
            ClipData clip = ClipData.newPlainText("invite_url", sLink);
            clipboard.setPrimaryClip(clip);

            // The button is disabled after the first copy, so each shown dialog copies once.
            btn.setClickable(false);

            Toast.makeText(requireContext(), R.string.share_dlg_message, Toast.LENGTH_LONG).show();
        });
        close.setOnClickListener(btn -> {
            dismiss();
        });
    }

    /**
     * Stores the values in static fields rather than in fragment arguments, which the dialog's
     * views then read.
     */
    public static CopyReferralDialog newInstance(String code, String link) {
        sCode = code;
        sLink = link;
        return new CopyReferralDialog();
    }
}
