/*
 * Maps a chat peer's avatar to the user_img table through greenDAO, keyed locally by id_ and
 * identified by the userid text column. Unlike User, sex is kept as text here, so comparisons must
 * use the string values and not integers.
 */
package lib.quasar.db.table;

import lib.quasar.db.manager.SharedPerferenceManager;

import android.text.TextUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 聊天对象的头像表，数据来自头像接口（Gson 解析）
 */
@Entity(
        nameInDb = "user_img",
        createInDb = true
)
public final class UserImg {
    //库编号
    @Id
    protected Long id_;
    //用户ID
    @Property(nameInDb = "userid")
    private String userid = "";
    //头像
    @Property(nameInDb = "icon")
    private String icon = "";
    //性别，"0" 女 "1" 男
    @Property(nameInDb = "sex")
    private String sex = "";

    public UserImg(Long id_, String userid, String icon, String sex) {
        this.id_ = id_;
        this.userid = userid;
        this.icon = icon;
        this.sex = sex;
    }

    public UserImg() {
    }

    /**
     * 头像全路径
     */
    public String getUrl() {
        // Builds the full avatar address by prefixing icon with the file base from
        // SharedPerferenceManager, for example a base plus icon a.png gives base followed by
        // a.png; an empty or null icon yields an empty string rather than the bare base.
        return TextUtils.isEmpty(icon) ? "" : SharedPerferenceManager.getInstance().getFileUrl() + icon;
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

}
