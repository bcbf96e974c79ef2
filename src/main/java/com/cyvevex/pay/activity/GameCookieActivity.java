/*
 * Runs a tap-counting game whose taps are interrupted by full-screen ads. Each press on the cookie
 * image adds one cookie to the stored count and to a counter, shows a "+1" and a small cookie that
 * vanish after 1.5 s, and plays the tap sound. On every creditsEveryCookie-th or adEveryCookie-th
 * cookie the image is hidden and an ad opens 3 s later. Three full-screen ads start loading when
 * the screen opens and reload with growing delays; the banner loads once the SDK is initialized.
 * Credit totals and both thresholds come from WebApi.getCookieSettings, while sound and music
 * choices follow the Local preferences.
 */
package com.cyvevex.pay.activity;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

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

public class GameCookieActivity extends AppCompatActivity {

    TextView txtCookies, txtCookiesPerSecond, txtCredits, txtCreditsEarned, txtAdTime;
    RelativeLayout viewCookie;

    /**
     * In-memory copy of the stored cookie count, loaded in initData and raised by one on each tap
     * together with the stored value.
     */
    long cookies = 0;
    /**
     * Replaced by the server value in setSettings unless the server sends 0; it is a modulo
     * divisor in makeSmallCookies.
     */
    int creditsEveryCookie = 10000;   // Reward Credits video ad every 'x' clicks. (Default is 10000)
    int adEveryCookie = 100;    // Rewarded video ad every 'x' clicks (Default is 100)
    int credits = 0;
    /**
     * Rises on each tap and falls 1.5 s later, so it counts taps whose pop-ups are still on
     * screen, not taps per second.
     */
    int cookiePerSecond = 0;

    MediaPlayer cookieSound, bgMusic;

    /**
     * Both flags mirror the Local preferences and are set in initSoundUi and in the toggles;
     * playMusic and playCookieSound read only these fields.
     */
    boolean soundOn = false;
    boolean musicOn = false;
    ImageView imgSound, imgMusic;
    ImageView imgCookie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_cookie);
        initToolBar();

        // Both players must exist before initViews, because initSoundUi calls playMusic, which
        // uses bgMusic.
        cookieSound = MediaPlayer.create(this, R.raw.cookie);
        bgMusic = MediaPlayer.create(this, R.raw.bg_music);

        // initViews assigns adView, and it has to run before initApplovin because the SDK's init
        // callback calls adView.loadAd.
        initViews();

        initApplovin();
    }

    private void initApplovin() {
        // The mediation provider is set before initializeSdk starts the SDK; the banner load waits
        // for the init callback.
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(this, configuration -> {
            adView.loadAd();
        });

        // Gives the SDK the user id stored in Local, so ad events carry this user's identifier.
        AppLovinSdk.getInstance(this).setUserIdentifier(Local.getInstance().getUserId(getApplicationContext()));

        createRewardedAd();
        createRewardedAdCredits();
        createInterstitialAd();
    }

    private MaxInterstitialAd interstitialAd;
    /**
     * Number of failed loads since the last success; it sets the backoff delay and goes back to 0
     * in onAdLoaded.
     */
    private int retryAttemptInter;

    void createInterstitialAd() {
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
                // Reset retry attempt
                retryAttemptInter = 0;
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                // Interstitial ad failed to load.
                // Retry with exponentially higher delays, up to a maximum delay (in this case 64 seconds)
                retryAttemptInter++;
                // Delay is 2^min(6, attempts) seconds: 2 s after the first failure, then 4, 8 and
                // 16 s, and 64 s from the sixth failure on.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttemptInter)));

                // Handler() takes the looper of the thread that runs this callback, and the retry
                // load is posted there.
                new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {}

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdHidden(MaxAd ad) {
                // Interstitial ad is hidden. Pre-load the next ad
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Interstitial ad failed to display. Load the next ad.
                interstitialAd.loadAd();
            }
        });

        // Load the first ad
        interstitialAd.loadAd();
    }

    private MaxRewardedAd rewardedAd;
    private int retryAttempt;
    /**
     * Plain rewarded ad, shown every adEveryCookie cookies. A reward brings back the cookie and
     * the music and grants nothing else.
     */
    void createRewardedAd() {
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Rewarded ad was displayed and user should receive the reward
                runOnUiThread(()->{
                    // Restores the cookie as soon as the reward is granted, which can be before
                    // the 5 s timer in showRewardVideoAd runs out.
                    txtAdTime.setVisibility(View.GONE);
                    imgCookie.setVisibility(View.VISIBLE);
                    playMusic();
                });


            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'

                // Reset retry attempt
                retryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // A new load is requested as soon as this ad is on screen, and again from
                // onAdHidden.
                rewardedAd.loadAd();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Rewarded ad is hidden. Pre-load the next ad
                rewardedAd.loadAd();
            }



            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Rewarded ad failed to load
                // Retry with exponentially higher delays, up to a maximum delay (in this case 64 seconds).

                retryAttempt++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                new Handler().postDelayed(() ->rewardedAd.loadAd(), delayMillis);
            }



            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {}

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {}

            // No reload is done here; the cookie still comes back from the 5 s timer in
            // showRewardVideoAd.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error)
            {
                // Rewarded ad failed to display.
            }
        });

        // Load the first rewarded ad
        rewardedAd.loadAd();
    }

    private MaxRewardedAd rewardedAdCredits;
    private int retryAttemptCredits;
    /**
     * Second rewarded ad with its own unit id and retry counter, shown every creditsEveryCookie
     * cookies. Its reward also refreshes the credit total.
     */
    void createRewardedAdCredits() {
        rewardedAdCredits = MaxRewardedAd.getInstance("YOUR_REWARDED_CREDITS_AD_UNIT_ID", this);
        rewardedAdCredits.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Rewarded ad was displayed and user should receive the reward
                runOnUiThread(()->{
                    txtAdTime.setVisibility(View.GONE);
                    imgCookie.setVisibility(View.VISIBLE);
                    playMusic();
                    // Requests the settings again, so the credits text shows whatever total the
                    // server now returns.
                    updateLocalCredits();
                });


            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Rewarded ad is ready to be shown. rewardedAdCredits.isReady() will now return 'true'

                // Reset retry attempt
                retryAttemptCredits = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                rewardedAdCredits.loadAd();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Rewarded ad is hidden. Pre-load the next ad
                rewardedAdCredits.loadAd();
            }



            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Rewarded ad failed to load
                // Retry with exponentially higher delays, up to a maximum delay (in this case 64 seconds).

                retryAttemptCredits++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttemptCredits)));

                new Handler().postDelayed(() ->rewardedAdCredits.loadAd(), delayMillis);
            }



            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {}

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error)
            {
                // Rewarded ad failed to display.
            }
        });

        // Load the first rewarded ad
        rewardedAdCredits.loadAd();
    }

    /**
     * Assigned in initViews and loaded only once the SDK's init callback runs.
     */
    MaxAdView adView;

    private void initViews() {
        txtCookies = findViewById(R.id.txt_cookies);
        txtCookiesPerSecond = findViewById(R.id.txt_cookies_per_second);
        txtCredits = findViewById(R.id.txt_credits);
        txtCreditsEarned = findViewById(R.id.txt_credits_earned);
        txtAdTime = findViewById(R.id.txt_ad_time);

        viewCookie = findViewById(R.id.view_cookie);

        // Press and release sizes come from resizeImage in dp, so the cookie looks the same size
        // on different screens.
        imgCookie = findViewById(R.id.img_cookie);
        // Returning true consumes ACTION_DOWN, so this listener also receives the matching
        // ACTION_UP that shrinks the cookie. Press enlarges the cookie and adds one; release or a
        // cancelled touch shrinks it.
        imgCookie.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                resizeImage(270);   // Big Cookie Size
                makeSmallCookies(); // Add Cookies
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                resizeImage(250);   // Small Cookie Size
            }
            return true;
        });

        imgSound = findViewById(R.id.img_sound);
        imgSound.setOnClickListener(v -> toggleSound());

        imgMusic = findViewById(R.id.img_music);
        imgMusic.setOnClickListener(v -> toggleMusic());

        initSoundUi();

        adView = findViewById(R.id.banner_ad_view);
        adView.setListener(new MaxAdViewAdListener()
        {
            @Override
            public void onAdExpanded(final MaxAd ad) {}

            @Override
            public void onAdCollapsed(final MaxAd ad) {}

            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                // The banner is shown and its auto refresh starts only after a first successful
                // load. Load failures are ignored, and the view keeps its layout visibility.
                adView.setVisibility(View.VISIBLE);
                adView.startAutoRefresh();
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}
        });

        initData();
    }

    /**
     * The current state is read from the stored preference, not from soundOn, and both are then
     * set to the opposite value.
     */
    private void toggleSound() {
        if (Local.getInstance().isGameSoundOn(this)) {
            imgSound.setImageDrawable(ContextCompat.getDrawable(this, com.cyvevex.R.drawable.sound_off));
            Local.getInstance().setGameSoundOn(this, false);
            soundOn = false;
        } else {
            imgSound.setImageDrawable(ContextCompat.getDrawable(this, com.cyvevex.R.drawable.sound_on));
            Local.getInstance().setGameSoundOn(this, true);
            soundOn = true;
        }
    }

    /**
     * After flipping the stored flag and musicOn, playMusic starts the music or stops it to match.
     */
    private void toggleMusic() {
        if (Local.getInstance().isGameMusicOn(this)) {
            imgMusic.setImageDrawable(ContextCompat.getDrawable(this, com.cyvevex.R.drawable.music_off));
            Local.getInstance().setGameMusicOn(this, false);
            musicOn = false;
        } else {
            imgMusic.setImageDrawable(ContextCompat.getDrawable(this, com.cyvevex.R.drawable.music_on));
            Local.getInstance().setGameMusicOn(this, true);
            musicOn = true;
        }
        playMusic();
    }

    /**
     * Loads both flags from preferences before calling playMusic, so music starts when the screen
     * opens only if it was left on.
     */
    private void initSoundUi() {
        if (!Local.getInstance().isGameSoundOn(this)) {
            imgSound.setImageDrawable(ContextCompat.getDrawable(this, com.cyvevex.R.drawable.sound_off));
            soundOn = false;
        } else {
            imgSound.setImageDrawable(ContextCompat.getDrawable(this, com.cyvevex.R.drawable.sound_on));
            soundOn = true;
        }

        if (!Local.getInstance().isGameMusicOn(this)) {
            imgMusic.setImageDrawable(ContextCompat.getDrawable(this, com.cyvevex.R.drawable.music_off));
            musicOn = false;
        } else {
            imgMusic.setImageDrawable(ContextCompat.getDrawable(this, com.cyvevex.R.drawable.music_on));
            musicOn = true;
        }

        playMusic();
    }

    /**
     * A 0 from the server keeps the current threshold. Both values are modulo divisors in
     * makeSmallCookies, so 0 must not replace them.
     */
    private void setSettings(int creditsEveryCookie, int adEveryCookie) {
        if (creditsEveryCookie != 0) {
            this.creditsEveryCookie = creditsEveryCookie;
        }

        if (adEveryCookie != 0) {
            this.adEveryCookie = adEveryCookie;
        }
    }

    private void updatePerSecCookie() {
        txtCookiesPerSecond.setText(cookiePerSecond + " Cookie Per Second");
    }

    /**
     * The stored cookie count is shown at once, before the network request, and the credits total
     * and thresholds arrive later in done.
     */
    private void initData() {
        cookies = Local.getInstance().getCookie(getApplicationContext());
        txtCookies.setText(cookies + " Cookies");
        updatePerSecCookie();

        WebApi webApi = new WebApi();
        webApi.myInterfaces.setOnGetCookieSettings(new MyInterfaces.OnGetCookieSettings() {
            @Override
            public void done(int credits, int creditsEveryCookie, int adEveryCookie) {
                setSettings(creditsEveryCookie, adEveryCookie);
                GameCookieActivity.this.credits = credits;
                // The text is set through runOnUiThread, so it lands on the UI thread whichever
                // thread calls done.
                runOnUiThread(() -> txtCredits.setText(credits + " Total Credits Earned"));
            }

            @Override
            public void error() {

            }
        });

        webApi.getCookieSettings(Local.getInstance().getToken(this));
    }

    /**
     * Same request and handling as initData, repeated after a credits reward to show the updated
     * total.
     */
    private void updateLocalCredits() {
        WebApi webApi = new WebApi();
        webApi.myInterfaces.setOnGetCookieSettings(new MyInterfaces.OnGetCookieSettings() {
            @Override
            public void done(int credits, int creditsEveryCookie, int adEveryCookie) {
                setSettings(creditsEveryCookie, adEveryCookie);
                GameCookieActivity.this.credits = credits;
                runOnUiThread(() -> txtCredits.setText(credits + " Total Credits Earned"));
            }

            @Override
            public void error() {

            }
        });

        webApi.getCookieSettings(Local.getInstance().getToken(this));
    }

    private void updateCookieCount() {
        // The stored count and the cookies field each go up by one, which keeps them in step after
        // initData set one from the other.
        Local.getInstance().addCookie(getApplicationContext());
        cookies += 1;
        txtCookies.setText(cookies + " Cookies");
    }

    private void makeSmallCookies() {
        // Single-element arrays let the delayed lambda below set the references to null, since
        // captured locals must be effectively final.
        ImageView[] cookie = {new ImageView(getApplicationContext())};
        cookie[0].setImageDrawable(ContextCompat.getDrawable(this, com.cyvevex.R.drawable.cookie_small));
        // The small cookie and the "+1" text each get their own random X and Y between 0 and 400
        // dp, in pixels, inside viewCookie.
        cookie[0].setX(ADDevice.getInstance().getRandomNumber(ADDevice.getPixelFromDP(this, 0), ADDevice.getPixelFromDP(this, 400)));
        cookie[0].setY(ADDevice.getInstance().getRandomNumber(ADDevice.getPixelFromDP(this, 0), ADDevice.getPixelFromDP(this, 400)));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ADDevice.getPixelFromDP(this, 70), ADDevice.getPixelFromDP(this, 70));
        cookie[0].setLayoutParams(params);

        TextView[] txt_pop = {new TextView(getApplicationContext())};
        txt_pop[0].setText("+1");
        txt_pop[0].setTextSize(15);
        txt_pop[0].setTextColor(getResources().getColor(R.color.colorWhite));
        txt_pop[0].setTypeface(Typeface.DEFAULT_BOLD);
        txt_pop[0].setX(ADDevice.getInstance().getRandomNumber(ADDevice.getPixelFromDP(this, 0), ADDevice.getPixelFromDP(this, 400)));
        txt_pop[0].setY(ADDevice.getInstance().getRandomNumber(ADDevice.getPixelFromDP(this, 0), ADDevice.getPixelFromDP(this, 400)));

        ViewGroup.LayoutParams params_txt = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txt_pop[0].setLayoutParams(params_txt);


        viewCookie.addView(cookie[0]);
        viewCookie.addView(txt_pop[0]);

        // After 1.5 s both pop-up views are removed and the counter goes back down, undoing the
        // increment further below.
        new Handler().postDelayed(() -> {
            viewCookie.removeView(cookie[0]);
            viewCookie.removeView(txt_pop[0]);
            cookie[0] = null;
            txt_pop[0] = null;
            cookiePerSecond--;
            runOnUiThread(this::updatePerSecCookie);
            System.gc();
        }, 1500);

        // The count is raised before the checks below, so they test the new total.
        updateCookieCount();

        // The credits check runs first. With the defaults, cookie 10000 is also a multiple of 100
        // but gets only the credits ad, while cookie 300 gets the plain ad.
        if (cookies % creditsEveryCookie == 0) {

            // Hides the earned-credits notice 5 s after it appears below.
            new Handler().postDelayed(() -> {
                runOnUiThread(() -> {
                    txtCreditsEarned.setVisibility(View.GONE);
                });
            }, 5000);

            txtCreditsEarned.setVisibility(View.VISIBLE);
            runOnUiThread(() -> {
                txtAdTime.setVisibility(View.VISIBLE);
                // Hiding the cookie stops further taps until the ad ends. On this path the cookie
                // comes back in the credits listener's onUserRewarded, or 5 s after the ad's turn.
                imgCookie.setVisibility(View.GONE);
            });

            // The ad opens 3 s after the cookie is hidden, while txtAdTime is on screen.
            new Handler().postDelayed(this::showRewardCreditsVideoAd, 3000);
        } else if (cookies % adEveryCookie == 0) {

            runOnUiThread(() -> {
                txtAdTime.setVisibility(View.VISIBLE);
                imgCookie.setVisibility(View.GONE);
            });

            new Handler().postDelayed(this::showRewardVideoAd, 3000);
        }

        // Raised after the decrement above was posted. Each tap therefore adds 1 for 1.5 s, and
        // three taps within 1.5 s show 3.
        cookiePerSecond++;
        updatePerSecCookie();

        playCookieSound();
    }

    /**
     * Falls back to the interstitial when no rewarded ad is loaded. Whether or not an ad was
     * shown, the cookie returns after 5 s, and so does the music unless the screen is paused.
     */
    private void showRewardVideoAd() {
        // Music stops before the ad. stopMusic leaves a new player, which the 5 s timer or
        // onResume can start.
        stopMusic();
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }

        new Handler().postDelayed(() -> runOnUiThread(() -> {
                    txtAdTime.setVisibility(View.GONE);
                    imgCookie.setVisibility(View.VISIBLE);
                    // If the activity is not resumed, the music is left to onResume, which starts
                    // it when the player is idle.
                    if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && !bgMusic.isPlaying()) playMusic();
                }), 5000);
    }

    /**
     * If no credits ad is ready, nothing is shown here. Either way the cookie and the music return
     * after 5 s, as after the plain ad.
     */
    private void showRewardCreditsVideoAd() {
        // Stopping the music and restoring the cookie after 5 s happen even when no ad is ready.
        stopMusic();
        if (rewardedAdCredits.isReady()) {
            rewardedAdCredits.showAd();
        }

        new Handler().postDelayed(() -> runOnUiThread(() -> {
                    txtAdTime.setVisibility(View.GONE);
                    imgCookie.setVisibility(View.VISIBLE);
                    if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && !bgMusic.isPlaying()) playMusic();
                }), 5000);
    }

    private void playCookieSound() {
        if (soundOn) {
            cookieSound.start();
        }
    }

    /**
     * With music off this behaves as stopMusic, so toggleMusic and initSoundUi can call it in
     * either state.
     */
    private void playMusic() {
        if (musicOn) {
            if (bgMusic.isPlaying()) {
                bgMusic.reset();
            }
            bgMusic.start();
            // Looping is turned on after start, and the track repeats until stopMusic.
            bgMusic.setLooping(true);
        } else {
            stopMusic();
        }
    }

    /**
     * After reset/stop a MediaPlayer cannot start again without being prepared. The old one is
     * released, and a new one leaves bgMusic ready for the next playMusic.
     */
    private void stopMusic() {
        bgMusic.reset();
        bgMusic.stop();
        bgMusic.release();
        bgMusic = MediaPlayer.create(this, R.raw.bg_music);
    }

    /**
     * The dp size is turned into pixels for a square cookie; setting the params again makes the
     * view lay out at the new size.
     */
    private void resizeImage(float dp) {
        ViewGroup.LayoutParams layoutParams = imgCookie.getLayoutParams();
        layoutParams.height = ADDevice.getPixelFromDP(this, dp);
        layoutParams.width = ADDevice.getPixelFromDP(this, dp);
        imgCookie.setLayoutParams(layoutParams);
    }

    /**
     * Each call checks for an action bar, since this theme may have none. The home-as-up arrow is
     * handled in onOptionsItemSelected.
     */
    private void initToolBar() {
        //noinspection ConstantConditions
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("Cookie Clicker");
        //noinspection ConstantConditions
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //noinspection ConstantConditions
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops whenever the activity is paused, and onResume starts it again.
        stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A player that already plays, as after onCreate, is left alone.
        if (!bgMusic.isPlaying()) playMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onPause, bgMusic is the new player made by stopMusic, and that one is freed here
        // together with the tap sound.
        bgMusic.release();
        cookieSound.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar's up arrow acts as Back, and the item still goes on to the superclass
            // handler.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
