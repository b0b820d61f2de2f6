/*
 * Passes the response's data list on to the activity's configAnalytics.
 */
package com.fenlavik.modules.pdp.activity

import com.fenlavik.modules.pdp.model.ConfigExperimentResponse

suspend fun ProductSummaryActivity.observeConfigAnalytics(response: ConfigExperimentResponse) {
    configAnalytics(response.data)
}
