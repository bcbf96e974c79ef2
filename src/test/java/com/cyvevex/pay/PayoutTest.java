/*
 * Drives the payout screens through Robolectric against TestServer: two-step photo verification
 * with picked images, a PayPal payout request, a credit transfer from the fourth payout row and
 * the payout history. Operator endpoints set the country, approve photos and mark payouts sent
 * between the screen steps. A shadow of ImageDecoder lets ImageView show the picked files, and
 * pick answers the image picker's activity chain end to end. Waits go through await, since the
 * screens load and post asynchronously.
 */
package com.cyvevex.pay;

import static com.cyvevex.pay.SignInTest.alert;
import static com.cyvevex.pay.SignInTest.answer;
import static com.cyvevex.pay.TestServer.await;
import static com.cyvevex.pay.TestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvevex.pay.activity.HomeActivity;
import com.cyvevex.pay.activity.PayoutActivity;
import com.cyvevex.pay.activity.PayoutHistoryActivity;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Payout: photo verification with both uploads, the payout request, the Mecca fund transfer and
 * the payout history, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, shadows = PayoutTest.ShadowFileImageDecoder.class)
public class PayoutTest {
    /**
     * Robolectric's ImageDecoder lacks Android 15's decoder of a file descriptor, which
     * ImageView.setImageURI takes for the picker's file: URI; this one decodes the file's bytes.
     */
    @Implements(ImageDecoder.class)
    public static class ShadowFileImageDecoder extends ShadowImageDecoder {
        /**
         * Reads the whole file into memory and hands the bytes to Robolectric's stream decoder, so
         * a file: URI decodes like a content stream.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) throws IOException {
            return nCreate(new ByteArrayInputStream(new FileInputStream(fd).readAllBytes()), new byte[0], preferAnimation, source);
        }
    }

    private Context context;
    /**
     * The sign-up token, cached for the direct server posts.
     */
    private String token;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.signUp(context, true);
        token = Local.getInstance().getToken(context);
        // Settings arrive asynchronously after sign-up, so setUp waits for them as AccountTest
        // does.
        await(() -> Local.getInstance().getSettings(context) != null);
    }

    private PayoutActivity open(boolean hasMFAccount) {
        return open(new Intent(context, PayoutActivity.class).putExtra("hasMFAccount", hasMFAccount));
    }

    private static PayoutActivity open(Intent intent) {
        PayoutActivity activity = Robolectric.buildActivity(PayoutActivity.class, intent).setup().get();
        // The rows appear after loading, so a screen counts as open only when all four payout
        // methods are listed.
        await(() -> rows(activity).getChildCount() == 4);
        return activity;
    }

    private static LinearLayout rows(Activity activity) {
        return activity.findViewById(R.id.ly_payout_methods);
    }

    private static String description(Activity activity, int row) {
        return ((TextView) rows(activity).getChildAt(row).findViewById(R.id.txt_description)).getText().toString();
    }

    private static Dialog dialogWith(int id) {
        // An earlier dialog can still be the latest one, so the wait also needs the wanted view
        // inside it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Answers the image picker that the screen started: its screen gets a picked image's content
     * URI from the system's picker, and its result goes back to the screen.
     */
    private static void pick(Activity activity) throws IOException {
        // The screen's start-for-result intent is replayed into a real ImagePickerActivity, which
        // in turn asks the system for content.
        Intent start = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, start).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×5 RGB image encoded as PNG by ImageIO gives the picker real bytes to read and
        // decode.
        ImageIO.write(new BufferedImage(4, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // nanoTime makes each pick's URI differ, so the two picks of one test get separate
        // registered streams.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(uri));
        // The picker must finish on the system's result; its result code and data are then
        // delivered to the screen as if returned from it.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(start, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void photoVerificationThenPayoutRequest() throws IOException {
        // 6,000 credits cover the $5 payout and leave 1,000, the balance asserted at the end,
        // since $5 takes 5,000 credits.
        TestServer.credit(context, 6000);
        post("/operator/country", null, "country", "United States");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_payout);
        // The payout screen is reached from the home menu, so its intent is the one HomeActivity
        // started.
        PayoutActivity activity = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        rows(activity).getChildAt(0).performClick();
        assertTrue(alert(null).startsWith("You must verify your identity"));
        // Before verification the first method asks for identity; here the negative button is the
        // one that leads into the photo dialogs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Three dialogs share btn_take_photo: the first leads to a pick, the second moves on, the
        // third shows a pose image that must load before its photo is picked.
        dialogWith(R.id.btn_take_photo).findViewById(R.id.btn_take_photo).performClick();
        pick(activity);
        dialogWith(R.id.btn_take_photo).findViewById(R.id.btn_take_photo).performClick();
        Dialog verify = dialogWith(R.id.btn_take_photo);
        ImageView pose = verify.findViewById(R.id.img_view);
        await(() -> pose.getDrawable() != null);
        verify.findViewById(R.id.btn_take_photo).performClick();
        pick(activity);
        dialogWith(R.id.btn_submit).findViewById(R.id.btn_submit).performClick();
        // Submitting uploads both photos; the server's check must then report them as pending.
        await(() -> post("/api/user/image/verification/check", token).contains("\"pending\":true"));

        // The submission alert is kept so alert(submitted) waits for the pending notice.
        AlertDialog submitted = ShadowAlertDialog.getLatestAlertDialog();
        rows(activity).getChildAt(0).performClick();
        assertTrue(alert(submitted).startsWith("Photo verification is pending."));

        // Once the operator approves the photos, the same row opens the payout form instead.
        post("/operator/approve_photos", null, "user_id", Local.getInstance().getUserId(context));
        rows(activity).getChildAt(0).performClick();
        Dialog form = dialogWith(R.id.edittext);
        ((EditText) form.findViewById(R.id.edittext)).setText("me@pp.example");
        form.findViewById(R.id.btn_ok).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_info) != null);
        assertEquals("Your $5 PayPal payout request is received. We will send it to me@pp.example soon.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_info)).getText().toString());

        // A new screen shows the payout as on its way and the header balance as 1,000, that is
        // 6,000 minus the 5,000 credits of $5.
        PayoutActivity again = open(false);
        assertEquals("Your PayPal payout is on its way", description(again, 0));
        assertEquals("1,000", ((TextView) again.findViewById(R.id.txt_balance_header)).getText().toString().trim());
    }

    @Test
    public void meccaFundRefusesMoreThanTheBalance() {
        TestServer.credit(context, 100);
        PayoutActivity activity = open(true);
        // With only 100 credits, the first payout method is disabled.
        assertFalse(rows(activity).getChildAt(0).isEnabled());

        View freeTravel = rows(activity).getChildAt(3);
        freeTravel.performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // 500 credits exceed the balance of 100, so the transfer fails; form was captured so
        // alert(form) waits for the newer alert.
        answer("500");
        assertEquals("Credits transfer failed, please try again later.", alert(form));

        freeTravel.performClick();
        form = ShadowAlertDialog.getLatestAlertDialog();
        answer("100");
        assertEquals("Credits transferred successfully.", alert(form));
        // Transferring all 100 credits leaves 0.0 unboosted credits on the server.
        assertTrue(post("/api/user/credits", token).contains("\"unboosted_credits\":0.0"));
    }

    @Test
    public void historyListsTheSentPayouts() {
        TestServer.credit(context, 5000);
        // The request and the operator post go straight to the server, so the history only needs a
        // sent payout there.
        post("/api/user/payout/request/v3", token, "amount", "5", "method", "PayPal", "details", "me@pp.example");
        post("/operator/payout_sent", null, "user_id", Local.getInstance().getUserId(context));

        PayoutHistoryActivity activity = Robolectric.buildActivity(PayoutHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_payout_history);
        // The adapter is set once the history loads, so both its presence and its single row are
        // awaited.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The amount shows as a decimal, so $5 appears as $5.0.
        assertEquals("$5.0 Sent", ((TextView) row.findViewById(R.id.txt_amount)).getText().toString());
        assertEquals("to: me@pp.example", ((TextView) row.findViewById(R.id.txt_email)).getText().toString());
    }
}
