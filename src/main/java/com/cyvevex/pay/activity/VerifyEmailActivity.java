/*
 * Holds the user at an email verification step: they can enter the code that was emailed, ask for
 * a new code, or log out. All buttons share one WebApi instance, and each tap registers its
 * callback on api.myInterfaces just before sending the request. The resend path calls Authenticate
 * with the stored token and uses the reply to open HomeActivity if the email is already verified,
 * or to confirm that a new code was sent. Entering the correct code opens HomeActivity with a
 * flag, and a server error appears on the code field.
 */
package com.cyvevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADAlert;
import com.cyvevex.pay.model.MyInterfaces;
import com.cyvevex.pay.model.User;
import com.cyvevex.pay.request.WebApi;

public class VerifyEmailActivity extends AppCompatActivity {

    Button btnSendNewCode, btnLogout, btnVerify;
    EditText etVerificationCode;
    TextInputLayout inputVerificationCode;
    ProgressBar progressBar;
    /**
     * The single instance means setting a listener of one kind replaces the earlier listener of
     * that kind.
     */
    final WebApi api = new WebApi();

    ADAlert alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verify);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        alert = new ADAlert(this);
        initViews();
    }

    private void initViews() {
        etVerificationCode = findViewById(R.id.et_verification_code);
        inputVerificationCode = findViewById(R.id.input_layout_verification_code);
        btnSendNewCode = findViewById(R.id.btn_send_new_code);
        btnSendNewCode.setOnClickListener(v -> {
            // progressBar is assigned later in initViews, which is fine because this listener runs
            // only after initViews returns.
            progressBar.setVisibility(View.VISIBLE);
            api.myInterfaces.setOnAuthenticate((new_email_code_sent, message, isPremium, verified, hasInvitationCode) -> runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                // Being verified takes priority over the code-sent flag; if neither is true, the
                // progress bar is hidden and nothing else happens.
                if (verified) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                } else if (new_email_code_sent) {
                    alert.show("New verification code is sent to your email.");
                }
            }));
            api.Authenticate(Local.getInstance().getToken(getApplicationContext()));
        });
        btnLogout = findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener((v) -> {
            User.logout(getApplicationContext());
        });
        progressBar = findViewById(R.id.progress_bar);
        btnVerify = findViewById(R.id.btn_verify);
        btnVerify.setOnClickListener(v -> {
            // The empty check and the code that is sent both use the trimmed text, so surrounding
            // spaces are removed before verification.
            if (etVerificationCode.getText().toString().trim().length() == 0) {
                inputVerificationCode.setError("Verification code is required");
                return;
            } else {
                inputVerificationCode.setErrorEnabled(false);
            }

            progressBar.setVisibility(View.VISIBLE);
            api.myInterfaces.setOnEmailVerify(new MyInterfaces.OnEmailVerify() {
                @Override
                public void success(String message) {
                    runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                        // This path sets FROM_LOGIN_OR_INVITE to true, while the already-verified
                        // path from the resend button starts HomeActivity with no extras.
                        i.putExtra("FROM_LOGIN_OR_INVITE", true);
                        startActivity(i);
                    });
                }

                @Override
                public void error(String error) {
                    runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        // The server's message is shown under the code field, and the user stays
                        // on this screen to try again.
                        inputVerificationCode.setError(error);
                    });
                }
            });
            api.verifyEmail(etVerificationCode.getText().toString().trim(), Local.getInstance().getToken(getApplicationContext()));
        });

    }

    // Back navigation is blocked until the email is verified or the user logs out
    @Override
    public void onBackPressed() {

    }
}
