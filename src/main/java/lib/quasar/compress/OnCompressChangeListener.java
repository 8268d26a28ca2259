package lib.quasar.compress;

/**
 * description：监听压缩
 */
public interface OnCompressChangeListener {
    // 启动
    void onCompressStart();

    // 完成
    void onCompressFinish(String resultPath);

    // 失败
    void onCompressError(int code, String msg);
}
