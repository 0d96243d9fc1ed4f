/*
 * Shows a captcha row: a text input with a clickable image on the right, or on the left for Arabic
 * locales. The row stays hidden until show() is called. show() requests a new captcha for the app
 * id and device id; refresh(), which also runs when the image is tapped, requests one for the
 * stored key, or a new one while there is none. Both paths start a CaptchaAsyncTask. The task
 * downloads the image and reads the captcha_key response header; on the UI thread it sets the
 * bitmap and, with it, mCaptchaKey. When a form is submitted, callers read getText() and
 * getCaptchaKey() together.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.io.InputStream;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 验证码布局
 */
public class CaptchaLayoutNew extends FrameLayout {
    /**
     * Name of the response header that carries the captcha key.
     */
    private final static String KEY_CAPTCHA = "captcha_key";
    private InputLayoutCommon mInputLayout;
    private ImageView         mImageView;
    /**
     * Written on the UI thread together with the image it belongs to, and null until a response
     * carries the key header and a readable image.
     */
    private String            mCaptchaKey;

    public CaptchaLayoutNew(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mImageView = createCaptcha(context);
        mInputLayout = new InputLayoutCommon(context, 0);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        //设置夹缝
        if ("ar".equals(
                Locale.getDefault().getLanguage())) {
            mInputLayout.setPadding(LayoutUtils.dpToPx(context, 80), 0, 0, 0);
        } else {
            mInputLayout.setPadding(0, 0, LayoutUtils.dpToPx(context, 80), 0);
        }
        mInputLayout.setLayoutParams(params);
        mInputLayout.setHint(
                Tools.getString(context, "gta_input_verification_code"));
        addView(mInputLayout);
        addView(mImageView);
        // LinearLayout params, so this view expects a LinearLayout parent; it is centered with a
        // 10 dp top margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = LayoutUtils.dpToPx(context, 10);
        setLayoutParams(lp);
        // The row stays hidden until show() is called, and while it is hidden isCorrect() always
        // passes.
        setVisibility(View.GONE);
    }

    /**
     * 创建验证码显示区域
     */
    private ImageView createCaptcha(Context context) {

        FrameLayout.LayoutParams params;
        // The Arabic layout mirrors the image to the left edge, matching the padding side chosen
        // in init.
        if ("ar".equals(
                Locale.getDefault().getLanguage())) {//阿语

             params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 36));
             params.leftMargin = LayoutUtils.dpToPx(context, 12);
             params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }
        else {
             params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 36));
             params.rightMargin = LayoutUtils.dpToPx(context, 12);
             params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        // FIT_XY stretches any downloaded image to exactly 60x36 dp, whatever its own aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 刷新验证码
                refresh();
            }
        });
        return imageView;
    }

    /**
     * 显示验证码
     */
    public void show(String keyMsg) {
        // isShown() is also false when an ancestor is hidden. In that case this call only makes
        // this view VISIBLE.
        if (!isShown()) {
                setVisibility(VISIBLE);
        }
        String url = "https://sdk.gamesdk.example/sdk/v4/showCaptcha"
                + "?app_id=" + SdkManager.getInstance().getConfig().getAppId()
                + "&device_id=" + Tools.getDeviceId(getContext());
        // Every call starts a new task, so overlapping requests apply their image and key in the
        // order they complete.
        new CaptchaAsyncTask().execute(url);
    }

    /**
     * 刷新验证码
     */
    public void refresh() {
        // Identifies the captcha by the key taken from the last successful response.
        if (mCaptchaKey == null) {
            show(null);
            return;
        }
        String url = "https://sdk.gamesdk.example/sdk/v4/refreshCaptcha"
                + "?app_id=" + SdkManager.getInstance().getConfig().getAppId()
                + "&captcha_key=" + mCaptchaKey;
        new CaptchaAsyncTask().execute(url);
    }

    /**
     * 获取验证码的Key
     */
    public String getCaptchaKey() {
        return mCaptchaKey;
    }

    /**
     * 判断输入是否正确
     */
    public boolean isCorrect() {
        // A hidden row counts as correct, so forms without a captcha pass. When the row is
        // visible, empty input shows a toast and fails, and any non-empty text passes.
        if (!isShown()) {
            return true;
        } else if (mInputLayout.getText()
                               .length() <= 0) {
            ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_input_verification_code"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取输入内容
     */
    public String getText() {
        return mInputLayout.getText();
    }

    /**
     * 设置输入类型
     */
    public void setInputType(int type) {
        mInputLayout.setInputType(type);
    }

    private class CaptchaAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private String key;

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            String url = params[0];
            LogUtils.e(url);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(GtarcadeHttp.route(url));
            Bitmap bitmap = null;
            try {
                httpClient.getParams()
                          .setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5 * 1000);
                httpClient.getParams()
                          .setParameter(CoreConnectionPNames.SO_TIMEOUT, 5 * 1000);
                HttpResponse response = httpClient.execute(httpGet);
                    int statusCode = response.getStatusLine()
                                             .getStatusCode();
                    // Any status other than 200 leaves bitmap null, so the current image stays in
                    // place.
                    if (statusCode == 200) {
                        Header[] headers = response.getHeaders(KEY_CAPTCHA);
                        InputStream inputStream = response.getEntity()
                                                          .getContent();
                        if (headers != null && headers.length > 0) {
                            // The key is kept for onPostExecute, which applies it only with a
                            // decoded image.
                            key = headers[0].getValue();
                        }
                        bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                    }

            } catch (Exception e) {
                // Any network or decode failure is logged and returns null, which leaves the view
                // unchanged.
                LogUtils.v(e.getMessage(), e);
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // onPostExecute runs on the UI thread, so the ImageView can be touched here.
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
                if (key != null) {
                    mCaptchaKey = key;
                }
            }
        }
    }

}
