/*
 * Builds one screen at construction: a 320dp column centred in the page, holding a text and then
 * buttons. Each button carries an answer code. A tap sets answered and routes that code through
 * answer(), which reports to UiManager or JaPayComplianceManager and usually finishes the
 * activity. The answered flag is shared between the buttons and onDestroy, so a region screen left
 * without a tap can be told apart from one that was answered.
 */
package com.elvano.sdk.gtarcade.module.compliance;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutCommon;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.pay.JaPayComplianceManager;

/**
 * The compliance screens, by the "kind" extra: the user agreement ("agreement"), the EU region
 * choice ("region"), the Japanese pay age check ("ja_pay", for the "order_id" extra) and the
 * refund notice ("refund", for the "purchase_token" extra). Each sets the title bar's flag for
 * its kind, so that closing it reports as the bar does; back answers as that close does.
 */
public class ComplianceModel extends BaseModel {
    /**
     * Null when the intent has no "kind" extra; every comparison puts the literal first, so null
     * falls through to the refund branch.
     */
    private final String kind;
    private final LinearLayout mColumn;
    private final TitleLayoutCommon mTitle;
    /**
     * Set by any button before answer() runs; read only in onDestroy.
     */
    private boolean answered;

    public ComplianceModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        kind = intent.getStringExtra("kind");
        BaseLayout layout = new BaseLayout(sdkActivity);
        layout.setEnableBack(false);
        mTitle = layout.getTitle();
        // Each flag is true only for its own kind; a kind that matches none, null included, leaves
        // all four false while the refund screen is still built.
        mTitle.setIsCallBack("region".equals(kind));
        mTitle.setIsUserAgreementCallback("agreement".equals(kind));
        mTitle.setIsJaPayCallBack("ja_pay".equals(kind));
        mTitle.setIsGoogleRefundOrderCallBack("refund".equals(kind));
        mColumn = new LinearLayout(sdkActivity);
        mColumn.setOrientation(LinearLayout.VERTICAL);
        mColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(sdkActivity, 320),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(mColumn, params);
        if ("agreement".equals(kind)) {
            // The agreement notice, then on a second line the service agreement and privacy policy
            // names joined by " / ".
            text(Tools.getString(sdkActivity, "gta_all_agree") + "\n" + Tools.getString(sdkActivity, "gta_user_services_agreement")
                    + " / " + Tools.getString(sdkActivity, "gta_privacy_policy"));
            // First argument is a string resource name for the label, the second the answer code
            // answer() receives.
            button("agree", "agreed");
            button("disagree", "disagreed");
        } else if ("region".equals(kind)) {
            text(Tools.getString(sdkActivity, "select_region_country"));
            button("gta_eu", "eu");
            button("gta_not_eu", "not_eu");
        } else if ("ja_pay".equals(kind)) {
            text(Tools.getString(sdkActivity, "whether_guardian_permission"));
            button("gta_ja_adult", "adult");
            button("after_guardian_permission", "minor_permitted");
            button("without_guardian_permission", "minor_refused");
        } else {
            // A missing "purchase_token" extra shows as the word "null", since string
            // concatenation turns a null into that text.
            text(Tools.getString(sdkActivity, "google_refund_marked_words") + "\n" + intent.getStringExtra("purchase_token"));
            button("gta_confirm", "confirmed");
        }
        mSdkActivity.setContentView(layout);
    }

    private void text(String text) {
        TextView view = new CustomTextView(mSdkActivity);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        mColumn.addView(view);
    }

    private void button(String label, final String answer) {
        ButtonLayoutCommon button = new ButtonLayoutCommon(mSdkActivity, 12);
        button.setBtnText(Tools.getString(mSdkActivity, label));
        button.setRegisterButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before answer() because answer() may finish the activity, and onDestroy must
                // then see the screen as answered.
                answered = true;
                answer(answer);
            }
        });
        mColumn.addView(button);
    }

    /**
     * The agreement codes are checked before kind, so they act on any screen. For example, on a
     * region screen the "not_eu" tap calls regionChosen(activity, false) and then finishes. The
     * refund "confirmed" code reaches only finish().
     */
    private void answer(String answer) {
        if (answer.equals("agreed")) {
            UiManager.getInstance().agreeUserAgreement();
        } else if (answer.equals("disagreed")) {
            UiManager.getInstance().noAgreeUserAgreement();
        } else if ("region".equals(kind)) {
            UiManager.getInstance().regionChosen(mSdkActivity, answer.equals("eu"));
        } else if ("ja_pay".equals(kind)) {
            // Hands over the order id from the activity's intent and the answer code, then returns
            // without finishing the activity here.
            JaPayComplianceManager.getInstance().answer(mSdkActivity, mSdkActivity.getIntent().getStringExtra("order_id"), answer);
            return;
        }
        mSdkActivity.finish();
    }

    /**
     * Taps the title bar's close icon (its second child).
     */
    @Override
    public boolean onBackPressed() {
        // Depends on the close icon being the title bar's child at index 1; getChildAt gives null
        // for an index past the last child.
        mTitle.getChildAt(1).performClick();
        return true;
    }

    /**
     * A region screen the game opened and the player closed unanswered reports it.
     */
    @Override
    public void onDestroy() {
        // All three must hold. LoginManager.selectRegion stores "is_game_called" as false, so a
        // region screen opened on the way to login never reports regionClosed.
        if ("region".equals(kind) && !answered && PreferenceTools.getBoolean(mSdkActivity, "gta_eu_data", "is_game_called")) {
            UiManager.getInstance().regionClosed(mSdkActivity);
        }
        super.onDestroy();
    }
}
