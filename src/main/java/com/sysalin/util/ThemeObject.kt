/*
 * Groups one full set of theme settings into a single value, pairing plain Int fields with nested
 * style objects for individual screen elements.
 */
package com.sysalin.util

/**
 * As a data class, equals, hashCode, toString and copy cover all 23 read-only properties, so a
 * variant theme can be made with copy, changing only the fields that differ.
 */
data class ThemeObject(
    val progressBarColor: Int,
    val promotionBackgroundColor: Int,
    val logo: Int,
    val themeBackground: ThemeBackground,
    val tabStyle: TabStyle,
    val textStyle: ThemeTextStyle,
    val homeActionButtonStyle: ThemeHomeActionButtonStyle,
    val closeBtnImage: Int,
    val themeHeader: ThemeHeader,
    val transactionsNoDataImage: Int,
    val accountPoints: AccountPoints,
    val accountHeader: AccountHeader,
    val offerFilters: OfferFiltersStyle,
    val adItem: AdItemStyle,
    val surveyItemStyle: SurveyItemStyle,
    val offerItemStyle: OfferItemStyle,
    val sortFiltersLayout: Int,
    val offerDetailsLayout: Int,
    val searchStyle: SearchStyle,
    val featuredItemStyle: FeaturedItemStyle,
    val transactionStyles: TransactionStyle,
    val placeholderDrawable: Int,
    val statusLabel: StatusLabels
)
