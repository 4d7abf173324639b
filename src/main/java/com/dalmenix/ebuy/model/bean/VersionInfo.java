/*
 * Holds the BY_App_version result as four strings with getters but no setters, so the values come
 * only from parsing.
 */
package com.dalmenix.ebuy.model.bean;

/**
 * 版本信息
 */
public class VersionInfo {
    /** 版本号，如 1.2.3 */
    private String version;
    private String name;
    private String desc;
    /** 安装包下载地址 */
    private String down;

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getDown() {
        return down;
    }
}
