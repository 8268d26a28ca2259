/*
 * Maps one row of the diagnoseinfo table through greenDAO, with id_ as the local primary key and
 * the separate id column holding the diagnosis ID. Rows of different kinds share this one table
 * and are told apart only by message_type, so reads of one kind need to filter on it.
 */
package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 常用诊断 / 建议表，按 message_type 区分
 */
@Entity(
        nameInDb = "diagnoseinfo",
        createInDb = true
)
public final class Diagnoseinfo {
    //库编号
    @Id
    protected Long id_;
    //诊断ID
    @Property(nameInDb = "id")
    private Long id;
    //诊断内容
    @Property(nameInDb = "description")
    private String description = "";
    //类型
    @Property(nameInDb = "message_type")
    private Integer message_type;

    /**
     * Takes every column in declaration order; passing null for description replaces its
     * empty-string default, so getDescription can then return null.
     */
    public Diagnoseinfo(Long id_, Long id, String description, Integer message_type) {
        this.id_ = id_;
        this.id = id;
        this.description = description;
        this.message_type = message_type;
    }

    public Diagnoseinfo() {
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getMessage_type() {
        return this.message_type;
    }

    public void setMessage_type(Integer message_type) {
        this.message_type = message_type;
    }

}
