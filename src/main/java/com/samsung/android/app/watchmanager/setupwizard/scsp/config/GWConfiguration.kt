package com.samsung.android.app.watchmanager.setupwizard.scsp.config

import android.content.Context
import com.google.gson.JsonObject
import com.samsung.android.app.twatchmanager.update.background.CriticalUpdateChecker
import com.google.gson.JsonParser
import java.io.File

/**
 * Reads the configuration file ScspHelper.downloadConfiguration keeps
 * (files/scsp/configuration/galaxy_wearable_configuration.json), a JSON object such as
 * {"device_lists": "Galaxy Watch8, Galaxy Buds4", "critical_update_disable_country": "FR,DE"}.
 * Nothing is read until a configuration has been downloaded.
 */
object GWConfiguration {
    private const val CONFIGURATION_FILE = "scsp/configuration/galaxy_wearable_configuration.json"
    private const val CRITICAL_UPDATE_DISABLE_COUNTRY = "critical_update_disable_country"

    private fun readConfiguration(context: Context?): JsonObject? {
        val file = File(context?.filesDir ?: return null, CONFIGURATION_FILE)
        return try {
            JsonParser.parseString(file.readText()).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The comma-separated list kept under key, each item trimmed and blank ones dropped; empty when
     * the configuration or the key is missing.
     */
    fun getDataListFromString(key: String, context: Context?): ArrayList<String> {
        val value = try {
            readConfiguration(context)?.get(key)?.asString
        } catch (e: Exception) {
            null
        } ?: return ArrayList()
        return value.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toCollection(ArrayList())
    }

    fun getCriticalUpdateDisableCountrySet(context: Context?): Set<String> {
        return getDataListFromString(CRITICAL_UPDATE_DISABLE_COUNTRY, context).toSet()
    }

    /**
     * The packages that must reach a version, kept under "critical_update_list" as
     * "package:versionCode" items, e.g. "com.example.plugin:130, com.example.other:2001".
     * Items without a version are dropped.
     */
    fun getCriticalUpdateList(context: Context?): ArrayList<CriticalUpdateChecker.CriticalUpdateInfo> {
        return getDataListFromString("critical_update_list", context).mapNotNull {
            val parts = it.split(":").map { part -> part.trim() }
            if (parts.size == 2 && parts[0].isNotEmpty() && parts[1].isNotEmpty()) {
                CriticalUpdateChecker.CriticalUpdateInfo(parts[0], parts[1])
            } else {
                null
            }
        }.toCollection(ArrayList())
    }
}
