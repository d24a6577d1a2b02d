// Stand-in for androidx.appcompat.widget.SeslProgressBar, the progress bar of the device maker's
// own AppCompat fork, which no registry serves: a plain ProgressBar that the progress layouts can
// inflate and CompatProgressBar can drive.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SeslProgressBar extends ProgressBar {
    public SeslProgressBar(Context context) {
        super(context);
    }

    public SeslProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
