/*
 * Runs a twenty-card memory game inside an Android activity and shows AppLovin MAX ads around it.
 * onCreate prepares the progress dialog, the two MediaPlayers, the views and then the ads.
 * initViews binds each ImageView to a click handler, builds ten shuffled image pairs into
 * MemoryCell objects, and asks WebApi for the flip budget, the credits per game and the ad
 * interval. Each tap goes through toggle to selectMemoryCell or deselectMemoryCell, which share
 * memoryCellsToCompare, charge one flip through updateFlipCount, and can trigger a rewarded or
 * interstitial ad. Locking every pair ends the game with a credits ad and a dialog whose main
 * button rebuilds the board through restartGame.
 */
package com.cyvevex.pay.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.cyvevex.R;
import com.cyvevex.pay.Local;
import com.cyvevex.pay.model.MemoryCell;
import com.cyvevex.pay.model.MyInterfaces;
import com.cyvevex.pay.request.WebApi;
import com.cyvevex.pay.views.DialogInfo;
import com.cyvevex.pay.views.DialogProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class GameMemoryActivity extends AppCompatActivity {

    /**
     * One view per board position. imgM1 to imgM20 map to cell indexes 0 to 19 in memoryCells and
     * to click positions 0 to 19 in toggle.
     */
    ImageView imgM1, imgM2, imgM3, imgM4, imgM5,
            imgM6, imgM7, imgM8, imgM9, imgM10,
            imgM11, imgM12, imgM13, imgM14, imgM15,
            imgM16, imgM17, imgM18, imgM19, imgM20;

    TextView txtCredits, txtFlipCount, txtInfo;

    /**
     * Board state in position order. It is replaced as a whole by initMemoryCells, so code holding
     * the old list keeps the old cells.
     */
    ArrayList<MemoryCell> memoryCells = new ArrayList<>();

    /**
     * Both flags are read once from Local in initSoundAndMusic and are not changed anywhere in
     * this class.
     */
    boolean soundOn = false;
    boolean musicOn = false;

    /**
     * Defaults used until initData's callback overwrites them with the server's values; on an
     * error callback they keep whatever they held before.
     */
    int flipRemaining = 40;
    int creditsPerGame = 10;
    int adEveryFlip = 5;
    DialogProgress dialogProgress;

    /**
     * Both players are released and recreated by stopMusic and stopGameOverSound, so the fields
     * always point at a fresh instance after a stop.
     */
    MediaPlayer musicBackground, gameOverSound;
    MaxAdView adView;
    private MaxRewardedAd rewardedAd, rewardedAdCredits;
    private MaxInterstitialAd interstitialAd;
    /**
     * Per-ad-unit counters for the exponential retry delay, reset to zero by each unit's
     * onAdLoaded.
     */
    private int retryAttempt, retryAttemptCredits, retryAttemptInter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The steps below run in this order because initViews assigns adView, which the SDK
        // initialization callback in initApplovin then loads.
        setContentView(com.cyvevex.pay.R.layout.activity_game_memory);
        dialogProgress = new DialogProgress(this);
        initSoundAndMusic();
        initViews();
        initApplovin();

    }

    private void initSoundAndMusic() {

        gameOverSound = MediaPlayer.create(this, com.cyvevex.pay.R.raw.game_over);
        gameOverSound.setVolume(0.2f, 0.2f);
        musicBackground = MediaPlayer.create(this, com.cyvevex.pay.R.raw.bg_music_fm);

        // soundOn and musicOn are read before playMusic, so the first start honours the stored
        // music preference.
        soundOn = Local.getInstance().isGameSoundOn(getApplicationContext());
        musicOn = Local.getInstance().isGameMusicOn(getApplicationContext());

        playMusic();

    }


    private void initApplovin() {

        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        // Make sure to set the mediation provider value to "max" to ensure proper functionality
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            // Banner loading waits for SDK initialization; the rewarded and interstitial units
            // below start loading right away.
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads

                adView.loadAd();
            }
        });
        // Attaches the stored user id to the SDK, so reward callbacks can be tied to this account.
        AppLovinSdk.getInstance(this).setUserIdentifier(Local.getInstance().getUserId(getApplicationContext()));

        createRewardedAd();
        createRewardedAdCredits();
        createInterstitialAd();
    }

    /**
     * Creates the interstitial unit that showRewardVideoAd falls back to when the rewarded ad is
     * not ready, and starts its first load.
     */
    void createInterstitialAd() {

        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {

                // Reset retry attempt
                retryAttemptInter = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                retryAttemptInter++;
                // The delay is 2 to the power of the attempt count, capped at 6, in seconds:
                // attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 6 or later waits 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttemptInter)));
                new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // Interstitial ad failed to display. AppLovin recommends that you load the next ad.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {

            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            // Reloading on hide keeps a fresh interstitial ready for the next ad interval.
            @Override
            public void onAdHidden(final MaxAd ad) {
                // Interstitial ad is hidden. Pre-load the next ad.
                interstitialAd.loadAd();
            }
        });


        interstitialAd.loadAd();

    }

    /**
     * Rewarded unit used every adEveryFlip flips. Its reward only restarts the music; no credits
     * are granted through this unit.
     */
    void createRewardedAd() {

        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {

                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'

                // Reset retry attempt
                retryAttempt = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {

                // Rewarded ad failed to load
                // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
                retryAttempt++;
                // Same backoff as the interstitial: attempt 2 waits 4 s, and attempt 6 or later
                // waits 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                new Handler().postDelayed(() -> rewardedAd.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

                // Rewarded ad failed to display
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {

                // Pre-load the next ad while this one is shown
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {

                // Rewarded ad is hidden. Pre-load the next ad
                rewardedAd.loadAd();
            }

            // Music was stopped in showRewardVideoAd before the ad, so the reward callback starts
            // it again on the UI thread.
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                // Rewarded ad was displayed and user should receive the reward

                runOnUiThread(() -> playMusic());
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {}


        });

        // Load the first ad
        rewardedAd.loadAd();
    }

    /**
     * Second rewarded unit, shown only after a win. Its reward refreshes the credits total from
     * the server.
     */
    void createRewardedAdCredits() {

        rewardedAdCredits = MaxRewardedAd.getInstance("YOUR_REWARDED_CREDITS_AD_UNIT_ID", this);
        rewardedAdCredits.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {

                // Rewarded ad is ready to be shown. rewardedAdCredits.isReady() will now return 'true'

                // Reset retry attempt
                retryAttemptCredits = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {

                // Rewarded ad failed to load
                // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
                retryAttemptCredits++;
                // Separate counter, so failures on this unit do not lengthen the other units'
                // retry delays.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttemptCredits)));

                new Handler().postDelayed(() -> rewardedAdCredits.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

                // Rewarded ad failed to display
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {

                // Pre-load the next ad while this one is shown
                rewardedAdCredits.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {

                // Rewarded ad is hidden. Pre-load the next ad
                rewardedAdCredits.loadAd();
            }

            // Both steps touch views, so they run on the UI thread.
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                // Rewarded ad was displayed and user should receive the reward

                runOnUiThread(() -> {
                    playMusic();
                    updateLocalCredits();
                });
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {}


        });

        // Load the first ad
        rewardedAdCredits.loadAd();
    }

    /**
     * Music is stopped first. The rewarded ad's onUserRewarded starts it again; after the
     * interstitial only onResume does.
     */
    private void showRewardVideoAd() {

        // If neither ad is ready, nothing is shown and the music stays stopped.
        stopMusic();

        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else {
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
        }
    }

    /**
     * Music is stopped even when the ad is not ready. In that case nothing here starts it again
     * and updateLocalCredits is not called.
     */
    private void showRewardCreditsVideoAd() {

        stopMusic();
        if (rewardedAdCredits.isReady())
            rewardedAdCredits.showAd();

    }

    /**
     * Starts the looping background track only when the stored preference allows it; otherwise it
     * makes sure the track is stopped.
     */
    private void playMusic() {

        if (musicOn) {
            if (musicBackground.isPlaying()) {
                musicBackground.reset();
            }
            musicBackground.start();
            musicBackground.setLooping(true);
        } else {
            stopMusic();
        }

    }

    /**
     * A released MediaPlayer cannot be started again, so a new one is created from the same raw
     * resource for the next playMusic.
     */
    private void stopMusic() {

        musicBackground.reset();
        musicBackground.stop();
        musicBackground.release();
        musicBackground = MediaPlayer.create(this, com.cyvevex.pay.R.raw.bg_music_fm);

    }

    /**
     * Plays only when the sound preference is on; gameOverSound was created at 0.2 volume in
     * initSoundAndMusic.
     */
    private void playGameOverSound() {

        if (soundOn) gameOverSound.start();

    }

    /**
     * Called from onPause, so a game-over sound that is playing stops when the activity leaves the
     * foreground, and a fresh player is ready afterwards.
     */
    private void stopGameOverSound() {

        gameOverSound.stop();
        gameOverSound.release();
        gameOverSound = MediaPlayer.create(this, com.cyvevex.pay.R.raw.game_over);

    }

    /**
     * Requests the same settings as initData but uses only the total credits, refreshing
     * txtCredits after a credits reward. The other values and the error callback are ignored.
     */
    private void updateLocalCredits() {

        WebApi webApi = new WebApi();
        webApi.myInterfaces.setOnGetMemoryGameSettings(new MyInterfaces.OnGetMemoryGameSettings() {
            @Override
            public void done(int myTotalCredits, int flips, int creditsPerGame, int adEvery) {

                runOnUiThread(() -> txtCredits.setText(myTotalCredits + " Total Credits Earned"));

            }

            @Override
            public void error() {

            }
        });
        // The call is asynchronous; the listener above must be set before it so the reply is
        // delivered.
        webApi.getMemoryGameSettings(Local.getInstance().getToken(getApplicationContext()));

    }

    /**
     * Single click path for all twenty cells: a locked cell ignores taps, an open cell is closed
     * and a closed cell is opened.
     */
    private void toggle(int position) {

        // Guards against taps that arrive before initMemoryCells has filled the list.
        if (memoryCells.size() <= position) return;

        if (memoryCells.get(position).isLocked()) return;

        if (memoryCells.get(position).isOpen()) {
            deselectMemoryCell(memoryCells.get(position));
        } else {
            selectMemoryCell(memoryCells.get(position));
        }

    }

    /**
     * Also used by restartGame, so every call rebinds listeners, rebuilds the board and fetches
     * the settings again.
     */
    private void initViews() {

        txtCredits = findViewById(com.cyvevex.pay.R.id.txt_credits);
        txtFlipCount = findViewById(com.cyvevex.pay.R.id.txt_flip_count);
        txtInfo = findViewById(com.cyvevex.pay.R.id.txt_info);

        imgM1 = findViewById(com.cyvevex.pay.R.id.img_m_1);
        imgM1.setOnClickListener(view -> toggle(0));
        // On the first call memoryCells is still empty and the guard skips. On a restart, the
        // previous list is used; its foreground drawables sit at the same indexes, so each face is
        // reset to its back image.
        updateForegroundUICell(imgM1, 0);

        imgM2 = findViewById(com.cyvevex.pay.R.id.img_m_2);
        imgM2.setOnClickListener(view -> toggle(1));
        updateForegroundUICell(imgM2, 1);

        imgM3 = findViewById(com.cyvevex.pay.R.id.img_m_3);
        imgM3.setOnClickListener(view -> toggle(2));
        updateForegroundUICell(imgM3, 2);

        imgM4 = findViewById(com.cyvevex.pay.R.id.img_m_4);
        imgM4.setOnClickListener(view -> toggle(3));
        updateForegroundUICell(imgM4, 3);

        imgM5 = findViewById(com.cyvevex.pay.R.id.img_m_5);
        imgM5.setOnClickListener(view -> toggle(4));
        updateForegroundUICell(imgM5, 4);

        imgM6 = findViewById(com.cyvevex.pay.R.id.img_m_6);
        imgM6.setOnClickListener(view -> toggle(5));
        updateForegroundUICell(imgM6, 5);

        imgM7 = findViewById(com.cyvevex.pay.R.id.img_m_7);
        imgM7.setOnClickListener(view -> toggle(6));
        updateForegroundUICell(imgM7, 6);

        imgM8 = findViewById(com.cyvevex.pay.R.id.img_m_8);
        imgM8.setOnClickListener(view -> toggle(7));
        updateForegroundUICell(imgM8, 7);

        imgM9 = findViewById(com.cyvevex.pay.R.id.img_m_9);
        imgM9.setOnClickListener(view -> toggle(8));
        updateForegroundUICell(imgM9, 8);

        imgM10 = findViewById(com.cyvevex.pay.R.id.img_m_10);
        imgM10.setOnClickListener(view -> toggle(9));
        updateForegroundUICell(imgM10, 9);

        imgM11 = findViewById(com.cyvevex.pay.R.id.img_m_11);
        imgM11.setOnClickListener(view -> toggle(10));
        updateForegroundUICell(imgM11, 10);

        imgM12 = findViewById(com.cyvevex.pay.R.id.img_m_12);
        imgM12.setOnClickListener(view -> toggle(11));
        updateForegroundUICell(imgM12, 11);

        imgM13 = findViewById(com.cyvevex.pay.R.id.img_m_13);
        imgM13.setOnClickListener(view -> toggle(12));
        updateForegroundUICell(imgM13, 12);

        imgM14 = findViewById(com.cyvevex.pay.R.id.img_m_14);
        imgM14.setOnClickListener(view -> toggle(13));
        updateForegroundUICell(imgM14, 13);

        imgM15 = findViewById(com.cyvevex.pay.R.id.img_m_15);
        imgM15.setOnClickListener(view -> toggle(14));
        updateForegroundUICell(imgM15, 14);

        imgM16 = findViewById(com.cyvevex.pay.R.id.img_m_16);
        imgM16.setOnClickListener(view -> toggle(15));
        updateForegroundUICell(imgM16, 15);

        imgM17 = findViewById(com.cyvevex.pay.R.id.img_m_17);
        imgM17.setOnClickListener(view -> toggle(16));
        updateForegroundUICell(imgM17, 16);

        imgM18 = findViewById(com.cyvevex.pay.R.id.img_m_18);
        imgM18.setOnClickListener(view -> toggle(17));
        updateForegroundUICell(imgM18, 17);

        imgM19 = findViewById(com.cyvevex.pay.R.id.img_m_19);
        imgM19.setOnClickListener(view -> toggle(18));
        updateForegroundUICell(imgM19, 18);

        imgM20 = findViewById(com.cyvevex.pay.R.id.img_m_20);
        imgM20.setOnClickListener(view -> toggle(19));
        updateForegroundUICell(imgM20, 19);

        // The banner stays as the layout defines it until a load succeeds; the load itself starts
        // in the SDK initialization callback.
        adView = findViewById(com.cyvevex.pay.R.id.banner_ad_view);


        adView.setListener(new MaxAdViewAdListener() {
            // Auto-refresh is started only after the first load succeeds.
            @Override
            public void onAdLoaded(final MaxAd ad) {

                adView.setVisibility(View.VISIBLE);
                adView.startAutoRefresh();

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {

            }

            @Override
            public void onAdClicked(final MaxAd ad) {

            }

            @Override
            public void onAdHidden(final MaxAd ad) {

            }

            @Override
            public void onAdExpanded(final MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {

            }
        });

        // Image lists must be shuffled before initMemoryCells reads them, and the views must
        // already be assigned so that each cell can hold its ImageView.
        initImageLists();
        initMemoryCells();

        initData();

    }


    /**
     * index + 1 is the number of cells needed for position index to exist. For index 19, at least
     * 20 cells are required.
     */
    private void updateForegroundUICell(ImageView imgView, int index) {

        if (memoryCells.size() >= index + 1) {
            imgView.setImageDrawable(ContextCompat.getDrawable(GameMemoryActivity.this, memoryCells.get(index).getForegroundDrawable()));
        }

    }

    /**
     * A fresh comparison list drops any cards left open from the last game before the board and
     * the settings are rebuilt.
     */
    private void restartGame() {

        this.memoryCellsToCompare = new ArrayList<>();
        initViews();

    }

    /**
     * The progress dialog stays up until the server answers, in either outcome.
     */
    private void initData() {

        dialogProgress.show();
        WebApi webApi = new WebApi();
        webApi.myInterfaces.setOnGetMemoryGameSettings(new MyInterfaces.OnGetMemoryGameSettings() {
            @Override
            public void done(int myTotalCredits, int flips, int creditsPerGame, int adEvery) {

                // The fields are written directly in the callback; only the views and the dialog
                // go through runOnUiThread.
                GameMemoryActivity.this.flipRemaining = flips;
                GameMemoryActivity.this.creditsPerGame = creditsPerGame;
                GameMemoryActivity.this.adEveryFlip = adEvery;

                runOnUiThread(() -> {
                    txtCredits.setText(myTotalCredits + " Total Credits Earned");
                    txtFlipCount.setText("Flip remaining = " + flips);
                    txtInfo.setText("match all pairs to earn " + creditsPerGame + " Credits");
                    dialogProgress.dismiss();
                });

            }

            // On error only the dialog is dismissed, and the flip, credit and ad values stay as
            // they were.
            @Override
            public void error() {

                runOnUiThread(() -> dialogProgress.dismiss());
            }
        });
        webApi.getMemoryGameSettings(Local.getInstance().getToken(getApplicationContext()));
    }

    /**
     * Every flip, whether opening or closing a card, costs one. At 0 or below the game-over dialog
     * opens, unless this flip won the game.
     */
    private void updateFlipCount(boolean won) {

        // The count is written before the check, so a game-over shows 0 or a negative number on
        // screen.
        flipRemaining--;
        txtFlipCount.setText("Flip remaining = " + flipRemaining);
        // On the winning flip the count may reach 0 without a game-over, because won suppresses
        // it.
        if (flipRemaining <= 0 && !won) {

            playGameOverSound();

            DialogInfo dialogInfo = new DialogInfo(this, "\ud83d\ude1e Game Over", "Do you want to try again?", "Restart", "Exit");
            dialogInfo.setOnClicked(new DialogInfo.OnClicked() {
                @Override
                public void mainButton() {

                    runOnUiThread(() -> {
                        restartGame();
                        dialogInfo.dismiss();
                    });

                }

                @Override
                public void otherButton() {

                    onBackPressed();

                }
            });
            // The main-button callback dismisses the dialog itself, after restartGame has run.
            dialogInfo.dismissOnMainBtn(false);
            // Not cancelable, so the player must pick Restart or Exit.
            dialogInfo.setCancelable(false);
            dialogInfo.show();
        }

    }

    /**
     * Cards opened but not yet matched, in click order. selectMemoryCell caps it at two, a match
     * clears it, and deselectMemoryCell removes a card when it is closed.
     */
    ArrayList<MemoryCell> memoryCellsToCompare = new ArrayList<>();

    /**
     * Opens a card, checks for a pair, charges one flip, may show an interval ad and finally
     * checks for a win. With two unmatched cards open, further opens are refused, so the player
     * must close one first, at the cost of a flip.
     */
    private void selectMemoryCell(MemoryCell memoryCell) {

        if (memoryCellsToCompare.size() >= 2) {
            return;
        }

        memoryCell.setOpen(true);

        memoryCell.getImgView().setRotationY(0f);
        // Flip effect: turn to 90 degrees (edge-on), swap in the card's image, jump to 270 and
        // finish at 360, so the new face never appears mirrored.
        memoryCell.getImgView().animate().rotationY(90f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                memoryCell.getImgView()
                        .setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                                memoryCell.getMemoryImage()));

                memoryCell.getImgView().setRotationY(270f);
                // Clearing the listener stops the second animation from running this end handler
                // again, since animate() returns the same animator for the view.
                memoryCell.getImgView().animate().rotationY(360f).setListener(null);
            }
        });


        // The card is recorded at tap time, so matching does not wait for the animation to finish.
        memoryCellsToCompare.add(memoryCell);

        if (memoryCellsToCompare.size() == 2) {
            // Drawable resource ids are ints, so == compares the images. A mismatch leaves both
            // cards open and in the list.
            if (memoryCellsToCompare.get(0).getMemoryImage() == memoryCellsToCompare.get(1).getMemoryImage()) {
                memoryCellsToCompare.get(0).setLocked(true);
                memoryCellsToCompare.get(1).setLocked(true);
                memoryCellsToCompare = new ArrayList<>();
                Toast.makeText(this, "Match found", Toast.LENGTH_SHORT).show();
            }
        }


        // Set only when every cell is locked; a single unlocked cell makes it false.
        boolean gameWon = true;
        for (MemoryCell mc : memoryCells) {

            if (!mc.isLocked()) {
                gameWon = false;
                break;
            }

        }

        // Charged once the match is known, so the flip that wins the game ends it with no game-over.
        updateFlipCount(gameWon);

        // Checked after the decrement. With adEveryFlip 5 and 40 flips, the ads come at 35, 30 and
        // so on. Closing a card also charges a flip but does not run this check.
        if (flipRemaining % adEveryFlip == 0) {

            showRewardVideoAd();

        }

        // The winning flip can also meet the interval above, so both ad calls may run on the same
        // tap.
        if (gameWon) {

            // Shown before the dialog; if the ad is ready, its reward refreshes the credits text.
            showRewardCreditsVideoAd();

            DialogInfo dialogInfo = new DialogInfo(this, "\ud83d\udc4f Congratulation!", "\ud83d\udc4f You won!\n\n"
                    + creditsPerGame + " Credits will be added to your account in a short.", "Play Again", "Exit");
            dialogInfo.setOnClicked(new DialogInfo.OnClicked() {
                @Override
                public void mainButton() {

                    runOnUiThread(() -> {
                        dialogInfo.dismiss();
                        restartGame();
                    });

                }

                @Override
                public void otherButton() {

                    onBackPressed();

                }
            });
            dialogInfo.dismissOnMainBtn(false);
            dialogInfo.setCancelable(false);
            dialogInfo.show();

        }

    }

    /**
     * Closing a card is charged before its state changes, and the game-over check treats it as a
     * non-winning flip.
     */
    private void deselectMemoryCell(MemoryCell memoryCell) {

        // When this flip uses up the last one, the game-over dialog opens even though the card
        // still animates shut.
        updateFlipCount(false);

        memoryCell.setOpen(false);
        memoryCell.getImgView().setRotationY(0f);
        memoryCell.getImgView().animate().rotationY(90f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                memoryCell.getImgView()
                        .setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                                memoryCell.getForegroundDrawable()));
                memoryCell.getImgView().setRotationY(270f);
                memoryCell.getImgView().animate().rotationY(360f).setListener(null);
            }
        });


        // Removing the card lets the next selectMemoryCell call pass the two-card limit.
        memoryCellsToCompare.remove(memoryCell);

    }

    /**
     * Two independently shuffled copies of memoryImageIds. One fills cells 1 to 10, the other
     * cells 11 to 20, so each image appears exactly twice.
     */
    ArrayList<Integer> memoryImages = new ArrayList<>();
    ArrayList<Integer> memoryImages2 = new ArrayList<>();

    int[] memoryImageIds = new int[]{
            R.drawable.ic_alien_1,
            R.drawable.ic_alien_2,
            R.drawable.ic_alien_3,
            R.drawable.ic_alien_4,
            R.drawable.ic_alien_5,
            R.drawable.ic_planet_1,
            R.drawable.ic_planet_2,
            R.drawable.ic_planet_3,
            R.drawable.ic_planet_4,
            R.drawable.ic_planet_5,
    };

    /**
     * New lists are created on each call, so a restart never adds to the previous game's entries.
     */
    private void initImageLists() {

        this.memoryImages = new ArrayList<>();
        this.memoryImages2 = new ArrayList<>();

        for (int imageId : memoryImageIds) {
            this.memoryImages.add(imageId);
            this.memoryImages2.add(imageId);
        }

        // Shuffling the lists separately places the second copy of each image at an unrelated
        // position on the board.
        Collections.shuffle(this.memoryImages);
        Collections.shuffle(this.memoryImages2);

    }

    /**
     * Builds the twenty cells with a fixed back drawable, a shuffled image, two false flags and
     * the view from initViews. Matching uses only the shuffled image, not the back drawable.
     */
    private void initMemoryCells() {

        // Always true while memoryImageIds has ten entries. Below ten, the cell list is not
        // rebuilt.
        if (this.memoryImages.size() >= 10 && this.memoryImages2.size() >= 10) {

            // Replaced rather than cleared, so the old list keeps the previous game's cells.
            this.memoryCells = new ArrayList<>();

            memoryCells.add(new MemoryCell(1, com.cyvevex.pay.R.drawable.game_circle_1, memoryImages.get(0), false, false, imgM1));
            memoryCells.add(new MemoryCell(2, com.cyvevex.pay.R.drawable.game_circle_2, memoryImages.get(1), false, false, imgM2));
            memoryCells.add(new MemoryCell(3, com.cyvevex.pay.R.drawable.game_circle_3, memoryImages.get(2), false, false, imgM3));
            memoryCells.add(new MemoryCell(4, com.cyvevex.pay.R.drawable.game_circle_4, memoryImages.get(3), false, false, imgM4));

            memoryCells.add(new MemoryCell(5, com.cyvevex.pay.R.drawable.game_circle_5, memoryImages.get(4), false, false, imgM5));
            memoryCells.add(new MemoryCell(6, com.cyvevex.pay.R.drawable.game_circle_6, memoryImages.get(5), false, false, imgM6));
            memoryCells.add(new MemoryCell(7, com.cyvevex.pay.R.drawable.game_circle_7, memoryImages.get(6), false, false, imgM7));
            memoryCells.add(new MemoryCell(8, com.cyvevex.pay.R.drawable.game_circle_8, memoryImages.get(7), false, false, imgM8));

            memoryCells.add(new MemoryCell(9, com.cyvevex.pay.R.drawable.game_circle_9, memoryImages.get(8), false, false, imgM9));
            memoryCells.add(new MemoryCell(10, com.cyvevex.pay.R.drawable.game_circle_10, memoryImages.get(9), false, false, imgM10));
            memoryCells.add(new MemoryCell(11, com.cyvevex.pay.R.drawable.game_circle_11, memoryImages2.get(0), false, false, imgM11));
            memoryCells.add(new MemoryCell(12, com.cyvevex.pay.R.drawable.game_circle_12, memoryImages2.get(1), false, false, imgM12));

            memoryCells.add(new MemoryCell(13, com.cyvevex.pay.R.drawable.game_circle_13, memoryImages2.get(2), false, false, imgM13));
            memoryCells.add(new MemoryCell(14, com.cyvevex.pay.R.drawable.game_circle_14, memoryImages2.get(3), false, false, imgM14));
            memoryCells.add(new MemoryCell(15, com.cyvevex.pay.R.drawable.game_circle_8, memoryImages2.get(4), false, false, imgM15));
            memoryCells.add(new MemoryCell(16, com.cyvevex.pay.R.drawable.game_circle_9, memoryImages2.get(5), false, false, imgM16));

            memoryCells.add(new MemoryCell(17, com.cyvevex.pay.R.drawable.game_circle_10, memoryImages2.get(6), false, false, imgM17));
            memoryCells.add(new MemoryCell(18, com.cyvevex.pay.R.drawable.game_circle_12, memoryImages2.get(7), false, false, imgM18));
            memoryCells.add(new MemoryCell(19, com.cyvevex.pay.R.drawable.game_circle_11, memoryImages2.get(8), false, false, imgM19));
            memoryCells.add(new MemoryCell(20, com.cyvevex.pay.R.drawable.game_circle_7, memoryImages2.get(9), false, false, imgM20));

        }

    }

    /**
     * Both players are released and recreated here, so no sound keeps playing while the activity
     * is in the background.
     */
    @Override
    protected void onPause() {

        super.onPause();

        stopMusic();
        stopGameOverSound();

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Restarts the music that onPause stopped. A player that already plays, as after onCreate,
        // is left alone.
        if (!musicBackground.isPlaying()) playMusic();

    }
}
