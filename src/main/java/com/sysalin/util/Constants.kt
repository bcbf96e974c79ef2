/*
 * Holds the offerwall's theme table, keyed by the theme name that the global config gives, and a
 * helper that reads one campaign from JSON with Gson. The only entry points to the offer-details
 * and requirement layouts and drawables are in the "default" theme.
 */
package com.sysalin.util

import com.google.gson.Gson
import com.sysalin.R
import com.sysalin.service.models.campaigns.Campaign

/**
 * THEMES has a single key, "default", so looking up any other name gets null, because mapOf has no
 * fallback.
 */
object Constants {
    /**
     * The themes by the name that the global config's "theme" gives. Only the offer-details screen
     * reads a theme, so the members that nothing reads are 0 or empty.
     */
    val THEMES: Map<String, ThemeObject> = mapOf(
        "default" to ThemeObject(
            progressBarColor = 0,
            promotionBackgroundColor = 0,
            logo = 0,
            themeBackground = ThemeBackground(),
            tabStyle = TabStyle(),
            textStyle = ThemeTextStyle(),
            homeActionButtonStyle = ThemeHomeActionButtonStyle(),
            closeBtnImage = 0,
            themeHeader = ThemeHeader(),
            transactionsNoDataImage = 0,
            accountPoints = AccountPoints(),
            accountHeader = AccountHeader(),
            offerFilters = OfferFiltersStyle(),
            adItem = AdItemStyle(),
            surveyItemStyle = SurveyItemStyle(),
            offerItemStyle = OfferItemStyle(),
            sortFiltersLayout = 0,
            offerDetailsLayout = R.layout.monlix_offer_details,
            searchStyle = SearchStyle(),
            featuredItemStyle = FeaturedItemStyle(),
            transactionStyles = TransactionStyle(
                requirementItemLayout = R.layout.monlix_requirement_item,
                requirementCircleUnchecked = R.drawable.monlix_circle_unchecked,
                arrowUpDrawable = R.drawable.monlix_arrow_up,
                arrowDownDrawable = R.drawable.monlix_arrow_down
            ),
            placeholderDrawable = R.drawable.monlix_placeholder,
            statusLabel = StatusLabels()
        )
    )

    /**
     * Gson fills the fields by reflection without running the Kotlin constructor, and by default
     * it matches JSON keys to field names exactly, such as "multipleTimes". Malformed JSON throws
     * JsonSyntaxException, and every call creates a new Gson instance.
     */
    fun JSONToCampaign(json: String): Campaign = Gson().fromJson(json, Campaign::class.java)
}
