/*
 * Callback for span clicks whose argument is one of several empty abstract types, all extending
 * SpanVariantA.
 */
package accessibility;

import android.view.View;

public interface OnSpanClickListener {
    abstract class SpanVariantA {
    }

    abstract class SpanVariantB extends SpanVariantA {
    }

    abstract class SpanVariantC extends SpanVariantA {
    }

    abstract class SpanVariantG extends SpanVariantA {
    }

    abstract class SpanVariantH extends SpanVariantA {
    }

    abstract class SpanVariantE extends SpanVariantA {
    }

    abstract class SpanVariantF extends SpanVariantA {
    }

    abstract class SpanVariantD extends SpanVariantA {
    }

    /**
     * Any variant fits the base-typed parameter, so implementers tell them apart by runtime type.
     */
    boolean onSpanClick(View view, SpanVariantA arguments);
}
