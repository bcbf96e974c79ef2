/*
 * Shows the user's credit balance and one row per payout method, and runs the payout request and
 * the photo identity check that can come before it. On creation it asks the WebApi for
 * pending-payout data, and only when that answer arrives does it ask for credits. Both results
 * then feed initPaymentMethodView, which builds the rows on the UI thread. Each request registers
 * its callback on api.myInterfaces before calling the matching method. Tapping a normal row runs a
 * verification check, then either opens the payout dialog or walks through three photo dialogs.
 * Those dialogs fill shared fields step by step (image URIs, files and a random sample number),
 * which are finally uploaded.
 */
package com.cyvevex.pay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.cyvevex.pay.Config;
import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADAlert;
import com.cyvevex.pay.helper.ADText;
import com.cyvevex.pay.helper.ADWeb;
import com.cyvevex.pay.model.PayoutMethod;
import com.cyvevex.pay.request.ImageLoader;
import com.cyvevex.pay.request.WebApi;
import com.cyvevex.pay.views.DialogEdittext;
import com.cyvevex.pay.views.DialogInfo;
import com.cyvevex.pay.views.DialogProgress;

import java.io.File;
import java.util.ArrayList;

public class PayoutActivity extends AppCompatActivity {

    /**
     * Set to the activity in onCreate. Code inside the anonymous DialogEdittext callback, where
     * this means the callback object, uses it to give a new DialogInfo the activity.
     */
    Context context;
    
    /**
     * A single instance serves every request on this screen; each request first registers its
     * callback on myInterfaces and then calls the matching method.
     */
    WebApi api = new WebApi();
    /**
     * Shared dialog created with an OK button; failed payout requests reuse it with the server
     * message.
     */
    DialogInfo dialogInfo;
    /**
     * Spinner shown around the verification check and the payout request, and dismissed at the
     * start of their callbacks.
     */
    DialogProgress dialogProgress;

    // Views
    TextView txtBalanceHeader;
    LinearLayout viewPaymentMethods;
    Button btnPayoutHistory;

    /**
     * Alert helper used for plain messages, the two-option selector and the text-entry prompt on
     * the Free Travel row.
     */
    ADAlert alert;

    /**
     * Read from the launching intent and stays false when there are no extras or no such key, as
     * Bundle.getBoolean defaults to false. It decides whether the Free Travel row opens the
     * credit-transfer prompt or a web page.
     */
    boolean hasMFAccount = false;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_payout);
        initToolBar();
        alert = new ADAlert(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            hasMFAccount = extras.getBoolean("hasMFAccount");
        }

        context = this;
        dialogInfo = new DialogInfo(this, "OK");
        dialogProgress = new DialogProgress(this);
        // Runs after context, the dialogs and the alert are set, because initViews starts the
        // requests whose row click handlers use them.
        initViews();
        Local.getInstance().incrementPageViewCounter(this);
    }

    private void initViews() {
        txtBalanceHeader = findViewById(R.id.txt_balance_header);
        viewPaymentMethods = findViewById(R.id.ly_payout_methods);
        btnPayoutHistory = findViewById(R.id.btn_payout_history);
        // Opens the list of past payout requests.
        btnPayoutHistory.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), PayoutHistoryActivity.class);
            startActivity(intent);
        });

        // Data loading starts only after the header and the row container are looked up, because
        // the callbacks write into them.
        initData();
    }

    private void initData() {

        // Payout status is fetched first. Its pending flag, pending amount and pending method name
        // are captured by the inner credits callback and handed to the row builder, so credits are
        // requested only after this answer arrives.
        api.myInterfaces
            .setOnGetPayout((success, message, hasPending, amountPending, payMethodPending) -> {

                api.myInterfaces
                    .setOnGetCredits((success2, message2, unboostedCredits, totalCredits, boostedCredits, creditsPerDollar) -> {
                        // The balance is unboosted plus boosted credits; the total earned is not
                        // included. For example, 120 unboosted plus 30 boosted gives 150.
                        double balance = unboostedCredits + boostedCredits;

                        // Show current credit balance to header bar.
                        runOnUiThread(() -> {
                            // The balance goes through decimalFormatter with 2 as its second
                            // argument and through the bold helper. Tapping the header opens
                            // EarningActivity.
                            txtBalanceHeader.setText(ADText.getInstance().bold("<" + ADText.getInstance().decimalFormatter(balance, 2) + ">"));
                            txtBalanceHeader.setOnClickListener(v -> {
                                Intent intent = new Intent(getApplicationContext(), EarningActivity.class);
                                startActivity(intent);
                            });
                        });

                        /*
                                Create and show Payment Method view items.
                        */
                        runOnUiThread(() -> initPaymentMethodView(Local.getInstance().getSettings(getApplicationContext()).getPayoutMethods(), balance, creditsPerDollar, hasPending, amountPending, payMethodPending));
                    });

                // Issued from inside the payout callback, after the credits listener above is
                // registered.
                api.getCredits(Local.getInstance().getToken(getApplicationContext()));


            });

        // Starts the chain; the header and rows stay unset until both responses have come back.
        api.getPayout(Local.getInstance().getToken(getApplicationContext()));
    }

    /**
     * Rebuilds the payout rows from the methods in local settings. creditRate turns a method's
     * dollar amount into credits: a 5-dollar method at 100 credits per dollar needs a balance of
     * at least 500. The checks run in order, and later ones overwrite the description and alpha
     * set by earlier ones. So a pending request greys every row, and the row matching the pending
     * request comes back to full opacity with its requested text.
     */
    private void initPaymentMethodView(ArrayList<PayoutMethod> payoutMethods, double balance, double creditRate, boolean hasPending, double amountPending, String paymentMethodPending) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    
        // Cleared first so that a repeat call does not add a second set of rows.
        viewPaymentMethods.removeAllViews();
        for(PayoutMethod payoutMethod : payoutMethods) {
    
            // Inflated against the container for its layout params but not attached; it is added
            // at the end of the loop once every handler is set.
            View rowItem = layoutInflater.inflate(R.layout.view_payout_method, viewPaymentMethods, false);
    
            ImageView imgPhoto = rowItem.findViewById(R.id.img_view);
            TextView txtName = rowItem.findViewById(R.id.txt_name);
            TextView txtDescription = rowItem.findViewById(R.id.txt_description);
            Button btnDoNotHave = rowItem.findViewById(R.id.btn_do_not_have);

            btnDoNotHave.setOnClickListener(v -> {
                ADWeb.openURL(getApplicationContext(), payoutMethod.getSignupUrl());
            });
    
            // Row title is the dollar amount through decimalFormatter, followed by the method
            // name.
            String info = "$" + ADText.getInstance().decimalFormatter(payoutMethod.getAmount()) + " " + payoutMethod.getName();

            txtName.setText(info);
            txtDescription.setText(payoutMethod.getActiveText());
            btnDoNotHave.setText(ADText.getInstance().bold("Don't have<" + payoutMethod.getName() + ">?"));

            // Show the sign-up link when the method has one.
            if(!payoutMethod.getSignupUrl().equals("")) {
                btnDoNotHave.setVisibility(View.VISIBLE);
            }

            // User not eligible for payout yet.
            if(balance < payoutMethod.getAmount() * creditRate) {
                txtDescription.setText(payoutMethod.getInActiveText());
                rowItem.setAlpha(0.75f);
                rowItem.setEnabled(false);
            }

            // User already has a pending payout request.
            if(hasPending) {
                txtDescription.setText(payoutMethod.getActiveText());
                rowItem.setAlpha(0.75f);
                rowItem.setEnabled(false);
            }

            // This is the requested payment.
             if(hasPending && payoutMethod.getAmount() == amountPending && payoutMethod.getName().equals(paymentMethodPending)) {
                txtDescription.setText(payoutMethod.getRequestedText());
                rowItem.setAlpha(1f);
            }
        
            ImageLoader.getInstance().loadNormal(getApplicationContext(), payoutMethod.getImageUrl(), imgPhoto);

            // A method named exactly Free Travel replaces the texts set above: the name line shows
            // its active text and the description its inactive text. Its tap skips the
            // verification flow.
            if(payoutMethod.getName().equals("Free Travel")) {
                txtName.setText(payoutMethod.getActiveText());
                txtDescription.setText(payoutMethod.getInActiveText());

                if(hasMFAccount) {
                    rowItem.setOnClickListener(v -> {
                        // The entry is checked before anything is sent. Empty text, text that does
                        // not parse as an int, and negative values end the handler silently: for
                        // example 25 passes, while -3 and 2.5 are dropped.
                        alert.setOnTextEntered(result -> {
                            if (result.equals("")) return;
                            try {
                                int value = Integer.parseInt(result);
                                if(value < 0) return;
                            }
                            catch (Exception e) {
                                return;
                            }

                            // Listener is registered before the transfer call so that its result
                            // can be reported on the UI thread.
                            api.myInterfaces
                                .setOnMeccaFund((success) -> {
                                    runOnUiThread(() -> {
                                        if (success) {
                                            alert.show("Credits transferred successfully.");
                                        }
                                        else {
                                            alert.show("Credits transfer failed, please try again later.");
                                        }
                                    });

                                });

                            // The entered string itself, not the parsed int, is sent along with
                            // the stored token.
                            api.meccaFund(Local.getInstance().getToken(getApplicationContext()), result);
                        });

                        // Shows the text-entry prompt; the handler registered above runs when the
                        // user confirms.
                        alert.showWithEditText("Fund your Hajj Account",
                                "Credits to transfer",
                                "Transfer your Credits to your Hajj account.",
                                "Transfer Credits Now",
                                "Dismiss");
                    });
                }
                else {
                    rowItem.setOnClickListener(v -> {
                        // Without the account flag, the row opens the method's request-info text
                        // as a URL.
                        ADWeb.openURL(getApplicationContext(), payoutMethod.getRequestInfo());
                    });
                }
            }
            else {
                rowItem.setOnClickListener(v -> {
                    // Spinner covers the verification check and is dismissed first thing in its
                    // callback.
                    dialogProgress.show();

                    api.myInterfaces.setOnGetPhotoVerificationCheck((success, verified, pending)  -> {
                        runOnUiThread(() -> {
                            dialogProgress.dismiss();
                            Log.d("PayoutActivity", "initPaymentMethodView: " + success + verified + pending);
                            // Outcomes: verified opens the payout dialog; pending shows a wait
                            // message; neither offers the photo flow. A check that itself fails
                            // (success false) also opens the payout dialog.
                            if (success) {
                                if (verified) {
                                    requestPayout(payoutMethod);
                                }
                                else if(pending) {
                                    alert.show("Photo verification is pending.\n\nWe will notify you once we have completed the photo verification, so you can request your payment.");
                                }
                                else{
                                    alert.setOnItemSelected(i -> {
                                        if (i.equals("Get Started")) {
                                            // Starts the photo flow at the profile step, using
                                            // whatever image state is currently stored.
                                            showDialogTakeProfileImage();
                                        }
                                    });
                                    alert.showSelector("Complete Photo Verification","You must verify your identity by submitting a Photo of you according to instruction on the next page.", "Get Started", "Cancel");
                                }
                            }
                            else {
                                requestPayout(payoutMethod);
                            }
                        });
                    });
                    api.getPhotoVerificationCheck(Local.getInstance().getToken(getApplicationContext()));
                });
            }
    
            viewPaymentMethods.addView(rowItem);
        }
    }

    /**
     * Asks for the payout detail in a DialogEdittext, then submits the amount, method name and
     * that text through requestPayout_v3. Only the first text value is used, and an empty one
     * returns without a request.
     */
    private void requestPayout(PayoutMethod payoutMethod) {
        DialogEdittext dialogEdittext = new DialogEdittext(this);
        dialogEdittext.setOnCallBack(new DialogEdittext.OnCallBack() {
            @Override
            public void btnOther() {

            }

            @Override
            public void btnOk(String editTextValue, String editTextValue2) {

                if(editTextValue.equals("")) return;

                // runOnUiThread runs the block at once when already on the UI thread, and
                // otherwise posts it there before the spinner is shown.
                runOnUiThread(() -> {

                    dialogProgress.show();

                    api.myInterfaces
                        .setOnRequestPayout((success, message ) -> {
                            runOnUiThread(() -> {
                                dialogProgress.dismiss();
                                if (success) {

                                    // Built with context because this inside the anonymous class
                                    // is the callback. setCancelable(false) below keeps back
                                    // presses and outside taps from closing it, so its main
                                    // button, which opens HomeActivity, is the way out.
                                    DialogInfo dialog = new DialogInfo(context, "Success", message, "OK", "");
                                    dialog.setOnClicked(new DialogInfo.OnClicked() {
                                        @Override
                                        public void mainButton() {
                                            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void otherButton() {

                                        }
                                    });
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                                else{
                                    // Failures reuse the shared dialog and show the server
                                    // message.
                                    dialogInfo.show("Error", message);
                                }
                            });
                        });

                    api.requestPayout_v3(Local.getInstance().getToken(getApplicationContext()), payoutMethod.getAmount(), payoutMethod.getName(), editTextValue);
                });
            }
        });

        // Header concatenates the raw double amount; for example, an amount of 5 prints as $5.0.
        String header = "$" + payoutMethod.getAmount() + " " + payoutMethod.getName();
        dialogEdittext.show(header,  payoutMethod.getRequestInfo(), payoutMethod.getRequestHint() ,"Request Payout", "Dismiss");
    }

    private void initToolBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null; the exception is caught here, and the null check
        // below guards the up-arrow setup.
        try {
            getSupportActionBar().setTitle("Payout");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    //region Dialog select image profile photo.
    static final int IMAGE_PICKER_REQUEST_CODE = 101;
    /**
     * The three photo-flow dialogs are rebuilt on every show and kept here so that the close
     * helpers can dismiss them.
     */
    Dialog dialogTakeProfileImage;
    Dialog dialogTakeVerificationImage;
    Dialog dialogTakeVerificationImageConfirm;
    /**
     * Profile and verification images, each kept as a File built from the URI path for upload and
     * as a Uri for previews; null means no photo yet.
     */
    File imageFileProfile = null;
    File imageFileVerification = null;
    Uri imageUriProfile = null;
    Uri imageUriVerification = null;
    /**
     * Both picker launches share IMAGE_PICKER_REQUEST_CODE, so this flag is the only thing that
     * tells onImageChosenOrTaken which slot a result fills.
     */
    boolean chooseProfileImage = true;
    /**
     * Sample number drawn in showDialogTakeVerificationImage. The confirm dialog shows the same
     * number, and both uploads send it.
     */
    int randomVerificationImageNumber = 0;

    /**
     * Clearing the URIs makes the next profile dialog start again at the choose-photo step.
     */
    private void resetImageData() {
        imageFileProfile = null;
        imageFileVerification = null;
        imageUriProfile = null;
        imageUriVerification = null;
    }

    private void chooseProfileImage() {
        chooseProfileImage = true;
        // Crops to a 4:5 ratio, and compress(512) with maxResultSize(1080,1080) bounds the output
        // image.
        ImagePicker.with(PayoutActivity.this)
                .crop(4.0f, 5.0f)
                .compress(512)
                .maxResultSize(1080,1080)
                .start(IMAGE_PICKER_REQUEST_CODE);
    }

    private void takeVerificationImage() {
        chooseProfileImage = false;
        ImagePicker.with(PayoutActivity.this)
                .crop(4.0f, 5.0f)
                .compress(512)
                .maxResultSize(1080,1080)
                .start(IMAGE_PICKER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful picker results are handled; a cancelled pick leaves the stored images
        // unchanged.
        if ((requestCode == IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK)) {
            Uri uri = data.getData();
            onImageChosenOrTaken(uri);
        }
    }

    private void onImageChosenOrTaken(Uri uri) {
        if(chooseProfileImage) {
            imageUriProfile = uri;
            // File comes from the URI path, which needs the picker to return a file-backed URI.
            imageFileProfile = new File(uri.getPath());
            // Closed and reopened so that the profile dialog is rebuilt with the preview and the
            // Continue button.
            closeDialogTakeProfileImage();
            showDialogTakeProfileImage();
        }
        else {
            imageUriVerification = uri;
            imageFileVerification = new File(uri.getPath());
            // Any open verification dialogs are closed before the confirm dialog opens, which also
            // covers a retake started from the confirm dialog.
            closeDialogTakeVerificationImage();
            closeDialogTakeVerificationImageConfirm();
            showDialogTakeVerificationImageConfirm();
        }
    }

    private void showDialogTakeProfileImage() {

        // density converts dp to pixels. At density 2.0 the dialog is (int)600.5 = 600 by
        // (int)1040.5 = 1040 px, and the +0.5 rounds to the nearest pixel.
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        dialogTakeProfileImage = new Dialog(this);
        dialogTakeProfileImage.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        dialogTakeProfileImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTakeProfileImage.setCancelable(false);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_profile_photo, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (300.0f * scale + 0.5f),(int) (520.0f * scale + 0.5f));
        dialogTakeProfileImage.addContentView(v, params);
        v.setBackgroundResource(R.drawable.dialog_background);

        final TextView txtTitle = v.findViewById(R.id.txt_title);
        final TextView txtBody = v.findViewById(R.id.txt_body);
        final ImageView imgView = v.findViewById(R.id.img_view);
        // imageUriProfile is null on the first pass, which leaves the preview empty.
        imgView.setImageURI(imageUriProfile);
        final Button btnTakePhoto = v.findViewById(R.id.btn_take_photo);

        // The same button first launches the picker and, once a photo exists, moves on to the
        // verification step.
        btnTakePhoto.setOnClickListener(v1 -> {
            if(imageUriProfile == null) {
                chooseProfileImage();
            }
            else {
                // Open take photo for verification dialog.
                showDialogTakeVerificationImage();
            }
        });

        Button btnCancel = v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v12 -> {
            resetImageData();
            closeDialogTakeProfileImage();
        });

        // Second pass, after a photo is chosen: show the preview and switch the texts to the
        // confirmation wording.
        if(imageUriProfile != null) {
            imgView.setVisibility(View.VISIBLE);
            btnTakePhoto.setText("Continue");
            txtTitle.setText("Your Photo");
            txtBody.setText("Make sure it is clearly visible.");
        }

        if (!dialogTakeProfileImage.isShowing())
            dialogTakeProfileImage.show();
    }

    /**
     * Does nothing when the dialog was never created or is already closed.
     */
    private void closeDialogTakeProfileImage() {
        if(dialogTakeProfileImage != null) {
            if (dialogTakeProfileImage.isShowing()) {
                dialogTakeProfileImage.cancel();
                dialogTakeProfileImage.dismiss();
            }
        }
    }

    private void showDialogTakeVerificationImage() {

        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        dialogTakeVerificationImage = new Dialog(this);
        dialogTakeVerificationImage.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        dialogTakeVerificationImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTakeVerificationImage.setCancelable(false);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_verify, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (300.0f * scale + 0.5f),(int) (520.0f * scale + 0.5f));
        dialogTakeVerificationImage.addContentView(v, params);
        v.setBackgroundResource(R.drawable.dialog_background);

        // A new sample number is drawn each time this dialog opens, and the confirm dialog and
        // both uploads reuse it.
        randomVerificationImageNumber = WebApi.getInstance().getRandomVerificationImage();

        final ImageView imgView = v.findViewById(R.id.img_view);
        // Sample image is loaded by file name; for example, number 7 loads 7.jpg.
        ImageLoader.getInstance().loadVerify(getApplicationContext(), randomVerificationImageNumber + ".jpg", imgView);

        final Button btnTakePhoto = v.findViewById(R.id.btn_take_photo);
        btnTakePhoto.setOnClickListener(v1 -> {
            takeVerificationImage();
        });

        Button btnCancel = v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v12 -> {
            // Cancel closes only this dialog; the profile dialog beneath stays open with its
            // photo.
            closeDialogTakeVerificationImage();
        });

        if (!dialogTakeVerificationImage.isShowing())
            dialogTakeVerificationImage.show();
    }

    private void closeDialogTakeVerificationImage() {
        if(dialogTakeVerificationImage != null) {
            if (dialogTakeVerificationImage.isShowing()) {
                dialogTakeVerificationImage.cancel();
                dialogTakeVerificationImage.dismiss();
            }
        }
    }

    private void showDialogTakeVerificationImageConfirm() {

        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        dialogTakeVerificationImageConfirm = new Dialog(this);
        dialogTakeVerificationImageConfirm.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        dialogTakeVerificationImageConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTakeVerificationImageConfirm.setCancelable(false);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_verify_confirm, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (300.0f * scale + 0.5f),(int) (520.0f * scale + 0.5f));
        dialogTakeVerificationImageConfirm.addContentView(v, params);
        v.setBackgroundResource(R.drawable.dialog_background);

        final ImageView imgVerify = v.findViewById(R.id.img_verify);
        final ImageView imgMine= v.findViewById(R.id.img_mine);
        // One view gets the same sample number shown in the verification step, and the other gets
        // the user's new photo.
        ImageLoader.getInstance().loadVerify(getApplicationContext(), randomVerificationImageNumber + ".jpg", imgVerify);
        imgMine.setImageURI(imageUriVerification);

        Button btnSubmit = v.findViewById(R.id.btn_submit);
        // Submit closes the open dialogs and starts both uploads without waiting for their
        // results. It then shows a notice whose option opens MainActivity.
        btnSubmit.setOnClickListener(v1 -> {
            closeDialogTakeVerificationImageConfirm();
            closeDialogTakeProfileImage();
            uploadProfileImage();
            uploadVerificationImage();
            alert.setOnItemSelected(i -> {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            });
            alert.showSelector("Submitted", "You will be notified once verification is complete.", "OK", "");
        });

        Button btnRetake = v.findViewById(R.id.btn_retake);
        btnRetake.setOnClickListener(v12 -> {
            // Retake reopens the picker in verification mode; its result closes this dialog and
            // builds a new one.
            takeVerificationImage();
        });

        if (!dialogTakeVerificationImageConfirm.isShowing())
            dialogTakeVerificationImageConfirm.show();
    }

    private void closeDialogTakeVerificationImageConfirm() {
        if(dialogTakeVerificationImageConfirm != null) {
            if (dialogTakeVerificationImageConfirm.isShowing()) {
                dialogTakeVerificationImageConfirm.cancel();
                dialogTakeVerificationImageConfirm.dismiss();
            }
        }
    }

    //endregion

    private void uploadProfileImage() {
        // Profile photo goes to API_IMAGE_UPLOAD with the sample number, and its callback ignores
        // the outcome.
        String url = Config.API_IMAGE_UPLOAD;
        api.myInterfaces
                .setOnImageUpload((success, message) -> {});

        api.uploadImage(getApplicationContext(), url, imageFileProfile, randomVerificationImageNumber);
    }

    private void uploadVerificationImage(){
        // Verification photo goes to the separate verify endpoint with the same sample number.
        String url = Config.API_IMAGE_UPLOAD_VERIFY;
        api.myInterfaces
                .setOnImageUpload((success, message) -> {});

        api.uploadImage(getApplicationContext(), url, imageFileVerification, randomVerificationImageNumber);
    }
}
