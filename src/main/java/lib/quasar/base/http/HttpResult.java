/*
 * The response envelope's field names match the JSON keys. It has no setters, and a missing succ
 * reads as false.
 */
package lib.quasar.base.http;

/**
 * 服务器返回的统一外层：{"succ":true,"msg":"","msgCode":"00010003","msgDatas":{...}}
 */
public class HttpResult<T> {

    private boolean succ;
    private String msg;
    private String msgCode;
    private T msgDatas;

    public boolean isSucc() {
        return succ;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public T getMsgDatas() {
        return msgDatas;
    }
}
