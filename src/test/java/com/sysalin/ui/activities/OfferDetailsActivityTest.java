/*
 * Robolectric tests of the offer details screen. The open helpers store a global config JSON in
 * shared preferences, then start OfferDetailsActivity with a campaign JSON extra. The tests check
 * that HTML markup is stripped from text, that the badge layouts follow the campaign fields, that
 * goal rows show payouts multiplied by the config's promotionMultiplier only when a
 * promotionPayout is present, that clicking the card toggles the steps, that the start button
 * opens the campaign URL, and that close finishes with a slide-down animation.
 */
package com.sysalin.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysalin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfferDetailsActivityTest {
    /**
     * Holds HTML tags in the name and description, multipleTimes false, android among the oss, a
     * promotion and two goals paying 1.25 and 3.
     */
    private static final String WITH_GOALS = "{\"name\":\"<b>Dragon Quest</b>\",\"description\":\"Play <i>now</i>\","
            + "\"url\":\"https://offers.example/c/1\",\"multipleTimes\":false,\"oss\":[\"android\",\"ios\"],"
            + "\"hasGoals\":true,\"promotionPayout\":\"10\","
            + "\"goals\":[{\"name\":\"Install\",\"payout\":\"1.25\"},{\"name\":\"Reach level 5\",\"payout\":\"3\"}]}";

    /** Stores the global config as the offerwall does and starts the screen with the campaign. */
    private OfferDetailsActivity open(String campaignJson) {
        return open(campaignJson, "{\"theme\":\"default\",\"promotionMultiplier\":2}");
    }

    private OfferDetailsActivity open(String campaignJson, String config) {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the config is stored before the activity starts and
        // reads it.
        context.getSharedPreferences("MONLIX_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putString("MONLIX_APP_GLOBAL_CONFIG", config)
                .commit();
        Intent intent = new Intent(context, OfferDetailsActivity.class).putExtra("singleCampaign", campaignJson);
        // setup() runs the activity through create, start and resume, so its views are filled in
        // before the checks.
        return Robolectric.buildActivity(OfferDetailsActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void goalsWithPromotionShowMultipliedPayoutsAndToggle() {
        OfferDetailsActivity activity = open(WITH_GOALS);

        // The title keeps the text and drops the bold tags.
        assertEquals("Dragon Quest", text(activity.findViewById(android.R.id.content), R.id.adTitle));
        assertEquals("Play now", text(activity.findViewById(R.id.offerDetails), R.id.description));
        // These badges follow the campaign: new-users is shown when multipleTimes is false,
        // android when the oss list holds it, and multi-reward instead of complete-tasks when
        // hasGoals is true; the second test shows the opposite cases.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newUsersLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.androidLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.multiRewardLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.completeTasksLayout).getVisibility());

        LinearLayout steps = activity.findViewById(R.id.stepsContainer);
        assertEquals(2, steps.getChildCount());
        View first = steps.getChildAt(0);
        View last = steps.getChildAt(1);
        assertEquals("Install", text(first, R.id.requirementTitle));
        // With multiplier 2, 1.25 becomes 2.50 shown with two decimals, while 3 becomes 6 shown
        // with none; the original 1.25 stays visible as the old payout.
        assertEquals("2.50", text(first, R.id.goalPayout));
        assertEquals("1.25", text(first, R.id.oldGoalPayout));
        assertEquals(View.VISIBLE, first.findViewById(R.id.oldGoalPayout).getVisibility());
        assertEquals("6", text(last, R.id.goalPayout));
        // The dots joining the rows show below every row except the last.
        assertEquals(View.VISIBLE, first.findViewById(R.id.bottomDots).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.bottomDots).getVisibility());

        // The list starts shown; each click on the card flips it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stepsToggle).getVisibility());
        assertEquals(View.VISIBLE, steps.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stepsScroller).getVisibility());
        // Each click on the card flips both the steps list and its scroller.
        View card = activity.findViewById(R.id.offerDetails);
        card.performClick();
        assertEquals(View.GONE, steps.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.stepsScroller).getVisibility());
        card.performClick();
        assertEquals(View.VISIBLE, steps.getVisibility());
    }

    @Test
    public void withoutGoalsShowsCompleteTasksAndNoList() {
        // Repeatable, iOS only and without goals, so each badge from the first test should flip.
        OfferDetailsActivity activity = open("{\"name\":\"Survey\",\"url\":\"https://offers.example/c/2\","
                + "\"multipleTimes\":true,\"oss\":[\"ios\"],\"hasGoals\":false}");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.completeTasksLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.multiRewardLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.newUsersLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.androidLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.stepsToggle).getVisibility());
        // Without goals, no step rows are added.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.stepsContainer)).getChildCount());
    }

    @Test
    public void goalsWithoutPromotionShowPayoutAsGiven() {
        // Without promotionPayout the multiplier is not applied and the old payout is hidden.
        OfferDetailsActivity activity = open(WITH_GOALS.replace("\"promotionPayout\":\"10\",", ""));

        View first = ((LinearLayout) activity.findViewById(R.id.stepsContainer)).getChildAt(0);
        assertEquals("1.25", text(first, R.id.goalPayout));
        assertEquals(View.GONE, first.findViewById(R.id.oldGoalPayout).getVisibility());

        // A promotion with no multiplier in the config pays the goals as given.
        first = ((LinearLayout) open(WITH_GOALS, "{\"theme\":\"default\"}").findViewById(R.id.stepsContainer)).getChildAt(0);
        assertEquals("1.25", text(first, R.id.goalPayout));
    }

    @Test
    public void startButtonOpensCampaignUrl() {
        OfferDetailsActivity activity = open(WITH_GOALS);

        activity.findViewById(R.id.startOfferBtn).performClick();

        // The start button fires an ACTION_VIEW intent for the campaign URL.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://offers.example/c/1", started.getDataString());
    }

    @Test
    public void closeFinishesWithSlideDown() {
        OfferDetailsActivity activity = open(WITH_GOALS);

        activity.findViewById(R.id.adSheetClose).performClick();

        assertTrue(activity.isFinishing());
        // Close finishes the activity with the slide-out-down exit animation.
        assertEquals(R.anim.monlix_slide_out_down, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
