/*
 * Resolves a numeric model id, held as a decimal string, to a product display name through one
 * static lookup table. The table is filled once when the class loads, by the instance initializer
 * of an anonymous HashMap subclass. Both the static field and the INSTANCE accessor hand out that
 * same map object, so a put through either one is seen by every caller.
 */
package app.devices;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Lookups must use the string form of the id, such as "257", because an Integer key finds nothing;
 * an id absent from the table, such as "17165", makes get return null.
 */
public final class DeviceModels {
    @NonNull
    public static final DeviceModels INSTANCE = new DeviceModels();

    // Maps a device model id to its marketing name
    public static HashMap<String, String> models = new HashMap<String, String>() {
        {
            // Five-digit ids start at 17152 and are not contiguous. Several neighbouring ids share
            // one name, so a name does not identify a single id.
            put("17152", "Galaxy Watch4 Classic");
            put("17153", "Galaxy Watch4 Classic");
            put("17154", "Galaxy Watch4 Classic");
            put("17155", "Galaxy Watch4 Classic");
            put("17163", "Galaxy Watch4 Classic");
            put("17156", "Galaxy Watch4");
            put("17157", "Galaxy Watch4");
            put("17158", "Galaxy Watch4");
            put("17159", "Galaxy Watch4");
            put("17160", "Galaxy Watch4");
            put("17161", "Galaxy Watch4");
            put("17162", "Galaxy Watch4");
            put("17164", "Galaxy Watch4");
            put("17169", "Galaxy Watch5");
            put("17170", "Galaxy Watch5");
            put("17171", "Galaxy Watch5");
            put("17172", "Galaxy Watch5");
            put("17173", "Galaxy Watch5 Pro");
            put("17174", "Galaxy Watch5 Pro");
            put("17175", "Galaxy Watch5");
            put("17176", "Galaxy Watch5 Golf Edition");
            put("17177", "Galaxy Watch5 Golf Edition");
            put("17179", "Galaxy Watch6");
            put("17180", "Galaxy Watch6");
            put("17181", "Galaxy Watch6");
            put("17182", "Galaxy Watch6 Classic");
            put("17183", "Galaxy Watch6 Classic");
            put("17184", "Galaxy Watch6 Golf Edition");
            put("17185", "Galaxy Watch6 Golf Edition");
            put("17187", "Galaxy Watch6 TB Edition");
            put("17197", "Galaxy Watch7");
            put("17198", "Galaxy Watch7");
            put("17199", "Galaxy Watch7");
            put("17201", "Galaxy Watch FE");
            put("17202", "Galaxy Watch FE");
            put("17203", "Galaxy Watch FE");
            put("17204", "Galaxy Watch Ultra");
            put("17205", "Galaxy Watch Ultra");
            put("17206", "Galaxy Watch Ultra");
            // Three-digit ids from 257 to 341 follow the five-digit block. HashMap iteration does
            // not keep this listing order, so code that walks the map must not rely on it.
            put("257", "Galaxy Buds");
            put("258", "Galaxy Buds+");
            put("259", "Galaxy Buds+");
            put("260", "Galaxy Buds+");
            put("261", "Galaxy Buds+");
            put("262", "Galaxy Buds+");
            put("263", "Galaxy Buds+");
            put("264", "Galaxy Buds+");
            put("266", "Galaxy Buds+");
            put("278", "Galaxy Buds Live");
            put("279", "Galaxy Buds Live");
            put("280", "Galaxy Buds Live");
            put("281", "Galaxy Buds Live");
            put("282", "Galaxy Buds Live");
            put("283", "Galaxy Buds Live");
            put("284", "Galaxy Buds Live");
            put("298", "Galaxy Buds Pro");
            put("299", "Galaxy Buds Pro");
            put("300", "Galaxy Buds Pro");
            put("301", "Galaxy Buds Pro");
            put("313", "Galaxy Buds2");
            put("314", "Galaxy Buds2");
            put("316", "Galaxy Buds2");
            put("317", "Galaxy Buds2");
            put("318", "Galaxy Buds2");
            put("319", "Galaxy Buds2");
            put("320", "Galaxy Buds2");
            put("321", "Galaxy Buds2");
            put("325", "Galaxy Buds2 Pro");
            put("326", "Galaxy Buds2 Pro");
            put("327", "Galaxy Buds2 Pro");
            put("328", "Galaxy Buds2 Pro");
            put("330", "Galaxy Buds FE");
            put("331", "Galaxy Buds FE");
            put("333", "Galaxy Buds3");
            put("334", "Galaxy Buds3");
            put("340", "Galaxy Buds3 Pro");
            put("341", "Galaxy Buds3 Pro");
            // These three ids fall inside the five-digit range, between the 17187 and 17197
            // entries, yet are listed last; where an entry sits in the initializer has no effect
            // on lookups.
            put("17188", "Galaxy Ring");
            put("17189", "Galaxy Ring");
            put("17190", "Galaxy Ring");
        }
    };

    @NonNull
    public final HashMap<String, String> getModels() {
        // Returns the live static map rather than a copy, so a caller that modifies it changes the
        // table for the whole process.
        return models;
    }
}
