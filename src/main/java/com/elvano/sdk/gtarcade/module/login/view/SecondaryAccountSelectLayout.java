/*
 * A tappable row that shows one stored account as a type icon and a name. The caller sets the
 * first account shown through setTextText and setImageDrawable. A tap reads the stored accounts
 * from DbHelper and lists their usernames in a dialog. Choosing one stores it as mPicked and
 * redraws the row, so returnItemAccount stays null until the player picks.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.List;

/**
 * The returning player's account: its type icon and name; a tap lists the stored accounts to pick
 * from. returnItemAccount is the account picked, or null when the one shown stays.
 */
public class SecondaryAccountSelectLayout extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mName;
    /**
     * Null until the first pick; each later pick replaces it.
     */
    private Account mPicked;

    public SecondaryAccountSelectLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackground(new RoundCorner(0xCC030410, 45));
        mIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(LayoutUtils.dpToPx(context, 24), LayoutUtils.dpToPx(context, 24));
        iconParams.leftMargin = LayoutUtils.dpToPx(context, 12);
        addView(mIcon, iconParams);
        mName = new CustomTextView(context);
        mName.setTextColor(Color.WHITE);
        mName.setSingleLine(true);
        // Weight 1 with zero width gives the name all the width the icon leaves.
        addView(mName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Full width, 40 dp high, 20 dp below the view above it. The row sets these on itself, so
        // a parent that adds it without params uses them.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        params.topMargin = LayoutUtils.dpToPx(context, 20);
        setLayoutParams(params);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
    }

    private void pick() {
        // Read again on every tap, so accounts stored since the last tap are listed.
        final List<Account> accounts = DbHelper.getInstance().accounts(getContext());
        // Names are kept at the same index as their accounts, so the dialog's "which" maps
        // straight back to an Account. An empty list gives a dialog with no items.
        String[] names = new String[accounts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = accounts.get(i).getUsername();
        }
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPicked = accounts.get(which);
                setTextText(mPicked.getUsername());
                // Guests get "yz_ic_guest"; every other type gets "yz_ic_ccf".
                setImageDrawable(DrawableUtils.getDrawable(getContext(), mPicked.isGuest() ? "yz_ic_guest" : "yz_ic_ccf"));
            }
        }).show();
    }

    /**
     * A LengthFilter on a TextView also cuts text given through setText. For example, with max 10
     * a 14-character username shows only its first 10 characters.
     */
    public void setMaxLenght(int max) {
        mName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public Account returnItemAccount() {
        return mPicked;
    }

    public void setTextText(String text) {
        mName.setText(text);
    }

    public void setImageDrawable(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }
}
