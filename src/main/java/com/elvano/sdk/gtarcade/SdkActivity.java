/*
 * Each SDK screen is a BaseModel subclass named by class in the launching Intent, and this
 * Activity only creates it and forwards events to it. The result, permission and back events call
 * the model without a null check; only onDestroy checks for null.
 */
package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;

/**
 * The one Activity of the SDK's screens: it builds the model named by the "model" extra through
 * its (SdkActivity, Intent) constructor and hands it results, back and destroy.
 */
public class SdkActivity extends Activity {
    private BaseModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset each time an SDK screen is created.
        Constants.EXIT_TYPE = 0;
        try {
            // The extra must be a fully qualified class name with a public constructor taking
            // (SdkActivity, Intent), since getConstructor finds public constructors only.
            mModel = (BaseModel) Class.forName(getIntent().getStringExtra("model"))
                    .getConstructor(SdkActivity.class, Intent.class).newInstance(this, getIntent());
        } catch (Exception e) {
            // Any lookup or construction failure, including a missing extra, ends creation with
            // this exception, which names the extra's value.
            throw new IllegalArgumentException("no SDK screen " + getIntent().getStringExtra("model"), e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the model alone decides whether the screen
        // closes.
        mModel.back();
    }

    @Override
    protected void onDestroy() {
        // Null when creation in onCreate threw.
        if (mModel != null) {
            mModel.onDestroy();
        }
        super.onDestroy();
    }
}
