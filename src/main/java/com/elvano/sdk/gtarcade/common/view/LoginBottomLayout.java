/*
 * Builds a footer bar for a login screen, with a multi-line link text on the left and a
 * single-line link on the right. Both text views are created in init and exposed as public fields.
 * After construction, callers fill them through setTextView and attach click handlers through the
 * two listener setters.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class LoginBottomLayout extends RelativeLayout {

    /**
     * Right-aligned, single-line, orange text. Its click handler comes from setForgetPswListener.
     */
    public TextView mForgotTextView;
    /**
     * Left text, wrapped in a LinearLayout that is 160dp wide. It starts light grey and turns
     * orange once setTextView runs.
     */
    public TextView mLeftTextView;

    public LoginBottomLayout(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        mLeftTextView = this.createLeftTextView(context);
        mForgotTextView = this.createForgotTextView(context);
        // The left wrapper gets no alignment rule, so it sits at the parent's top-left corner.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 160), RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.addView(mLeftTextView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 10);
        RelativeLayout.LayoutParams forgotLp = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 150), RelativeLayout.LayoutParams.WRAP_CONTENT);
        forgotLp.rightMargin = LayoutUtils.dpToPx(context, 4);
        // Pins the 150dp box to the parent's right edge with a 4dp gap. With right gravity on the
        // text, short strings end flush against that gap.
        forgotLp.addRule(ALIGN_PARENT_RIGHT);

        this.addView(linearLayout, lp);
        this.addView(mForgotTextView, forgotLp);
        this.setId(4097);
    }

    private TextView createLeftTextView(Context context) {

        CustomTextView tv = new CustomTextView(context);
        tv.setSingleLine(false);

        tv.setTextSize(15);
        tv.setTextColor(Color.LTGRAY);
        return tv;
    }

    /**
     * Despite the name, the listener goes on mLeftTextView, replacing any listener set there
     * earlier.
     */
    public void setRightClickListener(View.OnClickListener rightClickListener) {
        mLeftTextView.setOnClickListener(rightClickListener);
    }

    public void setForgetPswListener(View.OnClickListener rightClickListener) {
        mForgotTextView.setOnClickListener(rightClickListener);
    }

    private TextView createRightTextView(Context context) {

        CustomTextView tv = new CustomTextView(context);
        tv.setSingleLine(false);
        tv.setTextSize(14);
        tv.setTextColor(0xffff9933);
        tv.getPaint().setAntiAlias(true);
        tv.getPaint().setFakeBoldText(true);
        return tv;
    }

    private TextView createForgotTextView(Context context) {
        CustomTextView tv = new CustomTextView(context);
        tv.setSingleLine(true);
        tv.setTextSize(14);
        tv.setGravity(Gravity.RIGHT);
        tv.setTextColor(0xffff9933);
        return tv;
    }

    /**
     * left goes to the left text and right goes to the right text. The left text is also
     * recoloured from light grey to the same orange as the right link.
     */
    public void setTextView( String left,String mid,String right ){
        mLeftTextView.setTextColor( 0xffff9933 );
        mLeftTextView.setText( left );
        mForgotTextView.setText( right );
    }
}
