package com.cyvevex.pay.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADAlert;
import com.cyvevex.pay.helper.ADText;
import com.cyvevex.pay.request.WebApi;

/**
 * Displays the invite options: share, rewards, ect..
 */
public class InviteActivity extends AppCompatActivity {
    /**
     * One WebApi serves both requests in initData. Each response goes to its own listener on
     * myInterfaces.
     */
    final WebApi api = new WebApi();
    ADAlert alert;
    RelativeLayout btnInvitationCode; // Button to copy the invitation code to the clip board
    RelativeLayout btnShare; //Button to start an intent and send the invitation text to the default text messaging app e.g messenger
    TextView txtShare; // Share button label
    TextView txtInvitationCode;
    TextView txtInvitationCodeInfo; //Explains the benefit of inviting a friend
    TextView txtShareInfo; // Text button description

    /**
     * Reset to 0 in each onCreate and replaced by sign_up_bonus_rate when the value response
     * arrives.
     */
    double _signUpValue; //The sign up bonus rate

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        _signUpValue = 0;
        initToolBar();
        // The alert must exist before initViews, because the button handlers and the initData
        // callbacks use it.
        alert = new ADAlert(InviteActivity.this);
        initViews();

        // Count the page view
        Local.getInstance().incrementPageViewCounter(InviteActivity.this);

    }

    /**
     * Initialize view triggers and calls to function to populate fields
     */
    private void initViews() {
        btnInvitationCode = findViewById(R.id.btn_invitation_code);
        btnShare = findViewById(R.id.btn_share);

        txtInvitationCode = findViewById(R.id.txt_invitation_code);
        txtInvitationCodeInfo = findViewById(R.id.txt_invitation_code_info);
        txtShare = findViewById(R.id.txt_share);
        txtShareInfo = findViewById(R.id.txt_share_info);

        initButtons();
        initData();
    }

    /**
     * Initialize the copy and share buttons
     */
    private void initButtons() {
        btnInvitationCode.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies whatever the label shows. Until the code request succeeds, that is the
            // layout's initial text.
            ClipData clip = ClipData.newPlainText("invitationCode", txtInvitationCode.getText());
            clipboard.setPrimaryClip(clip);
            alert.show("Invitation code is copied to your clipboard '"+txtInvitationCode.getText()+"'");
        });

        btnShare.setOnClickListener(view -> {
            // The toast is informational only. The chooser opens straight away without waiting for
            // anything.
            alert.toast("Loading please wait...");
            Intent sendIntent = new Intent();
            String textBody ="Hi, I am using this awesome app to make money by completing surveys and easy Tasks.";
           textBody +=  "\n"+"https://play.google.com/store/apps/details?id=com.cyvevex.pay";
            textBody += "\n\nEnter my invitation code when you sign up to earn your first $.";

            // Reads the label at click time, so a share made before the code loads carries the
            // initial text.
            textBody += "\n\nInvitation Code: "+txtInvitationCode.getText().toString();

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,textBody);
            sendIntent.setType("text/plain");
            // The chooser lets the user pick a target app on each share.
            startActivity(Intent.createChooser(sendIntent, "Share"));
        });
    }

    /**
     * Get invitation code data
     */
    private void initData(){
        // Listener set before the request. On failure the server message is shown in the alert and
        // the label is left unchanged.
        api.myInterfaces.setOnGetInvitation_code((result, message, invitation_code) -> InviteActivity.this.runOnUiThread(() -> {
            if (result){
                txtInvitationCode.setText(invitation_code);
            } else {
                alert.show(message);
            }

        }));
        api.getInvitation_code(Local.getInstance().getToken(getApplicationContext()));

        // On failure the server message is shown and the three texts stay as they are.
        api.myInterfaces.setOnGetValue((result, message, base_value, payout_rate, sign_up_bonus_rate, signupbonusrate2, pendingjobtime) -> InviteActivity.this.runOnUiThread(() -> {
            if (!result) {
                alert.show(message);
                return;
            }
            //credits you will get for inviting
            double payoutBonus = (payout_rate * base_value);
            txtInvitationCodeInfo.setText("Invite your friend to join Survey Pay."+
                    "\n\nCopy your invitation code from above or share the message we generate for you by clicking the INVITE button below."+
                    "\n\nIt is very important that your invited friend enter your Invitation Code when they sign up."+
                    "\n\nOnce your invited friend joins he/she will get " + ADText.getInstance().decimalFormatter(base_value * sign_up_bonus_rate,2) +
                    " Credits immediately and you will get "+ ADText.getInstance().decimalFormatter(payoutBonus,2) +
                    " Credits when your friend makes his first payout with us." );
          _signUpValue = sign_up_bonus_rate;
            txtShareInfo.setText(ADText.getInstance().bold("EARN<" + ADText.getInstance().decimalFormatter(payoutBonus,2) + ">Credits for inviting your friends." ));
            txtShare.setText(ADText.getInstance().bold("<INVITE>Friends"));
        }));
        api.getValue(Local.getInstance().getToken(getApplicationContext()));
    }

    /**
     * Initialize the toolbar
     */
    private void initToolBar() {
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setTitle("Invite");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The Up arrow enabled here is handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    /**
     * Handle the Up button as a back press
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up behaves like back, returning to whichever screen opened this one.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
