/*
 * Looks images up by name among the app's own drawable resources. It returns them as they are, or
 * decoded and scaled to a pixel size. It can also combine two images into a pressed/normal
 * selector.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;

/**
 * The SDK's images, found by drawable resource name.
 */
public class DrawableUtils {

    public static Drawable getDrawable(Context context, String drawableName) {
        // getIdentifier gives 0 when no drawable has this name; this method then returns null
        // instead of throwing.
        int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, null);
    }

    /**
     * The image scaled to width x height pixels; throws when there is no such image.
     */
    public static Drawable getDrawable(Context context, String drawableName, int width, int height) throws IOException {
        int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        Bitmap bitmap = id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
        if (bitmap == null) {
            throw new IOException("no image " + drawableName);
        }
        // Sizes below 1 are raised to 1 because createScaledBitmap rejects zero or negative sizes;
        // for example, a width of 0 gives a 1-pixel-wide image.
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true));
    }

    public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first state that matches, and the empty set matches
        // everything, so the pressed state must be added first.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
