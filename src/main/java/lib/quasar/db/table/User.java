/*
 * Holds the logged-in doctor both as the single greenDAO user row and as the Gson target of server
 * responses, so each field name serves as a json key and its column. The need* methods derive
 * login, profile and audit states from the stored fields alone. updateInfo merges a fresh server
 * copy into the stored instance field by field through pick, keeping local values wherever the
 * server sent nothing. Fields marked @Transient carry only patient-detail data and are never
 * saved.
 */
package lib.quasar.db.table;

import lib.quasar.db.manager.SharedPerferenceManager;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 登录医生信息表（只存一行），也是登录 / 医生详情接口的返回体：Gson 按字段名解析，字段名即服务器的 json key（icard 见该字段）。
 * PatientDetailBean 继承它来读患者详情，患者专有的字段标了 @Transient，不进库。
 */
@Entity(
        nameInDb = "user",
        createInDb = true
)
public class User {
    /**
     * 认证审核状态 status（服务器返回）：0 资料已提交、等待审核，1 审核通过，2 审核未通过、需重新提交；
     * null 表示服务器没有给出（按已通过处理，不拦截）
     */
    public static final int STATUS_AUDITING = 0;
    /**
     * There is no constant for status 1; any value other than 0 and 2, including 1 and null, makes
     * both needAudit and needReplaySubmit return false.
     */
    public static final int STATUS_REFUSE = 2;

    //库编号
    @Id
    protected Long id_;
    //医生ID，为空表示没有登录
    @Property(nameInDb = "doctorid")
    private Long doctorid;
    //手机号
    @Property(nameInDb = "phone")
    private String phone = "";
    //姓名
    @Property(nameInDb = "real_name")
    private String real_name = "";
    //性别，0 女 1 男
    @Property(nameInDb = "sex")
    private Integer sex = 0;
    //身份证号，json key 与上传体 DoctorCompileBean 同为 idcard
    @SerializedName("idcard")
    @Property(nameInDb = "icard")
    private String icard = "";
    //邮箱
    @Property(nameInDb = "email")
    private String email = "";
    //医院
    @Property(nameInDb = "hospitalid")
    private String hospitalid = "";
    /**
     * Display name paired with hospitalid; needPerfection checks this name and not the ID, so a
     * record with an ID but an empty name still counts as incomplete.
     */
    @Property(nameInDb = "hospital_name")
    private String hospital_name = "";
    //科室
    @Property(nameInDb = "officeid")
    private Integer officeid = 0;
    /**
     * Like the hospital pair, only office_name is checked by needPerfection; officeid is an
     * Integer defaulting to 0.
     */
    @Property(nameInDb = "office_name")
    private String office_name = "";
    //职称
    @Property(nameInDb = "positionid")
    private String positionid = "";
    /**
     * positionid is text here while Job.pid is a Long, so the two need converting before they can
     * be compared.
     */
    @Property(nameInDb = "position_name")
    private String position_name = "";
    //执业证书编号、照片（照片为 json 数组字符串）
    @Property(nameInDb = "careercert_num")
    private String careercert_num = "";
    /**
     * The photo columns play no part in needPerfection; only the three certificate numbers are
     * checked there.
     */
    @Property(nameInDb = "careercert_cover")
    private String careercert_cover = "";
    //资格证书编号、照片
    @Property(nameInDb = "qualify")
    private String qualify = "";
    @Property(nameInDb = "qualify_cover")
    private String qualify_cover = "";
    //工作证编号、照片
    @Property(nameInDb = "workcard")
    private String workcard = "";
    @Property(nameInDb = "workcard_cover")
    private String workcard_cover = "";
    //头像
    @Property(nameInDb = "icon")
    private String icon = "";
    //出生日期、年龄
    @Property(nameInDb = "birthday")
    private String birthday = "";
    /**
     * Stored as text beside birthday; nothing in this class recomputes it from the birth date.
     */
    @Property(nameInDb = "age")
    private String age = "";
    //地址
    @Property(nameInDb = "address")
    private String address = "";
    /**
     * Area IDs default to 0 rather than null, so in updateInfo a 0 sent by the server replaces a
     * local value; only a null from the server keeps the old one.
     */
    @Property(nameInDb = "provinceid")
    private Integer provinceid = 0;
    @Property(nameInDb = "province_name")
    private String province_name = "";
    @Property(nameInDb = "cityid")
    private Integer cityid = 0;
    @Property(nameInDb = "city_name")
    private String city_name = "";
    @Property(nameInDb = "regionid")
    private Integer regionid = 0;
    @Property(nameInDb = "region_name")
    private String region_name = "";
    //擅长
    @Property(nameInDb = "remark")
    private String remark = "";
    //简介
    @Property(nameInDb = "introduction")
    private String introduction = "";
    //出诊时间
    @Property(nameInDb = "visit_info")
    private String visit_info = "";
    //聊天长连接的 client_id，本地保存
    @Property(nameInDb = "clientid")
    private String clientid = "";
    //是否需要显示引导页，本地保存，默认不显示
    @Property(nameInDb = "guide")
    private Boolean guide = false;
    //认证审核状态，取值见 STATUS_AUDITING 上的说明
    @Property(nameInDb = "status")
    private Integer status;

    //以下为患者详情（PatientDetailBean）的字段，不进库
    @Transient
    private String doctor_name = "";
    /**
     * These patient fields have getters but no setters and are assigned nowhere in this class
     * besides their initializers, so their values arrive only when Gson fills fields directly
     * while parsing; greenDAO neither saves nor loads them.
     */
    @Transient
    private String blood_type = "";
    @Transient
    private String common_name = "";
    @Transient
    private String operation_date = "";
    @Transient
    private String transplant_type = "";
    @Transient
    private String operation_length = "";
    @Transient
    private String protopathy = "";

    public User(Long id_, Long doctorid, String phone, String real_name, Integer sex,
            String icard, String email, String hospitalid, String hospital_name,
            Integer officeid, String office_name, String positionid, String position_name,
            String careercert_num, String careercert_cover, String qualify,
            String qualify_cover, String workcard, String workcard_cover, String icon,
            String birthday, String age, String address, Integer provinceid,
            String province_name, Integer cityid, String city_name, Integer regionid,
            String region_name, String remark, String introduction, String visit_info,
            String clientid, Boolean guide, Integer status) {
        this.id_ = id_;
        this.doctorid = doctorid;
        this.phone = phone;
        this.real_name = real_name;
        this.sex = sex;
        this.icard = icard;
        this.email = email;
        this.hospitalid = hospitalid;
        this.hospital_name = hospital_name;
        this.officeid = officeid;
        this.office_name = office_name;
        this.positionid = positionid;
        this.position_name = position_name;
        this.careercert_num = careercert_num;
        this.careercert_cover = careercert_cover;
        this.qualify = qualify;
        this.qualify_cover = qualify_cover;
        this.workcard = workcard;
        this.workcard_cover = workcard_cover;
        this.icon = icon;
        this.birthday = birthday;
        this.age = age;
        this.address = address;
        this.provinceid = provinceid;
        this.province_name = province_name;
        this.cityid = cityid;
        this.city_name = city_name;
        this.regionid = regionid;
        this.region_name = region_name;
        this.remark = remark;
        this.introduction = introduction;
        this.visit_info = visit_info;
        this.clientid = clientid;
        this.guide = guide;
        this.status = status;
    }

    public User() {
    }

    /**
     * 是否需要显示引导页：只有 guide 被置为 true（updataUserGuide(true)）时才显示
     */
    public boolean needGuide() {
        // Boolean.TRUE.equals avoids unboxing, so a null guide, possible after the full
        // constructor or setGuide(null), reads as false, the same as the default.
        return Boolean.TRUE.equals(guide);
    }

    /**
     * 是否需要登录：本地没有医生ID（首次安装、退出登录后存的是空 User）
     */
    public boolean needLogin() {
        // The null check runs first so the comparison with 0 never unboxes null; 0 counts as
        // logged out like null, so doctorid 0 gives true and 15 gives false.
        return doctorid == null || doctorid == 0;
    }

    /**
     * 是否需要完善认证资料：姓名、医院、科室、职称有一项为空，或者三个证件编号一个都没有
     * （与完善资料页的必填项一致：证件信息任选一个即可）
     */
    public boolean needPerfection() {
        // TextUtils.isEmpty treats null and empty text alike. Example: name, hospital, office and
        // title all set, careercert_num and qualify empty but workcard filled gives false;
        // clearing workcard as well gives true.
        return TextUtils.isEmpty(real_name)
                || TextUtils.isEmpty(hospital_name)
                || TextUtils.isEmpty(office_name)
                || TextUtils.isEmpty(position_name)
                || (TextUtils.isEmpty(careercert_num) && TextUtils.isEmpty(qualify) && TextUtils.isEmpty(workcard));
    }

    /**
     * 是否在等待审核：资料已提交，服务器返回 status = STATUS_AUDITING
     */
    public boolean needAudit() {
        // The null check comes first because comparing a null Integer with an int would unbox and
        // throw; null therefore gives false, as do 1 and 2.
        return status != null && status == STATUS_AUDITING;
    }

    /**
     * 是否需要重新提交资料：审核未通过，服务器返回 status = STATUS_REFUSE
     */
    public boolean needReplaySubmit() {
        // Same null guard as needAudit; only status 2 gives true.
        return status != null && status == STATUS_REFUSE;
    }

    /**
     * 用服务器返回的 user 更新本地这一行：对方非空（字符串非空串）的字段覆盖本地，库编号不变
     */
    public void updateInfo(User user) {
        // A null argument leaves every field unchanged.
        if (user == null) {
            return;
        }
        // Each field goes through pick: a null, or for text an empty string, keeps the local value
        // and anything else replaces it. Example: local real_name set and server real_name empty
        // keeps the local name; server sex 0 replaces local sex 1, since 0 is not null.
        doctorid = pick(user.doctorid, doctorid);
        phone = pick(user.phone, phone);
        real_name = pick(user.real_name, real_name);
        sex = pick(user.sex, sex);
        icard = pick(user.icard, icard);
        email = pick(user.email, email);
        hospitalid = pick(user.hospitalid, hospitalid);
        hospital_name = pick(user.hospital_name, hospital_name);
        officeid = pick(user.officeid, officeid);
        office_name = pick(user.office_name, office_name);
        positionid = pick(user.positionid, positionid);
        position_name = pick(user.position_name, position_name);
        careercert_num = pick(user.careercert_num, careercert_num);
        careercert_cover = pick(user.careercert_cover, careercert_cover);
        qualify = pick(user.qualify, qualify);
        qualify_cover = pick(user.qualify_cover, qualify_cover);
        workcard = pick(user.workcard, workcard);
        workcard_cover = pick(user.workcard_cover, workcard_cover);
        icon = pick(user.icon, icon);
        birthday = pick(user.birthday, birthday);
        age = pick(user.age, age);
        address = pick(user.address, address);
        provinceid = pick(user.provinceid, provinceid);
        province_name = pick(user.province_name, province_name);
        cityid = pick(user.cityid, cityid);
        city_name = pick(user.city_name, city_name);
        regionid = pick(user.regionid, regionid);
        region_name = pick(user.region_name, region_name);
        remark = pick(user.remark, remark);
        introduction = pick(user.introduction, introduction);
        visit_info = pick(user.visit_info, visit_info);
        clientid = pick(user.clientid, clientid);
        // id_ and guide are never merged, so the row key and the local guide flag survive any
        // server copy; the @Transient patient fields are not copied either.
        status = pick(user.status, status);
    }

    /**
     * Generic so one helper serves Long, Integer and String fields; the instanceof check limits
     * the empty-string rule to text, so any non-null number, zero included, counts as a real
     * value.
     */
    private static <T> T pick(T news, T old) {
        if (news == null || (news instanceof String && ((String) news).isEmpty())) {
            return old;
        }
        return news;
    }

    /**
     * 性别文字，sex 为空时返回 null
     */
    public String getSexs() {
        if (sex == null) {
            return null;
        }
        // Maps 1 to 男 and every other non-null value, including 0 and unexpected codes such as 2,
        // to 女.
        return sex == 1 ? "男" : "女";
    }

    /**
     * 头像全路径
     */
    public String getUrl() {
        // Concatenates the file base from SharedPerferenceManager with icon and adds no separator,
        // so icon has to already fit the base's format; an empty or null icon gives an empty
        // string rather than the bare base.
        return TextUtils.isEmpty(icon) ? "" : SharedPerferenceManager.getInstance().getFileUrl() + icon;
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public Long getDoctorid() {
        return this.doctorid;
    }

    /**
     * Setting null or 0 here makes needLogin return true.
     */
    public void setDoctorid(Long doctorid) {
        this.doctorid = doctorid;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReal_name() {
        return this.real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public Integer getSex() {
        return this.sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getIcard() {
        return this.icard;
    }

    public void setIcard(String icard) {
        this.icard = icard;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHospitalid() {
        return this.hospitalid;
    }

    public void setHospitalid(String hospitalid) {
        this.hospitalid = hospitalid;
    }

    public String getHospital_name() {
        return this.hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public Integer getOfficeid() {
        return this.officeid;
    }

    public void setOfficeid(Integer officeid) {
        this.officeid = officeid;
    }

    public String getOffice_name() {
        return this.office_name;
    }

    public void setOffice_name(String office_name) {
        this.office_name = office_name;
    }

    public String getPositionid() {
        return this.positionid;
    }

    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }

    public String getPosition_name() {
        return this.position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getCareercert_num() {
        return this.careercert_num;
    }

    public void setCareercert_num(String careercert_num) {
        this.careercert_num = careercert_num;
    }

    public String getCareercert_cover() {
        return this.careercert_cover;
    }

    public void setCareercert_cover(String careercert_cover) {
        this.careercert_cover = careercert_cover;
    }

    public String getQualify() {
        return this.qualify;
    }

    public void setQualify(String qualify) {
        this.qualify = qualify;
    }

    public String getQualify_cover() {
        return this.qualify_cover;
    }

    public void setQualify_cover(String qualify_cover) {
        this.qualify_cover = qualify_cover;
    }

    public String getWorkcard() {
        return this.workcard;
    }

    public void setWorkcard(String workcard) {
        this.workcard = workcard;
    }

    public String getWorkcard_cover() {
        return this.workcard_cover;
    }

    public void setWorkcard_cover(String workcard_cover) {
        this.workcard_cover = workcard_cover;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return this.age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getProvinceid() {
        return this.provinceid;
    }

    public void setProvinceid(Integer provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvince_name() {
        return this.province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public Integer getCityid() {
        return this.cityid;
    }

    public void setCityid(Integer cityid) {
        this.cityid = cityid;
    }

    public String getCity_name() {
        return this.city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public Integer getRegionid() {
        return this.regionid;
    }

    public void setRegionid(Integer regionid) {
        this.regionid = regionid;
    }

    public String getRegion_name() {
        return this.region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getVisit_info() {
        return this.visit_info;
    }

    public void setVisit_info(String visit_info) {
        this.visit_info = visit_info;
    }

    public String getClientid() {
        return this.clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public Boolean getGuide() {
        return this.guide;
    }

    /**
     * Apart from the constructor this is the only way in this class to change guide, since
     * updateInfo never copies it.
     */
    public void setGuide(Boolean guide) {
        this.guide = guide;
    }

    public Integer getStatus() {
        return this.status;
    }

    /**
     * Changing status directly switches the results of needAudit and needReplaySubmit.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDoctor_name() {
        return this.doctor_name;
    }

    public String getBlood_type() {
        return this.blood_type;
    }

    public String getCommon_name() {
        return this.common_name;
    }

    public String getOperation_date() {
        return this.operation_date;
    }

    public String getTransplant_type() {
        return this.transplant_type;
    }

    public String getOperation_length() {
        return this.operation_length;
    }

    public String getProtopathy() {
        return this.protopathy;
    }

}
