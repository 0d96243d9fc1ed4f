/*
 * The example game's Activity: it starts the bridge as the Cocos2d-x game does, after which the
 * game's Lua calls PlatformElvano's entry points.
 */
package com.game.example;

import android.app.Activity;
import android.os.Bundle;

import com.game.platform.PlatformElvano;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformElvano.initPlatform(this);
    }
}
