/*
 * Builds one input row 40 dp high: an optional 20 dp icon, then a borderless single-line EditText
 * filling the rest of the width. Callers configure the field through setters that pass straight to
 * the EditText, read it back trimmed through getText, or reach the EditText itself through the
 * public field or getEditText.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * One input row of a form: an optional icon and a single-line text field on a rounded background.
 */
public class InputLayoutCommon extends LinearLayout {
    public EditText mEditText;

    public InputLayoutCommon(Context context, int topMarginDp) {
        this(context, topMarginDp, null);
    }

    public InputLayoutCommon(Context context, int topMarginDp, String iconDrawableName) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackground(new RoundCorner(0xCC030410, 45));
        // A null name skips the icon, which is what the two-argument constructor passes.
        if (iconDrawableName != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(DrawableUtils.getDrawable(context, iconDrawableName));
            LayoutParams iconParams = new LayoutParams(LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20));
            iconParams.leftMargin = LayoutUtils.dpToPx(context, 12);
            addView(icon, iconParams);
        }
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        // Removing the field's own background leaves only the row's rounded one visible.
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.WHITE);
        mEditText.setHintTextColor(Color.GRAY);
        // Width 0 with weight 1 gives the field all the space left after the icon.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        params.topMargin = LayoutUtils.dpToPx(context, topMarginDp);
        setLayoutParams(params);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        // Surrounding spaces are dropped: "  abc " reads as "abc".
        return mEditText.getText().toString().trim();
    }

    public void setEditText(String text) {
        mEditText.setText(text);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setMaxLenght(int max) {
        // Replaces any filters already set rather than adding to them.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setPassword(boolean isPassword) {
        // Overwrites the type set by setInputType, and setInputType overwrites this, so the later
        // call wins.
        mEditText.setInputType(isPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
    }
}
