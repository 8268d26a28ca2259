/*
 * Carries the result of an upgrade check: device type, the version number used for comparison,
 * update notes, download address, release date, display name and package size. Each is a String
 * with a getter and setter, and each stays null until it is set.
 */
package com.jalvaza.hdoctor.bean.setting;

/**
 * 检查版本升级数据体
 */
public class VersionBean {
    private String app_type; // 设备类型
    /**
     * The version number is a string, so comparing it to the installed version needs parsing
     * first. A plain string comparison would put "10" before "9".
     */
    private String version_number; // 版本号(升级对比)
    private String description; // 描述更新
    /**
     * The download address is stored as given and is not checked here.
     */
    private String apk_url; // 下载地址
    private String submit_datetime; // 版本发布日期
    private String version_name; // 版本名称
    /**
     * The size is text, so its units are whatever the source supplied.
     */
    private String app_size; // 安装包大小

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getVersion_number() {
        return version_number;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getSubmit_datetime() {
        return submit_datetime;
    }

    public void setSubmit_datetime(String submit_datetime) {
        this.submit_datetime = submit_datetime;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getApp_size() {
        return app_size;
    }

    public void setApp_size(String app_size) {
        this.app_size = app_size;
    }
}
