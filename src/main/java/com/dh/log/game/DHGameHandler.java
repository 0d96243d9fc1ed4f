package com.dh.log.game;

import com.dh.log.DHExecutorManager;
import com.dh.log.DHLogger;
import com.dh.log.base.info.DHBaseHandler;
import com.dh.log.base.util.DHUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileWriter;
import java.io.IOException;

/**
 * The game's handler: each log becomes one record, its JSON over the base info with its type,
 * tag, level and time, printed, appended as a line to the local file and sent to the log url.
 */
public class DHGameHandler extends DHBaseHandler {

    @Override
    public String tag() {
        return entity == null ? null : entity.getTag();
    }

    @Override
    public void log(String type, String tag, String json) {
        log(type, tag, json, DHLogger.LoggerLevel.NOMAL);
    }

    @Override
    public void log(String type, String tag, String json, char level) {
        JSONObject record = getData(json == null || json.isEmpty() ? "{}" : json);
        try {
            record.put("type", type);
            record.put("tag", tag);
            record.put("level", String.valueOf(level));
            record.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String line = record.toString();
        log(line, level);
        String path = getLocalFilePath();
        if (path != null) {
            synchronized (DHGameHandler.class) {
                try (FileWriter writer = new FileWriter(path, true)) {
                    writer.write(line + "\n");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (entity != null && entity.getUrl() != null) {
            final String url = entity.getUrl();
            DHExecutorManager.post(new Runnable() {
                @Override
                public void run() {
                    DHUtils.upload(url, line);
                }
            });
        }
    }
}
