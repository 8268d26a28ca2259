package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

@Entity(
        nameInDb = "talk",
        createInDb = true
)
public final class Talk {
    //库编号
    @Id
    protected Long id_;

    //消息内容
    @NotNull
    @Property(nameInDb = "message")
    private String message;

    @Generated(hash = 1765031252)
    public Talk(Long id_, @NotNull String message) {
        this.id_ = id_;
        this.message = message;
    }

    @Generated(hash = 65217408)
    public Talk() {
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
