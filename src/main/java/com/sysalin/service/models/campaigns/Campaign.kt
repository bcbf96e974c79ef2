package com.sysalin.service.models.campaigns

/**
 * One offerwall campaign as its JSON reads with Gson; a field missing from the JSON stays null.
 */
class Campaign(
    val name: String?,
    val description: String?,
    val url: String?,
    val image: String?,
    val multipleTimes: Boolean?,
    val oss: List<String>?,
    val hasGoals: Boolean?,
    val goals: List<Goal>?,
    val promotionPayout: String?
)

/**
 * One task of a campaign; the payout is a plain decimal string such as "1.25".
 */
class Goal(
    val name: String?,
    val payout: String
)
