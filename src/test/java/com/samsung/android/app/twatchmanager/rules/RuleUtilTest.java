/*
 * Checks the device-rule lookups reached through RuleUtil's companion object. Advertised names map
 * to a DeviceType and its groups, name filters decide which devices are candidates and which are
 * skipped, and package keys lead to components, shared user ids, extra packages and
 * multi-connection support. The registry tests read DeviceRuleRegistry.INSTANCE directly, and one
 * of them makes a RuleUtil call before reading the registry's maps. All tests run under
 * Robolectric with a plain Application, so drawable ids and Android types such as ComponentName
 * resolve.
 */
package com.samsung.android.app.twatchmanager.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import com.samsung.android.app.watchmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.devicerule.DeviceRuleRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RuleUtilTest {
    /**
     * Holds the Kotlin companion object, so Java code can call the rule helpers through one short
     * constant.
     */
    private static final RuleUtil.Companion RULES = RuleUtil.Companion;

    @Test
    public void typeByNameCoversEveryFamilyAndUnknown() {
        // One name per device family, followed by a name from another brand and null; both of
        // those must fall back to UNKNOWN rather than throw.
        assertEquals(DeviceType.WEAR_OS_WATCH, RULES.getWearableDeviceType("Galaxy Watch6 Classic"));
        assertEquals(DeviceType.TIZEN_WATCH, RULES.getWearableDeviceType("Gear S3"));
        // The escaped character is part of the expected name, so the lookup has to match it
        // exactly and cannot rely on plain ASCII.
        assertEquals(DeviceType.RTOS_SAP_BAND, RULES.getWearableDeviceType("Galaxy Fit \u24d4"));
        assertEquals(DeviceType.BUDS, RULES.getWearableDeviceType("Galaxy Buds3 Pro"));
        assertEquals(DeviceType.EARPHONE, RULES.getWearableDeviceType("Gear Circle"));
        assertEquals(DeviceType.RING, RULES.getWearableDeviceType("Galaxy Ring"));
        assertEquals(DeviceType.UNKNOWN, RULES.getWearableDeviceType("Pixel Watch"));
        assertEquals(DeviceType.UNKNOWN, RULES.getWearableDeviceType(null));
        // exact names only: the advertised suffix must be stripped first
        assertEquals(DeviceType.UNKNOWN, RULES.getWearableDeviceType("Galaxy Watch6 (1A2B)"));
    }

    @Test
    public void typeGroupsAndCategories() {
        // Each assertion pairs a group check with the wrist check, so a single line covers both
        // the family and whether the type counts as worn on the wrist; buds and rings do not.
        assertTrue(DeviceType.WEAR_OS_WATCH.isWatchType() && DeviceType.WEAR_OS_WATCH.isWristWearable());
        assertTrue(DeviceType.TIZEN_BAND.isBandType() && DeviceType.RTOS_SAP_BAND.isWristWearable());
        assertTrue(DeviceType.EARPHONE.isEarBudsType() && !DeviceType.BUDS.isWristWearable());
        assertTrue(DeviceType.RING.isRingType() && !DeviceType.RING.isWristWearable());
        // The detail type reports its family label, not its own name, and UNKNOWN keeps "unknown".
        assertEquals("band", DeviceType.RTOS_SAP_BAND.toCategoryString());
        assertEquals("unknown", DeviceType.UNKNOWN.toCategoryString());
    }

    @Test
    public void possibleAndSkippedNames() {
        // Unlike getWearableDeviceType, candidate detection accepts an upper-case brand and a
        // trailing suffix in parentheses, while an empty name is never a candidate.
        assertTrue(RULES.isPossibleSamsungWearable("GALAXY Watch7 (4F1C)"));
        assertTrue(RULES.isPossibleSamsungWearable("Gear Fit"));
        assertFalse(RULES.isPossibleSamsungWearable("Pixel Buds"));
        assertFalse(RULES.isPossibleSamsungWearable(""));
        // the first Gear Fit is skipped by its exact name, its successors are not
        assertTrue(RULES.isSkipWearableDevice("Gear Fit"));
        assertFalse(RULES.isSkipWearableDevice("Gear Fit2"));
        // A null name must give false, not throw.
        assertFalse(RULES.isSkipWearableDevice(null));
    }

    @Test
    public void packageLookups() {
        // The service class of the component comes from the rule registered for this plugin
        // package.
        ComponentName watch6 = RULES.getComponentName("com.samsung.wearable.watch6plugin");
        assertEquals("com.samsung.android.companionservice.service.WRCompanionService", watch6.getClassName());
        assertFalse(RULES.isSupportSharedUserId("com.samsung.wearable.watch6plugin"));
        assertTrue(RULES.isSupportSharedUserId("com.samsung.android.waterplugin"));
        // multi-connection rules never get a component, even with one named
        assertNull(RULES.getComponentName("com.samsung.accessory.jellymgr"));
        // Additional packages are looked up by device name, and a name that has no extra package
        // yields null.
        assertEquals("com.samsung.android.gear1module", RULES.getAdditionalPackage("GALAXY Gear"));
        assertNull(RULES.getAdditionalPackage("Galaxy Watch4"));
        // Multi-connection support is a per-name flag: true for the first name and false for the
        // other two.
        assertTrue(RULES.isSupportMultiConnection("Galaxy Buds2"));
        assertFalse(RULES.isSupportMultiConnection("Gear IconX R"));
        assertFalse(RULES.isSupportMultiConnection("Galaxy Watch5"));
    }

    @Test
    public void registryMapsAfterInit() {
        // The result is discarded; the call is made before any registry map is read.
        RULES.getWearableDeviceType("Galaxy Watch");
        DeviceRuleRegistry registry = DeviceRuleRegistry.INSTANCE;
        // keyed by store label, not package
        assertTrue(registry.getNotMultiConnectionPackages().contains("Circle Plugin"));
        assertTrue(registry.getWristPluginKeys().contains("com.samsung.android.ringplugin"));
        // A wrist plugin key can carry a ':plugin' suffix after the package, so a containment
        // check has to use the full key.
        assertTrue(registry.getWristPluginKeys().contains("com.samsung.android.neatplugin:plugin"));
        // Looking a rule up by package returns the same detail type that name lookups produce.
        assertEquals(DeviceType.WEAR_OS_WATCH, registry.getRuleByPackage("com.samsung.android.waterplugin").getWearableDetailType());
    }

    @Test
    public void derivedRuleFields() {
        // Rules fetched by name expose flags and drawable ids for pairing VI, scanning icons,
        // tablets and phones from other makers; the names chosen cover both values of each flag.
        WearableDeviceRule watch5Pro = DeviceRuleRegistry.INSTANCE.getRuleByName("Galaxy Watch5 Pro");
        assertTrue(watch5Pro.getSupportPairingVI());
        assertEquals(R.drawable.vi_watch_pro, watch5Pro.getPairingVIDeviceImage());
        assertEquals(R.drawable.scanning_list_watch, watch5Pro.getScanningIconId());
        assertTrue(watch5Pro.getSupportNonSamsung());
        assertFalse(watch5Pro.getSupportTablet());
        WearableDeviceRule gearS = DeviceRuleRegistry.INSTANCE.getRuleByName("Gear S2");
        assertFalse(gearS.getSupportPairingVI());
        assertTrue(gearS.getConnectAudio());
        assertFalse(gearS.getSupportNonSamsung());
        WearableDeviceRule buds = DeviceRuleRegistry.INSTANCE.getRuleByName("Galaxy Buds");
        assertTrue(buds.getSupportTablet() && buds.getSupportNonSamsung());
        // Among the rules read here, only this band name is checked for BLE-only status.
        assertTrue(DeviceRuleRegistry.INSTANCE.getRuleByName("Galaxy Fit3").isBLEOnlyDevice());
    }
}
