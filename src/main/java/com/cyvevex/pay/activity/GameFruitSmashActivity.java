/*
 * Runs a tap game on one screen with AppLovin MAX ads. Fruit images appear at random spots, pulse,
 * and vanish after a delay unless tapped. Each tap adds to a smashed-fruit count that is also
 * saved through Local. When that count hits one of two server-set thresholds, the game pauses and
 * shows a rewarded ad, or an interstitial as a fallback. The boolean stopGame is shared by all
 * spawn chains and ad callbacks: setting it true ends the chains, and startGame clears it and
 * starts them again. onCreate must create the media players before initUI and run initUI before
 * initApplovin, because each step uses fields the earlier one sets.
 */
package com.cyvevex.pay.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADDevice;
import com.cyvevex.pay.model.MyInterfaces;
import com.cyvevex.pay.request.WebApi;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class GameFruitSmashActivity extends AppCompatActivity {

    RelativeLayout viewMain;
    TextView txtAdTime;
    TextView txtCreditsEarned;
    TextView txtCredits;
    TextView txtFruitSmashed;
    /**
     * Starts true so the first startGame call gets past its guard. spawnFruit checks it on every
     * step, so setting it true ends all three chains at their next spawn.
     */
    boolean stopGame = true;

    /**
     * Loaded from Local in initData and raised by updateFruitSmashedCount; spawnFruit tests it
     * with modulo against the two thresholds below.
     */
    long fruitsSmashed = 0;
    /**
     * Defaults used until a settings response arrives. With them, fruit 100, 200, and so on
     * trigger the plain ad, and fruit 10000 triggers the credits ad instead, because that branch
     * is checked first.
     */
    int creditsEveryFruit = 10000;
    int adEveryFruit = 100;
    /**
     * Holds the credit total from the last settings response.
     */
    int credits = 0;

    ImageView imgSound;
    ImageView imgMusic;
    MediaPlayer scoreSound;
    MediaPlayer musicBackground;
    /**
     * These mirror the preferences stored through Local; initSoundUI and the toggle methods keep
     * them in sync with the icons.
     */
    boolean soundOn = false;
    boolean musicOn = false;

    //AD STUFF
    MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    /**
     * There is one retry counter per full-screen ad. Each counter sets the backoff delay for its
     * ad and goes back to zero when that ad loads.
     */
    private int retryAttemptInter;
    private int retryAttemptCredits;
    private int retryAttempt;
    private MaxRewardedAd rewardedAd;
    private MaxRewardedAd rewardedAdCredits;

    /**
     * Screen size in pixels, read once in initUI and used to bound the random positions of fruit
     * and "+1" labels.
     */
    int height;
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_game_fruit_smash);

        // Must come before initUI, because initSoundUI calls playMusic, which uses
        // musicBackground.
        initSoundAndMusic();
        initUI();
        // Must come after initUI, because the SDK init callback calls adView.loadAd and adView is
        // only assigned in initUI.
        initApplovin();

    }

    private void initApplovin() {
        // The mediation provider is set before initializeSdk. The banner is loaded only once the
        // init callback fires.
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(this, appLovinSdkConfiguration -> {
            adView.loadAd();
        });

        // Ties ad events to the user id kept by Local.
        AppLovinSdk.getInstance( this ).setUserIdentifier( Local.getInstance().getUserId(getApplicationContext()) );

        // The three full-screen ads are created and start loading right away, without waiting for
        // the init callback.
        createRewardedAd();
        createRewardedAdCredits();
        createInterstitialAd();

    }


    void createInterstitialAd()
    {
        // This interstitial serves only as the fallback in showRewardVideoAd when the plain
        // rewarded ad is not ready.
        interstitialAd = new MaxInterstitialAd( "YOUR_INTERSTITIAL_AD_UNIT_ID", this );
        interstitialAd.setListener( new MaxAdListener()
        {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

                // Reset retry attempt
                retryAttemptInter = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Interstitial ad failed to load
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

                retryAttemptInter++;
                // Worked values: attempt 1 waits 2 s and attempt 3 waits 8 s. From attempt 6 on,
                // the exponent stays at 6, so the wait is 64 s even though the counter keeps
                // growing.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttemptInter ) ) );

                // Each failure schedules exactly one later reload; onAdLoaded ends the cycle by
                // resetting the counter.
                new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis );
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                // Interstitial ad failed to display. Load the next ad
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad)
            {
                // Interstitial Ad is hidden. Pre-load the next ad
                interstitialAd.loadAd();
            }
        });

        // Load the first ad
        interstitialAd.loadAd();
    }



    void createRewardedAd()
    {
        // The two rewarded ads use different unit ids, so each has its own instance, listener and
        // retry counter.
        rewardedAd = MaxRewardedAd.getInstance( "YOUR_REWARDED_AD_UNIT_ID", this );
        rewardedAd.setListener( new MaxRewardedAdListener()
        {
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward)
            {
                // Rewarded ad was displayed and user should receive the reward
                runOnUiThread(() -> {
                    txtAdTime.setVisibility(View.GONE);
                    startGame();
                    playMusic();
                });
            }

            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'

                // Reset retry attempt
                retryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(final MaxAd ad)
            {
                // Loading starts as soon as the ad is displayed, so the next one can be fetched
                // while this one is on screen; onAdHidden asks for a load again.
                rewardedAd.loadAd();
            }

            @Override
            public void onAdHidden(final MaxAd ad)
            {
                // rewarded ad is hidden. Pre-load the next ad
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {}

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Rewarded ad failed to load
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

                new Handler().postDelayed(() -> rewardedAd.loadAd(), delayMillis );
            }

            // Nothing happens here; the game still resumes through the 5 s timer in
            // showRewardVideoAd.
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
            }
        });

        // Load the first rewarded ad
        rewardedAd.loadAd();
    }

    void createRewardedAdCredits()
    {
        // Works like rewardedAd, except that a reward also refreshes the credit total from the
        // server.
        rewardedAdCredits = MaxRewardedAd.getInstance( "YOUR_REWARDED_CREDITS_AD_UNIT_ID", this );
        rewardedAdCredits.setListener( new MaxRewardedAdListener()
        {
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward)
            {
                // Rewarded ad was displayed and user should receive the reward
                runOnUiThread(() -> {
                    txtAdTime.setVisibility(View.GONE);
                    startGame();
                    playMusic();
                    // Runs after startGame, so the game is already running while the new credit
                    // total is being fetched.
                    updateLocalCredits();
                });

            }

            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // Rewarded ad is ready to be shown. rewardedAdCredits.isReady() will now return 'true'

                // Reset retry attempt
                retryAttemptCredits = 0;
            }

            @Override
            public void onAdDisplayed(final MaxAd ad)
            {
                rewardedAdCredits.loadAd();
            }

            @Override
            public void onAdHidden(final MaxAd ad)
            {
                // rewarded ad is hidden. Pre-load the next ad
                rewardedAdCredits.loadAd();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {}

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Rewarded ad failed to load
                // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)

                retryAttemptCredits++;
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttemptCredits ) ) );

                new Handler().postDelayed(() -> rewardedAdCredits.loadAd(), delayMillis );
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
            }
        });

        // Load the first rewarded ad
        rewardedAdCredits.loadAd();
    }

    /**
     * Sends the same settings request as initData but does not reload the fruit count. The done
     * callback updates the thresholds, the credits field and the text, and error leaves all of
     * them as they were.
     */
    private void updateLocalCredits() {
        WebApi api = new WebApi();
        api.myInterfaces.setOnGetFruitSmashSettings(new MyInterfaces.OnGetFruitSmashSettings() {
            @Override
            public void done(int creditsEarned, int creditsEvery, int adEvery) {
                setSettings(creditsEvery, adEvery);
                credits = creditsEarned;
                // The text is set through runOnUiThread, so this works whatever thread delivers
                // the callback.
                runOnUiThread(() -> txtCredits.setText(creditsEarned + " Total Credits Earned"));
            }

            @Override
            public void error() {

            }
        });
        api.getFruitSmashSettings(Local.getInstance().getToken(this));
    }

    /**
     * Starts three independent spawn chains, unless the game already runs. Each chain keeps its
     * own delay, which is both the time a fruit stays before it is removed and the value passed on
     * when the chain spawns its next fruit.
     */
    private void startGame() {
        // startGame is called from onCreate, onResume, ad callbacks and timers, which can overlap.
        // Without this guard, each call would add three more chains.
        if (!stopGame) return;
        stopGame = false;
        // Three chains mean at most three fruits on screen from the chains. Each chain's fruit
        // stays 500, 700 or 900 ms.
        spawnFruit(500);
        spawnFruit(700);
        spawnFruit(900);
    }

    private void initSoundAndMusic() {
        scoreSound = MediaPlayer.create(this, R.raw.coins);
        // The score sound plays at 0.2 volume on both channels.
        scoreSound.setVolume(0.2f, 0.2f);
        musicBackground = MediaPlayer.create(this, R.raw.bg_music_fm);
    }

    private void initUI() {
        txtCreditsEarned = findViewById(R.id.txt_credits_earned);
        txtFruitSmashed = findViewById(R.id.txt_smashed_fruits);
        imgSound = findViewById(R.id.img_sound);
        imgSound.setOnClickListener(view -> {
            toggleSound();
        });
        imgMusic = findViewById(R.id.img_music);
        imgMusic.setOnClickListener(view -> {
            toggleMusic();
        });
        viewMain = findViewById(R.id.view_main);
        txtAdTime = findViewById(R.id.txt_ad_time);
        txtCredits = findViewById(R.id.txt_credits);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // Loads the stored count before startGame, so the first taps are checked against the saved
        // total and not zero.
        initData();

        // Sets the icons and the flags from stored preferences, then starts the music if it is on,
        // all before the first fruit appears.
        initSoundUI();

        // The game starts before any ad has loaded. If a threshold is reached first, the show
        // methods skip the ad and the 5 s timer resumes play.
        startGame();

        adView = findViewById( R.id.banner_ad_view );
        // Only onAdLoaded acts. A failed banner load leaves the view with the visibility it has in
        // the layout.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                adView.setVisibility(View.VISIBLE);
                adView.startAutoRefresh();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });

        // Sends a second settings request and reloads the stored count; each response again
        // overwrites the thresholds and the credit text.
        initData();
    }

    private int getRandomFruit() {
        // The random number picks one of nine drawables; any value outside 0 to 8 keeps the apple
        // default.
        int randomNumber = ADDevice.getInstance().getRandomNumber(0,8);
        int img = com.cyvevex.R.drawable.ic_apple;
        switch (randomNumber) {
            case 0: img = com.cyvevex.R.drawable.ic_apple; break;
            case 1: img = com.cyvevex.R.drawable.ic_bananas; break;
            case 2: img = com.cyvevex.R.drawable.ic_cherries; break;
            case 3: img = com.cyvevex.R.drawable.ic_durian; break;
            case 4: img = com.cyvevex.R.drawable.ic_orange; break;
            case 5: img = com.cyvevex.R.drawable.ic_lemon; break;
            case 6: img = com.cyvevex.R.drawable.ic_mango; break;
            case 7: img = com.cyvevex.R.drawable.ic_strawberry; break;
            case 8: img = com.cyvevex.R.drawable.ic_tomato; break;
        }
        return img;
    }

    private void spawnFruit(final int delay) {
        if (stopGame) return;

        int img = getRandomFruit();
        int smashImg = com.cyvevex.R.drawable.ic_smash_red;

        // Matches each fruit to a splash color: red for apple, strawberry and tomato; yellow for
        // bananas, mango and lemon. Orange, and any other id, falls to the orange default.
        switch (img) {
            case com.cyvevex.R.drawable.ic_apple:
            case com.cyvevex.R.drawable.ic_strawberry:
            case com.cyvevex.R.drawable.ic_tomato: smashImg = com.cyvevex.R.drawable.ic_smash_red; break;

            case com.cyvevex.R.drawable.ic_bananas:
            case com.cyvevex.R.drawable.ic_mango:
            case com.cyvevex.R.drawable.ic_lemon: smashImg = com.cyvevex.R.drawable.ic_smash_yellow; break;

            case com.cyvevex.R.drawable.ic_cherries: smashImg = com.cyvevex.R.drawable.ic_smash_purple; break;

            case com.cyvevex.R.drawable.ic_durian: smashImg = com.cyvevex.R.drawable.ic_smash_green; break;

            default: smashImg = com.cyvevex.R.drawable.ic_smash_orange; break;
        }

        // One-element arrays let the lambdas below null the reference after removal, since
        // captured locals must be effectively final.
        final ImageView[] imageView = {new ImageView(getApplicationContext())};
        imageView[0].setImageDrawable(ContextCompat.getDrawable(GameFruitSmashActivity.this, img));
        // The range bound subtracts the same getPixelFromDP(70) value used for the fruit's size
        // below, so the image's right edge stays within width. The Y bound subtracts the value for
        // 240 instead.
        imageView[0].setX(ADDevice.getInstance().getRandomNumber(0, width-ADDevice.getPixelFromDP(getApplicationContext(), 70)));
        imageView[0].setY(ADDevice.getInstance().getRandomNumber(0, height-ADDevice.getPixelFromDP(getApplicationContext(), 240)));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ADDevice.getPixelFromDP(this,70), ADDevice.getPixelFromDP(this, 70));
        imageView[0].setLayoutParams(layoutParams);

        viewMain.addView(imageView[0]);

        // Pulses to 1.2 times its size and back every 310 ms with no end, so both removal paths
        // must cancel it.
        ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(imageView[0], PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
        scaleUp.setDuration(310);
        scaleUp.setRepeatCount(ObjectAnimator.INFINITE);
        scaleUp.setRepeatMode(ObjectAnimator.REVERSE);
        scaleUp.start();

        // Shared by the tap handler and the timeout. Whichever runs first decides, so exactly one
        // of them removes the fruit and continues this chain.
        final AtomicBoolean smashed = new AtomicBoolean(false);
        final int finalSmashImg = smashImg;
        // A fruit counts once: a second tap while the 200 ms scaleDown runs is ignored.
        imageView[0].setOnClickListener(view -> {
            if (smashed.get()) return;
            // The "+1" label goes to its own random spot, not over the fruit, and is removed
            // together with the fruit.
            final TextView[] txtPlus1 = {new TextView(getApplicationContext())};
            txtPlus1[0].setText("+1");
            txtPlus1[0].setTextSize(15);
            txtPlus1[0].setTextColor(getResources().getColor(R.color.colorBlackFull));
            txtPlus1[0].setTypeface(Typeface.DEFAULT_BOLD);
            txtPlus1[0].setX(ADDevice.getInstance().getRandomNumber(0, width-ADDevice.getPixelFromDP(getApplicationContext(), 70)));
            txtPlus1[0].setY(ADDevice.getInstance().getRandomNumber(0, height-ADDevice.getPixelFromDP(getApplicationContext(), 240)));

            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            txtPlus1[0].setLayoutParams(layoutParams1);

            viewMain.addView(txtPlus1[0]);

            imageView[0].setImageDrawable(ContextCompat.getDrawable(GameFruitSmashActivity.this, finalSmashImg));
            smashed.set(true);
            playScoreSound();

            // When this 200 ms animation ends, the fruit and label are removed and the chain
            // continues after a 1 s pause.
            final ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(imageView[0], PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.2f));
            scaleDown.setDuration(200);
            scaleDown.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    viewMain.removeView(imageView[0]);
                    viewMain.removeView(txtPlus1[0]);
                    imageView[0] = null;
                    txtPlus1[0] = null;
                    scaleDown.cancel();
                    scaleUp.cancel();
                    System.gc();

                    // The chain keeps its delay. If a threshold set stopGame meanwhile, spawnFruit
                    // returns at once and this chain ends.
                    new Handler().postDelayed(() -> runOnUiThread(() -> spawnFruit(delay)), 1000);
                }
            });
            scaleDown.start();

            // The count is raised before the threshold checks, so the tap that reaches, for
            // example, 100 is the one that triggers the ad.
            updateFruitSmashedCount();

            // Example with defaults: fruit 200 gives 200 % 10000 != 0 and 200 % 100 == 0, so the
            // plain ad is shown. Fruit 10000 takes only the credits branch.
            if (fruitsSmashed % creditsEveryFruit == 0) {
                // The credits notice shows at once and hides after 5 s.
                new Handler().postDelayed(() -> runOnUiThread(() -> txtCreditsEarned.setVisibility(View.GONE)), 5000);
                txtCreditsEarned.setVisibility(View.VISIBLE);
                runOnUiThread(() -> {
                    txtAdTime.setVisibility(View.VISIBLE);
                    // Ends the three chains at their next spawn. Fruit already on screen can still
                    // be tapped or time out, but neither path respawns.
                    stopGame=true;
                });
                // The ad is shown 3 s after the pause, while the ad notice is visible.
                new Handler().postDelayed(this::showRewardCreditsVideoAd, 3000);
            } else if (fruitsSmashed % adEveryFruit == 0) {
                runOnUiThread(() -> {
                    txtAdTime.setVisibility(View.VISIBLE);
                    stopGame=true;
                });
                new Handler().postDelayed(this::showRewardVideoAd, 3000);

            }
        });

        // Fruit not tapped in time: remove it and spawn another one
        new Handler().postDelayed(() -> {
            if (!smashed.get()) {
                viewMain.removeView(imageView[0]);
                imageView[0] = null;
                scaleUp.cancel();
                System.gc();
                // Uses the same 1 s gap and delay as the tap path, so a chain's rhythm stays the
                // same whether or not its fruit was hit.
                new Handler().postDelayed(() -> runOnUiThread(() -> spawnFruit(delay)), 1000);
            }
        }, delay);
    }

    /**
     * Prefers the rewarded ad and falls back to the interstitial. If neither is ready, nothing is
     * shown and only the timer below resumes play.
     */
    private void showRewardVideoAd() {
        stopMusic();
        if (rewardedAd.isReady())
        {
            rewardedAd.showAd();
        } else if (interstitialAd.isReady())
        {
            interstitialAd.showAd();
        }

        // The game restarts after 5 s whether or not an ad was shown. If onUserRewarded already
        // restarted it, startGame's guard keeps chains from doubling.
        new Handler().postDelayed(() -> runOnUiThread(() -> {
            txtAdTime.setVisibility(View.GONE);
            startGame();
        }), 5000);
    }


    /**
     * The game restarts from onUserRewarded of rewardedAdCredits, or, as in showRewardVideoAd,
     * after 5 s when no ad was shown or it closed before the reward.
     */
    private void showRewardCreditsVideoAd() {
        // There is no interstitial fallback here; if the ad is not ready, the pause lasts just the
        // 5 s timer.
        stopMusic();
        if (rewardedAdCredits.isReady())
        {
            rewardedAdCredits.showAd();
        }

        new Handler().postDelayed(() -> runOnUiThread(() -> {
            txtAdTime.setVisibility(View.GONE);
            startGame();
        }), 5000);
    }

    /**
     * A zero keeps the current value, so a zero setting never reaches the modulo checks in
     * spawnFruit.
     */
    private void setSettings(int creditsEvery, int adEvery) {
        if (creditsEvery != 0) {
            this.creditsEveryFruit = creditsEvery;
        }
        if (adEvery != 0) {
            this.adEveryFruit = adEvery;
        }
    }


    private void initData() {
        // Reads the persisted count so the counter carries over between sessions.
        fruitsSmashed = Local.getInstance().getFruits(getApplicationContext());
        txtFruitSmashed.setText(fruitsSmashed + " Fruits Smashed");
        WebApi api = new WebApi();
        api.myInterfaces.setOnGetFruitSmashSettings(new MyInterfaces.OnGetFruitSmashSettings() {
            @Override
            public void done(int creditsEarned, int creditsEvery, int adEvery) {
                setSettings(creditsEvery, adEvery);
                credits = creditsEarned;
                runOnUiThread(() -> txtCredits.setText(creditsEarned + " Total Credits Earned"));
            }

            @Override
            public void error() {

            }
        });
        // The request is sent with the token stored by Local.
        api.getFruitSmashSettings(Local.getInstance().getToken(this));
    }

    private void updateFruitSmashedCount() {
        // Saves the increment through Local first, then raises the in-memory count and the label
        // to match.
        Local.getInstance().addFruits(getApplicationContext());
        fruitsSmashed++;
        txtFruitSmashed.setText(fruitsSmashed + " Fruits Smashed");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item acts like back, then the call falls through to the default handling.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void toggleSound() {
        // Flips the stored preference, not the field, and sets the icon and field to the new
        // value.
        if (Local.getInstance().isGameSoundOn(this)) {
            imgSound.setImageDrawable(ContextCompat.getDrawable(GameFruitSmashActivity.this, com.cyvevex.R.drawable.sound_off));
            Local.getInstance().setGameSoundOn(this, false);
            soundOn = false;
        } else {
            imgSound.setImageDrawable(ContextCompat.getDrawable(GameFruitSmashActivity.this, com.cyvevex.R.drawable.sound_on));
            Local.getInstance().setGameSoundOn(this, true);
            soundOn = true;
        }
    }

    private void toggleMusic() {
        if (Local.getInstance().isGameMusicOn(this)) {
            imgMusic.setImageDrawable(ContextCompat.getDrawable(GameFruitSmashActivity.this, com.cyvevex.R.drawable.music_off));
            Local.getInstance().setGameMusicOn(this, false);
            musicOn = false;
        } else {
            imgMusic.setImageDrawable(ContextCompat.getDrawable(GameFruitSmashActivity.this, com.cyvevex.R.drawable.music_on));
            Local.getInstance().setGameMusicOn(this, true);
            musicOn = true;
        }
        // Starts or stops the music to match the new state.
        playMusic();
    }

    private void initSoundUI() {
        // Shows the stored preferences at startup; the flags set here gate playScoreSound and
        // playMusic.
        if (!Local.getInstance().isGameSoundOn(this)) {
            imgSound.setImageDrawable(ContextCompat.getDrawable(GameFruitSmashActivity.this, com.cyvevex.R.drawable.sound_off));
            soundOn = false;
        } else {
            imgSound.setImageDrawable(ContextCompat.getDrawable(GameFruitSmashActivity.this, com.cyvevex.R.drawable.sound_on));
            soundOn = true;
        }
        if (!Local.getInstance().isGameMusicOn(this)) {
            imgMusic.setImageDrawable(ContextCompat.getDrawable(GameFruitSmashActivity.this, com.cyvevex.R.drawable.music_off));
            musicOn = false;
        } else {
            imgMusic.setImageDrawable(ContextCompat.getDrawable(GameFruitSmashActivity.this, com.cyvevex.R.drawable.music_on));
            musicOn = true;
        }
        playMusic();
    }

    private void playScoreSound() {
        if (soundOn) {
            scoreSound.start();
        }
    }

    private void playMusic() {
        if (musicOn) {
            if (musicBackground.isPlaying()) musicBackground.reset();
            musicBackground.start();
            // Looping is set after start, so the background track repeats until stopMusic.
            musicBackground.setLooping(true);
        } else {
            stopMusic();
        }
    }

    private void stopMusic() {
        // A released MediaPlayer cannot be used again, so a new one is made from the same resource
        // for the next playMusic.
        musicBackground.reset();
        musicBackground.stop();
        musicBackground.release();
        musicBackground = MediaPlayer.create(this, R.raw.bg_music_fm);
    }

    /**
     * A stopped player cannot be started again, so it is released and a fresh player is created
     * for the next playScoreSound.
     */
    private void stopSound() {
        scoreSound.stop();
        scoreSound.release();
        scoreSound = MediaPlayer.create(this, R.raw.coins);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the spawn chains at their next step. onResume, an ad callback or the timer after an
        // ad starts the game again.
        stopGame = true;
        stopMusic();
        // Releases and recreates the score player, ready for taps after onResume.
        stopSound();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both do nothing while the game and the music already run, as after onCreate.
        startGame();
        // After onPause recreated the player it is not playing, so playMusic runs and starts it if
        // music is on.
        if (!musicBackground.isPlaying()) playMusic();
    }
}
