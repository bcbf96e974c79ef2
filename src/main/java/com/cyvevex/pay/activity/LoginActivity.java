/*
 * Collects an email and password, rejects blank ones, and sends them through WebApi to log in. On
 * success it stores the returned token and user id through Local, tags the OneSignal user with
 * that id, and opens either the blocked screen or the home screen. A forgot-password button opens
 * an alert with a text field; the email typed there is sent to WebApi with the stored token, and
 * the server's reply is shown in the same alert. Each WebApi callback posts its work through
 * runOnUiThread before it touches views.
 */
package com.cyvevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.onesignal.OneSignal;
import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADAlert;
import com.cyvevex.pay.model.MyInterfaces;
import com.cyvevex.pay.model.User;
import com.cyvevex.pay.request.WebApi;

/**
 * Asks for user log in details
 * Has option to request a new password
 * Server call to log in
 */
public class LoginActivity extends AppCompatActivity {

    EditText etEmail;
    EditText etPassword;
    TextInputLayout inputLayoutEmail;
    TextInputLayout inputLayoutPassword;
    Button btnForgotPassword;
    ProgressBar progressBar;
    Button btnLogin;
    ADAlert alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    /**
     * To initialize all Views and listeners
     */
    private void initViews() {
        initToolBar();
        // The alert is created before the listeners are set, since the forgot-password flow and
        // its callbacks all use it.
        alert = new ADAlert(LoginActivity.this);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        btnForgotPassword = findViewById(R.id.btn_forgot);
        progressBar = findViewById(R.id.progress_bar);
        btnLogin = findViewById(R.id.btn_login);
        inputLayoutEmail = findViewById(R.id.input_layout_email);
        inputLayoutPassword = findViewById(R.id.input_layout_password);

        // Email is checked before password and each failure returns early, so only one error shows
        // at a time. With both fields blank, only "Email is required" appears. A field's old error
        // is cleared only once that field passes.
        btnLogin.setOnClickListener(view -> {
            //validate user name or email Address
            if (etEmail.getText().toString().trim().length() == 0) {
                inputLayoutEmail.setError("Email is required");
                return;
            }
            inputLayoutEmail.setErrorEnabled(false);

            //validate password
            if (etPassword.getText().toString().trim().length() == 0) {
                inputLayoutPassword.setError("Password is required");
                return;
            }
            inputLayoutPassword.setErrorEnabled(false);
            // The spinner appears only after both checks pass, and both the success and error
            // callbacks hide it again.
            progressBar.setVisibility(View.VISIBLE);

            // validated and now call the web api and log in
            User user = new User(etEmail.getText().toString(), etPassword.getText().toString());
            // A new WebApi is made on every tap, and its login listener is set before api.login
            // runs so the result has a handler.
            WebApi api = new WebApi();
            api.myInterfaces.setOnLogin(new MyInterfaces.OnLogin() {
                @Override
                public void success(String token, String userId, boolean blocked) {
                    LoginActivity.this.runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);

                        //save the user token and id locally
                        Local.getInstance().setToken(getApplicationContext(), token);
                        // The id is saved before the OneSignal tag line, which reads it back from
                        // Local instead of using userId directly.
                        Local.getInstance().setUserId(getApplicationContext(),userId);

                        // Add the user id as a onesgnal tag for targeted notifications
                        OneSignal.sendTag("userId",Local.getInstance().getUserId(getApplicationContext()));

                        // Blocked users still have their token and id saved first. Only the home
                        // path adds FROM_LOGIN_OR_INVITE set to true.
                        if (blocked) {
                            //navigate to the blocked screen if the user is blocked
                            Intent intent = new Intent(getApplicationContext(), BlockedActivity.class);
                            startActivity(intent);
                        } else {
                            //navigate to the Home screen if login was successful
                            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                            intent.putExtra("FROM_LOGIN_OR_INVITE", true);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void error(String error) {
                    LoginActivity.this.runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        // Every login error, whether about the email or the password, is shown
                        // under the email field.
                        LoginActivity.this.runOnUiThread(() -> inputLayoutEmail.setError(error));
                    });
                }
            });
            api.login(user);
        });

        btnForgotPassword.setOnClickListener(view -> {
            LoginActivity.this.runOnUiThread(() -> {
                // The text handler is registered before showWithEditText opens the dialog. The
                // entered text is sent as typed, without the blank check that login uses.
                alert.setOnTextEntered((text) -> {
                    //request a new password for the entered email
                    WebApi api = new WebApi();
                    api.myInterfaces.setOnPasswordRequested(new MyInterfaces.OnPasswordRequested() {
                        @Override
                        public void success(String message) {
                            LoginActivity.this.runOnUiThread(() -> {
                                alert.show(message);

                            });

                        }

                        @Override
                        public void error(String message) {
                            LoginActivity.this.runOnUiThread(() -> {
                                alert.show(message);
                            });
                        }
                    });
                    // The email goes out together with whatever token Local holds. Success and
                    // error messages are both shown the same way in the alert.
                    api.requestNewPassword(text, Local.getInstance().getToken(getApplicationContext()));
                });
                alert.showWithEditText("Reset Password", "What is your email?", "Enter your email below to reset your password.", "Reset", "Cancel");
            });
        });
    }

    /**
     * Helper method that fills in debug login credentials
     */
    private void initDebugMode() {
        etEmail.setText("debug@mail.example");
        etPassword.setText("YOUR_PASSWORD");
    }

    /**
     * Helper method to initialize the toolbar
     */
    private void initToolBar() {
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null. The exception is caught and printed, and the null
        // check below guards the Up-button setup.
        try {
            getSupportActionBar().setTitle("Login");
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
        // The Up button acts as a back press
        int id = item.getItemId();
        // android.R.id.home is the Up button; it acts as a back press and is still passed on to
        // super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
