/*
 * Registers a new account by checking the name, email and two password entries in a fixed order
 * and then sending them to the server through WebApi. A successful reply stores the returned token
 * and user id in Local, tags the push-notification user with that id and opens InvitationActivity.
 * A failed reply shows its message under the email field. The terms text opens a two-item chooser,
 * and the checkbox controls whether the register button can be tapped. WebApi callbacks go through
 * runOnUiThread before they touch any view.
 */
package com.cyvevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.onesignal.OneSignal;
import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADAlert;
import com.cyvevex.pay.helper.ADText;
import com.cyvevex.pay.model.MyInterfaces;
import com.cyvevex.pay.model.User;
import com.cyvevex.pay.request.WebApi;

public class RegisterActivity extends AppCompatActivity {

    /**
     * These views are assigned in initViews and read later by its click and check listeners.
     */
    EditText etName, etEmail, etPassword1, etPassword2;
    TextInputLayout layoutName, layoutEmail, layoutPassword1, layoutPassword2;
    Button btnRegister;
    ADAlert alert;
    TextView txtTerms;
    CheckBox checkTosAndPrivacy;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
    }

    private void initViews() {

        initToolBar();

        alert = new ADAlert(this);

        txtTerms = findViewById(R.id.txt_tos_and_privacy);
        txtTerms.setText(ADText.getInstance().bold("I accept the<Terms of Service>and<Privacy Policy>"));
        txtTerms.setOnClickListener(v -> {
            // The list listener is set again on each tap before showList, replacing the one from
            // the previous tap; any item other than "Privacy Policy" opens the terms screen.
            alert.setOnListItemSelected(item -> {
                if (item.equals("Privacy Policy")) {
                    startActivity(new Intent(getApplicationContext(), PrivacyActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), TOSActivity.class));
                }
            });
            alert.showList("", new String[]{"Privacy Policy", "Terms of Service"});
        });

        checkTosAndPrivacy = findViewById(R.id.check_tos_and_privacy);
        // Checking the box enables the button at full opacity, and unchecking disables it at 0.5
        // alpha; the starting state before any change comes from the layout.
        checkTosAndPrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btnRegister.setEnabled(true);
                btnRegister.setAlpha(1f);
            } else {
                btnRegister.setEnabled(false);
                btnRegister.setAlpha(0.5f);
            }
        });

        etName = findViewById(R.id.et_name);
        etEmail = findViewById(R.id.et_email);
        etPassword1 = findViewById(R.id.et_password);
        etPassword2 = findViewById(R.id.et_password_2);

        layoutName = findViewById(R.id.input_layout_name);
        layoutEmail = findViewById(R.id.input_layout_email);
        layoutPassword1 = findViewById(R.id.input_layout_password);
        layoutPassword2 = findViewById(R.id.input_layout_password_2);

        progressBar = findViewById(R.id.progress_bar);

        btnRegister = findViewById(R.id.btn_register);
        // Each check that fails sets its error and returns, so at most one new error appears per
        // tap and no request is sent; a check that passes clears its own field's error.
        btnRegister.setOnClickListener(v -> {

            // Trimming is used only for the empty test; the name is sent untrimmed when the User
            // is built.
            if (etName.getText().toString().trim().length() == 0) {
                layoutName.setError("Name is required");
                return;
            } else {
                layoutName.setErrorEnabled(false);
            }

            if (etEmail.getText().toString().trim().length() == 0) {
                layoutEmail.setError("Email is required");
                return;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
                layoutEmail.setError("Invalid email address");
                return;
            } else {
                layoutEmail.setErrorEnabled(false);
            }

            // A password made only of spaces is rejected here, but the password is compared and
            // sent untrimmed.
            if (etPassword1.getText().toString().trim().length() == 0) {
                layoutPassword1.setError("Password is required");
                return;
            } else {
                layoutPassword1.setErrorEnabled(false);
            }

            // The comparison is exact, so any difference in case or whitespace counts as a
            // mismatch.
            if (!etPassword1.getText().toString().equals(etPassword2.getText().toString())) {
                layoutPassword2.setError("Password don't match");
                return;
            } else {
                layoutPassword2.setErrorEnabled(false);
            }

            // The progress bar is hidden again in both the success and the error callback.
            progressBar.setVisibility(View.VISIBLE);
            User user = new User(etName.getText().toString(), etEmail.getText().toString(), etPassword1.getText().toString());
            WebApi api = new WebApi();
            // The callback is registered before register is called, so the reply always has a
            // listener to reach.
            api.myInterfaces.setOnRegister(new MyInterfaces.OnRegister() {
                @Override
                public void success(String token, String userId) {
                    runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        // The id is saved before the tag is sent because the tag value is read
                        // back from Local.
                        Local.getInstance().setToken(getApplicationContext(), token);
                        Local.getInstance().setUserId(getApplicationContext(), userId);
                        OneSignal.sendTag("userId", Local.getInstance().getUserId(getApplicationContext()));
                        Intent i = new Intent(getApplicationContext(), InvitationActivity.class);
                        startActivity(i);
                    });
                }

                @Override
                public void error(String error) {
                    runOnUiThread(() -> {
                        // Every server error is shown on the email field, whichever input caused
                        // it.
                        layoutEmail.setError(error);
                        progressBar.setVisibility(View.GONE);
                    });
                }
            });
            api.register(user);
        });

    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // If there is no action bar, setTitle throws and the exception is only printed; the null
        // check below skips the home-button settings in that case.
        try {
            getSupportActionBar().setTitle("Sign Up");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button, and the item is still passed to
        // super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
