/*
 * Builds a 310 dp wide dialog with a title, an info line, one or two text fields, an OK button, an
 * optional second button and a payment button that opens a web page. One instance can be shown
 * repeatedly; each show overload rewrites texts and hints, and the five-argument form also hides
 * the second field and the payment views. OK hands both field texts to the OnCallBack listener and
 * leaves the dialog open, so the caller decides when to call dismiss.
 */
package com.cyvevex.pay.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADWeb;

public class DialogEdittext {
    private final Dialog dialog;
    /**
     * Set through setOnCallBack before OK or the second button is tapped; both click handlers call
     * it directly.
     */
    OnCallBack onCallBack;
    private final TextView txtTitle;
    private final TextView txtInfo;
    private final TextView txtAcceptPayment;
    private final TextView txtAcceptPaymentInfo;
    private final EditText editText;
    private final EditText editText2;
    private final Button btnOk;
    private final Button btnOther;
    private final Button btnAcceptPayment;

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public DialogEdittext(Activity activity) {
        float scale = activity.getResources().getDisplayMetrics().density;
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        // Requested before addContentView, since Android accepts window features only before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edittext, null);
        // Converts 310 dp to pixels with rounding: at density 2.75, 310 * 2.75 + 0.5 = 853.0,
        // giving 853 px.
        dialog.addContentView(view, new RelativeLayout.LayoutParams((int) (310 * scale + 0.5f), RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.setBackgroundResource(R.drawable.bg_dialog);
        txtTitle = view.findViewById(R.id.txt_title);
        txtInfo = view.findViewById(R.id.txt_info);
        txtInfo.setGravity(Gravity.CENTER_HORIZONTAL);

        editText = view.findViewById(R.id.edittext);
        editText2 = view.findViewById(R.id.edittext_2);

        btnOk = view.findViewById(R.id.btn_ok);
        // Reads both fields at tap time; a hidden second field still contributes whatever text it
        // holds.
        btnOk.setOnClickListener(v -> onCallBack.btnOk(editText.getText().toString(), editText2.getText().toString()));

        btnOther = view.findViewById(R.id.btn_other);
        btnOther.setOnClickListener(v -> {
            // Unlike OK, this reports first and then closes the dialog.
            onCallBack.btnOther();
            dismiss();
        });

        btnAcceptPayment = view.findViewById(R.id.btn_accept_payment);
        btnAcceptPayment.setOnClickListener(v -> {
            ADWeb.openURL(activity, "https://api.example/payment");
        });

        txtAcceptPayment = view.findViewById(R.id.txt_accept_payment);
        txtAcceptPaymentInfo = view.findViewById(R.id.txt_accept_payment_info);
    }

    public void show(String title, String info, String editTextHint, String editTextHint2, String btnOkText, String btnOtherText) {
        // Title and info are written only when non-empty; an empty value leaves the view's text
        // and visibility as an earlier call or the layout set them.
        if (!title.equals("")) {
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        }

        if (!info.equals("")) {
            txtInfo.setText(info);
            txtInfo.setVisibility(View.VISIBLE);
        }

        // Visibility changes persist on this instance: a field hidden here or by the five-argument
        // show is not made visible again, since only its hint is set.
        if (!editTextHint2.equals(""))
            editText2.setHint(editTextHint2);
        else {
            editText2.setHint("");
            editText2.setVisibility(View.GONE);
        }

        if (!editTextHint.equals(""))
            editText.setHint(editTextHint);
        else
            editText.setHint("");

        btnOk.setText(btnOkText);

        // An empty label leaves the second button as it was, so a button shown by an earlier call
        // stays visible.
        if (!btnOtherText.equals("")) {
            btnOther.setText(btnOtherText);
            btnOther.setVisibility(View.VISIBLE);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void show(String title, String info, String editTextHint, String btnOkText, String btnOtherText) {
        if (!title.equals("")) {
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        }

        if (!info.equals("")) {
            txtInfo.setText(info);
            txtInfo.setVisibility(View.VISIBLE);
        }

        editText2.setVisibility(View.GONE);
        txtAcceptPayment.setVisibility(View.GONE);
        txtAcceptPaymentInfo.setVisibility(View.GONE);
        btnAcceptPayment.setVisibility(View.GONE);

        if (!editTextHint.equals(""))
            editText.setHint(editTextHint);
        else
            editText.setHint("");

        btnOk.setText(btnOkText);

        if (!btnOtherText.equals("")) {
            btnOther.setText(btnOtherText);
            btnOther.setVisibility(View.VISIBLE);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnCallBack {
        void btnOk(String content, String content2);

        void btnOther();
    }
}
