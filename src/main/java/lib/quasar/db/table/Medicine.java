/*
 * Maps one row of the medicine dictionary through greenDAO. Four text columns are declared NOT
 * NULL, so their empty-string defaults matter: an entity from the no-arg constructor can still be
 * saved, while one holding null in any of them fails to insert. The dosing defaults sit in two
 * primitive columns plus a json text column that callers parse themselves.
 */
package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 药品字典表，数据来自 assets/medicineinfo.json；同名药品按规格（dose）分行
 */
@Entity(
        nameInDb = "medicine",
        createInDb = true
)
public final class Medicine {
    //库编号
    @Id
    protected Long id_;
    //药品名称
    @NotNull
    @Property(nameInDb = "name")
    private String name = "";
    //规格，"剂量/单位"，如 "1mg/粒"
    @NotNull
    @Property(nameInDb = "dose")
    private String dose = "";
    //每天最多服用次数
    @Property(nameInDb = "max_order")
    private int max_order;
    //默认每次服用量
    @Property(nameInDb = "default_number")
    private float default_number;
    //默认服药频次，json 数组字符串：[{"use_order":1,"use_number":1.0,"use_time":"08:00:00"}]
    @NotNull
    @Property(nameInDb = "json_default_detail")
    private String json_default_detail = "";
    //使用说明
    @NotNull
    @Property(nameInDb = "usedesc")
    private String usedesc = "";

    public Medicine(Long id_, @NotNull String name, @NotNull String dose, int max_order,
            float default_number, @NotNull String json_default_detail, @NotNull String usedesc) {
        this.id_ = id_;
        this.name = name;
        this.dose = dose;
        this.max_order = max_order;
        this.default_number = default_number;
        this.json_default_detail = json_default_detail;
        this.usedesc = usedesc;
    }

    public Medicine() {
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    /**
     * 药品编号：药品字典中的行号
     */
    public Long getMedicineid() {
        // Returns the primary key itself, so an entity not yet inserted, whose id_ is still null,
        // has no medicine number.
        return id_;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDose() {
        return this.dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    /**
     * Zero when the entity came from the no-arg constructor and was never set, because the field
     * is a primitive int.
     */
    public int getMax_order() {
        return this.max_order;
    }

    public void setMax_order(int max_order) {
        this.max_order = max_order;
    }

    public float getDefault_number() {
        return this.default_number;
    }

    public void setDefault_number(float default_number) {
        this.default_number = default_number;
    }

    public String getJson_default_detail() {
        return this.json_default_detail;
    }

    public void setJson_default_detail(String json_default_detail) {
        this.json_default_detail = json_default_detail;
    }

    public String getUsedesc() {
        return this.usedesc;
    }

    public void setUsedesc(String usedesc) {
        this.usedesc = usedesc;
    }

}
