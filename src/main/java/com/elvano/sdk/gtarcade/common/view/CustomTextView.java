package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The SDK's text view: long texts end in an ellipsis.
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
