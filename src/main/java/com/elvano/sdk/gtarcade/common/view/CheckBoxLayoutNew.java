/*
 * Pairs a check box with a clause text in one row; callers read the box through isChecked and set
 * separate listeners for box changes and clause taps.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A check box for the terms, with the clause beside it; tapping the clause opens the terms.
 */
public class CheckBoxLayoutNew extends LinearLayout {
    private final CheckBox mCheckBox;
    private final TextView mClause;

    public CheckBoxLayoutNew(Context context) {
        super(context);
        mCheckBox = new CheckBox(context);
        mClause = new CustomTextView(context);
        addView(mCheckBox);
        addView(mClause);
    }

    public void setClauseText(boolean checked, String text, int textSizeSp, int color) {
        // If the box listener is already set and this changes the state, the listener fires, so
        // the order of these calls matters.
        mCheckBox.setChecked(checked);
        mClause.setText(text);
        // TextView.setTextSize(float) takes sp.
        mClause.setTextSize(textSizeSp);
        mClause.setTextColor(color);
    }

    public void setOnBoxChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setOnClauseClickListener(OnClickListener listener) {
        mClause.setOnClickListener(listener);
    }
}
