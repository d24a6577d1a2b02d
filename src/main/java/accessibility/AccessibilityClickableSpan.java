/*
 * Turns a tap on a text span into an accessibility action. Clicking forwards the stored action to
 * the host node and passes the span's id in a Bundle, so the handler can tell which span fired.
 */
package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final AccessibilityNodeInfoCompat host;
    public final int spanId;
    public final int action;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int action) {
        this.spanId = spanId;
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.performAction(action, bundle);
    }
}
