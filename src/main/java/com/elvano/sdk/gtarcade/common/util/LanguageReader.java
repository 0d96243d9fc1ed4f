package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language the game chose for the SDK's texts (a language dir such as "ja" or "zh_cn"):
 * strings are read from the resources of that locale, else of the device's.
 */
public class LanguageReader {
    private static final LanguageReader instance = new LanguageReader();
    private String path;

    public static LanguageReader getInstance() {
        return instance;
    }

    public void setPath(String languageDir) {
        path = languageDir;
    }

    public void clear(Context context) {
        path = null;
    }

    public Context localized(Context context) {
        if (path == null || path.isEmpty()) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(path.replace('_', '-')));
        return context.createConfigurationContext(configuration);
    }
}
