/*
 * Builds the signed-in home screen and keeps it current. onCreate reads the intent extras and
 * binds the views. It then takes the cached settings or fetches them; initSettings fills the game
 * and offer rows and asks the server for fresh offers. After that it authenticates, checks ad
 * consent, sets up the ad units and counts one page view. Each onResume refreshes the balance and
 * check-in text and may show the interstitial. Requests go through this screen's own WebApi, whose
 * slot for each request type is set again right before the request, and answers that touch views
 * are posted back with runOnUiThread.
 */
package com.cyvevex.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.cyvevex.databinding.ContentHomeBinding;
import com.cyvevex.pay.Config;
import com.cyvevex.pay.Local;
import com.cyvevex.pay.R;
import com.cyvevex.pay.helper.ADAlert;
import com.cyvevex.pay.helper.ADConsent;
import com.cyvevex.pay.helper.ADInterfaces;
import com.cyvevex.pay.helper.ADRateUs;
import com.cyvevex.pay.helper.ADText;
import com.cyvevex.pay.helper.ADWeb;
import com.cyvevex.pay.model.AppSetting;
import com.cyvevex.pay.model.Game;
import com.cyvevex.pay.model.MyInterfaces;
import com.cyvevex.pay.model.Offer;
import com.cyvevex.pay.model.User;
import com.cyvevex.pay.request.ImageLoader;
import com.cyvevex.pay.request.WebApi;
import com.cyvevex.pay.views.DialogConsent;
import com.cyvevex.pay.views.DialogEdittext;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Main screen after sign-in: balance, daily check-in, games, offers, videos and the menu to payout,
 * settings and log out.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Its own instance rather than the shared WebApi.getInstance(), so the listener slots set here
     * belong to this screen alone.
     */
    final WebApi api = new WebApi();
    ADAlert alert;
    ContentHomeBinding binding;
    /**
     * Set in initViews; it gets its text and its click listener only after the first successful
     * credits answer.
     */
    TextView txtBalanceHeader;

    /**
     * Null until settings have been cached, either at app start or by loadSettings.
     */
    AppSetting appSetting;

    /**
     * Set by the sign-in screens; Back then leaves the app instead of returning to them.
     */
    boolean fromLoginOrInvite = false;

    /**
     * Created in initApplovin, which runs after the settings step in onCreate; until then
     * showInterstitialAd returns early on null.
     */
    MaxInterstitialAd interstitialAd;
    MaxRewardedAd rewardedAd;
    /**
     * Held in a field because the ad unit's listener can be replaced while this screen is paused;
     * onResume installs this one again.
     */
    MaxRewardedAdListener rewardedAdListener;

    /**
     * The page view count at which the interstitial was last shown, so one count shows it once.
     */
    int adShownAtPageView = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initToolBar();
        alert = new ADAlert(this);

        // Extras are null when the screen is opened without any, and fromLoginOrInvite then stays
        // false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromLoginOrInvite = extras.getBoolean("FROM_LOGIN_OR_INVITE");
        }

        binding = ContentHomeBinding.bind(findViewById(R.id.content_home));
        // Must run before the settings step: initViews hides the Qureka button and initSettings
        // may show it, so the reverse order would hide it again.
        initViews();

        // With cached settings the screen is built at once; otherwise it has no games or offers
        // until the server answers.
        appSetting = Local.getInstance().getSettings(getApplicationContext());
        if (appSetting == null) {
            loadSettings();
        } else {
            initSettings();
        }

        // authenticate, checkConsent and initApplovin each start work that finishes later; none of
        // them waits for the others.
        authenticate();
        checkConsent();
        initApplovin();

        // Counted on each creation of this screen; showInterstitialAd compares the count with
        // adEveryPage.
        Local.getInstance().incrementPageViewCounter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The games share this ad unit and set their own listener on it.
        rewardedAd.setListener(rewardedAdListener);
        // Refreshed on every return, so credits earned in games or on other screens show up here.
        getCredits();
        updateCheckInInfo();
        // If the interstitial is not ready yet, its onAdLoaded in initApplovin makes the same
        // check again when the ad arrives.
        showInterstitialAd();
    }

    private void initViews() {
        txtBalanceHeader = findViewById(R.id.txt_balance_header);

        // The layout keeps the survey and offer wall rows, rate us and vendor payment hidden; the
        // settings show what they turn on, Qureka included.
        binding.btnQureka.setVisibility(View.GONE);

        binding.btnCheckIn.setOnClickListener(v -> checkIn());
        binding.btnInviteFriends.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), InviteActivity.class)));
        // Everything the rate-us flow needs is passed in, including the dialog texts and a bearer
        // header built from the stored token.
        binding.btnRateUs.setOnClickListener(v -> ADRateUs.init(this, Config.APP_GOOGLE_PLAY_URL, Config.API_FEEDBACK_REPORT_URL,
                "Enjoying the app?", "Feedback", "Tell us what we can do better.", "Your feedback", "Send", "Cancel",
                "Bearer " + Local.getInstance().getToken(getApplicationContext()), 1,
                "Thank you", "We have received your feedback."));
        binding.btnPayWithSp.setOnClickListener(v -> payVendor());
        // A ready rewarded ad is shown; otherwise the fallback video link from the settings opens
        // outside the app, and with no settings yet the tap does nothing.
        binding.btnWatchVideo.setOnClickListener(v -> {
            if (rewardedAd.isReady()) {
                rewardedAd.showAd();
            } else if (appSetting != null) {
                ADWeb.openURL(getApplicationContext(), appSetting.getFallbackVideo());
            }
        });
    }

    /**
     * Fetches the settings when none are cached yet, caches them and builds the screen from them.
     */
    private void loadSettings() {
        // Only a non-null answer is cached and used; a failed fetch leaves the screen without
        // games, offers or the optional buttons, and nothing retries it until the next creation.
        api.myInterfaces.setOnGetAppSettings(settings -> {
            if (settings != null) {
                Local.getInstance().setSettings(getApplicationContext(), settings);
                // The answer arrives on a worker thread, so both the field and the views are set
                // on the UI thread.
                runOnUiThread(() -> {
                    appSetting = settings;
                    initSettings();
                });
            }
        });
        api.getAppSettings();
    }

    private void initSettings() {
        // Only the exact text "true" turns these buttons on; any other value, null included,
        // leaves them as the layout hides them.
        if ("true".equals(appSetting.getShowRateUs())) {
            binding.btnRateUs.setVisibility(View.VISIBLE);
        }
        if ("true".equals(appSetting.getPayWithCyveVex())) {
            binding.btnPayWithSp.setVisibility(View.VISIBLE);
        }

        // An empty URL keeps the button hidden as initViews left it; a non-empty one both shows it
        // and wires the click.
        String qurekaUrl = appSetting.getSdkIds().getQurekaUrl();
        if (!qurekaUrl.isEmpty()) {
            binding.btnQureka.setVisibility(View.VISIBLE);
            binding.btnQureka.setOnClickListener(v -> ADWeb.openURL(getApplicationContext(), qurekaUrl));
        }

        // Both builders clear their container first and accept a null list.
        initGames(appSetting.getGameArrayList());
        initOffers(appSetting.getOfferArrayList());

        // The cached offers show at once and are replaced when the server answers.
        api.myInterfaces.setOnGetOffers(offers -> runOnUiThread(() -> initOffers(offers)));
        // If the offers request fails, WebApi answers an empty list, and initOffers then clears
        // the cached rows as well.
        api.getOffers(Local.getInstance().getToken(getApplicationContext()));

        // Covers settings that arrive after onResume has already run its check while the settings
        // were still null.
        showInterstitialAd();
    }

    private void getCredits() {
        // Only a successful answer updates the header; on failure the last balance shown stays.
        // The header shows unboosted plus boosted credits, so 10.5 and 2.25 give 12.75; total
        // credits and credits per dollar are not used here.
        api.myInterfaces.setOnGetCredits((success, message, unboostedCredits, totalCredits, boostedCredits, creditsPerDollar) -> {
            if (success) {
                runOnUiThread(() -> {
                    txtBalanceHeader.setText(ADText.getInstance().bold("<" + ADText.getInstance().decimalFormatter(unboostedCredits + boostedCredits, 2) + ">"));
                    // The listener is set only once a balance is known, so the header is not
                    // clickable before that.
                    txtBalanceHeader.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), EarningActivity.class)));
                });
            }
        });
        api.getCredits(Local.getInstance().getToken(getApplicationContext()));
    }

    /**
     * A user whose email is not verified yet is sent to verify it.
     */
    private void authenticate() {
        // Only a fresh code for an unverified user opens verification; a failed call answers false
        // for both flags and changes nothing.
        api.myInterfaces.setOnAuthenticate((newEmailCodeSent, message, isPremium, isEmailVerified, hasInvitationCode) -> {
            if (newEmailCodeSent && !isEmailVerified) {
                runOnUiThread(() -> startActivity(new Intent(getApplicationContext(), VerifyEmailActivity.class)));
            }
        });
        api.Authenticate(Local.getInstance().getToken(getApplicationContext()));
    }

    private void checkIn() {
        // The message is shown whatever the outcome. On success the time is stored first, so the
        // info text switches to the checked-in wording, and then the balance is fetched again.
        api.myInterfaces.setOnGetCheckIn((success, message) -> runOnUiThread(() -> {
            if (success) {
                // The device clock is stored, and updateCheckInInfo compares it by calendar day.
                Local.getInstance().setCheckIn(getApplicationContext(), System.currentTimeMillis());
                updateCheckInInfo();
                getCredits();
            }
            alert.show(message);
        }));
        api.checkIn(Local.getInstance().getToken(getApplicationContext()));
    }

    private void updateCheckInInfo() {
        Calendar checkIn = Calendar.getInstance();
        checkIn.setTimeInMillis(Local.getInstance().getCheckIn(getApplicationContext()));
        Calendar today = Calendar.getInstance();
        // Same calendar day in the device's time zone: a check-in at 23:59 on day 100 and a view
        // at 00:01 on day 101 differ, so the invitation shows again. The year is compared too, so
        // day 100 of last year does not count as today.
        if (checkIn.get(Calendar.YEAR) == today.get(Calendar.YEAR) && checkIn.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            binding.txtCheckInInfo.setText("You have checked in today. Come back tomorrow.");
        } else {
            binding.txtCheckInInfo.setText("Check in today to earn free Credits.");
        }
    }

    private void initGames(ArrayList<Game> games) {
        // Cleared first so a second build does not duplicate rows; a null list leaves the
        // container empty.
        binding.linearLayoutApps.removeAllViews();
        if (games == null) return;
        for (Game game : games) {
            View row = addRow(binding.linearLayoutApps, game.getDisplayName(), game.getDescription(), game.getImageUrl());
            // The row opens the game by its internal name, not its display name.
            row.setOnClickListener(v -> openGame(game.getName()));
        }
    }

    /**
     * A name that matches none of the three known games opens nothing.
     */
    private void openGame(String name) {
        Class<?> game = null;
        if (name.equals(Game.NAME_MEMORY_GAME)) {
            game = GameMemoryActivity.class;
        } else if (name.equals(Game.NAME_COOKIE_GAME)) {
            game = GameCookieActivity.class;
        } else if (name.equals(Game.NAME_FRUIT_SMASH)) {
            game = GameFruitSmashActivity.class;
        }
        if (game != null) {
            startActivity(new Intent(getApplicationContext(), game));
        }
    }

    /**
     * Called with the cached list and again with the server list; each call replaces the rows that
     * were there.
     */
    private void initOffers(ArrayList<Offer> offers) {
        binding.linearLayoutOffers.removeAllViews();
        if (offers == null) return;
        for (Offer offer : offers) {
            View row = addRow(binding.linearLayoutOffers, offer.getTitle(), offer.getInfo(), offer.getImageUrl());
            row.setOnClickListener(v -> openOffer(offer));
        }
    }

    /**
     * Juno and Pure Spectrum links are made per user by the server; every other offer has its own.
     */
    private void openOffer(Offer offer) {
        String token = Local.getInstance().getToken(getApplicationContext());
        // For these two names the row's own URL is unused. The link is fetched on each tap and
        // opened on the UI thread, or an alert says the offer is unavailable.
        if (offer.getName().equals(Offer.NAME_JUNO)) {
            api.myInterfaces.setOnGetJuno(new MyInterfaces.OnGetJuno() {
                @Override
                public void done(String url) {
                    runOnUiThread(() -> ADWeb.openURL(getApplicationContext(), url));
                }

                @Override
                public void error() {
                    runOnUiThread(() -> alert.show("This offer is not available right now, please try again later."));
                }
            });
            api.getJuno(token);
        } else if (offer.getName().equals(Offer.NAME_PURE_SPECTRUM)) {
            api.myInterfaces.setOnGetPureSpectrum(new MyInterfaces.OnGetPureSpectrum() {
                @Override
                public void done(String url, String appId, String authId, String apiKey, String placementName) {
                    // Only url is used; the other fields of the answer are ignored here.
                    runOnUiThread(() -> ADWeb.openURL(getApplicationContext(), url));
                }

                @Override
                public void error() {
                    runOnUiThread(() -> alert.show("This offer is not available right now, please try again later."));
                }
            });
            api.getPureSpectrum(token);
        } else {
            // ADWeb.openURL ignores an empty or scheme-less URL, so a bad offer link opens
            // nothing.
            ADWeb.openURL(getApplicationContext(), offer.getUrl());
        }
    }

    /**
     * Inflated with attachToRoot false and added by hand, so the returned view is the row itself
     * and the caller can set its click listener on it.
     */
    private View addRow(LinearLayout parent, String title, String description, String imageUrl) {
        View row = LayoutInflater.from(this).inflate(R.layout.row_home, parent, false);
        ((TextView) row.findViewById(R.id.txt_title)).setText(title);
        ((TextView) row.findViewById(R.id.txt_description)).setText(description);
        ImageLoader.getInstance().loadNormal(getApplicationContext(), imageUrl, row.findViewById(R.id.img_view));
        parent.addView(row);
        return row;
    }

    /**
     * Asks for a vendor and an amount and pays the vendor in Credits. Empty input sends nothing.
     */
    private void payVendor() {
        DialogEdittext dialogEdittext = new DialogEdittext(this);
        dialogEdittext.setOnCallBack(new DialogEdittext.OnCallBack() {
            @Override
            public void btnOk(String vendor, String amount) {
                // Whitespace-only input counts as empty and leaves the dialog open for correction.
                // The trimmed strings are sent, and the amount goes as text for the server to
                // check.
                if (vendor.trim().equals("") || amount.trim().equals("")) return;
                // Dismissed before the request, so the outcome shows in a separate alert.
                dialogEdittext.dismiss();

                api.myInterfaces.setOnVendorPayment(new MyInterfaces.OnVendorPayment() {
                    @Override
                    public void done(boolean success, String message) {
                        runOnUiThread(() -> {
                            alert.show(message);
                            // A successful payment refreshes the header balance.
                            if (success) getCredits();
                        });
                    }

                    @Override
                    public void error(String message) {
                        runOnUiThread(() -> alert.show(message));
                    }
                });
                api.payVendor(Local.getInstance().getToken(getApplicationContext()), vendor.trim(), amount.trim());
            }

            @Override
            public void btnOther() {

            }
        });
        dialogEdittext.show("Pay with CyveVex", "Pay a vendor with your Credits.", "Vendor email", "Amount in $", "Pay", "Cancel");
    }

    /**
     * Asks for consent to personalised ads while no answer is stored and the user's country needs
     * one.
     */
    private void checkConsent() {
        // Once the user has answered either way, the check is skipped on every later start.
        if (AppLovinPrivacySettings.isUserConsentSet(getApplicationContext())) return;

        ADConsent consent = new ADConsent(this);
        consent.paInterfaces.setOnCheckConsent(new ADInterfaces.OnCheckConsent() {
            @Override
            public void noConsentRequired() {

            }

            @Override
            public void required() {
                runOnUiThread(() -> {
                    // The answer can arrive while the screen is closing, and showing a dialog on a
                    // window that is going away would fail.
                    if (isFinishing()) return;
                    DialogConsent dialogConsent = new DialogConsent(HomeActivity.this,
                            ADText.getInstance().bold("We and our ad partners use your device's advertising ID to show you<personalised ads>and to measure them. Do you agree?\n\nYou can earn Credits either way."),
                            "Yes, I agree", "No, thanks");
                    dialogConsent.setOnClicked(new DialogConsent.OnClicked() {
                        @Override
                        public void consent() {
                            // Storing the answer through the ads SDK both sets how ads are served
                            // and makes isUserConsentSet true on later starts.
                            AppLovinPrivacySettings.setHasUserConsent(true, getApplicationContext());
                        }

                        @Override
                        public void noConsent() {
                            AppLovinPrivacySettings.setHasUserConsent(false, getApplicationContext());
                        }
                    });
                    dialogConsent.show();
                });
            }
        });
        consent.check();
    }

    private void initApplovin() {
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        // The banner loads only once the SDK has finished initializing.
        AppLovinSdk.initializeSdk(this, configuration -> binding.bannerAdView.loadAd());
        // Ties the ad SDK's user identifier to the stored app user id.
        AppLovinSdk.getInstance(this).setUserIdentifier(Local.getInstance().getUserId(getApplicationContext()));

        binding.bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {}

            @Override
            public void onAdCollapsed(MaxAd ad) {}

            @Override
            public void onAdLoaded(MaxAd ad) {
                // The banner stays hidden until a first ad loads and then refreshes by itself; a
                // failed load leaves it hidden.
                binding.bannerAdView.setVisibility(View.VISIBLE);
                binding.bannerAdView.startAutoRefresh();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {}

            @Override
            public void onAdHidden(MaxAd ad) {}

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {}

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
        });

        // getInstance gives one shared object per ad unit id, which is why onResume puts this
        // screen's listener back.
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
        rewardedAdListener = new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // The reward is credited by the server; show the new balance.
                runOnUiThread(() -> getCredits());
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {}

            @Override
            public void onAdLoaded(MaxAd ad) {}

            @Override
            public void onAdDisplayed(MaxAd ad) {}

            @Override
            public void onAdHidden(MaxAd ad) {
                // Pre-load the next ad
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {}

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
        };
        // Loading starts now so an ad may be ready when the video button is tapped; until then the
        // button opens the fallback link.
        rewardedAd.loadAd();

        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Each load runs the page-view check, so an ad that arrives after onResume still
                // shows when the count matches.
                showInterstitialAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {}

            @Override
            public void onAdHidden(MaxAd ad) {
                // Pre-load the next ad
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {}

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial every adEveryPage page views, as counted by each screen's onCreate.
     */
    private void showInterstitialAd() {
        // Nothing shows before the settings and the ad unit exist, or when adEveryPage is zero or
        // less, which also keeps the modulo below from dividing by zero.
        if (appSetting == null || interstitialAd == null || appSetting.getAdEveryPage() <= 0) return;
        int pageViews = Local.getInstance().getPageViewCounter(this);
        // With adEveryPage 3, the counts 3, 6 and 9 qualify. At 6 the ad shows and
        // adShownAtPageView becomes 6, so a later onResume or load at count 6 skips it, while 7
        // and 8 never qualify.
        if (pageViews % appSetting.getAdEveryPage() == 0 && pageViews != adShownAtPageView && interstitialAd.isReady()) {
            // Recorded before showing, so any later call at the same count sees it and does not
            // show the ad again.
            adShownAtPageView = pageViews;
            interstitialAd.showAd();
        }
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            // When no action bar is set, the title is skipped instead of the screen crashing.
            getSupportActionBar().setTitle("Home");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_payout) {
            Intent intent = new Intent(getApplicationContext(), PayoutActivity.class);
            // The payout screen gets whether the app from the settings' MeccaFund entry is
            // installed.
            intent.putExtra("hasMFAccount", hasMFAccount());
            startActivity(intent);
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
        } else if (id == R.id.action_logout) {
            // Ends the session and starts MainActivity in a cleared task, which removes this
            // screen too.
            User.logout(getApplicationContext());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True when the Mecca Fund app of the settings is installed, found by its Play Store link the
     * way BoostCreditsActivity finds the TAV app.
     */
    private boolean hasMFAccount() {
        if (appSetting == null || appSetting.getMeccaFund() == null || appSetting.getMeccaFund().getAppUrl() == null) return false;
        // Turns a store link into a package name by removing the fixed prefix:
        // "...details?id=com.example.app" gives "com.example.app". A link in any other form stays
        // unchanged and is then looked up as if it were a package name.
        String packageName = appSetting.getMeccaFund().getAppUrl().replace("https://play.google.com/store/apps/details?id=", "");
        // An empty name counts as not installed; otherwise the app must have a launcher entry to
        // be found.
        return !packageName.isEmpty() && getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * After signing in, Back leaves the app instead of returning to the sign-in screens.
     */
    @Override
    public void onBackPressed() {
        // Opening the launcher only sends the task to the background; this screen is not finished.
        if (fromLoginOrInvite) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
}
