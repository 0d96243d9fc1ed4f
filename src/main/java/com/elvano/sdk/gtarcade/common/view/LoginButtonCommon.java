/*
 * A fixed-size login button, 230 by 50 dp, built as a RelativeLayout. It holds a vertically
 * centred 35dp icon near the left, a white label placed just after the icon, and an overlay image
 * that marks the button as selected. Callers set the label, icon and background by drawable
 * resource name, and show or hide the selection overlay through setSelectCurrentView.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class LoginButtonCommon extends RelativeLayout{
    private CustomTextView mTvText;
    private ImageView mImageView;
    /**
     * Id given to the icon so that the label's END_OF rule can find it. The icon and the rule must
     * use this same value.
     */
    private int mImageViewId =1;
    private ImageView mSelectStateView;
    private Context mContext;
    public LoginButtonCommon(Context context) {
        super(context);
        this.init(context);
    }
    private void init(Context context) {
        // Must come first, because the create methods read mContext for sizes and drawables
        // instead of their context argument.
        mContext = context;
        this.setBackground(DrawableUtils.getDrawable(mContext, "yz_ic_login_btn_bg"));
        mTvText = this.createTextView(context);
        mImageView = this.createImageView(context);
        mSelectStateView = this.createSelectView(context);

        this.addView(mImageView);//创建 图标View
        this.addView(mTvText);//创建 文字View
        // Added last so it is drawn on top of the icon and the label.
        this.addView(mSelectStateView);//设置选中状态图片

        ViewGroup.LayoutParams lp =new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(mContext,230),LayoutUtils.dpToPx(mContext,50));
        this.setLayoutParams(lp);
    }
    /**
     * Pass a View visibility constant such as VISIBLE or GONE. The overlay starts out GONE.
     */
    public void setSelectCurrentView(int visibleState){
        if (null != mSelectStateView){
            mSelectStateView.setVisibility(visibleState);
        }
    }
    private ImageView createSelectView(Context context){
        ImageView view = new ImageView(context);//初始化控件
        // Slightly larger than the 230 by 50 dp button and given no position rule, so it is
        // anchored at the top-left.
        ViewGroup.LayoutParams lp =new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(mContext,237),LayoutUtils.dpToPx(mContext,56));
        view.setBackground(DrawableUtils.getDrawable(mContext, "yz_ic_login_btn_select"));//设置图片显示资源
        view.setLayoutParams(lp);//设置图片样式
        view.setVisibility(GONE);
        return view;
    }
    private ImageView createImageView(Context context){
        ImageView view = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutUtils.dpToPx(mContext,35),LayoutUtils.dpToPx(mContext,35));
        view.setId(mImageViewId);
        lp.addRule(CENTER_VERTICAL,RelativeLayout.TRUE);
        lp.leftMargin = LayoutUtils.dpToPx(mContext,22);
        view.setLayoutParams(lp);
        return view;
    }
    private CustomTextView createTextView(Context context){
        CustomTextView view = new CustomTextView(context);
        view.setTextColor(Color.WHITE);
        float textSize = LayoutUtils.spToPx(context, 15);
        // Converts 15sp to pixels with spToPx and then to a dp value with pxToDp. The result goes
        // to setTextSize, which treats a bare number as sp.
        view.setTextSize(LayoutUtils.pxToDp(context,textSize));
        LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.END_OF,mImageViewId);
        lp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        lp.leftMargin = LayoutUtils.dpToPx(mContext,6);
        view.setLayoutParams(lp);
        return  view;
    }
    public void setLoginButtonText(String text){
        if(null != mTvText){
            mTvText.setText(text);
        }
    }
    /**
     * icon is a drawable resource name looked up through DrawableUtils. The drawable replaces the
     * icon view's background, not its image.
     */
    public void setLoginButtonIcon(String icon){
        if(null != mImageView && null !=mContext){
            Drawable drawable = DrawableUtils.getDrawable(mContext, icon);
            mImageView.setBackground(drawable);
        }
    }
    public void setLoginButtonBg(String btBackGround){
        if(null !=mContext) {
            Drawable drawable = DrawableUtils.getDrawable(mContext, btBackGround);
            this.setBackground(drawable);
        }
    }
}
