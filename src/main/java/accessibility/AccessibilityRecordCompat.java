/*
 * Static helpers that set scroll limits and the event source on an AccessibilityRecord; the
 * top-level methods only forward to the nested ScrollApi and SourceApi classes, which call the
 * record directly.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public abstract class AccessibilityRecordCompat {
    public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
        ScrollApi.setMaxScrollX(record, maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
        ScrollApi.setMaxScrollY(record, maxScrollY);
    }

    /**
     * virtualId marks the record as coming from a virtual descendant inside the given view rather
     * than from the view itself.
     */
    public static void setSource(AccessibilityRecord record, View view, int virtualId) {
        SourceApi.setSource(record, view, virtualId);
    }

    public abstract static class ScrollApi {
        /**
         * The getters exist only in this nested class; the outer class exposes setters alone.
         */
        public static int getMaxScrollX(AccessibilityRecord record) {
            return record.getMaxScrollX();
        }

        public static int getMaxScrollY(AccessibilityRecord record) {
            return record.getMaxScrollY();
        }

        public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
            record.setMaxScrollX(maxScrollX);
        }

        public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
            record.setMaxScrollY(maxScrollY);
        }
    }

    public abstract static class SourceApi {
        public static void setSource(AccessibilityRecord record, View root, int virtualDescendantId) {
            record.setSource(root, virtualDescendantId);
        }
    }
}
