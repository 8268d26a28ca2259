/*
 * Immutable id and type pair that forms one entry of an avatar lookup request.
 */
package com.jalvaza.hdoctor.bean.chat;

/**
 * 查询头像的一项(getUsersImg 的 json_data)：用户 id 与用户类型("2" 患者)
 */
public class RequestUserImgBean {

    private String id;
    private String type;

    public RequestUserImgBean(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
