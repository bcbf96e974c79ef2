package com.cyvevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADText;
import com.cyvevex.pay.model.MyInterfaces;
import com.cyvevex.pay.request.WebApi;

/**
 * Asks for an invite code which the user can use and get bonus credits
 */
public class InvitationActivity extends AppCompatActivity {
    /**
     * Shows sign_up_bonus_rate times base_value, filled in by initData once the value request
     * returns.
     */
    TextView txtInvitationBonus; //Invitation bonus amount in credits
    EditText etInvitationCode; //Text Field for invitation code

    TextInputLayout inputInvitationCode;
    Button btnSkip; //Button to skip the invitation screen
    ProgressBar progressBar; //Progress while saving
    Button btnSave; //Button to save the invitation code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();
    }

    /**
     * Initialize all views and listeners
     */
    private void initViews() {
        txtInvitationBonus = findViewById(R.id.txt_invitation_bonus);
        etInvitationCode = findViewById(R.id.et_invitation_code);
        btnSkip = findViewById(R.id.btn_skip);
        progressBar = findViewById(R.id.progress_bar);
        btnSave = findViewById(R.id.btn_save);
        inputInvitationCode = findViewById(R.id.input_layout_invitation_code);


        // Skip sends the same FROM_LOGIN_OR_INVITE extra as a successful save, so Home cannot tell
        // the two apart. Nothing here finishes this activity.
        btnSkip.setOnClickListener(view -> {
            // Navigate to the Home Activity
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            intent.putExtra("FROM_LOGIN_OR_INVITE", true);
            startActivity(intent);
        });

        btnSave.setOnClickListener(view -> {
            //Validate invitation code
            if (etInvitationCode.getText().toString().trim().length() == 0) {
                inputInvitationCode.setError("Invitation code is required");
                return;
            }
            // Clears any earlier error, including a server error set by error() on a previous try.
            inputInvitationCode.setErrorEnabled(false);

            //Save the invitation code to the back end
            progressBar.setVisibility(View.VISIBLE);
            WebApi api = new WebApi();
            // The listener is set before saveInvitationCode so it is in place when the response
            // arrives.
            api.myInterfaces.setOnInvitationSaved(new MyInterfaces.OnInvitationSaved() {
                @Override
                public void success(String objectId) {
                    // Views are touched only inside runOnUiThread, so the callback thread does not
                    // matter. The progress bar is hidden on both outcomes.
                    InvitationActivity.this.runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);

                        //navigate to the Home screen once the code was saved
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        intent.putExtra("FROM_LOGIN_OR_INVITE", true);
                        startActivity(intent);

                    });
                }

                @Override
                public void error(String error) {
                    InvitationActivity.this.runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        inputInvitationCode.setError(error);
                    });
                }
            });
            api.saveInvitationCode(etInvitationCode.getText().toString(), Local.getInstance().getToken(getApplicationContext()));
        });

        initData();
    }

    /**
     * Load the sign up bonus from the back end
     */
    private void initData(){
        WebApi api = new WebApi();
        // Only base_value and sign_up_bonus_rate are used. When result is false the bonus text
        // keeps its layout value.
        api.myInterfaces.setOnGetValue((result,
                                        message,
                                        base_value,
                                        payout_rate,
                                        sign_up_bonus_rate,
                                        signupbonusrate2,
                                        pendingjobtime) -> {
            if (result) {
                InvitationActivity.this.runOnUiThread(() -> {
                    //Sign Up Bonus = sign up bonus rate * base amount
                    txtInvitationBonus.setText(ADText.getInstance().decimalFormatter(sign_up_bonus_rate * base_value,2) + " Credits");
                });

            }
        });
        api.getValue(Local.getInstance().getToken(getApplicationContext()));
    }
}
