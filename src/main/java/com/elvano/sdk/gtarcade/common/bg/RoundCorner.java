package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * A filled rounded rectangle, with an optional stroke, as the background of the SDK's inputs and
 * buttons.
 */
public class RoundCorner extends GradientDrawable {

    public RoundCorner(Context context, int color) {
        this(color, Math.round(8 * context.getResources().getDisplayMetrics().density));
    }

    public RoundCorner(int color, int radius) {
        setColor(color);
        setCornerRadius(radius);
    }

    public RoundCorner(int color, int radius, int strokeWidth, int strokeColor) {
        this(color, radius);
        setStroke(strokeWidth, strokeColor);
    }
}
