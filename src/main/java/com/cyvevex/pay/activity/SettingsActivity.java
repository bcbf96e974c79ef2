/*
 * Shows the signed-in user's login email, name, app label and credit balance, and lets the user
 * save the email or the name and delete the account. onCreate starts two reads, one that fills the
 * two edit fields and one that fills the balance header. Saving and deleting run only when a
 * button is tapped. Each request uses its own WebApi instance, sends the token stored in Local,
 * and hands its result back to the UI thread before updating views. The page view counter in Local
 * is incremented once per creation.
 */
package com.cyvevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADAlert;
import com.cyvevex.pay.helper.ADText;
import com.cyvevex.pay.model.MyInterfaces;
import com.cyvevex.pay.model.User;
import com.cyvevex.pay.request.WebApi;
import com.cyvevex.pay.views.DialogInfo;

public class SettingsActivity extends AppCompatActivity {

    TextView txtNameInfo, txtEmailInfo, txtAppName, txtVersion;
    EditText tvEmail, tvName;
    Button btnSaveName, btnSaveEmail, btnDelete;
    ADAlert alert;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initToolBar();
        // The soft keyboard stays hidden when the screen opens, even though it has editable
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The alert is created before initViews because the save callback shows its message
        // through it.
        alert = new ADAlert(this);
        initViews();
        getCredits();
        Local.getInstance().incrementPageViewCounter(this);
    }

    private void initViews() {

        progressBar = findViewById(R.id.progress_bar);

        txtEmailInfo = findViewById(R.id.txt_login_email_info);
        tvEmail = findViewById(R.id.tv_login_email);
        btnSaveEmail = findViewById(R.id.btn_save_login_email);
        // The email button passes an empty name, and the name button passes an empty email, so
        // each button sends only one value.
        btnSaveEmail.setOnClickListener(v -> saveData(tvEmail.getText().toString().trim(), ""));

        txtNameInfo = findViewById(R.id.txt_name);
        tvName = findViewById(R.id.tv_name);
        btnSaveName = findViewById(R.id.btn_name);
        btnSaveName.setOnClickListener(v -> saveData("", tvName.getText().toString().trim()));

        txtAppName = findViewById(R.id.txt_app_name);
        txtVersion = findViewById(R.id.txt_version);

        txtEmailInfo.setText("Login email");
        txtNameInfo.setText("Name");

        txtAppName.setText(getApplicationInfo().loadLabel(getPackageManager()).toString());
        txtVersion.setText("Version 1.0.37");

        // The dialog is built once and reused, and its click listener is set again each time the
        // delete button is tapped.
        DialogInfo info = new DialogInfo(SettingsActivity.this,
                "Delete Account?",
                "Are you sure you want to delete your account?\nThis can't be undone.",
                "Delete", "Cancel");
        btnDelete = findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(v -> {
            info.setOnClicked(new DialogInfo.OnClicked() {
                @Override
                public void mainButton() {
                    WebApi api = new WebApi();
                    api.myInterfaces.setOnDeleteAccount(new MyInterfaces.OnDeleteAccount() {
                        @Override
                        public void done(boolean success, String message) {
                            // Only a successful deletion logs the user out through User.logout on
                            // the UI thread; a false result or a call to error() leaves the screen
                            // unchanged.
                            if (success) {
                                runOnUiThread(() -> User.logout(getApplicationContext()));
                            }
                        }

                        @Override
                        public void error() {

                        }
                    });
                    api.deleteAccount(Local.getInstance().getToken(getApplicationContext()));
                }

                @Override
                public void otherButton() {

                }
            });
            info.show();
        });

        initData();
    }

    /**
     * The progress bar's visibility serves as a busy flag: a tap while a save is running returns
     * here, and the callback clears the flag.
     */
    private void saveData(String email, String name) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        WebApi api = new WebApi();
        api.myInterfaces.setOnSaveSettings((success, message) -> runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            // The bar is hidden first, but the alert is skipped when the activity is finishing,
            // because a dialog cannot be shown for an activity that is going away.
            if (isFinishing()) {
                return;
            }
            alert.show(message);
        }));
        api.saveSettings(Local.getInstance().getToken(getApplicationContext()), email, name);
    }

    private void initData() {

        WebApi api = new WebApi();
        // Only loginEmail and fullName are used from the reply; when success is false the fields
        // keep whatever they already hold.
        api.myInterfaces.setOnGetSettings((success, message, email, language, country, loginEmail, fullName) -> {
            if (success) {
                runOnUiThread(() -> {
                    tvEmail.setText(loginEmail);
                    tvName.setText(fullName);
                });
            }
        });
        api.getSettings(Local.getInstance().getToken(getApplicationContext()));
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setTitle("Settings");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void getCredits() {
        TextView txtBalanceHeader = findViewById(R.id.txt_balance_header);

        WebApi api = new WebApi();
        // totalCredits and creditsPerDollar are not used here; the header adds unboosted and
        // boosted credits instead.
        api.myInterfaces.setOnGetCredits((success, message, unboostedCredits, totalCredits, boostedCredits, creditsPerDollar) -> {
            if (success) {
                runOnUiThread(() -> {
                    // The header shows unboosted plus boosted credits. For example, 12.5 + 0.75 =
                    // 13.25 is passed to decimalFormatter with 2.
                    txtBalanceHeader.setText(ADText.getInstance().bold("<" + ADText.getInstance().decimalFormatter(unboostedCredits + boostedCredits, 2) + ">"));
                    // The header becomes clickable only after the balance has loaded, and tapping
                    // it opens EarningActivity.
                    txtBalanceHeader.setOnClickListener(v -> {
                        Intent i = new Intent(getApplicationContext(), EarningActivity.class);
                        startActivity(i);
                    });
                });
            }
        });
        api.getCredits(Local.getInstance().getToken(getApplicationContext()));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts as back, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
