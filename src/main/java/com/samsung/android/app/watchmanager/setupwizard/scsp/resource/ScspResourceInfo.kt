package com.samsung.android.app.watchmanager.setupwizard.scsp.resource

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * A downloaded SCSP resource file, by its name without extension: the revision and end date the
 * server listed, and its tag (a JSON object, "" when it had none).
 */
data class ScspResourceInfo(
    val id: Int = 0,
    val fileName: String?,
    val revision: Int,
    val endDate: Long,
    val tag: String
) {
    /**
     * Null when the tag is empty or not a JSON object.
     */
    fun tagToJsonObject(): JsonObject? {
        return try {
            JsonParser.parseString(tag).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }
    }
}
