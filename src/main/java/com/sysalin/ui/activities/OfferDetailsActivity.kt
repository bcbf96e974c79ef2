/*
 * Shows one campaign's details in a layout picked by the app's theme. The global config comes from
 * shared preferences as JSON, and the campaign comes as JSON in an intent extra. onCreate sets the
 * payout multiplier and the content view before it calls displayData, which needs both.
 * displayData fills the flag labels, title, description and image, and makes the start button open
 * the campaign URL. For campaigns with goals it also builds one row per goal and a card that
 * expands or collapses them. Every close goes through finish, which adds a fade and slide-down
 * transition.
 */
package com.sysalin.ui.activities

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.gson.Gson
import com.sysalin.R
import com.sysalin.service.models.campaigns.Campaign
import com.sysalin.service.models.config.ConfigResponse
import com.sysalin.util.Constants
import com.sysalin.util.PreferenceHelper
import com.sysalin.util.ThemeObject
import com.sysalin.util.UIHelpers
import java.math.BigDecimal

class OfferDetailsActivity : AppCompatActivity() {
    private lateinit var prefs: SharedPreferences
    /**
     * displayData reads this for every goal row it builds, so it must be set before displayData
     * runs.
     */
    private var multiplier = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.prefs = PreferenceHelper.customPrefs(this, "MONLIX_SHARED_PREFERENCES")
        val prefsVal = prefs.getString("MONLIX_APP_GLOBAL_CONFIG", "")
        val responseConfig = Gson().fromJson(prefsVal, ConfigResponse::class.java)

        // A config without one keeps the default of 1; goal payouts are scaled by this only when
        // the campaign has a promotion payout.
        multiplier = responseConfig.promotionMultiplier?.toInt() ?: 1

        // The config's theme key must exist in Constants.THEMES, or the !! throws before any
        // layout is set.
        val themeObject = Constants.THEMES[responseConfig.theme]!!

        setContentView(themeObject.offerDetailsLayout)

        // The caller must put the campaign JSON under "singleCampaign", or the !! throws here.
        val campaignStringObj = intent.getStringExtra("singleCampaign")!!
        val campaignObj = Constants.JSONToCampaign(campaignStringObj)
        displayData(campaignObj, themeObject)
    }

    private fun displayData(campaign: Campaign, themeObject: ThemeObject) {
        findViewById<ImageView>(R.id.adSheetClose).setOnClickListener { this@OfferDetailsActivity.finish() }

        // Only an explicit true hides this label, so a null multipleTimes is shown as a
        // new-users-only offer.
        findViewById<TextView>(R.id.newUsersLayout).visibility =
            if (campaign.multipleTimes != true) View.VISIBLE else View.GONE

        // A null oss hides the label, the same as a list that lacks "android".
        findViewById<TextView>(R.id.androidLayout).visibility =
            if (campaign.oss?.contains("android") != true) View.GONE else View.VISIBLE

        // Exactly one of this label and the next is visible. Campaigns with goals show the
        // multi-reward label, and all others, including a null hasGoals, show the complete-tasks
        // label.
        findViewById<TextView>(R.id.multiRewardLayout).visibility =
            if (campaign.hasGoals != true) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.completeTasksLayout).visibility =
            if (campaign.hasGoals != true) View.VISIBLE else View.GONE

        val transactionDetails = findViewById<CardView>(R.id.offerDetails)
        val titleTV = findViewById<TextView>(R.id.adTitle)
        val descriptionTV = transactionDetails.findViewById<TextView>(R.id.description)

        if (campaign.name != null) {
            UIHelpers.dangerouslySetHTML(campaign.name, titleTV)
        }
        if (campaign.description != null) {
            UIHelpers.dangerouslySetHTML(campaign.description, descriptionTV)
        }

        val button = findViewById<Button>(R.id.startOfferBtn)
        val displayMetrics = this@OfferDetailsActivity.resources.displayMetrics

        // Read once here and used below to cap the width of each goal title.
        val screenWidth = displayMetrics.widthPixels

        button.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(campaign.url)
            if (it != null) {
                ContextCompat.startActivity(it.context, i, null)
            }
        }

        Glide
            .with(this@OfferDetailsActivity)
            .load(campaign.image)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .centerCrop()
            .error(ContextCompat.getDrawable(this, themeObject.placeholderDrawable))
            .into(findViewById(R.id.transactionImage))


        // Without goals nothing below runs, so the goal rows, the visible toggle and the card's
        // click handler are never set up.
        if (campaign.hasGoals != true || campaign.goals.isNullOrEmpty()) {
            return
        }

        val scrollView = transactionDetails.findViewById<ScrollView>(R.id.stepsScroller)

        scrollView.setOnTouchListener { v, _ ->
            // Disallow the touch request for parent scroll on touch of child view
            v.parent.parent.parent.requestDisallowInterceptTouchEvent(true)

            scrollView.performClick()
            // Returning false leaves the event to the ScrollView, so it still scrolls normally.
            false
        }

        val requirementsToggle = transactionDetails.findViewById<TextView>(R.id.stepsToggle)
        requirementsToggle.visibility = View.VISIBLE
        // The tag holds a Char, and the checks in the click handler compare it with Char literals,
        // so all three must stay the same type.
        requirementsToggle.tag = '0' // 0 => hidden, 1 => shown


        val inflater = LayoutInflater.from(this@OfferDetailsActivity)
        val steps = transactionDetails.findViewById<LinearLayout>(R.id.stepsContainer)
        // On a 1080-pixel-wide screen, each goal title wraps at 540 pixels.
        val itemWidth = (screenWidth * 0.5).toInt()
        for (index in campaign.goals.indices) {
            // The row is inflated without a parent and attached to steps by the addView call at
            // the end of the loop.
            val goalRow = inflater.inflate(
                themeObject.transactionStyles.requirementItemLayout,
                null,
                false
            )

            val goalTitle = goalRow.findViewById<TextView>(R.id.requirementTitle)
            goalTitle.maxWidth = itemWidth

            val radioCheck = goalRow.findViewById<ImageView>(R.id.stepCheck)

            val goalPayout = goalRow.findViewById<TextView>(R.id.goalPayout)


            goalTitle.text = campaign.goals[index].name

            // A promotion payout means the goal payouts are multiplied
            if (campaign.promotionPayout != null) {
                val oldGoalPayout = goalRow.findViewById<TextView>(R.id.oldGoalPayout)

                oldGoalPayout.text = campaign.goals[index].payout

                // The payout string must be numeric, or BigDecimal throws. For example, "2.50"
                // with a multiplier of 3 gives "7.50", and the original amount stays visible next
                // to it.
                val oldPayout = BigDecimal(campaign.goals[index].payout)
                val newPayout = oldPayout * BigDecimal.valueOf(multiplier.toLong())

                goalPayout.text = newPayout.toString()
                oldGoalPayout.visibility = View.VISIBLE
            } else {
                goalPayout.text = campaign.goals[index].payout
            }

            Glide
                .with(this@OfferDetailsActivity)
                .load(
                    ContextCompat.getDrawable(
                        this@OfferDetailsActivity,
                        themeObject.transactionStyles.requirementCircleUnchecked
                    )
                )
                .into(radioCheck)

            // The last row hides its connector dots, since no step follows it.
            if (index == campaign.goals.size - 1) {
                goalRow.findViewById<ImageView>(R.id.bottomDots).visibility = View.GONE
            }
            steps.addView(goalRow)
        }

        // Each tap on the card reads the tag, shows or hides the steps and scroller together,
        // swaps the arrow, and only then flips the tag.
        transactionDetails.setOnClickListener {
            val makeVisible = requirementsToggle.tag == '0'

            steps.visibility = if (makeVisible) View.VISIBLE else View.GONE
            scrollView.visibility = if (makeVisible) View.VISIBLE else View.GONE

            val adjustedDrawable = ContextCompat.getDrawable(
                this@OfferDetailsActivity,
                if (makeVisible) {
                    themeObject.transactionStyles.arrowUpDrawable
                } else {
                    themeObject.transactionStyles.arrowDownDrawable
                }
            )
            requirementsToggle.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                adjustedDrawable,
                null
            )

            requirementsToggle.tag = if (requirementsToggle.tag == '1') '0' else '1'
        }

        // This simulated tap runs the handler once while the tag is '0'. So the steps start
        // expanded, with the up arrow and the tag at '1'.
        transactionDetails.performClick()
    }

    override fun finish() {
        super.finish()
        // This runs after every finish, including the close icon's, so the screen fades in
        // underneath while this one slides down.
        this.overridePendingTransition(
            android.R.anim.fade_in,
            R.anim.monlix_slide_out_down
        )
    }
}
