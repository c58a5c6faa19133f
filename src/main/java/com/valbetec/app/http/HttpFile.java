/*
 * Pairs a form field name with a local file path for one file to upload, held in two plain fields
 * with getters and setters.
 */
package com.valbetec.app.http;

/**
 * 上传的文件：表单字段名 + 本地文件路径
 */
public class HttpFile {

    private String key;
    private String filePath;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
