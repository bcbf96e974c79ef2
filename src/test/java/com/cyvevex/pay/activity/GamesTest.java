/*
 * Drives the cookie, fruit-smash and memory game activities under Robolectric, each test starting
 * from a newly signed-up, email-verified user holding 7 credits on the stub server. Tests first
 * wait for the credits header to read "7 Total Credits Earned", so the balance answer has arrived.
 * They then set Local's counters or the activity's own fields just below a milestone, move the
 * main looper's clock forward, and check views, game flags and MediaPlayer state, including across
 * a pause and resume.
 */
package com.cyvevex.pay.activity;

import static com.cyvevex.pay.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.TestServer;
import com.cyvevex.pay.model.MemoryCell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The three games' milestones, ads, pauses and endings against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class GamesTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.signUp(context, true);
        TestServer.credit(context, 7);
        // Every data source gets media info with a 1000 ms duration and no preparation delay, so
        // the players the games create can prepare and play under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The main looper's clock moves forward by millis and every task due by then runs, so the
     * games' delayed timers fire without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Uses up the loaded credits ad, so none is ready at the next milestone. */
    private static void noCreditsAd(Activity activity) {
        MaxRewardedAd credits = MaxRewardedAd.getInstance("YOUR_REWARDED_CREDITS_AD_UNIT_ID", activity);
        // Clearing the listener before showing means the activity's callbacks for this ad (reward,
        // dismissal) do not run when the test uses it up.
        credits.setListener(null);
        credits.showAd();
    }

    private static List<ImageView> fruits(GameFruitSmashActivity game) {
        // Only ImageView children of viewMain are collected, so other children never count as
        // fruits.
        List<ImageView> fruits = new ArrayList<>();
        for (int i = 0; i < game.viewMain.getChildCount(); i++)
            if (game.viewMain.getChildAt(i) instanceof ImageView)
                fruits.add((ImageView) game.viewMain.getChildAt(i));
        return fruits;
    }

    @Test
    public void cookieComesBackWithoutACreditsAdAndMusicAfterAPause() {
        Local.getInstance().setGameMusicOn(context, true);
        // With 99 cookies stored, the single tap below makes the count 100.
        for (int i = 0; i < 99; i++)
            Local.getInstance().addCookie(context);
        ActivityController<GameCookieActivity> controller = Robolectric.buildActivity(GameCookieActivity.class).setup();
        GameCookieActivity game = controller.get();
        await(() -> text(game, R.id.txt_credits).equals("7 Total Credits Earned"));
        noCreditsAd(game);

        // A synthetic ACTION_DOWN at (0, 0) reaches the cookie's touch handling directly; the tap
        // hides the cookie at once.
        game.imgCookie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.GONE, game.imgCookie.getVisibility());
        // 8.1 s covers the timers up to 8 s with 100 ms to spare; by then the cookie is back, the
        // ad timer is hidden and music plays.
        idle(8_100);
        assertEquals(View.VISIBLE, game.imgCookie.getVisibility());
        assertEquals(View.GONE, game.txtAdTime.getVisibility());
        assertTrue(game.bgMusic.isPlaying());

        // The old player is kept because pause must release it (state END), while resume must
        // create a new bgMusic that plays.
        MediaPlayer paused = game.bgMusic;
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        controller.resume();
        assertTrue(game.bgMusic.isPlaying());
    }

    @Test
    public void fruitCountsATapOnce() {
        GameFruitSmashActivity game = Robolectric.buildActivity(GameFruitSmashActivity.class).setup().get();
        await(() -> text(game, R.id.txt_credits).equals("7 Total Credits Earned"));

        ImageView fruit = fruits(game).get(0);
        // Two clicks on the same fruit must count as one smash. get(0) needs at least one fruit on
        // screen after setup.
        fruit.performClick();
        fruit.performClick();
        assertEquals("1 Fruits Smashed", text(game, R.id.txt_smashed_fruits));
    }

    @Test
    public void fruitRestartsOnceAfterAnAdWithoutACreditsAdAndAfterAPause() {
        // With 49 stored, the first tap below is the fiftieth.
        for (int i = 0; i < 49; i++)
            Local.getInstance().addFruits(context);
        ActivityController<GameFruitSmashActivity> controller = Robolectric.buildActivity(GameFruitSmashActivity.class).setup();
        GameFruitSmashActivity game = controller.get();
        await(() -> text(game, R.id.txt_credits).equals("7 Total Credits Earned"));

        // Tap 50: the plain ad rewards at 3 s and its timer comes at 8 s; only one of them starts
        // the three spawn chains, each of which adds one fruit at a time.
        int[] added = {0};
        game.viewMain.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only ImageView additions are counted, so other views added to viewMain do not
                // look like spawns.
                if (child instanceof ImageView) added[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        fruits(game).get(0).performClick();
        long end = SystemClock.uptimeMillis() + 8_100;
        int starts = 0;
        // runOneTask runs one task and moves the clock to its time. The counter is reset before
        // each task, and a task that adds exactly three fruits counts as one start of the chains.
        // Stopping at 8.1 s of looper time covers both the 3 s reward and the 8 s timer.
        while (SystemClock.uptimeMillis() < end) {
            added[0] = 0;
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (added[0] == 3) starts++;
        }
        assertEquals(1, starts);

        // Tap 100 with no credits ad ready.
        noCreditsAd(game);
        // Setting the field directly makes the next click the hundredth smash.
        game.fruitsSmashed = 99;
        idle(2_000);
        fruits(game).get(0).performClick();
        idle(3_000);
        // At 3 s after the tap the ad timer shows. At 8.1 s it is gone, and stopGame stays false,
        // so play went on without a credits ad.
        assertEquals(View.VISIBLE, game.txtAdTime.getVisibility());
        idle(5_100);
        assertEquals(View.GONE, game.txtAdTime.getVisibility());
        assertFalse(game.stopGame);

        // musicOn is set on the activity directly so that resume has music to start.
        game.musicOn = true;
        controller.pause();
        // Two seconds of looper time while paused must spawn nothing. Resume must put back exactly
        // three fruits.
        idle(2_000);
        assertTrue(fruits(game).isEmpty());
        controller.resume();
        assertEquals(3, fruits(game).size());
        assertTrue(game.musicBackground.isPlaying());
    }

    @Test
    public void memoryWonWithTheLastFlipShowsNoGameOver() {
        Local.getInstance().setGameMusicOn(context, true);
        ActivityController<GameMemoryActivity> controller = Robolectric.buildActivity(GameMemoryActivity.class).setup();
        GameMemoryActivity game = controller.get();
        await(() -> text(game, R.id.txt_flip_count).equals("Flip remaining = 40"));

        List<MemoryCell> pair = new ArrayList<>();
        // The first cell matches its own image, so pair holds it and its partner, and every other
        // cell is locked. The matching pair is then the only unlocked cells, and pair.get(1) needs
        // at least one partner.
        for (MemoryCell cell : game.memoryCells)
            if (cell.getMemoryImage() == game.memoryCells.get(0).getMemoryImage())
                pair.add(cell);
            else
                cell.setLocked(true);
        // With two flips left, the second click is both the last flip and the winning match.
        game.flipRemaining = 2;
        pair.get(0).getImgView().performClick();
        pair.get(1).getImgView().performClick();

        List<String> titles = new ArrayList<>();
        // Exact list equality means exactly one showing dialog has a title, and that it is the win
        // dialog, not a game-over.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.txt_title) != null)
                titles.add(((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(List.of("\ud83d\udc4f Congratulation!"), titles);

        MediaPlayer gameOver = game.gameOverSound;
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(gameOver).getState());
        controller.resume();
        assertTrue(game.musicBackground.isPlaying());
    }
}
