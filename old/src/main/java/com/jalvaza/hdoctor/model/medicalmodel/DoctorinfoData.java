/*
 * Carries the doctor's profile as independent fields with getters and setters and no validation,
 * so each value is exactly what was last set. Place and title ids are ints, and the names beside
 * them are separate strings; nothing ties a hospitalId or officeId to its name. The class declares
 * no serialVersionUID, so if it is stored through Java serialization the runtime computes one from
 * the class layout, and adding or removing a field stops older stored copies from reading back.
 */
package com.jalvaza.hdoctor.model.medicalmodel;

import java.io.Serializable;

/**
 * The signed-in doctor's profile (GetDoctorInfo); AccountInfo keeps it between runs.
 */
public class DoctorinfoData implements Serializable {
    private int id;
    private String realName;
    private String nick;
    /**
     * sex is a bare int with no meaning fixed here; an unset value reads 0, so 0 cannot tell
     * "never set" from a real code of 0.
     */
    private int sex;
    /**
     * Kept as text, not a date; nothing here checks or parses its format, so callers that compute
     * an age or sort by it must parse it themselves.
     */
    private String birthday;
    private String idCard;
    private String phone;
    private String email;
    private String address;
    private String remark;
    private String cover;
    /**
     * provenceId has no name field beside it, unlike hospitalId and officeId; all four int ids in
     * this class read 0 when unset.
     */
    private int provenceId;
    private int hospitalId;
    /**
     * hospitalname and officeName are separate from hospitalId and officeId; changing an id does
     * not change its name, so set both together.
     */
    private String hospitalname;
    private int officeId;
    private String officeName;
    private int titleId;
    /**
     * cert and qualify each pair a text value with a separate cover field for its picture; each
     * setter changes only its own half of the pair.
     */
    private String cert;
    private String certCover;
    private String qualify;
    private String qualifyCover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getProvenceId() {
        return provenceId;
    }

    public void setProvenceId(int provenceId) {
        this.provenceId = provenceId;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public int getOfficeId() {
        return officeId;
    }

    public void setOfficeId(int officeId) {
        this.officeId = officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getCertCover() {
        return certCover;
    }

    public void setCertCover(String certCover) {
        this.certCover = certCover;
    }

    public String getQualify() {
        return qualify;
    }

    public void setQualify(String qualify) {
        this.qualify = qualify;
    }

    public String getQualifyCover() {
        return qualifyCover;
    }

    public void setQualifyCover(String qualifyCover) {
        this.qualifyCover = qualifyCover;
    }
}
