/*
 * Exercises HomeActivity and the screens around it under Robolectric against the stub server.
 * These cover sign-up, check-in, buttons and menu items, game and offer rows, rating, vendor
 * payment, rewarded and interstitial ads, consent, the terms and privacy pages, and ADWeb.openURL.
 * setUp waits for Global's startup settings and sets the stub's country to United States. Most
 * tests then sign up a verified user and open Home through home(), which waits until the balance
 * header has text. Started activities are popped from the application shadow's queue, and dialogs
 * are read from the latest shown one. Every helper polls with await so that answers arriving
 * asynchronously can land first.
 */
package com.cyvevex.pay.activity;

import static com.cyvevex.pay.TestServer.await;
import static com.cyvevex.pay.TestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.TestServer;
import com.cyvevex.pay.helper.ADWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home and its controls, the terms and privacy pages and the consent check, run against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class HomeActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Global's settings fetch at start; outside the EU no consent is asked.
        await(() -> Local.getInstance().getSettings(context) != null);
        // Posted after the settings wait. The consent tests change the country again to reach the
        // EU and failed-lookup paths.
        post("/operator/country", null, "country", "United States");
    }

    private HomeActivity home(boolean fromSignIn) {
        Intent intent = new Intent(context, HomeActivity.class);
        // Only this extra differs between the two kinds of Home. Without it, back finishes the
        // activity, as the verified-user test shows.
        if (fromSignIn) intent.putExtra("FROM_LOGIN_OR_INVITE", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // A non-empty header means the balance answer has been applied to the screen.
        await(() -> balance(home).length() > 0);
        return home;
    }

    /** Lets answers that nothing on screen waits for arrive. */
    private static void settle() {
        // await idles the looper and sleeps 20 ms per round, so 500 ms of wall time lets
        // background answers reach the main thread before a test checks that nothing happened.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    private static String balance(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.txt_balance_header)).getText().toString().trim();
    }

    private Intent started() {
        // Each call waits for an intent and then pops it, so consecutive calls see consecutive
        // starts. Skipping one leaves its intent for the next caller.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Explicit intents yield their class name and link intents their data URI, so activity
        // names and links are compared the same way.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static String alert(AlertDialog before) {
        // Passing the previous dialog makes the wait last until a newer alert appears; null
        // accepts any alert.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static Dialog dialogWith(int id) {
        // The latest dialog must both contain the view and be showing, so a dialog still being set
        // up is not returned.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signUpAndInvitation_leadToHome_withBalanceGamesOffers_andBackLeavesApp() {
        // The flow runs Main, then Register, then Invitation, and each screen is built from the
        // intent the previous one started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_get_started).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started()).setup().get();
        ((EditText) register.findViewById(R.id.et_name)).setText("New User");
        ((EditText) register.findViewById(R.id.et_email)).setText(TestServer.newEmail());
        ((EditText) register.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) register.findViewById(R.id.et_password_2)).setText("secret1");
        ((CheckBox) register.findViewById(R.id.check_tos_and_privacy)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, started()).setup().get();
        // Crediting before skip makes Home's first balance read 1250, shown with grouping as
        // "1,250".
        TestServer.credit(context, 1250);
        invitation.findViewById(R.id.btn_skip).performClick();

        Intent intent = started();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        await(() -> balance(home).equals("1,250"));
        assertEquals(3, home.binding.linearLayoutApps.getChildCount());
        assertEquals(4, home.binding.linearLayoutOffers.getChildCount());
        assertEquals("Juno", ((TextView) home.binding.linearLayoutOffers.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());

        // The new user's email is not verified yet.
        assertEquals(VerifyEmailActivity.class.getName(), target(started()));

        // Back on this Home sends a launcher home intent and leaves the activity alive instead of
        // finishing it.
        home.onBackPressed();
        Intent back = started();
        assertTrue(back.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }

    @Test
    public void verifiedUser_staysHome_andBackWithoutSignInReturns() {
        TestServer.signUp(context, true);
        HomeActivity home = home(false);
        // A new user with no credits shows "0". After settling, no activity has started, unlike
        // the unverified user, who is sent to VerifyEmailActivity.
        assertEquals("0", balance(home));
        settle();
        assertNull(shadowOf(home).peekNextStartedActivity());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void checkIn_creditsOnce_thenReportsAlreadyCheckedIn() {
        TestServer.signUp(context, true);
        HomeActivity home = home(true);
        TextView info = home.binding.txtCheckInInfo;
        assertFalse(info.getText().toString().contains("checked in today"));

        home.binding.btnCheckIn.performClick();
        assertEquals("You checked in and earned 10 Credits.", alert(null));
        // The stored check-in time is in epoch milliseconds and must lie within a minute of now.
        assertTrue(System.currentTimeMillis() - Local.getInstance().getCheckIn(context) < 60_000);
        assertTrue(info.getText().toString().contains("checked in today"));
        await(() -> balance(home).equals("10"));

        // Setting the stored time back to 1 ms after the epoch makes it look long past. The second
        // tap must still be refused and must leave the stored value unchanged.
        Local.getInstance().setCheckIn(context, 1);
        // Kept so the alert helper waits for a dialog newer than the first answer.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        home.binding.btnCheckIn.performClick();
        assertTrue(alert(first).startsWith("You have already checked in today."));
        assertEquals(1, Local.getInstance().getCheckIn(context));
    }

    @Test
    public void controls_openTheirScreens_andUnusedSdkButtonsAreHidden() {
        TestServer.signUp(context, true);
        HomeActivity home = home(true);

        home.findViewById(R.id.txt_balance_header).performClick();
        assertEquals(EarningActivity.class.getName(), target(started()));
        home.binding.btnInviteFriends.performClick();
        assertEquals(InviteActivity.class.getName(), target(started()));
        assertEquals(View.VISIBLE, home.binding.btnQureka.getVisibility());
        home.binding.btnQureka.performClick();
        assertEquals("https://qureka.example/play", target(started()));

        // Waiting for the banner ensures Home's ad and settings setup has run before the hidden
        // buttons are checked.
        await(() -> home.binding.bannerAdView.getVisibility() == View.VISIBLE);
        for (View hidden : new View[]{home.binding.btnTakeSurvey, home.binding.btnTakeSurvey2, home.binding.btnBitLabsSurvey,
                home.binding.btnTapResearchSurvey, home.binding.btnMonlixSurvey, home.binding.btnAdGem,
                home.binding.btnRapidoReach, home.binding.btnOfferWall}) {
            assertEquals(View.GONE, hidden.getVisibility());
        }
    }

    @Test
    public void gameRows_openTheirGames() {
        TestServer.signUp(context, true);
        HomeActivity home = home(true);
        LinearLayout apps = home.binding.linearLayoutApps;
        // The expected order is memory, cookie, fruit, and each click's intent is popped before
        // the next row is clicked.
        String[] games = {GameMemoryActivity.class.getName(), GameCookieActivity.class.getName(), GameFruitSmashActivity.class.getName()};
        for (int i = 0; i < games.length; i++) {
            apps.getChildAt(i).performClick();
            assertEquals(games[i], target(started()));
        }
    }

    @Test
    public void offerRows_openServerLinksForJunoAndPureSpectrum_andTheirOwnOtherwise() {
        TestServer.signUp(context, true);
        String userId = Local.getInstance().getUserId(context);
        HomeActivity home = home(true);
        LinearLayout offers = home.binding.linearLayoutOffers;

        // The first two rows use links built with the user's id; the third opens its own link as a
        // VIEW intent in a new task.
        offers.getChildAt(0).performClick();
        assertEquals("https://juno.example/wall?user_id=" + userId, target(started()));
        offers.getChildAt(1).performClick();
        assertEquals("https://purespectrum.example/surveys?user_id=" + userId, target(started()));
        offers.getChildAt(2).performClick();
        Intent adGate = started();
        assertEquals("https://adgate.example/wall", target(adGate));
        assertEquals(Intent.ACTION_VIEW, adGate.getAction());
        assertTrue((adGate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void rateUs_sendsFeedbackWithTheUsersToken() {
        TestServer.signUp(context, true);
        HomeActivity home = home(true);
        assertEquals(View.VISIBLE, home.binding.btnRateUs.getVisibility());

        home.binding.btnRateUs.performClick();
        // One star leads to a feedback alert whose custom view is a FrameLayout wrapping the
        // EditText. Five stars opens the Play listing instead.
        dialogWith(R.id.btn_rate_star_1).findViewById(R.id.btn_rate_star_1).performClick();
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((FrameLayout) shadowOf(feedback).getView()).getChildAt(0)).setText("More games please");
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("We have received your feedback.", alert(feedback));

        home.binding.btnRateUs.performClick();
        dialogWith(R.id.btn_rate_star_5).findViewById(R.id.btn_rate_star_5).performClick();
        assertEquals(com.cyvevex.pay.Config.APP_GOOGLE_PLAY_URL, target(started()));
    }

    @Test
    public void vendorPayment_sendsNothingWhenEmpty_andPaysTheVendor() {
        // The first sign-up's email becomes the vendor. The second sign-up replaces the token in
        // Local, so it is the paying user who is credited.
        String vendor = TestServer.signUp(context, true);
        TestServer.signUp(context, true);
        TestServer.credit(context, 5000);
        HomeActivity home = home(true);
        assertEquals(View.VISIBLE, home.binding.btnPayWithSp.getVisibility());

        home.binding.btnPayWithSp.performClick();
        Dialog form = dialogWith(R.id.edittext_2);
        EditText vendorField = form.findViewById(R.id.edittext);
        EditText amountField = form.findViewById(R.id.edittext_2);
        amountField.setText("2");
        // With the vendor empty, the form stays open and no alert is shown at all.
        form.findViewById(R.id.btn_ok).performClick();
        assertTrue(form.isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        vendorField.setText(vendor);
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("You paid $2 to " + vendor + ".", alert(null));
        assertFalse(form.isShowing());
        // 5000 minus the $2 payment leaves "3,000", i.e. 1000 credits per dollar here.
        await(() -> balance(home).equals("3,000"));
    }

    @Test
    public void watchVideo_showsTheRewardedAd_elseTheFallbackVideo() {
        TestServer.signUp(context, true);
        HomeActivity home = home(true);
        // The first tap shows the ready ad and starts no activity. The second, with no ad ready,
        // opens the fallback video link.
        assertTrue(home.rewardedAd.isReady());
        home.binding.btnWatchVideo.performClick();
        assertFalse(home.rewardedAd.isReady());
        assertNull(shadowOf(home).peekNextStartedActivity());

        home.binding.btnWatchVideo.performClick();
        assertEquals("https://videos.example/fallback", target(started()));
    }

    @Test
    public void interstitial_showsEveryAdEveryPageViews() {
        TestServer.signUp(context, true);
        int adEveryPage = Local.getInstance().getSettings(context).getAdEveryPage();
        // adEveryPage must be at least 1 for the modulo. With 5 and a count starting at 0, the
        // loop stops at 4. Home's view then makes it 5 and shows the ad, recording 5.
        while (Local.getInstance().getPageViewCounter(context) % adEveryPage != adEveryPage - 1) {
            Local.getInstance().incrementPageViewCounter(context);
        }
        HomeActivity due = home(true);
        assertEquals(adEveryPage, due.adShownAtPageView);

        HomeActivity notDue = home(true);
        // -1 records that this view, the next count after the due one, showed no interstitial.
        assertEquals(-1, notDue.adShownAtPageView);
    }

    @Test
    public void consent_isAskedInTheEuOnly_andOnlyUntilAnswered() {
        TestServer.signUp(context, true);
        home(true);
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        // In the United States, no dialog appears and no consent is stored.
        assertFalse(AppLovinPrivacySettings.isUserConsentSet(context));

        post("/operator/country", null, "country", "Germany");
        home(true);
        Dialog consent = dialogWith(R.id.btn_consent);
        consent.findViewById(R.id.btn_consent).performClick();
        assertTrue(AppLovinPrivacySettings.isUserConsentSet(context));

        home(true);
        settle();
        // The same dialog object is still the latest, so once consent is answered no new dialog is
        // shown.
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void consent_whenTheLookupFails_asksWhereTheUserIs() {
        TestServer.signUp(context, true);
        // A post with no fields makes the country lookup fail. The app then asks for the user's
        // location, and the negative answer leads to the consent dialog.
        post("/operator/country", null);
        home(true);
        assertEquals("Where are you located?", alert(null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialogWith(R.id.btn_no_consent).findViewById(R.id.btn_no_consent).performClick();
        assertTrue(AppLovinPrivacySettings.isUserConsentSet(context));
    }

    @Test
    public void menu_opensPayoutSettings_andLogsOut() {
        TestServer.signUp(context, true);
        HomeActivity home = home(true);

        // With no launcher resolvable for the package, hasMFAccount is false; the default of true
        // in the check shows the extra was set.
        shadowOf(home).clickMenuItem(R.id.action_payout);
        Intent payout = started();
        assertEquals(PayoutActivity.class.getName(), target(payout));
        assertFalse(payout.getBooleanExtra("hasMFAccount", true));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.meccafund.app");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.meccafund.app";
        app.activityInfo.name = "com.meccafund.app.Main";
        // Registering a launcher activity for the package makes the second payout click report the
        // account as present.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, app);
        shadowOf(home).clickMenuItem(R.id.action_payout);
        assertTrue(started().getBooleanExtra("hasMFAccount", false));

        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), target(started()));

        shadowOf(home).clickMenuItem(R.id.action_logout);
        Intent main = started();
        assertEquals(MainActivity.class.getName(), target(main));
        // Logout clears the stored token to "" and returns to MainActivity.
        assertEquals("", Local.getInstance().getToken(context));
    }

    @Test
    public void withoutCachedSettings_homeFetchesCachesAndBuildsThem() {
        TestServer.signUp(context, true);
        // Dropping the cached settings key makes Home fetch them, cache them (id from the stub)
        // and build the three game rows.
        context.getSharedPreferences("prefs_local", Context.MODE_PRIVATE).edit().remove("settings").commit();
        HomeActivity home = home(true);
        await(() -> home.binding.linearLayoutApps.getChildCount() == 3);
        assertEquals("cyvevex-settings-1", Local.getInstance().getSettings(context).getUniqueId());
        assertEquals(View.VISIBLE, home.binding.btnRateUs.getVisibility());
    }

    @Test
    public void termsAndPrivacy_showTheirPages_andUpGoesBack() {
        TOSActivity tos = Robolectric.buildActivity(TOSActivity.class).setup().get();
        assertEquals(com.cyvevex.pay.Config.APP_TERMS_AND_CONDITIONS, shadowOf((WebView) tos.findViewById(R.id.webview)).getLastLoadedUrl());
        // Up on the terms page finishes it; both pages load their configured URL into the WebView.
        shadowOf(tos).clickMenuItem(android.R.id.home);
        assertTrue(tos.isFinishing());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals(com.cyvevex.pay.Config.APP_PRIVACY_POLICY, shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void openURL_opensNothingForEmptyOrSchemelessLinks() {
        // Neither the empty string nor a string without a scheme may start any activity.
        ADWeb.openURL(context, "");
        ADWeb.openURL(context, "not a link");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
