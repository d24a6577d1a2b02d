/*
 * Holds a fixed catalogue of wearable-device rules and the lookup tables built from them. The
 * register methods fill rulesByName, mapping each advertised device name to a WearableDeviceRule,
 * and several names often share one rule instance. init() runs all five register methods, then
 * walks those rules to build the per-package table, the two tables of rules that opt out of multi
 * connection, and the wrist plugin key set. rulesByName and the derived tables stay empty until
 * init() runs, and getRuleByName is the only getter that starts it by itself. Every getter hands
 * out the object's own mutable collection or a live key view of it, so callers share one state.
 */
package app.devicerule

import android.content.ComponentName
import android.os.Build

import com.samsung.android.app.twatchmanager.rules.DeviceType
import com.samsung.android.app.twatchmanager.rules.WearableDeviceRule
import com.samsung.android.app.watchmanager.R

object DeviceRuleRegistry {

    /**
     * Exact device name to rule, filled only by the register methods; lookups match the whole
     * string, so each spelling variant needs its own key.
     */
    private val rulesByName = HashMap<String, WearableDeviceRule>()
    /**
     * Derived in init() from rulesByName, keyed by each rule's packageName; holds one rule per
     * package even where several rules share that package.
     */
    private val rulesByPackage = HashMap<String, WearableDeviceRule>()
    /**
     * Filled in init() for rules that opt out of multi connection and name an enabled-checking
     * component, keyed by packageName.
     */
    private val packageNotUsingSharedUserIdMap = HashMap<String, ComponentName>()
    /**
     * Filled in init() with one key per entry of rulesByPackage, with or without a ":plugin"
     * suffix.
     */
    private val wristPluginKeys = HashSet<String>()
    /**
     * Lower-case name fragments, filled when the object is created, so they are there before
     * init() runs, unlike the rule tables.
     */
    private val supportedDeviceNames = ArrayList<String>(listOf("gear", "galaxy watch", "galaxy buds", "watch active", "galaxy fit", "galaxy ring"))
    private val gearFitNames = ArrayList<String>(listOf("Gear Fit"))
    private val accessoryPackages = ArrayList<String>(listOf("com.samsung.accessory"))
    /**
     * Filled in init() for rules that opt out of multi connection and have no enabled-checking
     * component, keyed by appStorePackageName rather than packageName.
     */
    private val notSupportMultiConnectionMap = HashMap<String, WearableDeviceRule>()

    /**
     * Calling init() again rebuilds equal rules under the same keys, and the set ignores
     * duplicates, so the tables end up with the same contents.
     */
    fun init() {
        registerWatchOsRules()
        registerWatchRules()
        registerBudsRules()
        registerFitRules()
        registerRingRules()
        // This pass has to follow the register calls because it reads rulesByName. A shared rule
        // is visited once per name it is stored under, and the repeats only overwrite an entry
        // with the same value. A rule that opts out of multi connection goes into exactly one of
        // the two opt-out tables, chosen by whether enabledCheckingComponentName is null or empty.
        rulesByName.values.forEach { rule ->
            if (!rule.supportMultiConnection) {
                if (rule.enabledCheckingComponentName.isNullOrEmpty()) {
                    notSupportMultiConnectionMap[rule.appStorePackageName] = rule
                } else {
                    // The ComponentName pairs the rule's own package with the class name given in
                    // enabledCheckingComponentName.
                    packageNotUsingSharedUserIdMap[rule.packageName] = ComponentName(rule.packageName, rule.enabledCheckingComponentName)
                }
            }
            // Several distinct rules share one packageName: Watch4, its Classic copy and Watch FE
            // all use the waterplugin package, and Watch5, 6 and 7 each have a copy with another
            // title image. Only the last one written survives per package, and that depends on
            // HashMap iteration order.
            rulesByPackage[rule.packageName] = rule
        }
        // Runs over rulesByPackage, so each package adds a single key. Package p gives "p:plugin"
        // when its surviving rule's wearableDetailType is wrist wearable, otherwise plain "p".
        rulesByPackage.entries.forEach { entry ->
            if (entry.value.wearableDetailType.isWristWearable()) {
                wristPluginKeys += entry.key + ":plugin"
            } else {
                wristPluginKeys += entry.key
            }
        }
    }

    fun registerFitRules() {
        // eosStartSdkVersion 34 makes isSdkSupported return false for Gear Fit2 and Gear Fit2 Pro
        // from SDK 34 on.
        val fitPlugin =
            WearableDeviceRule("com.samsung.android.gearfit2plugin", "Gear Fit Plugin", deviceType = DeviceType.TIZEN_BAND, eosStartSdkVersion = 34, eosEndSdkVersion = 2024, drawableId = R.drawable.scanning_list_band, defaultIcon = R.drawable.ic_fit, releaseYear = 2014)
        rulesByName["Gear Fit2"] = fitPlugin
        rulesByName["Gear Fit2 Pro"] = fitPlugin

        val modenPlugin =
            WearableDeviceRule("com.samsung.android.modenplugin", "Galaxy Fit Plugin", deviceType = DeviceType.RTOS_SAP_BAND, drawableId = R.drawable.scanning_list_band, defaultIcon = R.drawable.ic_fit, hasSideKey = true, releaseYear = 2019)
        rulesByName["Galaxy Fit"] = modenPlugin
        rulesByName["Galaxy Fit e"] = modenPlugin
        // Two spellings, with and without a space before the escaped character, both point at
        // modenPlugin, because matching is on the exact string.
        rulesByName["Galaxy Fit\u24d4"] = modenPlugin
        rulesByName["Galaxy Fit \u24d4"] = modenPlugin

        val neatPlugin =
            WearableDeviceRule("com.samsung.android.neatplugin", "Galaxy Fit2 Plugin", deviceType = DeviceType.RTOS_SAP_BAND, drawableId = R.drawable.scanning_list_band, defaultIcon = R.drawable.ic_fit, hasSideKey = true, releaseYear = 2020)
        rulesByName["Galaxy Fit 2"] = neatPlugin
        rulesByName["Galaxy Fit2"] = neatPlugin

        val modelName = "Galaxy Fit3 Plugin"
        val pkgName = "com.samsung.wearable.fit3plugin"

        // Unlike the older band rules, this one names an enabled-checking component. If its
        // supportMultiConnection is false, init() puts it in packageNotUsingSharedUserIdMap, not
        // notSupportMultiConnectionMap.
        val fit3Plugin = WearableDeviceRule(
            packageName = pkgName,
            appStorePackageName = modelName,
            deviceType = DeviceType.RTOS_SAP_BAND,
            minSdkVersion = 29,
            drawableId = R.drawable.scanning_list_band,
            defaultIcon = R.drawable.ic_fit,
            hasSideKey = false,
            deprecated = false,
            enabledCheckingComponentName = "com.samsung.wearable.hostmanager.service.HostManager",
            releaseYear = 2024,
            webVectorTitleImage = R.drawable.vi_fit,
        )
        rulesByName["Galaxy Fit 3"] = fit3Plugin
        rulesByName["Galaxy Fit3"] = fit3Plugin
    }

    /**
     * Circle and the first IconX are the only rules here that set supportMultiConnection = false,
     * so init() places each in one of its opt-out tables. Every other buds rule sets it to true.
     */
    fun registerBudsRules() {
        // The only EARPHONE rule here, and the only one with isWearable = false; its SDK range is
        // 19 to 28.
        val circleNecklet =
            WearableDeviceRule("com.samsung.android.neckletplugin", "Circle Plugin", deviceType = DeviceType.EARPHONE, supportMultiConnection = false, minSdkVersion = 19, maxSdkVersion = 28, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds, defaultIcon = R.drawable.ic_buds, releaseYear = 2014, isWearable = false)
        rulesByName["Gear Circle"] = circleNecklet

        val buds1 =
            WearableDeviceRule("com.samsung.accessory.triathlonmgr", "Gear IconX Plugin", deviceType = DeviceType.BUDS, supportMultiConnection = false, minSdkVersion = 19, maxSdkVersion = 29, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds, defaultIcon = R.drawable.ic_buds, releaseYear = 2016, isWearable = true)
        // Right and left earbud names share one rule, so both resolve to the same package.
        rulesByName["Gear IconX R"] = buds1
        rulesByName["Gear IconX L"] = buds1

        val buds2018 =
            WearableDeviceRule("com.samsung.accessory.beansmgr", "Gear IconX (2018) Plugin", deviceType = DeviceType.BUDS, supportMultiConnection = true, minSdkVersion = 19, maxSdkVersion = 32, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds, defaultIcon = R.drawable.ic_buds, releaseYear = 2018, isWearable = true)
        rulesByName["Gear IconX"] = buds2018
        rulesByName["Gear IconX 2"] = buds2018

        rulesByName["Galaxy Buds"] =
            WearableDeviceRule("com.samsung.accessory.fridaymgr", "Galaxy Buds Manager", deviceType = DeviceType.BUDS, supportMultiConnection = true, minSdkVersion = 21, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds, defaultIcon = R.drawable.ic_buds, releaseYear = 2019, isWearable = true)

        rulesByName["Galaxy Buds+"] =
            WearableDeviceRule("com.samsung.accessory.popcornmgr", "Galaxy Buds+ Manager", deviceType = DeviceType.BUDS, supportMultiConnection = true, minSdkVersion = 21, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds, defaultIcon = R.drawable.ic_buds, releaseYear = 2020, isWearable = true)

        rulesByName["Galaxy Buds Live"] =
            WearableDeviceRule("com.samsung.accessory.neobeanmgr", "Galaxy Buds Live Manager", deviceType = DeviceType.BUDS, supportMultiConnection = true, minSdkVersion = 21, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds, defaultIcon = R.drawable.ic_buds, releaseYear = 2020, isWearable = true)

        rulesByName["Galaxy Buds Pro"] =
            WearableDeviceRule("com.samsung.accessory.atticmgr", "Galaxy Buds Pro Manager", deviceType = DeviceType.BUDS, supportMultiConnection = true, minSdkVersion = 24, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds, defaultIcon = R.drawable.ic_buds, releaseYear = 2021, isWearable = true)

        rulesByName["Galaxy Buds2"] =
            WearableDeviceRule("com.samsung.accessory.berrymgr", "Galaxy Buds2 Manager", deviceType = DeviceType.BUDS, supportMultiConnection = true, minSdkVersion = 24, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds, defaultIcon = R.drawable.ic_buds, releaseYear = 2021, isWearable = true)

        rulesByName["Galaxy Buds2 Pro"] =
            WearableDeviceRule("com.samsung.accessory.zenithmgr", "Galaxy Buds2 Pro Manager", deviceType = DeviceType.BUDS, supportMultiConnection = true, minSdkVersion = 26, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds, defaultIcon = R.drawable.ic_buds, releaseYear = 2022, isWearable = true)

        rulesByName["Galaxy Buds FE"] =
            WearableDeviceRule("com.samsung.accessory.pearlmgr", "Galaxy Buds FE Manager", deviceType = DeviceType.BUDS, supportMultiConnection = true, minSdkVersion = 26, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds, defaultIcon = R.drawable.ic_buds, releaseYear = 2024, isWearable = true)

        rulesByName["Galaxy Buds3"] =
            WearableDeviceRule("com.samsung.accessory.jellymgr", "Galaxy Buds3 Manager", deviceType = DeviceType.BUDS, supportMultiConnection = true, minSdkVersion = 29, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds3, defaultIcon = R.drawable.ic_buds3, releaseYear = 2024, isWearable = true)

        rulesByName["Galaxy Buds3 Pro"] =
            WearableDeviceRule("com.samsung.accessory.paranmgr", "Galaxy Buds3 Pro Manager", deviceType = DeviceType.BUDS, supportMultiConnection = true, minSdkVersion = 29, hasCase = true, isExtraSupport = true, drawableId = R.drawable.scanning_list_buds3, defaultIcon = R.drawable.ic_buds3, releaseYear = 2024, isWearable = true)
    }

    fun registerWatchRules() {
        // The only ANDROID_WATCH rule. It takes three positional arguments, and with
        // eosStartSdkVersion 29 isSdkSupported gives false for it from SDK 29 on.
        val gear1 = WearableDeviceRule("com.samsung.android.gear1plugin", "Gear1Plugin", "com.samsung.android.gear1module", deviceType = DeviceType.ANDROID_WATCH, supportUpdate = false, eosStartSdkVersion = 29, eosEndSdkVersion = 2021, drawableId = R.drawable.scanning_list_watch, defaultIcon = R.drawable.ic_watch, releaseYear = 2014)
        rulesByName["GALAXY Gear"] = gear1

        val gear2 = WearableDeviceRule("com.samsung.android.gear2plugin", "Gear2SModule", "com.samsung.android.gear2smodule", deviceType = DeviceType.TIZEN_WATCH, supportUpdate = false, eosStartSdkVersion = 29, eosEndSdkVersion = 2021, drawableId = R.drawable.scanning_list_watch, defaultIcon = R.drawable.ic_watch, releaseYear = 2014)
        // Plain "Gear" is its own key. Exact matching means it does not catch names such as "Gear
        // S2", which map to another rule below.
        rulesByName["Gear"] = gear2
        rulesByName["Gear 2"] = gear2
        rulesByName["Gear 2 Neo"] = gear2
        rulesByName["Gear 2 Lite"] = gear2
        rulesByName["Gear S"] = gear2

        // One plugin serves S2, S3 and Sport. With eosStartSdkVersion 34, SDK 33 still counts as
        // supported and SDK 34 does not.
        val gearSPlugin = WearableDeviceRule("com.samsung.android.gearoplugin", "Gear S Plugin", deviceType = DeviceType.TIZEN_WATCH, eosStartSdkVersion = 34, eosEndSdkVersion = 2024, drawableId = R.drawable.scanning_list_watch, defaultIcon = R.drawable.ic_watch, releaseYear = 2014)
        rulesByName["Gear S2"] = gearSPlugin
        rulesByName["Gear S3"] = gearSPlugin
        rulesByName["Gear Sport"] = gearSPlugin

        val galaxyWatchPlugin = WearableDeviceRule("com.samsung.android.geargplugin", "Galaxy Watch Plugin", deviceType = DeviceType.TIZEN_WATCH, drawableId = R.drawable.scanning_list_watch, defaultIcon = R.drawable.ic_watch, releaseYear = 2018)
        rulesByName["Galaxy Watch"] = galaxyWatchPlugin

        rulesByName["Galaxy Watch Active"] =
            WearableDeviceRule("com.samsung.android.gearpplugin", "Watch Active Plugin", deviceType = DeviceType.TIZEN_WATCH, drawableId = R.drawable.scanning_list_watch, defaultIcon = R.drawable.ic_watch, releaseYear = 2018)

        rulesByName["Galaxy Watch Active2"] =
            WearableDeviceRule("com.samsung.android.gearrplugin", "Watch Active2 Plugin", deviceType = DeviceType.TIZEN_WATCH, drawableId = R.drawable.scanning_list_watch, defaultIcon = R.drawable.ic_watch, releaseYear = 2019)

        val watch3 = WearableDeviceRule("com.samsung.android.gearnplugin", "Galaxy Watch3 Plugin", deviceType = DeviceType.TIZEN_WATCH, drawableId = R.drawable.scanning_list_watch, defaultIcon = R.drawable.ic_watch, releaseYear = 2020)
        rulesByName["Galaxy Watch 3"] = watch3
        rulesByName["Galaxy Watch3"] = watch3
    }

    fun registerRingRules() {
        // Uses named arguments. Its name and package are not shared with any other rule, so init()
        // gives it a rulesByPackage entry of its own.
        val ringPlugin = WearableDeviceRule(
            packageName = "com.samsung.android.ringplugin",
            appStorePackageName = "Galaxy Ring Plugin",
            deviceType = DeviceType.RING,
            minSdkVersion = 30,
            isExtraSupport = true,
            drawableId = R.drawable.scanning_list_ring,
            defaultIcon = R.drawable.ic_ring,
            hasSideKey = true,
            releaseYear = 2024,
            isWearable = true
        )

        rulesByName["Galaxy Ring"] = ringPlugin
    }

    fun registerWatchOsRules() {
        val pkgName = "com.samsung.android.waterplugin"
        // copy() on this rule keeps every field but the title image, so the Classic entry has the
        // same packageName and deviceId as Watch4.
        val watch4 = WearableDeviceRule(
            packageName = pkgName,
            appStorePackageName = "Galaxy Watch4 Manager",
            deviceType = DeviceType.WEAR_OS_WATCH,
            drawableId = R.drawable.scanning_list_watch,
            defaultIcon = R.drawable.ic_watch,
            manifestMinSdkVersion = 212621000,
            releaseYear = 2021,
            deviceId = 764188084L,
            webVectorTitleImage = R.drawable.vi_watch,
            isWearable = true,
        )
        rulesByName["Galaxy Watch4"] = watch4

        rulesByName["Galaxy Watch4 Classic"] =
            watch4.copy(webVectorTitleImage = R.drawable.vi_watch_classic)

        // Same package, manifestMinSdkVersion and deviceId as Watch4, but a different
        // minSdkVersion and appStorePackageName. Looking up the waterplugin package may return any
        // one of the three rules.
        val watchFE = WearableDeviceRule(
            packageName = pkgName,
            appStorePackageName = "Galaxy Watch FE Manager",
            deviceType = DeviceType.WEAR_OS_WATCH,
            minSdkVersion = 30,
            drawableId = R.drawable.scanning_list_watch,
            defaultIcon = R.drawable.ic_watch,
            manifestMinSdkVersion = 212621000,
            releaseYear = 2024,
            deviceId = 764188084L,
            webVectorTitleImage = R.drawable.vi_watch,
            isWearable = true
        )
        rulesByName["Galaxy Watch FE"] = watchFE

        val bpPkgName = "com.samsung.android.heartplugin"
        val watch5 = WearableDeviceRule(
            packageName = bpPkgName,
            appStorePackageName = "Galaxy Watch5 Manager",
            deviceType = DeviceType.WEAR_OS_WATCH,
            minSdkVersion = 26,
            drawableId = R.drawable.scanning_list_watch,
            defaultIcon = R.drawable.ic_watch,
            manifestMinSdkVersion = 222112000,
            releaseYear = 2022,
            deviceId = 764188084L,
            webVectorTitleImage = R.drawable.vi_watch,
            isWearable = true
        )
        rulesByName["Galaxy Watch5"] = watch5

        rulesByName["Galaxy Watch5 Pro"] =
            watch5.copy(webVectorTitleImage = R.drawable.vi_watch_pro)
        // Golf Edition reuses the plain watch5 instance, while the Pro gets its own copy for the
        // different title image.
        rulesByName["Galaxy Watch5 Golf Edition"] = watch5

        val watch6Pkg = "com.samsung.wearable.watch6plugin"
        // Sets an enabled-checking component, which decides init()'s table only if this rule opts
        // out of multi connection; Watch7 below names the same component.
        val watch6 = WearableDeviceRule(
            packageName = watch6Pkg,
            appStorePackageName = "Galaxy Watch6 Manager",
            deviceType = DeviceType.WEAR_OS_WATCH,
            minSdkVersion = 29,
            drawableId = R.drawable.scanning_list_watch,
            defaultIcon = R.drawable.ic_watch,
            manifestMinSdkVersion = 231715000,
            deprecated = false,
            enabledCheckingComponentName = "com.samsung.android.companionservice.service.WRCompanionService",
            releaseYear = 2023,
            deviceId = 764625193L,
            webVectorTitleImage = R.drawable.vi_watch,
            isWearable = true
        )
        rulesByName["Galaxy Watch6"] = watch6

        rulesByName["Galaxy Watch6 Classic"] =
            watch6.copy(webVectorTitleImage = R.drawable.vi_watch_classic)
        rulesByName["Galaxy Watch6 Golf Edition"] = watch6
        rulesByName["Galaxy Watch6 TB Edition"] = watch6

        val watch7Pkg = "com.samsung.wearable.watch7plugin"
        val watch7 = WearableDeviceRule(
            packageName = watch7Pkg,
            appStorePackageName = "Galaxy Watch7 Manager",
            deviceType = DeviceType.WEAR_OS_WATCH,
            minSdkVersion = 30,
            drawableId = R.drawable.scanning_list_watch,
            defaultIcon = R.drawable.ic_watch,
            manifestMinSdkVersion = 241017000,
            deprecated = false,
            enabledCheckingComponentName = "com.samsung.android.companionservice.service.WRCompanionService",
            releaseYear = 2024,
            deviceId = 765087241L,
            webVectorTitleImage = R.drawable.vi_watch,
            isWearable = true
        )
        rulesByName["Galaxy Watch7"] = watch7
        rulesByName["Galaxy Watch7 Pro"] = watch7
        // One copy is stored under both Ultra names, while "Galaxy Watch7 Pro" keeps the plain
        // watch7 rule.
        val galaxyWatch7Ultra = watch7.copy(
            webVectorTitleImage = R.drawable.vi_watch_ultra
        )
        rulesByName["Galaxy Watch7 Ultra"] = galaxyWatch7Ultra
        rulesByName["Galaxy Watch Ultra"] = galaxyWatch7Ultra
    }

    /**
     * Returns the object's own list, so anything a caller adds is seen by every later caller.
     */
    fun getAccessoryPackages(): ArrayList<String> = accessoryPackages

    /**
     * Null for a package with no component entry, which covers every package before init() has
     * run.
     */
    fun getComponentByPackage(packageName: String): ComponentName? =
        packageNotUsingSharedUserIdMap[packageName]

    /**
     * Does not run init(), so it returns an empty map until init() or getRuleByName has filled it.
     */
    fun getRulesByName(): HashMap<String, WearableDeviceRule> = rulesByName

    /**
     * Fills the tables on first use. Since the check only looks for emptiness, init() is not run
     * again once any rule is present.
     */
    fun getRuleByName(name: String): WearableDeviceRule? {
        val rules = rulesByName
        if (rules.isEmpty()) {
            init()
        }
        // rules refers to the same map that init() fills, so this lookup sees the new entries.
        return rules[name]
    }

    fun getSupportedDeviceNames(): ArrayList<String> = supportedDeviceNames

    /**
     * A live key view, so it changes as the map changes. Its entries are appStorePackageName
     * values, which for the rules here are titles such as "Circle Plugin".
     */
    fun getNotMultiConnectionPackages(): Set<String> = notSupportMultiConnectionMap.keys

    /**
     * Live key view whose entries are real package names, each paired with a component in
     * getComponentByPackage.
     */
    fun getPackagesWithComponent(): Set<String> = packageNotUsingSharedUserIdMap.keys

    /**
     * Entries carry a ":plugin" suffix only for wrist-wearable packages, so callers must check
     * both forms.
     */
    fun getWristPluginKeys(): HashSet<String> = wristPluginKeys

    /**
     * Does not start init(), so it returns null for every package until init() has run.
     */
    fun getRuleByPackage(packageName: String): WearableDeviceRule? =
        rulesByPackage[packageName]

    fun getGearFitNames(): ArrayList<String> = gearFitNames

    /**
     * Goes through getRuleByPackage, so an unknown package, or any package before init(), gives
     * false.
     */
    fun isSdkSupported(packageName: String): Boolean {
        val rule = getRuleByPackage(packageName) ?: return false
        // True while the running SDK is below eosStartSdkVersion, and always for a plugin without
        // one (0). For the Gear Fit2 plugin (eosStartSdkVersion 34), SDK 33 gives true and SDK 34
        // gives false.
        return rule.eosStartSdkVersion == 0 || Build.VERSION.SDK_INT < rule.eosStartSdkVersion
    }
}
