/*
 * Unchecked exception that also keeps its message in msg, returned by getMsg.
 */
package lib.quasar.base.http.error;

/**
 * 带提示语的网络请求异常
 */
public class HttpException extends RuntimeException {

    private final String msg;

    public HttpException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
