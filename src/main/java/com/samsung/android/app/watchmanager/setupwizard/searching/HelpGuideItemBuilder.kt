/*
 * Builds and caches one help guide item per device type in a singleton map that lives for the
 * whole process. The first getter call that finds the map empty fills it through init. Strings are
 * resolved from that call's context, and later calls reuse the cache even with a different
 * context. Only a direct call to init clears and rebuilds the map. getAllModel returns every
 * cached item, and each per-type getter returns a new list holding its one item.
 */
package com.samsung.android.app.watchmanager.setupwizard.searching

import android.content.Context
import com.samsung.android.app.twatchmanager.util.GoogleRequirementUtils
import com.samsung.android.app.watchmanager.R
import logging.Logger

object HelpGuideItemBuilder {

    private val TAG = "HelpGuideItemBuilder"
    /**
     * The LinkedHashMap keeps insertion order, so getAllModel lists watch, band, ring and buds in
     * the order init stores them.
     */
    private val models: MutableMap<Type, Item> = LinkedHashMap()

    fun getAllModel(context: Context?): List<Item> {
        if (models.isEmpty()) {
            init(context)
        }

        return models.values.toList().also { Logger.debug(TAG, "initHelpItems") }
    }

    fun getWatchModel(context: Context?): List<Item> {
        if (models.isEmpty()) {
            init(context)
        }

        return ArrayList<Item>().also {
            // The !! is safe here because init always stores WATCH, BAND, RING and BUDS once the
            // empty check has run it.
            it.add(models[Type.WATCH]!!)
        }
    }

    fun getBandModel(context: Context?): List<Item> {
        if (models.isEmpty()) {
            init(context)
        }

        return ArrayList<Item>().also {
            it.add(models[Type.BAND]!!)
        }
    }

    fun getRingModel(context: Context?): List<Item> {
        if (models.isEmpty()) {
            init(context)
        }

        return ArrayList<Item>().also {
            it.add(models[Type.RING]!!)
        }
    }

    fun getBudsModel(context: Context?): List<Item> {
        if (models.isEmpty()) {
            init(context)
        }

        return ArrayList<Item>().also {
            it.add(models[Type.BUDS]!!)
        }
    }

    fun init(context: Context?) {
        models.clear()
        // The watch entry's description depends on this flag: China edition gets the reset-only
        // text, and other editions get the transfer-or-reset text.
        val isChinaEdition = GoogleRequirementUtils.isChinaEdition(context)

        models[Type.WATCH] =
            Item(
                R.drawable.scanning_list_watch, context?.getString(R.string.watch) ?: "",
                (if (isChinaEdition) {
                    context?.getString(R.string.reset_your_watch_then_try_again)
                } else {
                    context?.getString(R.string.transfer_or_reset_watch_description)
                }) ?: ""
            )

        models[Type.BAND] = Item(
            R.drawable.scanning_list_band, context?.getString(R.string.band) ?: "",
            context?.getString(R.string.band_guide) ?: ""
        )

        models[Type.RING] = Item(
            R.drawable.scanning_list_ring, context?.getString(R.string.ring) ?: "",
            context?.getString(R.string.ring_guide) ?: ""
        )

        models[Type.BUDS] = Item(
            R.drawable.scanning_list_buds, context?.getString(R.string.earbuds) ?: "",
            StringBuilder().apply {
                // The two buds strings are joined with a blank line between them. With a null
                // context, the description is just "\n\n".
                append(context?.getString(R.string.earbuds_guide) ?: "")
                append("\n\n")
                append(context?.getString(R.string.earbuds_guide_additional) ?: "")
            }.toString()
        )
    }

    enum class Type {
        /**
         * ALL is never used as a key, so looking it up in models finds nothing.
         */
        ALL, WATCH, BAND, RING, BUDS
    }

    /**
     * The fields are mutable, and getters return the cached Item objects themselves rather than
     * copies, so changing a returned Item changes what later calls return.
     */
    data class Item(
        var iconDrawableId: Int,
        var titleText: String,
        var descriptionText: String
    )
}
