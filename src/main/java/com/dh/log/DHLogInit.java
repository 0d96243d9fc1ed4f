/*
 * A builder gathers the init settings into one DHInitEntity and a list of handlers, and nothing
 * takes effect until build(). build() first composes the base JSON. It then hands that same entity
 * object to each handler in the order they were registered. Last, it puts a crash handler in front
 * of whatever default handler was installed.
 */
package com.dh.log;

import android.content.Context;

import com.dh.log.base.exception.DHLogUncaughtExceptionHandler;
import com.dh.log.base.info.DHBaseHandler;
import com.dh.log.base.info.DHInitEntity;
import com.dh.log.game.DHGameBaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the logging SDK: build() makes the DHInitEntity (tag, url, config, file directory and the
 * base JSON of the base-info class plus the put pairs), gives it to every registered handler,
 * registers them with DHLogManager and installs the crash handler, which hands each crash on to the
 * handler that was the default before.
 */
public class DHLogInit {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Every setter writes into this single object, and build() gives this same instance to
         * every handler, so all of them share its values.
         */
        private final DHInitEntity entity = new DHInitEntity();
        private final List<DHBaseHandler> handlers = new ArrayList<DHBaseHandler>();
        /**
         * LinkedHashMap keeps put order, and a repeated key keeps its last value; these pairs are
         * written after the base-info fields, so a key such as "os" replaces the base info's
         * value.
         */
        private final Map<String, String> values = new LinkedHashMap<String, String>();
        private Context context;
        /**
         * build() creates this class with newInstance(), so it needs a public no-argument
         * constructor.
         */
        private Class<? extends DHGameBaseInfo> baseInfo = DHGameBaseInfo.class;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder tag(String tag) {
            entity.setTag(tag);
            return this;
        }

        public Builder baseInfo(Class<? extends DHGameBaseInfo> baseInfo) {
            this.baseInfo = baseInfo;
            return this;
        }

        public Builder register(DHBaseHandler handler) {
            handlers.add(handler);
            return this;
        }

        public Builder url(String url) {
            entity.setUrl(url);
            return this;
        }

        public Builder put(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder config(String config) {
            entity.setConfig(config);
            return this;
        }

        public Builder fileDirectory(String fileDirectory) {
            entity.setFileDirectory(fileDirectory);
            return this;
        }

        public void build() {
            try {
                // context() must have been called first, since the default base info reads the
                // package name and manifest from it.
                JSONObject base = baseInfo.newInstance().toJson(context);
                for (Map.Entry<String, String> value : values.entrySet()) {
                    base.put(value.getKey(), value.getValue());
                }
                entity.setBaseJson(base.toString());
            } catch (InstantiationException | IllegalAccessException | JSONException e) {
                // Reflection and JSON failures become an unchecked exception; it is thrown before
                // the handler loop, so then no handler and no crash handler are installed.
                throw new IllegalStateException(e);
            }
            for (DHBaseHandler handler : handlers) {
                handler.setEntity(entity);
                // DHLogManager.register drops an earlier handler of the same class, so building
                // again leaves one handler per class.
                DHLogManager.register(handler);
            }
            // Read before the replacement below, so each crash can still be passed on to the
            // handler that was installed before.
            final Thread.UncaughtExceptionHandler earlier = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new DHLogUncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    // The SDK's own crash handling runs first, and only then the earlier handler,
                    // if there was one.
                    super.uncaughtException(thread, ex);
                    if (earlier != null) {
                        earlier.uncaughtException(thread, ex);
                    }
                }
            });
        }
    }
}
