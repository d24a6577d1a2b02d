package resources;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Looks up the value a theme attribute has in a context's theme, references followed.
 */
public final class AttributeResolver {
    private AttributeResolver() {
    }

    /** The attribute's value, or null when the theme doesn't set it. */
    public static TypedValue resolveAttribute(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(attr, typedValue, true) ? typedValue : null;
    }

    /** As resolveAttributeNamed, in the view's context, naming the view's class. */
    public static TypedValue resolveViewAttribute(View view, int attr) {
        return resolveAttributeNamed(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    /** The attribute's value; throws, naming displayName as the one that needs it, when the theme doesn't set it. */
    public static TypedValue resolveAttributeNamed(Context context, int attr, String displayName) {
        TypedValue typedValue = resolveAttribute(context, attr);
        if (typedValue == null) {
            throw new IllegalArgumentException(String.format(
                    "%s requires the theme attribute 0x%08x to be set in the app's theme", displayName, attr));
        }
        return typedValue;
    }
}
