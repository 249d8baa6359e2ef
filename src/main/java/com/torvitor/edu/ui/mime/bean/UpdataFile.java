/*
 * Holds one uploaded file's original name and resulting url, both read-only strings.
 */
package com.torvitor.edu.ui.mime.bean;

/**
 * 上传后的文件
 */
public class UpdataFile {
    private String sourceFileName;
    private String url;

    public String getSourceFileName() {
        return sourceFileName;
    }

    public String getUrl() {
        return url;
    }
}
