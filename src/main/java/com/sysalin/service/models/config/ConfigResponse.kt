package com.sysalin.service.models.config

/**
 * The offerwall's global config, stored as JSON under MONLIX_APP_GLOBAL_CONFIG; theme is a key of
 * Constants.THEMES.
 */
class ConfigResponse(
    val promotionMultiplier: Double?,
    val theme: String?
)
