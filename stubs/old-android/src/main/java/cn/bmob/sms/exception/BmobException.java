package cn.bmob.sms.exception;

/** Stand-in for the Bmob SMS SDK (not served by any registry), written from the old code's calls. */
public class BmobException extends Exception {

    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
