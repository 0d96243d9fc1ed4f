package com.elvano.sdk.gtarcade.module.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;

/**
 * The SDK's web screen: the page of the "url" extra under the title bar. In the personal center
 * ("web_mode" "center") a link to a ".../logout" page logs the player out; on a pay page ("pay")
 * the ".../result" address or closing the screen answers its PayCallback. Leaving a page opened
 * with a "go_to_page" screen opens that screen again, with the "parameter" extra.
 */
public class WebModel extends BaseModel {
    private final WebView mWebView;
    private final String mode;
    private final Intent mIntent;

    public WebModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        mode = intent.getStringExtra("web_mode");
        mIntent = intent;
        BaseLayout layout = new BaseLayout(sdkActivity);
        layout.getTitle().setIsCallBack(false);
        mWebView = new WebView(sdkActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("center".equals(mode) && String.valueOf(Uri.parse(url).getPath()).endsWith("/logout")) {
                    WebManager.getInstance().centerLogout(mSdkActivity);
                    return true;
                }
                if ("pay".equals(mode) && String.valueOf(Uri.parse(url).getPath()).endsWith("/result")) {
                    WebManager.getInstance().payResult(mSdkActivity, Uri.parse(url));
                    return true;
                }
                return false;
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = LayoutUtils.dpToPx(sdkActivity, 48);
        layout.addView(mWebView, params);
        mSdkActivity.setContentView(layout);
        mWebView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if ("pay".equals(mode)) {
            WebManager.getInstance().payClosed();
        }
        if (mSdkActivity.isFinishing() && mIntent.getStringExtra("go_to_page") != null) {
            UiManager.start(mSdkActivity, UiManager.screen(mSdkActivity, mIntent.getStringExtra("go_to_page"))
                    .putExtra("parameter", mIntent.getStringExtra("parameter")));
        }
        mWebView.destroy();
        super.onDestroy();
    }
}
