package com.elvano.sdk.gtarcade.module;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;

/**
 * One SDK screen, shown in SdkActivity. On back, a model that does not take it (onBackPressed
 * false) goes to its back model, with its back parameter as the "parameter" extra, or closes.
 */
public class BaseModel {
    protected SdkActivity mSdkActivity;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * True when the model took the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    protected String getBackModel() {
        return null;
    }

    protected String getBackParameter() {
        return null;
    }

    public final void back() {
        if (onBackPressed()) {
            return;
        }
        String model = getBackModel();
        if (model != null) {
            mSdkActivity.startActivity(new Intent(mSdkActivity, SdkActivity.class)
                    .putExtra("model", model).putExtra("parameter", getBackParameter()));
        }
        mSdkActivity.finish();
    }
}
