/*
 * Creates a Button that ellipsizes overflowing text at the end. When the SDK config's font setting
 * equals "jaFont", it also loads the Japanese font from assets. Both constructors apply this, so
 * buttons built in code and buttons inflated from XML look the same.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;

public class CustomButton extends Button {
    public CustomButton(Context context) {
        super(context);
        configFonds(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        configFonds(context);
    }

    private void configFonds(Context context) {
        setEllipsize(TextUtils.TruncateAt.END);
        GameConfig config = SdkManager.getInstance().getConfig();
        // A null config or font setting leaves the default typeface. A matching setting loads a
        // new Typeface for each button.
        if(config != null && config.getGtaFonts() != null){
            if (config.getGtaFonts()
                    .equals("jaFont")) {
                Typeface mtypefont = Typeface.createFromAsset(context.getAssets(),"gtasdkfonts/ja_font.ttf");
                this.setTypeface(mtypefont);
            }
        }

    }
}
