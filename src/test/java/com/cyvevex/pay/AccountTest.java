/*
 * Drives the signed-in screens through Robolectric against TestServer: cached settings, invite,
 * earning and tasks, the settings screen, the boost-credits wallet and three games. Each test
 * starts from a newly signed-up account whose token sits in Local. Most steps wait with await
 * until a screen shows what the server sent, since the screens fill in asynchronously. Typing,
 * clicking and alert reading come from SignInTest's helpers.
 */
package com.cyvevex.pay;

import static com.cyvevex.pay.SignInTest.alert;
import static com.cyvevex.pay.SignInTest.click;
import static com.cyvevex.pay.SignInTest.type;
import static com.cyvevex.pay.TestServer.await;
import static com.cyvevex.pay.TestServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvevex.pay.activity.BoostCreditsActivity;
import com.cyvevex.pay.activity.EarningActivity;
import com.cyvevex.pay.activity.GameCookieActivity;
import com.cyvevex.pay.activity.GameFruitSmashActivity;
import com.cyvevex.pay.activity.GameMemoryActivity;
import com.cyvevex.pay.activity.InviteActivity;
import com.cyvevex.pay.activity.MainActivity;
import com.cyvevex.pay.activity.SettingsActivity;
import com.cyvevex.pay.activity.TasksActivity;
import com.cyvevex.pay.helper.ADJson;
import com.cyvevex.pay.model.AppSetting;
import com.cyvevex.pay.model.MyInterfaces;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The signed-in screens other than payout: settings fetch, invite, earning, tasks, settings,
 * boost wallet and the games, each against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class AccountTest {
    private Context context;
    private String email;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A new account for each test; its email is kept for the settings checks.
        email = TestServer.signUp(context, true);
        // The settings arrive after sign-up, so tests wait until Local holds them before any
        // screen reads them.
        await(() -> Local.getInstance().getSettings(context) != null);
    }

    /**
     * Reads a TextView's text; a missing id or a view of another type throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void globalCachesTheServersSettings() {
        AppSetting settings = Local.getInstance().getSettings(context);
        // The four payout methods match the four rows PayoutTest waits for on the payout screen.
        assertEquals(4, settings.getPayoutMethods().size());
        assertEquals(3, settings.getGameArrayList().size());
        assertEquals("true", settings.getShowRateUs());
        assertEquals("0xC0FFEE00000000000000000000000000000C0DE", settings.getSdkIds().getCyveVexTavWalletAddress());
    }

    @Test
    public void callbackSlotsHaveOneSharedInstance() {
        assertSame(new MyInterfaces().getInstance(), new MyInterfaces().getInstance());
    }

    @Test
    public void inviteShowsOwnCodeOrTheRefusalOfAWrongToken() {
        // The account's own invitation code, read from the server with the current token, is what
        // the screen must show.
        String code = ADJson.getInstance().getString(post("/api/user/invite", Local.getInstance().getToken(context)), "invitation_code", "");
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // Both texts fill in asynchronously, so the wait covers the code and the share text
        // mentioning 200.
        await(() -> text(activity, R.id.txt_invitation_code).equals(code) && text(activity, R.id.txt_share_info).contains("200"));

        // A token the server rejects makes the next invite screen show the session-expired alert
        // instead.
        Local.getInstance().setToken(context, "wrong");
        Robolectric.buildActivity(InviteActivity.class).setup();
        assertEquals("Your session has expired, please log in again.", alert(null));
    }

    @Test
    public void earningAndTasksShowThePostbackCredits() {
        // The assertions fix the rate: 2,500 credits show as $2.5, that is 1,000 credits to the
        // dollar, matching PayoutTest, where a $5 payout takes 6,000 credits down to 1,000.
        TestServer.credit(context, 2500);
        EarningActivity earning = Robolectric.buildActivity(EarningActivity.class).setup().get();
        await(() -> text(earning, R.id.txt_current_balance).equals("$2.5"));
        // Counts carry thousands separators, and the single credit is unboosted, so both totals
        // read 2,500.
        assertEquals("2,500 UnBoosted Credits", text(earning, R.id.txt_unBoosted_credits));
        assertEquals("2,500 Credits", text(earning, R.id.txt_total_credits));

        TasksActivity tasks = Robolectric.buildActivity(TasksActivity.class).setup().get();
        // The single credit counts as one completed task, listed in a row named Offer.
        await(() -> text(tasks, R.id.txt_tasks_complete_totally).equals("1"));
        ListView list = tasks.findViewById(R.id.list_financial_details);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Offer", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("2,500", ((TextView) row.findViewById(R.id.txt_credits)).getText().toString());
    }

    @Test
    public void settingsShowSaveAndDelete() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Email and name load from the server, so both are awaited together.
        await(() -> text(activity, R.id.tv_login_email).equals(email) && text(activity, R.id.tv_name).equals("Test User"));

        type(activity, R.id.tv_name, "Bob");
        click(activity, R.id.btn_name);
        assertEquals("Your settings are saved.", alert(null));
        // The server's settings JSON must now hold the new name as a quoted string.
        assertTrue(post("/api/user/settings", Local.getInstance().getToken(context)).contains("\"Bob\""));

        String taken = TestServer.newEmail();
        // A second account takes the address first, so switching to it must be refused.
        post("/api/user/register", null, "name", "Other", "email", taken, "password", "x");
        type(activity, R.id.tv_login_email, taken);
        // The alert shown before the click is kept so alert(saved) waits for the newer one.
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        click(activity, R.id.btn_save_login_email);
        assertEquals("This email is already registered.", alert(saved));

        click(activity, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_main).performClick();
        // A one-slot array lets the lambda store the intent, since Java lambdas can only capture
        // effectively final locals.
        Intent[] main = new Intent[1];
        // getNextStartedActivity consumes the intent, so the lambda keeps the first non-null one
        // it gets.
        await(() -> (main[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        // Logging in with the sign-up password now fails, which shows the account is gone on the
        // server.
        assertTrue(post("/api/user/login", null, "email", email, "password", "secret1").contains("Wrong email or password."));
    }

    @Test
    public void boostCreditsWalletAddressRoundTrips() {
        // The screen reads the credits to boost from the creditsToBoost extra.
        Intent intent = new Intent(context, BoostCreditsActivity.class).putExtra("creditsToBoost", 1000);
        BoostCreditsActivity activity = Robolectric.buildActivity(BoostCreditsActivity.class, intent).setup().get();
        // Opening the screen asks about the wallet at once, with the address form already visible.
        assertEquals("Do you have TAVECCHIACOIN wallet www.tavecchiacoin.com?", alert(null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutWalletAddress).getVisibility());

        // The spaces show how the save treats the address: the reopened field holds 0xABC, while
        // the label shows it with a leading space.
        type(activity, R.id.et_wallet_address, " 0xABC ");
        ((CheckBox) activity.findViewById(R.id.checkbox_remove_wallet_address)).setChecked(true);
        click(activity, R.id.btn_save_wallet_address);
        await(() -> activity.findViewById(R.id.linearLayoutTransferInfo).getVisibility() == View.VISIBLE);

        // A new screen with the same intent must load the saved address and the checkbox state
        // back.
        BoostCreditsActivity again = Robolectric.buildActivity(BoostCreditsActivity.class, intent).setup().get();
        await(() -> ((EditText) again.findViewById(R.id.et_wallet_address)).getText().toString().equals("0xABC"));
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_remove_wallet_address)).isChecked());
        assertEquals(" 0xABC", text(again, R.id.txt_your_wallet_address));
    }

    @Test
    public void gamesShowTheServersCreditsAndSettings() {
        // Robolectric's media player needs media info for each data source; this gives every
        // source a 1,000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestServer.credit(context, 120);
        GameCookieActivity cookie = Robolectric.buildActivity(GameCookieActivity.class).setup().get();
        await(() -> text(cookie, R.id.txt_credits).equals("120 Total Credits Earned"));

        GameFruitSmashActivity fruit = Robolectric.buildActivity(GameFruitSmashActivity.class).setup().get();
        await(() -> text(fruit, R.id.txt_credits).equals("120 Total Credits Earned"));

        GameMemoryActivity memory = Robolectric.buildActivity(GameMemoryActivity.class).setup().get();
        // Flip count and reward text come from the server's game settings, so they are awaited.
        await(() -> text(memory, R.id.txt_flip_count).equals("Flip remaining = 40"));
        assertEquals("120 Total Credits Earned", text(memory, R.id.txt_credits));
        assertEquals("match all pairs to earn 10 Credits", text(memory, R.id.txt_info));
        ImageView cell = memory.findViewById(R.id.img_m_15);
        // The cell's drawable must come from game_circle_8, checked through the shadow's resource
        // id.
        assertEquals(R.drawable.game_circle_8, shadowOf(cell.getDrawable()).getCreatedFromResId());
    }
}
