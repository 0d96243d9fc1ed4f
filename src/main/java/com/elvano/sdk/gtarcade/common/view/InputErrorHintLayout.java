package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * The hint under an input that is wrong: what is wrong on the left, and on the right a link
 * (id 8193) to what to do instead. Hidden until shown.
 */
public class InputErrorHintLayout extends LinearLayout {
    private final TextView mLeftTextView;
    private final TextView mRightTextView;

    public InputErrorHintLayout(Context context) {
        super(context);
        mLeftTextView = new CustomTextView(context);
        mLeftTextView.setTextColor(Color.WHITE);
        mRightTextView = new CustomTextView(context);
        mRightTextView.setTextColor(0xffff9933);
        mRightTextView.setId(8193);
        addView(mLeftTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightTextView);
        int padding = LayoutUtils.dpToPx(context, 6);
        setPadding(padding, padding, padding, padding);
        setVisibility(GONE);
    }

    public void setLeftTextView(String text) {
        mLeftTextView.setText(text);
    }

    public void setRightTextView(String text) {
        mRightTextView.setText(text);
    }

    public void setRightClickListener(OnClickListener listener) {
        mRightTextView.setOnClickListener(listener);
    }

    /**
     * style is the hint's background colour; under a shown captcha the hint keeps a margin above.
     */
    public void setLayoutBackgroundStyle(Context context, boolean isContainCaptcha, int style) {
        setBackground(new RoundCorner(context, style));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = isContainCaptcha ? LayoutUtils.dpToPx(context, 10) : 0;
        setLayoutParams(params);
    }
}
