/*
 * Maps the message alert settings to the msg_hint table through greenDAO. Both flags are Boolean
 * objects and may hold null.
 */
package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Property;

/**
 * 新消息提醒设置（只存一行）
 */
@Entity(
        nameInDb = "msg_hint",
        createInDb = true
)
public final class MsgHint {
    //是否开启提示音
    @Property(nameInDb = "openVoice")
    private Boolean openVoice;
    //是否开启震动
    @Property(nameInDb = "openVibrator")
    private Boolean openVibrator;

    public MsgHint(Boolean openVoice, Boolean openVibrator) {
        this.openVoice = openVoice;
        this.openVibrator = openVibrator;
    }

    /**
     * Returns the boxed value as stored; unboxing it straight into a boolean throws a
     * NullPointerException when it is null.
     */
    public Boolean getOpenVoice() {
        return this.openVoice;
    }

    public void setOpenVoice(Boolean openVoice) {
        this.openVoice = openVoice;
    }

    public Boolean getOpenVibrator() {
        return this.openVibrator;
    }

    public void setOpenVibrator(Boolean openVibrator) {
        this.openVibrator = openVibrator;
    }

}
