/*
 * Runs sign-up, log-in, password reset, email verification, invitation code and log-out through
 * their screens under Robolectric against TestServer, checking the next screen started, field
 * errors and alerts. Its static helpers type, click, alert and answer are shared with AccountTest
 * and PayoutTest, and each waiting helper polls with await until the server's reply shows on
 * screen. Mailed passwords and codes are read back with TestServer.lastMail.
 */
package com.cyvevex.pay;

import static com.cyvevex.pay.TestServer.await;
import static com.cyvevex.pay.TestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvevex.pay.activity.BlockedActivity;
import com.cyvevex.pay.activity.HomeActivity;
import com.cyvevex.pay.activity.InvitationActivity;
import com.cyvevex.pay.activity.LoginActivity;
import com.cyvevex.pay.activity.MainActivity;
import com.cyvevex.pay.activity.RegisterActivity;
import com.cyvevex.pay.activity.VerifyEmailActivity;
import com.cyvevex.pay.helper.ADJson;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Sign up, log in, password reset, email verification, invitation code and log out, each run
 * through its screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class SignInTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Setting the text directly fires any text watchers, the same as typing.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        // performClick runs the click listener at once; any server call it starts still has to be
        // awaited.
        activity.findViewById(id).performClick();
    }

    /** Waits for the next activity the screen starts and returns its intent. */
    static Intent started(Activity activity) {
        // peek leaves the intent queued, so the wait has no side effect; get then consumes it, so
        // the next call sees the screen's following start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static CharSequence error(Activity activity, int layout) {
        // The error appears only after the screen handles the click or the reply, so it is polled
        // before being read.
        await(() -> ((TextInputLayout) activity.findViewById(layout)).getError() != null);
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    /** Waits for an alert other than the one given and returns its message. */
    static String alert(AlertDialog before) {
        // Identity, not equality, tells the old alert from a new one; null accepts any alert.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Types into the latest ADAlert text dialog and presses its positive button. */
    static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((FrameLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private RegisterActivity register(String email) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_name, "Ann");
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_password, "secret1");
        type(activity, R.id.et_password_2, "secret1");
        ((CheckBox) activity.findViewById(R.id.check_tos_and_privacy)).setChecked(true);
        // The terms box is ticked along with the fields; register returns right after the click,
        // leaving the waits to the caller.
        click(activity, R.id.btn_register);
        return activity;
    }

    private LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_password, password);
        click(activity, R.id.btn_login);
        return activity;
    }

    @Test
    public void signUpOpensInvitationAndRefusesTakenEmail() {
        String email = TestServer.newEmail();
        RegisterActivity activity = register(email);
        // A new account goes on to the invitation screen, with its token saved in Local.
        assertEquals(InvitationActivity.class.getName(), started(activity).getComponent().getClassName());
        String token = Local.getInstance().getToken(context);
        assertEquals(email, ADJson.getInstance().getString(post("/api/user/settings", token), "email", ""));

        // Registering the same address again puts the refusal on the email field.
        assertEquals("This email is already registered.", error(register(email), R.id.input_layout_email).toString());
    }

    @Test
    public void logInOpensHomeOrBlockedAndRefusesWrongPassword() {
        String email = TestServer.signUp(context, true);
        Intent home = started(login(email, "secret1"));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The login path marks the home intent with FROM_LOGIN_OR_INVITE.
        assertTrue(home.getBooleanExtra("FROM_LOGIN_OR_INVITE", false));

        // A wrong password shows its error on the email field, not the password field.
        assertEquals("Wrong email or password.", error(login(email, "wrong"), R.id.input_layout_email).toString());

        // After the operator blocks the user, the same correct login leads to the blocked screen.
        post("/operator/block", null, "user_id", Local.getInstance().getUserId(context));
        assertEquals(BlockedActivity.class.getName(), started(login(email, "secret1")).getComponent().getClassName());
    }

    @Test
    public void logInWithoutTheServerShowsTheNetworkError() {
        // Inside TestServer.offline, the login fails with the network error on the email field.
        TestServer.offline(() -> assertEquals("Network error, please try again.",
                error(login(TestServer.newEmail(), "secret1"), R.id.input_layout_email).toString()));
    }

    @Test
    public void passwordResetMailsANewPassword() {
        String email = TestServer.signUp(context, true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.btn_forgot);
        // The reset form is an ADAlert text dialog; it is kept so alert(form) waits for the
        // result.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        answer(email);
        assertEquals("A new password has been sent to your email.", alert(form));

        // The greedy .* up to the last space leaves only the mail's last word, the new password;
        // for example "a b c" becomes "c".
        String password = TestServer.lastMail(email).replaceFirst(".* ", "");
        assertEquals(HomeActivity.class.getName(), started(login(email, password)).getComponent().getClassName());

        // The same login screen is reused for a second reset, to an address with no account.
        click(activity, R.id.btn_forgot);
        form = ShadowAlertDialog.getLatestAlertDialog();
        answer("nobody@mail.example");
        assertEquals("There is no account with this email.", alert(form));
    }

    @Test
    public void signUpReachesVerificationWithTheOnlyMailsCode() {
        String email = TestServer.newEmail();
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, started(register(email))).setup().get();
        // Sign-up sends no mail, so the mailbox holds none when the invitation screen opens.
        assertEquals("No mail to this address.", TestServer.lastMail(email));
        click(invitation, R.id.btn_skip);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(invitation)).setup().get();
        // Skipping the invitation leads home, and home itself starts email verification.
        Intent verify = started(home);
        assertEquals(VerifyEmailActivity.class.getName(), verify.getComponent().getClassName());

        VerifyEmailActivity activity = Robolectric.buildActivity(VerifyEmailActivity.class, verify).setup().get();
        // Stripping non-digits leaves the code from the mail; for example "code 123456" becomes
        // "123456".
        type(activity, R.id.et_verification_code, TestServer.lastMail(email).replaceAll("\\D", ""));
        click(activity, R.id.btn_verify);
        assertEquals(HomeActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void verifyEmailTakesTheMailedCodeOnly() {
        String email = TestServer.signUp(context, false);
        VerifyEmailActivity activity = Robolectric.buildActivity(VerifyEmailActivity.class).setup().get();
        // Asking for a new code mails one, which the last step reads back.
        click(activity, R.id.btn_send_new_code);
        assertEquals("New verification code is sent to your email.", alert(null));

        // A code with a letter can match no digits-only mailed code, so the field shows the
        // wrong-code error.
        type(activity, R.id.et_verification_code, "000000x");
        click(activity, R.id.btn_verify);
        assertEquals("Wrong verification code.", error(activity, R.id.input_layout_verification_code).toString());

        type(activity, R.id.et_verification_code, TestServer.lastMail(email).replaceAll("\\D", ""));
        click(activity, R.id.btn_verify);
        assertEquals(HomeActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void invitationCodeGivesTheBonusOnceAndNotForOnesOwn() {
        TestServer.signUp(context, true);
        // The first account's code is read before the second sign-up replaces the token in Local,
        // making the second account the app's user.
        String inviterCode = ADJson.getInstance().getString(post("/api/user/invite", Local.getInstance().getToken(context)), "invitation_code", "");
        TestServer.signUp(context, true);
        String token = Local.getInstance().getToken(context);
        String ownCode = ADJson.getInstance().getString(post("/api/user/invite", token), "invitation_code", "");

        InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        TextView bonus = activity.findViewById(R.id.txt_invitation_bonus);
        // The bonus amount comes from the server, so the screen is awaited until it shows 50
        // Credits.
        await(() -> bonus.getText().toString().equals("50 Credits"));

        type(activity, R.id.et_invitation_code, ownCode);
        click(activity, R.id.btn_save);
        assertEquals("You cannot use your own invitation code.", error(activity, R.id.input_layout_invitation_code).toString());

        type(activity, R.id.et_invitation_code, "NOCODE");
        click(activity, R.id.btn_save);
        // String.valueOf turns a null error into "null" rather than throwing, so the wait can
        // start before any error is set.
        await(() -> "Invalid invitation code.".equals(String.valueOf(((TextInputLayout) activity.findViewById(R.id.input_layout_invitation_code)).getError())));

        type(activity, R.id.et_invitation_code, inviterCode);
        click(activity, R.id.btn_save);
        assertEquals(HomeActivity.class.getName(), started(activity).getComponent().getClassName());
        // The valid code gives the second account the 50-credit bonus as unboosted credits; the
        // delta of 0 asks for an exact match.
        assertEquals(50, ADJson.getInstance().getDouble(post("/api/user/credits", token), "unboosted_credits", 0), 0);
    }

    @Test
    public void logOutForgetsTheTokenAndStartsOver() {
        TestServer.signUp(context, true);
        String token = Local.getInstance().getToken(context);
        BlockedActivity activity = Robolectric.buildActivity(BlockedActivity.class).setup().get();
        // Logging out from the blocked screen starts over at MainActivity with the task cleared.
        click(activity, R.id.btn_logout);

        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", Local.getInstance().getToken(context));
        // The old token is cleared from Local and refused by the server afterwards, so the session
        // ends on both sides.
        await(() -> post("/api/user/credits", token).contains("please log in again"));
    }
}
