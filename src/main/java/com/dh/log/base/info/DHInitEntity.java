package com.dh.log.base.info;

/**
 * What DHLogInit hands to every handler: the default tag, the upload url, the track config, the
 * log file directory and the base JSON merged into every record.
 */
public class DHInitEntity {
    private String tag;
    private String url;
    private String config;
    private String fileDirectory;
    private String baseJson;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getFileDirectory() {
        return fileDirectory;
    }

    public void setFileDirectory(String fileDirectory) {
        this.fileDirectory = fileDirectory;
    }

    public String getBaseJson() {
        return baseJson;
    }

    public void setBaseJson(String baseJson) {
        this.baseJson = baseJson;
    }
}
