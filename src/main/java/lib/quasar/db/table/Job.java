/*
 * Maps one row of the job title table through greenDAO into the pid and pname columns under the
 * id_ primary key; pid is a Long here, while User keeps positionid as text, so matching them needs
 * a conversion.
 */
package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 职称表，数据来自 assets/job.json
 */
@Entity(
        nameInDb = "job",
        createInDb = true
)
public final class Job {
    //库编号，与 job.json 中的 id_ 一致
    @Id
    protected Long id_;
    //职称ID，提交医生资料时作为 positionid
    @Property(nameInDb = "pid")
    private Long pid;
    //职称名称
    @Property(nameInDb = "pname")
    private String pname = "";

    /**
     * Takes every column in declaration order; a null pname replaces its empty-string default.
     */
    public Job(Long id_, Long pid, String pname) {
        this.id_ = id_;
        this.pid = pid;
        this.pname = pname;
    }

    public Job() {
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public Long getPid() {
        return this.pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getPname() {
        return this.pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

}
