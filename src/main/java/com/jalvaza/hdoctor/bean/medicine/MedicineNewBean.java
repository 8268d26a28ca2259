/*
 * Describes one medicine: its identity, names, dosage form, specification and packaging, its
 * default and maximum dosing values, and a list of default per-use entries held in the nested
 * Json_default_detail type. Every field is reached through a plain getter and setter with no
 * validation. toString renders all fields on one line. The class and the nested type both
 * implement Serializable, so a whole instance, list included, can go through Java serialization.
 */
package com.jalvaza.hdoctor.bean.medicine;

import java.io.Serializable;
import java.util.List;

public class MedicineNewBean implements Serializable {

    /**
     * This is a primitive long, so a bean built without an id reads as 0.
     */
    private long id;//药品ID
    private String typeid;//药品类型
    private String typename;//药品类型名称
    private String name;//药品通用名称（中文名）
    private String cover;//药品商品名称（中文名）
    private String name_en;//药品英文通用名称
    private String short_name_en;//药品英文商品名称
    private String dose;//剂型
    private String content;//规格
    private String dimension;//量纲
    private String packages;//包装单位
    /**
     * The step is stored as text, and nothing in this class parses or checks it.
     */
    private String step;//药品步长
    /**
     * Each entry pairs a use frequency and amount with a use time. The getter returns this same
     * list object, so changes made through it alter the bean.
     */
    private List<Json_default_detail> json_default_detail;//默认药品频次
    /**
     * These use Integer and Float wrappers, unlike the primitives in Json_default_detail, so the
     * defaults and the maximum below can be null.
     */
    private Integer default_order;//默认使用频次
    private Float default_number;//默认使用药量

    /**
     * The class only stores this bound; no setter compares the other values against it.
     */
    private Integer max_order;//最大使用频次

    private String usedesc;//使用说明
    private String description;//药品简介
    private String version;//版本号
    private String status;//状态 1：发布。 2：未发布

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing MedicineNewBean
     * and is created through one. Its use_order and use_number are primitives, so they read as 0
     * and 0.0 when unset.
     */
    public class Json_default_detail implements Serializable {
        private int use_order;//使用频次
        private float use_number;//使用药量
        private String use_time;//使用时间

        /**
         * The setters and getters here pass values through unchanged, and use_time stays free
         * text.
         */
        public void setUse_order(int use_order) {
            this.use_order = use_order;
        }

        public int getUse_order() {
            return use_order;
        }

        public void setUse_number(float use_number) {
            this.use_number = use_number;
        }

        public float getUse_number() {
            return use_number;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }

        public String getUse_time() {
            return use_time;
        }
    }


    /**
     * Setters assign directly with no range or null checks, so any value is kept, including 0 or a
     * negative id.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getTypename() {
        return typename;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName_en() {
        return name_en;
    }

    public void setShort_name_en(String short_name_en) {
        this.short_name_en = short_name_en;
    }

    public String getShort_name_en() {
        return short_name_en;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getDose() {
        return dose;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getDimension() {
        return dimension;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getPackages() {
        return packages;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getStep() {
        return step;
    }

    /**
     * The list is stored by reference. Null is accepted and the getter later returns it as is.
     */
    public void setJson_default_detail(List<Json_default_detail> json_default_detail) {
        this.json_default_detail = json_default_detail;
    }

    public List<Json_default_detail> getJson_default_detail() {
        return json_default_detail;
    }

    public void setDefault_order(Integer default_order) {
        this.default_order = default_order;
    }

    public Integer getDefault_order() {
        return default_order;
    }

    public void setDefault_number(Float default_number) {
        this.default_number = default_number;
    }

    public Float getDefault_number() {
        return default_number;
    }

    public void setMax_order(Integer max_order) {
        this.max_order = max_order;
    }

    public Integer getMax_order() {
        return max_order;
    }

    public void setUsedesc(String usedesc) {
        this.usedesc = usedesc;
    }

    public String getUsedesc() {
        return usedesc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Builds a one-line dump of every field. Null fields print as the text null, and the detail
     * list prints through the list's own toString.
     */
    @Override
    public String toString() {
        return "MedicineNewBean{" +
                "id=" + id +
                ", typeid=" + typeid +
                ", typename='" + typename + '\'' +
                ", name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", name_en='" + name_en + '\'' +
                ", short_name_en='" + short_name_en + '\'' +
                ", dose='" + dose + '\'' +
                ", content='" + content + '\'' +
                ", dimension='" + dimension + '\'' +
                ", packages='" + packages + '\'' +
                ", step='" + step + '\'' +
                ", json_default_detail=" + json_default_detail +
                ", default_order=" + default_order +
                ", default_number='" + default_number + '\'' +
                ", max_order=" + max_order +
                ", usedesc='" + usedesc + '\'' +
                ", description='" + description + '\'' +
                ", version=" + version +
                ", status=" + status +
                '}';
    }
}
