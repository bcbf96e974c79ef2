package com.sysalin.util

/**
 * The parts of a ThemeObject. Only TransactionStyle is read (by the offer-details screen); the
 * others hold nothing that any file reads.
 */
class TransactionStyle(
    val requirementItemLayout: Int,
    val requirementCircleUnchecked: Int,
    val arrowUpDrawable: Int,
    val arrowDownDrawable: Int
)

class ThemeBackground
class TabStyle
class ThemeTextStyle
class ThemeHomeActionButtonStyle
class ThemeHeader
class AccountPoints
class AccountHeader
class OfferFiltersStyle
class AdItemStyle
class SurveyItemStyle
class OfferItemStyle
class SearchStyle
class FeaturedItemStyle
class StatusLabels
