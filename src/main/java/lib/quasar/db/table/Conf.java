package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(
        nameInDb = "conf",
        createInDb = true
)
public final class Conf {
    //库编号
    @Id
    protected Long id_;
    //是否开启消息提示音，0不开启，1开启
    @Property(nameInDb = "isVoice")
    private Boolean isVoice = false;
    //是否开启免打扰模式，0不开启，1开启
    @Property(nameInDb = "isTrouble")
    private Boolean isTrouble = false;
    //是否开启震动，0不开启，1开启
    @Property(nameInDb = "isVibrate")
    private Boolean isVibrate = false;
    //键盘高度
    @Property(nameInDb = "keyboardHeight")
    private Integer keyboardHeight = 0;

    @Generated(hash = 987122107)
    public Conf(Long id_, Boolean isVoice, Boolean isTrouble, Boolean isVibrate,
            Integer keyboardHeight) {
        this.id_ = id_;
        this.isVoice = isVoice;
        this.isTrouble = isTrouble;
        this.isVibrate = isVibrate;
        this.keyboardHeight = keyboardHeight;
    }

    @Generated(hash = 412047816)
    public Conf() {
    }

    public Long getId_() {
        return id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public Boolean getVoice() {
        return isVoice;
    }

    public void setVoice(Boolean voice) {
        isVoice = voice;
    }

    public Boolean getTrouble() {
        return isTrouble;
    }

    public void setTrouble(Boolean trouble) {
        isTrouble = trouble;
    }

    public Boolean getVibrate() {
        return isVibrate;
    }

    public void setVibrate(Boolean vibrate) {
        isVibrate = vibrate;
    }

    public Boolean getIsVoice() {
        return this.isVoice;
    }

    public void setIsVoice(Boolean isVoice) {
        this.isVoice = isVoice;
    }

    public Boolean getIsTrouble() {
        return this.isTrouble;
    }

    public void setIsTrouble(Boolean isTrouble) {
        this.isTrouble = isTrouble;
    }

    public Boolean getIsVibrate() {
        return this.isVibrate;
    }

    public void setIsVibrate(Boolean isVibrate) {
        this.isVibrate = isVibrate;
    }

    public Integer getKeyboardHeight() {
        return this.keyboardHeight;
    }

    public void setKeyboardHeight(Integer keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

}
