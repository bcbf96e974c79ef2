/*
 * Shows the user's credit balances and their dollar value, and lets them choose how many unboosted
 * credits to boost. onCreate sets up the toolbar, loads the stored settings, builds the views and
 * counts a page view. initViews registers a credits callback on WebApi, requests credits with the
 * stored token, then calls initBoostUI to hide the boost controls when no wallet address is set.
 * The credits callback writes unBoostedCredits, which the boost button's prompt later checks
 * before opening BoostCreditsActivity.
 */
package com.cyvevex.pay.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADAlert;
import com.cyvevex.pay.helper.ADText;
import com.cyvevex.pay.model.AppSetting;
import com.cyvevex.pay.request.WebApi;

public class EarningActivity extends AppCompatActivity {

    ADAlert alert;

    TextView txtCurrentBalance;
    TextView txtUnBoostedCredits;
    TextView txtCredits;
    TextView txtBoostedCredits;
    TextView txtBoostCreditsInfo;
    Button btnBoostCredits;
    TextView txtTotalBalance;
    TextView txtTotalCredits;

    Button btnFullDetails;

    AppSetting appSetting;
    /**
     * Holds the latest unboosted credit count from the server; it stays 0.0 until a successful
     * credits response, so until then the boost button click does nothing.
     */
    double unBoostedCredits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);

        initToolBar();

        appSetting = Local.getInstance().getSettings(getApplicationContext());
        alert = new ADAlert(this);

        initViews();

        Local.getInstance().incrementPageViewCounter(this);
    }

    private void initViews() {

        txtCurrentBalance = findViewById(R.id.txt_current_balance);
        txtUnBoostedCredits = findViewById(R.id.txt_unBoosted_credits);
        txtCredits = findViewById(R.id.txt_credits);
        txtBoostedCredits = findViewById(R.id.txt_boosted_credits);
        txtBoostCreditsInfo = findViewById(R.id.txt_boost_credits_info);

        btnBoostCredits = findViewById(R.id.btn_boost_credits);
        btnBoostCredits.setOnClickListener(v -> {

            // Exits before any prompt when no unboosted credits are known, including before the
            // server has answered.
            if(unBoostedCredits == 0)    return;

            alert.setOnTextEntered(text -> {

                int _credits;
                try{
                    // Input that is not a whole number above zero closes the prompt without any
                    // message.
                    _credits = Integer.parseInt(text);
                }catch (NumberFormatException e){
                    return;
                }
                // Zero and negative numbers are dropped silently, like unparsable text; for
                // example "abc", "0" and "-2" all end here.
                if(_credits <= 0) return;

                // The int is compared against the double balance, so with 3.5 unboosted credits an
                // entry of 4 shows this message while 3 goes through.
                if(_credits > unBoostedCredits){
                    alert.show("You don't have enough Credits. Please earn more Credits by completing Surveys and Offers.");
                } else {
                    Intent intent = new Intent(getApplicationContext(), BoostCreditsActivity.class);
                    // The target activity reads the chosen amount from this int extra.
                    intent.putExtra("creditsToBoost", _credits);
                    startActivity(intent);
                }
            });
            alert.showWithEditText("", "Credits to boost", "How many Credits do you want to boost?", "Continue", "Cancel");


        });
        txtTotalBalance = findViewById(R.id.txt_total_earning);
        txtTotalCredits = findViewById(R.id.txt_total_credits);

        btnFullDetails = findViewById(R.id.btn_full_details);
        btnFullDetails.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), TasksActivity.class)));

        WebApi api = new WebApi();
        // The callback delivers unboosted, total and boosted credits plus a coin rate; nothing on
        // screen changes when success is false.
        api.myInterfaces.setOnGetCredits((success, message, unboosted, credits, boosted, coinRate) -> {
            if (success){

                // View updates go through runOnUiThread, which runs the block at once on the UI
                // thread or posts it there otherwise.
                runOnUiThread(()->{
                    unBoostedCredits = unboosted;
                    double _total = unboosted + boosted;


                    // Balance
                    String balance = "$" + ADText.getInstance().decimalFormatter(((float) unboosted + (float) boosted)/ (float) coinRate, 2);
                    SpannableString spannable = new SpannableString(balance);
                    // Bolds everything after the leading "$", so only the amount is bold.
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 1, spannable.toString().length(), 0);
                    txtCurrentBalance.setText(spannable);

                    // UnBoosted Credits
                    String uc = ADText.getInstance().decimalFormatter(unboosted, 2) + " UnBoosted Credits";
                    spannable = new SpannableString(uc);
                    // The 18 characters subtracted are the length of " UnBoosted Credits", leaving
                    // just the number bold; the other label spans use the same trick with 8 and
                    // 16.
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.toString().length() - 18, 0);
                    txtUnBoostedCredits.setText(spannable);

                    // Credits
                    String creds = ADText.getInstance().decimalFormatter(unboosted, 2) + " Credits";
                    spannable = new SpannableString(creds);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.toString().length() - 8, 0);
                    txtCredits.setText(spannable);

                    // Without a wallet address, show unboosted plus boosted credits
                    if (appSetting.getSdkIds().getCyveVexTavWalletAddress().isEmpty()){
                        // Replaces the text set a few lines above, so txtCredits ends up showing
                        // unboosted plus boosted.
                        creds = ADText.getInstance().decimalFormatter(_total, 2) + " Credits";
                        spannable = new SpannableString(creds);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.toString().length() - 8, 0);
                        txtCredits.setText(spannable);
                    }

                    // Boosted Credits
                    String bc = boosted + " Boosted Credits";
                    spannable = new SpannableString(bc);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.toString().length() - 16, 0);
                    txtBoostedCredits.setText(spannable);

                    // Boost Credits Info and Boost Button
                    if(unboosted == 0){
                        txtBoostCreditsInfo.setText("You have no UnBoosted Credits, Earn more Credits by completing Surveys and Offers. You can come back here after you have earned some Credits to Boost them by 250%.");
                        btnBoostCredits.setVisibility(View.GONE);
                    } else {
                        txtBoostCreditsInfo.setText("You have " + ADText.getInstance().decimalFormatter(unboosted, 2) + " UnBoosted Credits. Boost your Credits by 250% using TAVECCHIACOIN.");

                        // The button is only shown when txtCredits is hidden; when initBoostUI has
                        // made txtCredits visible, the button stays hidden here.
                        if (txtCredits.getVisibility() == View.GONE)
                            btnBoostCredits.setVisibility(View.VISIBLE);
                    }


                    // TOTAL EARNING
                    String earning = "$" + ADText.getInstance().decimalFormatter((float) credits/ (float) coinRate, 2);
                    spannable = new SpannableString(earning);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 1, spannable.toString().length(), 0);
                    txtTotalBalance.setText(spannable);

                    // TOTAL CREDITS
                    creds = ADText.getInstance().decimalFormatter(credits, 2) + " Credits";
                    spannable = new SpannableString(creds);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.toString().length() - 8, 0);
                    txtTotalCredits.setText(spannable);

                });
            }
        });
        // The response arrives only through the callback registered above, which must be set
        // before this call.
        api.getCredits(Local.getInstance().getToken(getApplicationContext()));


        initBoostUI();
    }

    /**
     * With an empty wallet address only the combined credits line is shown; the unboosted,
     * boosted, info and boost button views are all hidden.
     */
    private void initBoostUI() {

        if (appSetting.getSdkIds().getCyveVexTavWalletAddress().isEmpty()){
            txtCredits.setVisibility(View.VISIBLE);
            txtUnBoostedCredits.setVisibility(View.GONE);
            txtBoostedCredits.setVisibility(View.GONE);
            txtBoostCreditsInfo.setVisibility(View.GONE);
            btnBoostCredits.setVisibility(View.GONE);
        }

    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The NullPointerException catch covers a missing action bar for the title; the null check
        // below guards the remaining calls.
        try{
            getSupportActionBar().setTitle("Earning");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // The up arrow acts like the back key; the item is still passed on to the superclass
            // afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
