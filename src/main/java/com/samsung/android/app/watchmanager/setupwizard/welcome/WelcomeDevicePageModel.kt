/*
 * Builds the ordered list of device pages for the welcome screen. It prefers images downloaded to
 * the scsp model_image folder and falls back to bundled drawables and strings. initModel clears
 * the shared list and collects downloaded files that match the current dark or light theme,
 * pairing each with its database record. It then walks the categories to show and keeps only pages
 * that have a category, an image and a title. The list lives in this singleton, so initModel must
 * run before getMModelImageList is read, and each call replaces the list's contents.
 */
package com.samsung.android.app.watchmanager.setupwizard.welcome

import android.content.Context
import android.graphics.drawable.Drawable

import com.samsung.android.app.twatchmanager.util.PlatformUtils
import com.samsung.android.app.twatchmanager.util.ResourceLoader
import com.samsung.android.app.twatchmanager.util.UIUtils
import com.samsung.android.app.watchmanager.R
import com.samsung.android.app.watchmanager.setupwizard.scsp.ScspHelper
import com.samsung.android.app.watchmanager.setupwizard.scsp.resource.ScspResourceDatabase
import com.samsung.android.app.watchmanager.setupwizard.scsp.resource.ScspResourceInfo

import samsung.Logger2

import java.io.File
import java.util.HashMap

object WelcomeDevicePageModel {
    const val TAG = "WelcomeDeviceImageModel"

    /**
     * Shared mutable state, exposed both as a JVM field and through getMModelImageList, and filled
     * only by initModel.
     */
    @JvmField var mModelImageList: ArrayList<DevicePageData> = ArrayList()
    fun getMModelImageList() = mModelImageList

    /**
     * Returns an empty map when context is null or the download path is null or empty; a later
     * file with the same category overwrites an earlier entry.
     */
    private fun initModelImageMapFromServer(context: Context?) : HashMap<WelcomeDeviceCategory, DevicePageData> {
        val map = HashMap<WelcomeDeviceCategory, DevicePageData>()
        context ?: return map

        val filePath = ScspHelper.getDownloadPath(context, "/scsp/model_image/")
        if(filePath.isNullOrEmpty())
            return map

        try {
            // If listing fails, the loop throws and the catch returns the map collected so far.
            val files = File(filePath).listFiles()
            for(file: File in files){
                if(!isValidFileNameByTheme(context, file)){
                    continue
                }

                val dao = ScspResourceDatabase.getInstance(context).scspResourceDao()
                // Files with no database record keyed by their base name are skipped.
                val resourceInfo = dao.get(file.nameWithoutExtension) ?: continue

                val devicePageData = DevicePageData(context, file, resourceInfo)

                if(devicePageData.isValidData())
                    map[devicePageData.category] = devicePageData
                else
                    Logger2.i(TAG, "initFromDownloadedData", "something wrong with downloaded resource : $resourceInfo")
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return map
    }

    private fun isValidFileNameByTheme(context: Context, file: File?): Boolean {
        // In dark mode, "welcome_watch_dark.png" passes and "welcome_watch.png" is skipped; in
        // light mode the reverse holds.
        return UIUtils.isDarkMode(context) == (file?.nameWithoutExtension?.contains("_dark", ignoreCase = true) == true)
    }

    fun initModel(context: Context?) {
        mModelImageList.clear()

        val deviceImageMap = initModelImageMapFromServer(context)
        // Categories missing from the server, or invalid there, get bundled defaults; a default
        // that is still invalid, such as WELCOME_RING with drawable id 0, is left out.
        for (category in WelcomeDeviceCategory.getCategoryListToShow()) {
            var item: DevicePageData? = if(deviceImageMap.containsKey(category) &&
                                            deviceImageMap[category]!!.isValidData()){
                Logger2.i(TAG, "initModel", "$category will use data from the server")
                deviceImageMap[category]
            }else{
                Logger2.i(TAG, "initModel", "$category will be set to default setting")
                DevicePageData(context, category)
            }

            if(item?.isValidData() == true)
                mModelImageList.add(item)
        }
    }

    data class DevicePageData(
        var category : WelcomeDeviceCategory,
        var mImage : Drawable?,
        var mTitle : String?,
        var mDescription : String?,
        var mUrl : String?
    ) {
        /**
         * Empty page with category NONE, which isValidData rejects until the fields are filled.
         */
        constructor() : this(WelcomeDeviceCategory.NONE, null, null, null, null)

        constructor(context: Context?, category: WelcomeDeviceCategory) : this() {
            this.category = category

            mImage = null
            try {
                mImage = context?.getDrawable(category.drawableId)
            }catch (e:Exception){
                Logger2.i(TAG, "ModelImageData.constructor", "drawable id is not valid ? ${category.drawableId}")
            }

            // A zero drawable id marks a category with no bundled content, so its title,
            // description and url stay null.
            if(category.drawableId == 0)
                return

            mTitle = context?.getString(category.titleId)
            mDescription = context?.getString(category.descId)
            mUrl = category.url

        }

        constructor(context: Context?, file: File?, resourceInfo: ScspResourceInfo) : this() {
            if (file != null) {
                // For example, "welcome_buds_dark" becomes "welcome_buds", which maps to
                // WELCOME_BUDS; names with no matching constant give NONE.
                category = WelcomeDeviceCategory.fromString(file.nameWithoutExtension.substringBefore("_dark"))
                mImage = Drawable.createFromPath(file.path)
            }

            // The tag is read as JSON; title and description are resource names resolved through
            // ResourceLoader, the url is used as is, and missing keys leave the field null.
            resourceInfo.tagToJsonObject()?.let { json ->
                json.get("title_id")?.asString?.let{
                    mTitle = ResourceLoader.getStringFromName(context, it)
                }

                json.get("description_id")?.asString?.let{
                    mDescription = ResourceLoader.getStringFromName(context, it)
                }

                json.get("url")?.asString?.let{
                    mUrl = it
                }
            }

        }
        fun isValidData() : Boolean{
            // Description and url are not required for a page to be shown.
            return !(category == WelcomeDeviceCategory.NONE || mImage == null || mTitle.isNullOrEmpty())
        }
    }

    enum class WelcomeDeviceCategory(var drawableId: Int, var titleId: Int, var descId: Int, var url: String){
        NONE(0, 0, 0, ""),
        WELCOME_WATCH(R.drawable.welcome_watch, R.string.welcome_watch_title, R.string.welcome_watch_description,
            "https://www.vendor.example/smart-watch"),
        WELCOME_BUDS(R.drawable.welcome_buds, R.string.welcome_buds_title, R.string.welcome_buds_description,
            "https://www.vendor.example/earbuds"),
        WELCOME_FIT(R.drawable.welcome_fit3, R.string.welcome_band_title, R.string.welcome_band_description,
            "https://www.vendor.example/smart-watch"),
        WELCOME_RING(0, 0, 0,"");

        companion object {
            fun fromString(value: String?) : WelcomeDeviceCategory {
                return try {
                    // Matching ignores case because the name is uppercased before valueOf; any
                    // name without a matching constant yields NONE.
                    val param = value?.uppercase() ?: ""
                    valueOf(param)
                }catch (e :Exception){
                    NONE
                }
            }

            fun getCategoryListToShow() : MutableList<WelcomeDeviceCategory>{
                // Order follows enum declaration, so phones get WATCH, BUDS, FIT, RING, and
                // tablets get only BUDS.
                val listToShow = values().toMutableList()
                listToShow.remove(NONE)
                if (PlatformUtils.isTablet()) {
                    // Tablets do not show the watch, band and ring contents
                    listToShow.remove(WELCOME_WATCH)
                    listToShow.remove(WELCOME_FIT)
                    listToShow.remove(WELCOME_RING)
                }
                return listToShow
            }
        }
    }

}
