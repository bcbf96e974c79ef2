/*
 * Shows a full-screen, title-less dialog the user cannot cancel, with styled consent text and up
 * to two buttons. The caller builds it, registers an OnClicked listener, then calls show; tapping
 * either button first closes the dialog and then reports the choice to that listener. An empty
 * button label hides that button.
 */
package com.cyvevex.pay.views;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvevex.pay.R;

public class DialogConsent {
    private final Dialog dialog;
    /**
     * Must be set before either button is tapped, because the click handlers call it without a
     * null check.
     */
    private OnClicked onClicked;

    public void setOnClicked(OnClicked onClicked) {
        this.onClicked = onClicked;
    }

    public DialogConsent(Context context, SpannableString text, String textBtnConsent, String textBtnNoConsent) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it, so only the buttons end the dialog.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_consent, null);
        dialog.setContentView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        TextView txtConsent = view.findViewById(R.id.txt_consent);
        txtConsent.setText(text);

        Button btnConsent = view.findViewById(R.id.btn_consent);
        btnConsent.setText(textBtnConsent);
        if (textBtnConsent.equals("")) btnConsent.setVisibility(View.GONE);
        else btnConsent.setVisibility(View.VISIBLE);
        btnConsent.setOnClickListener(v -> {
            // Dismissing first means the dialog is already closed when consent() runs, so the
            // callback may open another screen or dialog.
            dismiss();
            onClicked.consent();
        });

        Button btnNoConsent = view.findViewById(R.id.btn_no_consent);
        btnNoConsent.setText(textBtnNoConsent);
        // For example, passing an empty no-consent label leaves a single consent button.
        if (textBtnNoConsent.equals("")) btnNoConsent.setVisibility(View.GONE);
        else btnNoConsent.setVisibility(View.VISIBLE);
        btnNoConsent.setOnClickListener(v -> {
            dismiss();
            onClicked.noConsent();
        });
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnClicked {
        void consent();

        void noConsent();
    }
}
