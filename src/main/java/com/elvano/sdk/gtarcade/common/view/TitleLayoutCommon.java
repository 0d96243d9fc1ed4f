/*
 * Builds the title bar of SDK screens, with a back arrow at the start edge and a close icon at the
 * end edge, both 24dp and vertically centred. By default, back triggers the host Activity's
 * onBackPressed. Close finishes the SdkActivity after firing whichever cancel or failure callbacks
 * the setter flags enable. The flags and the message are read only when the icon is tapped, so
 * they must be set before then.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.pay.JaPayComplianceManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import java.util.Locale;

public class TitleLayoutCommon extends RelativeLayout {

    public ImageView mImageView;
    private View mCloseView;
    /**
     * Defaults to true, so closing reports a login cancel unless a caller turns it off. The other
     * three flags default to false.
     */
    private boolean isCallBack=true;
    /*是否执行未同意时的回调*/
    private boolean isUserAgreementCallback=false;
    /*是否执行JA未设置Pay的时候的回调*/
    private boolean isJaPayCallBack=false;
    /*是否执行google 拉取退单失败的回调*/
    private boolean isGoogleRefundOrderCallBack=false;
    /**
     * Message passed to loginCancel. It stays empty unless setColseLoginMsg is called.
     */
    private String colseLoginMsg="";

    public TitleLayoutCommon(Context context) {
        super( context );

        this.init( context );
    }
    private void init(Context context) {
        mImageView = this.createImageView( context );
        // Installs the default back behaviour. setOnBackPressed replaces this listener.
        mImageView.setOnClickListener(mDefaultBackPressed);
        mCloseView =  this.createCloseView( context );
        this.addView( mImageView );
        this.addView( mCloseView );
        // These are LinearLayout params, so the 15dp top and 18dp side margins take effect when
        // the bar sits inside a LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        lp.topMargin = LayoutUtils.dpToPx( context, 15);
        lp.leftMargin = LayoutUtils.dpToPx( context, 18);
        lp.rightMargin = LayoutUtils.dpToPx( context, 18);
        this.setLayoutParams( lp );
    }
    private final int ID_LINE = 5;

    /**
     * Acts only when the view's context is an Activity. It sets Constants.EXIT_TYPE to 1 before
     * asking the Activity to go back.
     */
    private View.OnClickListener mDefaultBackPressed = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Context context = TitleLayoutCommon.this.getContext();
            if(context instanceof Activity){
                Constants.EXIT_TYPE=1;
                ((Activity) context).onBackPressed();
            }
        }
    };


    private View createCloseView(final Context context) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        lp.addRule( RelativeLayout.CENTER_VERTICAL );
        lp.addRule( RelativeLayout.ALIGN_PARENT_END );
        lp.width = LayoutUtils.dpToPx( context, 24);
        lp.height = LayoutUtils.dpToPx( context, 24);
        ImageView imageView = new ImageView( context );
        imageView.setScaleType( ImageView.ScaleType.FIT_CENTER );
        imageView.setAdjustViewBounds( true );
        imageView.setImageDrawable( DrawableUtils.getDrawable( context,"yz_ic_close" ) );
        imageView.setLayoutParams( lp );
        imageView.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With any other context, the close icon does nothing at all, not even finish.
                if(context instanceof SdkActivity){
                    Constants.EXIT_TYPE=1;
                    // The login cancel fires only if the saved preference "is_game_called" under
                    // "gta_eu_data" is false and isCallBack is true.
                    if (!PreferenceTools.getBoolean(context, "gta_eu_data", "is_game_called")) {
                        if (isCallBack) {
                            LoginManager.getInstance().loginCancel(colseLoginMsg);
                        }
                    }
                    // The remaining callbacks are independent: each fires when its flag is set, in
                    // this order. Several can fire on one tap before the Activity finishes.
                    if (isUserAgreementCallback) {
                        UiManager.getInstance().noAgreeUserAgreement();
                    }
                    if (isJaPayCallBack) {
                        JaPayComplianceManager.getInstance().settingFailed();
                    }
                    if (isGoogleRefundOrderCallBack) {
                        LoginManager.getInstance().googleOrderFailed();
                    }
                    ((Activity)context).finish();
                }
            }
        } );
        return imageView;
    }

    private ImageView createImageView(final Context context) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        lp.addRule( RelativeLayout.CENTER_VERTICAL );
        lp.addRule( RelativeLayout.ALIGN_PARENT_START );
        lp.width = LayoutUtils.dpToPx( context, 24);
        lp.height = LayoutUtils.dpToPx( context, 24);
        ImageView imageView = new ImageView( context );
        imageView.setScaleType( ImageView.ScaleType.FIT_CENTER );
        imageView.setAdjustViewBounds( true );
        imageView.setImageDrawable( DrawableUtils.getDrawable( context,"yz_ic_back" ) );
        imageView.setLayoutParams( lp );

        // For Arabic, the arrow is turned 180 degrees. This matches a right-to-left layout, where
        // ALIGN_PARENT_START places the arrow on the right.
        if("ar".equals( Locale.getDefault().getLanguage() ) ){
            imageView.setRotation( 180 );
        }
        return imageView;
    }

    /**
     * GONE also removes the icon from layout, so it takes no space and receives no taps.
     */
    public void setEnableClose(boolean visible) {
        mCloseView.setVisibility( visible ? VISIBLE : GONE );
    }

    public void setEnableBack(boolean visible) {
        mImageView.setVisibility( visible ? VISIBLE : GONE );
    }

    public void setOnBackPressed(OnClickListener onClickListener) {
        mImageView.setOnClickListener( onClickListener );
    }

    public void setIsCallBack(boolean isCallBack){
        this.isCallBack = isCallBack;
    }

    public void setIsUserAgreementCallback(boolean isUserAgreementCallback) {
        this.isUserAgreementCallback = isUserAgreementCallback;
    }

    public void setIsJaPayCallBack(boolean isJaPayCallBack) {
        this.isJaPayCallBack = isJaPayCallBack;
    }

    public void setIsGoogleRefundOrderCallBack(boolean isGoogleRefundOrderCallBack) {
        this.isGoogleRefundOrderCallBack = isGoogleRefundOrderCallBack;
    }

    public void setColseLoginMsg(String colseLoginMsg) {
        this.colseLoginMsg = colseLoginMsg;
    }
}
