/*
 * Maps one row of the hospital table through greenDAO, with id_ as the local primary key and the
 * hospital's own ID kept as text in the id column. provinceid is also text, while User stores
 * provinceid as an Integer, so comparing the two needs a conversion.
 */
package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 医院表，数据来自 assets/hospital_info.json；provinceid 是所在省份的 AeraInfoID
 */
@Entity(
        nameInDb = "hospital",
        createInDb = true
)
public final class Hospital {
    //库编号
    @Id
    protected Long id_;
    //医院ID
    @Property(nameInDb = "id")
    private String id = "";
    //医院名称
    @Property(nameInDb = "name")
    private String name = "";
    //所在省份
    @Property(nameInDb = "provinceid")
    private String provinceid = "";

    /**
     * Takes every column in declaration order; null arguments replace the empty-string defaults,
     * so the getters may then return null.
     */
    public Hospital(Long id_, String id, String name, String provinceid) {
        this.id_ = id_;
        this.id = id;
        this.name = name;
        this.provinceid = provinceid;
    }

    public Hospital() {
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceid() {
        return this.provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

}
