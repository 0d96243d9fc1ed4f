/*
 * Builds a bar at least 130x40 dp holding one centered, single-line text label, and setTextStyle
 * changes that label's text and color. createIconImage builds a 12x40 dp icon view pinned to the
 * left edge with a 20 dp margin.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class AccountselectBottomLayout extends RelativeLayout {
	/**
	 * View id given to the icon view built by createIconImage.
	 */
	private final int ID_IMAGE =1;
	private ImageView mIconImage;
	private TextView mTextView;
	
	
	public AccountselectBottomLayout(Context context) {
		super(context);
		mTextView=createTextView(context);
		addView(mTextView);
		mIconImage=createIconImage(context);
		addView(mIconImage);
		
		// The minimum size matches the label's fixed 130x40 dp layout params, so the bar never
		// measures smaller than its label.
		setMinimumHeight(LayoutUtils.dpToPx(context, 40));
		setMinimumWidth(LayoutUtils.dpToPx(context, 130));
		setGravity(Gravity.CENTER_VERTICAL);
	}
	
	private TextView createTextView(Context context){
		
		CustomTextView textView=new CustomTextView(context);
		
		textView.setSingleLine(true);
		textView.setTextSize(14);
		// With 4 dp of padding on each side, the text gets 122 of the label's 130 dp width, and
		// single-line mode keeps longer text from wrapping.
		textView.setPadding(LayoutUtils.dpToPx(context, 4), 0, LayoutUtils.dpToPx(context, 4), 0);
		textView.setGravity(Gravity.CENTER);
		// LayoutParams here resolves to RelativeLayout.LayoutParams, which matches this
		// RelativeLayout parent.
		LayoutParams params=new LayoutParams(LayoutUtils.dpToPx(context, 130),LayoutUtils.dpToPx(context, 40));
		textView.setLayoutParams(params);
		return textView;
	}
	
	private ImageView createIconImage(Context context){
		ImageView imageView =new ImageView(context);
		imageView.setId(ID_IMAGE);
		LayoutParams iconParams=new LayoutParams(LayoutUtils.dpToPx(context, 12),LayoutUtils.dpToPx(context, 40));
		iconParams.leftMargin=LayoutUtils.dpToPx(context, 20);
		iconParams.addRule(ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_ccf"));
		// Padding of 15 dp on top and 13 dp on the bottom leaves 12 dp of the 40 dp height for the
		// drawable.
		imageView.setPadding(0, LayoutUtils.dpToPx(context, 15), 
				0, LayoutUtils.dpToPx(context, 13));
		imageView.setLayoutParams(iconParams);
		return imageView;
	}
	public void setTextStyle(String text,int textColor){
		mTextView.setText(text);
		mTextView.setTextColor(textColor);
	}
	public void setImageDrawable(Drawable drawable){
		mIconImage.setImageDrawable(drawable);
	}

}
