/*
 * Resolves theme and view attributes to colors or color state lists, and blends colors. Each
 * resolver hands its TypedValue to resolveColorValue or resolveColorStateListValue, which load a
 * color resource when one is referenced and use the raw data otherwise. overlayColor scales the
 * overlay's alpha and composites it over a base, and blendViewColors feeds it two view-resolved
 * colors.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import resources.AttributeResolver;

public abstract class ThemeColorUtils {
    /**
     * Arguments reach ColorUtils.compositeColors in swapped order: background first, then foreground.
     */
    public static int compositeColors(int foreground, int background) {
        return ColorUtils.compositeColors(background, foreground);
    }

    /**
     * An unresolved attribute, seen as a null TypedValue, returns fallbackColor.
     */
    public static int getThemeColorOrDefault(Context context, int attr, int fallbackColor) {
        TypedValue typedValue = AttributeResolver.resolveAttribute(context, attr);
        if (typedValue != null) {
            return resolveColorValue(context, typedValue);
        }

        return fallbackColor;
    }

    public static int getViewColor(View view, int attr) {
        return resolveColorValue(view.getContext(), AttributeResolver.resolveViewAttribute(view, attr));
    }

    public static boolean isLightColor(int color) {
        // Zero, fully transparent black, counts as not light; any other color must have luminance
        // above 0.5.
        if (color != 0) {
            return ColorUtils.calculateLuminance(color) > 0.5D;
        }

        return false;
    }

    public static int overlayColor(int base, int overlay, float alphaPercent) {
        // Example: overlay alpha 200 with alphaPercent 0.5 gives round(100.0) = 100, and that copy
        // is drawn over base.
        int opaqueOver = ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alphaPercent));

        return compositeColors(base, opaqueOver);
    }

    /**
     * Scales the existing alpha rather than replacing it: color alpha 128 with alpha 128 gives
     * 16384 / 255 = 64 after integer division.
     */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(
                color, Color.alpha(color) * alpha / 255
        );
    }

    public static int resolveColorValue(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        // A nonzero resourceId means the attribute points at a color resource, which is loaded;
        // otherwise data already holds the color.
        return resourceId != 0 ? ContextCompat.getColor(context, resourceId) : typedValue.data;
    }

    public static ColorStateList resolveColorStateListValue(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        return resourceId != 0 ? ContextCompat.getColorStateList(context, resourceId) : ColorStateList.valueOf(typedValue.data);
    }

    public static int resolveThemeColorByName(Context context, int attr, String displayName) {
        TypedValue typedValue = AttributeResolver.resolveAttributeNamed(context, attr, displayName);
        return resolveColorValue(context, typedValue);
    }

    /**
     * Resolves through the view's context, not through resolveViewAttribute.
     */
    public static int getViewColorOrDefault(View view, int attr, int fallbackColor) {
        return getThemeColorOrDefault(view.getContext(), attr, fallbackColor);
    }

    public static ColorStateList resolveColorStateList(Context context, int attr, ColorStateList fallback) {
        TypedValue typedValue = AttributeResolver.resolveAttribute(context, attr);
        ColorStateList stateList = null;
        if (typedValue != null) {
            stateList = resolveColorStateListValue(context, typedValue);
        }
        // Falls back when the attribute is unresolved or no state list is produced.
        return stateList != null ? stateList : fallback;
    }

    public static int blendViewColors(View view, int colorAttrHigh, int colorAttrLow, float alphaPercent) {
        int highColor = getViewColor(view, colorAttrHigh);
        int lowColor = getViewColor(view, colorAttrLow);
        return overlayColor(highColor, lowColor, alphaPercent);
    }
}
