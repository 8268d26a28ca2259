/*
 * greenDAO entity for the department table, in which departments form a tree through pid.
 */
package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 科室表，数据来自 assets/departmentinfo.json；pid 为 0 的是一级科室，其余的 pid 是上级科室的 id_
 */
@Entity(
        nameInDb = "department",
        createInDb = true
)
public final class Department {
    //库编号，也是科室ID
    @Id
    protected Long id_;
    //科室名称
    @Property(nameInDb = "name")
    private String name = "";
    //上级科室ID，一级科室为 0
    @Property(nameInDb = "pid")
    private Long pid = 0L;

    public Department(Long id_, String name, Long pid) {
        this.id_ = id_;
        this.name = name;
        this.pid = pid;
    }

    /**
     * The no-arg constructor keeps the defaults "" and 0L, so a new Department counts as top-level
     * until setPid is called.
     */
    public Department() {
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 for a top-level department; any other value is the id_ of its parent.
     */
    public Long getPid() {
        return this.pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

}
