/*
 * Builds a vertical account-picker panel: a logo at the top, then an account selector, a confirm
 * button and an add-account link. Pressing confirm reads the currently selected Account from the
 * selector and hands it to the listener set through setOnConfirmListener. The add link is wired
 * separately through setOnAddAccountListener.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryAccountSelectLayout;

public class SecondaryAccountCenterLayout extends LinearLayout {


    public SecondaryAccountSelectLayout mAccountShowLayout;
    public ButtonLayoutCommon mConfirmLayout;
    public TextView mAddAccount;
    /**
     * Stays null until setOnConfirmListener is called, so a confirm click before then does
     * nothing.
     */
    private onConfirmListener mOnConfirmListener;

    public SecondaryAccountCenterLayout(Context context) {
        super(context);

        this.init( context );
    }

    private void init(Context context) {
        mAccountShowLayout = new SecondaryAccountSelectLayout( context );
        mAccountShowLayout.setMaxLenght( 50 );
        mConfirmLayout= new ButtonLayoutCommon( context, 30 );
        mConfirmLayout.setBtnText( Tools.getString( context, "gta_login" ) );
        mConfirmLayout.setRegisterButtonListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnConfirmListener!=null){
                    // The account is read at click time, so it reflects whatever the selector
                    // holds when the button is pressed.
                    mOnConfirmListener.onClick(mAccountShowLayout.returnItemAccount() );
                }
            }
        } );
        mAddAccount = this.createAddAccountLayout( context );
        // Only the add link uses these params: wrap-content, centred horizontally, 17dp below the
        // confirm button. The other three children keep their own layout params.
        LayoutParams lp = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        lp.topMargin = LayoutUtils.dpToPx( context, 17 );
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        this.setOrientation( LinearLayout.VERTICAL );
        this.addView( createImageView( context ) );
        this.addView( mAccountShowLayout );
        this.addView( mConfirmLayout );
        this.addView( mAddAccount, lp );

    }

    private ImageView createImageView(Context context) {
        // The logo box is 157 by 37 dp. FIT_CENTER with adjusted view bounds keeps the image's
        // aspect ratio inside it.
        LayoutParams lp = new LayoutParams( LayoutUtils.dpToPx( context, 157 ), LayoutUtils.dpToPx( context, 37 ) );
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = LayoutUtils.dpToPx( context,15 );
        ImageView imageView = new ImageView( context );
        imageView.setScaleType( ImageView.ScaleType.FIT_CENTER );
        imageView.setAdjustViewBounds( true );
        imageView.setImageDrawable( DrawableUtils.getDrawable(context,"yz_ic_ccf_logo") );
        imageView.setLayoutParams( lp );
        return imageView;
    }

    private TextView createAddAccountLayout(Context context) {
        CustomTextView tv = new CustomTextView( context );
        tv.setTextColor( 0xffff9933 );
        tv.setTextSize( 15 );
        tv.getPaint().setFakeBoldText( true );
        tv.setText( Tools.getString( context, "add_new_account" ) );
        tv.setSingleLine( true );
        tv.setGravity( Gravity.CENTER );
        return tv;
    }

    /**
     * Forwards to the selector, so this panel keeps no copy of the name or the image.
     */
    public void setUsername(String userName){
        mAccountShowLayout.setTextText( userName );
    }
    public void setImageDrawable(Drawable drawable){
        mAccountShowLayout.setImageDrawable( drawable );
    }
    public void setOnConfirmListener(onConfirmListener onConfirmListener){
        mOnConfirmListener = onConfirmListener;
    }
    /**
     * Replaces any listener set earlier on the add link.
     */
    public void setOnAddAccountListener(OnClickListener onClickListener) {
        mAddAccount.setOnClickListener( onClickListener );
    }
    /**
     * A class with an empty onClick rather than an interface, so callers subclass it and override
     * onClick.
     */
    public static class onConfirmListener {

        public void onClick(Account account){}
    }
}
