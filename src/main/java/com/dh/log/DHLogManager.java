package com.dh.log;

import com.dh.log.base.info.DHBaseHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each log to the handler registered for its tag; a tag no handler claims (such as the
 * crash tag "401") goes to the first handler registered. Before DHLogInit has registered one,
 * logs are dropped.
 */
public class DHLogManager {
    private static final List<DHBaseHandler> handlers = new CopyOnWriteArrayList<DHBaseHandler>();

    static void register(DHBaseHandler handler) {
        for (DHBaseHandler old : handlers) {
            if (old.getClass() == handler.getClass()) {
                handlers.remove(old);
            }
        }
        handlers.add(handler);
    }

    public static void log(String type, String tag, String msg) {
        DHBaseHandler handler = handler(tag);
        if (handler != null) {
            handler.log(type, tag, msg);
        }
    }

    public static void log(String type, String tag, String msg, char level) {
        DHBaseHandler handler = handler(tag);
        if (handler != null) {
            handler.log(type, tag, msg, level);
        }
    }

    private static DHBaseHandler handler(String tag) {
        for (DHBaseHandler handler : handlers) {
            if (handler.tag() != null && handler.tag().equals(tag)) {
                return handler;
            }
        }
        return handlers.isEmpty() ? null : handlers.get(0);
    }
}
