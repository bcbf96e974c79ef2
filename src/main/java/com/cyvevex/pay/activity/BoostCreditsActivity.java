/*
 * Screen that turns a credit amount, passed in the intent, into transfer instructions for a wallet
 * payment, and manages the user's wallet address. On open it loads the saved address from the
 * server. It then shows either the address-entry panel or the transfer-info panel, and the change
 * button switches between the two. Values from the cached app settings supply the receiving
 * address, the tutorial link and the wallet app's download URL. One WebApi instance serves both
 * the load and the save requests.
 */
package com.cyvevex.pay.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADAlert;
import com.cyvevex.pay.helper.ADText;
import com.cyvevex.pay.helper.ADWeb;
import com.cyvevex.pay.model.AppSetting;
import com.cyvevex.pay.request.WebApi;

public class BoostCreditsActivity extends AppCompatActivity  {

    RelativeLayout relativeLayoutWalletAddress;

    LinearLayout linearLayoutTransferInfo;
    LinearLayout linearLayoutWalletAddress;

    Button btnChangeWalletAddress;
    Button btnSaveWalletAddress;
    Button btnDownloadTavApp;
    Button btnOpenTavApp;

    CheckBox checkRemoveWalletAddress;
    TextView txtRemoveWalletAddress;

    TextView txtOurWalletAddress;
    TextView txtYourWalletAddress;

    TextView txtTransfer;
    TextView txtTransferInfo;

    TextView txtWalletAddressTitle;
    TextView txtWalletAddressInfo;
    EditText etWalletAddress;

    RelativeLayout relativeLayoutWatchTutorialVideo;

    ProgressBar progressBar;

    /**
     * Kept as a float so that dividing by 1000 keeps the fraction: 2500 credits shows as $2.5.
     */
    float creditsToBoost = 0;

    AppSetting appSetting;

    ADAlert alert;

    /**
     * Each call to a myInterfaces setter replaces the earlier handler on this instance.
     */
    final WebApi api = new WebApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_credits);

        initToolBar();
        alert = new ADAlert(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent, and the value is widened to float.
            creditsToBoost = extras.getInt("creditsToBoost");
        }

        // It is 0 with no extras or no key. onBackPressed ends the screen, and the rest of
        // onCreate is skipped.
        if(creditsToBoost == 0){
            this.onBackPressed();
            return;
        }




        // Must be loaded before initViews, which reads getSdkIds from it for several views.
        appSetting = Local.getInstance().getSettings(getApplicationContext());

        initViews();

        // Counted only once the screen has been built, never on the early exit.
        Local.getInstance().incrementPageViewCounter(this);
    }


    private void initViews() {

        linearLayoutWalletAddress = findViewById(R.id.linearLayoutWalletAddress);
        txtWalletAddressTitle = findViewById(R.id.txt_wallet_address_title);
        etWalletAddress = findViewById(R.id.et_wallet_address);
        btnSaveWalletAddress = findViewById(R.id.btn_save_wallet_address);
        // The save handler is registered again on every click, before the request is sent.
        btnSaveWalletAddress.setOnClickListener(e -> {
            progressBar.setVisibility(View.VISIBLE);
            api.myInterfaces.setOnSaveTavWalletAddress((success,message)->{
                // The result is posted to the UI thread before any view is changed.
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    if(success){
                        linearLayoutTransferInfo.setVisibility(View.VISIBLE);
                        linearLayoutWalletAddress.setVisibility(View.GONE);
                        // Shows the trimmed address the user typed, not a value returned by the
                        // server.
                        txtYourWalletAddress.setText(" " + etWalletAddress.getText().toString().trim());
                    } else {
                        alert.show(message);
                    }
                });
            });
            // Sends the token, the trimmed address and the remove checkbox state. The checkbox is
            // looked up below, but before any click can happen.
            api.saveTavWalletAddress(Local.getInstance().getToken(getApplicationContext()), etWalletAddress.getText().toString().trim(),checkRemoveWalletAddress.isChecked());
        });
        txtWalletAddressInfo = findViewById(R.id.txt_wallet_address_info);
        checkRemoveWalletAddress = findViewById(R.id.checkbox_remove_wallet_address);
        txtRemoveWalletAddress = findViewById(R.id.txt_remove_wallet_address);
        btnDownloadTavApp = findViewById(R.id.btn_tav_app_download);
        btnDownloadTavApp.setOnClickListener(v -> {openTavApp();});
        progressBar = findViewById(R.id.progress_bar);

        txtWalletAddressTitle.setText(ADText.getInstance().bold("<>Your<TAVECCHIACOIN>Wallet Address"));
        txtWalletAddressInfo.setText(ADText.getInstance().bold("Save your<TAVECCHIACOIN>Wallet Address to your profile. You can find and copy your wallet address from<TAVECCHIACOIN>App (Download Link Below).Your Wallet Address will not be visible to anyone. We will use this to award you the Boosted Credits when you send<TAVECCHIACOIN>to our Wallet Address."));

        linearLayoutTransferInfo = findViewById(R.id.linearLayoutTransferInfo);

        relativeLayoutWalletAddress = findViewById(R.id.relativeLayoutWalletAddress);

        relativeLayoutWalletAddress.setVisibility(View.GONE);

        relativeLayoutWalletAddress.setOnClickListener(e -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The copied text is trimmed, which drops the leading space added when the text was
            // set.
            ClipData clip = ClipData.newPlainText("walletAddress",txtOurWalletAddress.getText().toString().trim());
            clipboard.setPrimaryClip(clip);
            alert.show("TAVECCHIACOIN Wallet Address '" + txtOurWalletAddress.getText().toString().trim() + "' is copied to clipboard");
        });

        txtOurWalletAddress = findViewById(R.id.txt_our_wallet_address);
        // The leading space separates the address from the label before it in the layout.
        txtOurWalletAddress.setText(" " + appSetting.getSdkIds().getCyveVexTavWalletAddress());
        txtTransfer = findViewById(R.id.txt_transfer);
        txtTransferInfo= findViewById(R.id.txt_transfer_info);
        btnOpenTavApp = findViewById(R.id.btn_open_tav_app);
        btnOpenTavApp.setVisibility(View.GONE);
        btnOpenTavApp.setOnClickListener(v -> {openTavApp();});

        // For 5000 credits this reads "Transfer $5.0", because the float division keeps one
        // decimal.
        txtTransfer.setText("Transfer $"+(creditsToBoost/1000)+" in TAVECCHIACOIN");
        // Credits received are creditsToBoost × 1.5, cut to an int: 5000 gives 7500, and 333 gives
        // 832.5 − 333 = 499.5, which becomes 499.
        txtTransferInfo.setText(ADText.getInstance().bold("To transfer<$"+(creditsToBoost/1000)+">in TAVECCHIACOIN, open your TAVECCHIACOIN app, click on the left upper menu and then click on Apps. Fill the field \"Amount in USD\" add<$"+(creditsToBoost/1000)+">and click SEND.\n\nYou will receive<"+((int)(creditsToBoost*2.5 - creditsToBoost))+" Credits>"));

        txtYourWalletAddress = findViewById(R.id.txt_your_wallet_address);

        btnChangeWalletAddress = findViewById(R.id.btn_change_wallet_address);
        btnChangeWalletAddress.setOnClickListener(e -> {
            // Any visibility other than VISIBLE counts as hidden, so the first click from a GONE
            // panel shows the transfer info.
            if(linearLayoutTransferInfo.getVisibility() == View.VISIBLE){
                linearLayoutTransferInfo.setVisibility(View.GONE);
                linearLayoutWalletAddress.setVisibility(View.VISIBLE);
            } else {
                linearLayoutTransferInfo.setVisibility(View.VISIBLE);
                linearLayoutWalletAddress.setVisibility(View.GONE);
            }




        });

        relativeLayoutWatchTutorialVideo = findViewById(R.id.btn_watch_tutorial_video);
        relativeLayoutWatchTutorialVideo.setOnClickListener(e -> {
            ADWeb.openURL(getApplicationContext(), appSetting.getSdkIds().getTutorialVideo());
        });

        // The tutorial button is only ever made visible here, never hidden, so its starting state
        // comes from the layout.
        if(!appSetting.getSdkIds().getTutorialVideo().isEmpty()){
            relativeLayoutWatchTutorialVideo.setVisibility(View.VISIBLE);
        }


        // Runs last because its callback writes to views that must already be bound.
        initData();
    }

    private void initData() {
        // The success flag is not checked; the fields are filled from whatever address is
        // returned.
        api.myInterfaces.setOnGetTavWalletAddress((success,tavWalletAddress,removeWalletAddress)->{
            runOnUiThread(() -> {
                checkRemoveWalletAddress.setChecked(removeWalletAddress);
                etWalletAddress.setText(tavWalletAddress);
                txtYourWalletAddress.setText(" " + tavWalletAddress);

                    // No saved address opens the entry panel and asks whether the user has a
                    // wallet; only the second choice opens the download.
                    if(tavWalletAddress.equals("")){
                        linearLayoutTransferInfo.setVisibility(View.GONE);
                        linearLayoutWalletAddress.setVisibility(View.VISIBLE);

                        // The choice handler is set before showSelector, so the answer is caught.
                        alert.setOnItemSelected((result)->{
                            if (result.equals("No, Download the App")) {
                                openTavApp();
                            }
                        });

                        alert.showSelector("","Do you have TAVECCHIACOIN wallet www.tavecchiacoin.com?","Yes","No, Download the App");

                    } else {
                        linearLayoutTransferInfo.setVisibility(View.VISIBLE);
                        linearLayoutWalletAddress.setVisibility(View.GONE);
                    }

            });
        });
        api.getTavWalletAddress(Local.getInstance().getToken(getApplicationContext()));
    }

    private void openTavApp() {
        String tavDownloadUrl = appSetting.getSdkIds().getTavAppDownloadUrl();
        String playStorePrefix = "https://play.google.com/store/apps/details?id=";
        // A download URL that is not a store link is opened through ADWeb and skips the package
        // lookup.
        if(!tavDownloadUrl.contains(playStorePrefix)){
            ADWeb.openURL(this.getApplicationContext(),tavDownloadUrl);
            return;
        }
        // Removing the prefix leaves the package id: the prefix followed by com.a.b gives com.a.b.
        String package_name = tavDownloadUrl.replace(playStorePrefix,"");
        // Try the installed app first, then the Play Store app, then the Play Store website
        try {
            // getLaunchIntentForPackage returns null when the app isn't installed, so this start
            // fails and the catch falls back to the market URI.
            startActivity(getPackageManager().getLaunchIntentForPackage(package_name));
        }
        catch(Exception ex){
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+package_name)));
            } catch (Exception exx) {
                // Last fallback, used when nothing handles market links; unlike the two tries
                // above, it is not wrapped in a catch.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStorePrefix + package_name)));
            }
        }
    }

    private void initToolBar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            // The catch covers a missing action bar here, and the null check below guards the
            // remaining calls.
            getSupportActionBar().setTitle("Boost Credits");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like back, and the event is still passed to super
                // afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
