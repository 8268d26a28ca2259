package cn.bmob.sms.listener;

import cn.bmob.sms.exception.BmobException;

/** Stand-in for the Bmob SMS SDK (not served by any registry), written from the old code's calls. */
public interface VerifySMSCodeListener {

    /** ex is null when the code matched. */
    void done(BmobException ex);
}
