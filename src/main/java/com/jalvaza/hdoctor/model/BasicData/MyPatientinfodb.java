/*
 * Stores one patient entry for a doctor as a LitePal-persisted record (it extends DataSupport),
 * with mostly string fields plus a long time and an int paid. Beyond plain accessors, getIndex
 * derives a one-character index key from realName. It trims the name and asks vd whether any
 * character matches a two-byte pattern. Otherwise it converts the first character with
 * CHToPyUtil.ch2py and upper-cases it. The stored initial field is neither read nor written by
 * getIndex, so it can differ from the computed key.
 */
package com.jalvaza.hdoctor.model.BasicData;

import com.jalvaza.hdoctor.utils.CHToPyUtil;

import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

/**
 * 我的患者数据库
 */
public class MyPatientinfodb extends DataSupport {
    private String doctorid;
    private String patientid;
    private String realName;
    private String sex;
    private String birthday;
    private String cover;
    private String RelationType;//用户关系
    private String OperationTime;//手术时间
    private String Remark;//备注
    private String initial;//名字首字母
    private String bmobUserName;
    private String FellowUpStopInfoList;
    private long time;
    private int paid;
    private String supervisorDoctor;

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getFellowUpStopInfoList() {
        return FellowUpStopInfoList;
    }

    public void setFellowUpStopInfoList(String fellowUpStopInfoList) {
        FellowUpStopInfoList = fellowUpStopInfoList;
    }

    /**
     * 获得名字首字母，中文名或数字开头时返回 "#"
     */
    public String getIndex(){
        // A missing name, or one that is empty after trimming, yields "#".
        if (this.getRealName()==null||this.getRealName().trim().length()<=0){
            return "#";
        }
        // vd scans the whole trimmed name, so a two-byte match on any character, not only the
        // first, makes the result "#".
        if (vd(this.getRealName().trim())) {

            return "#";
        } else {
            // Because of the *, the pattern also matches the empty string, so an empty ch2py
            // result yields "#" just as an all-digit one does; for example "7" gives "#" while "L"
            // falls through.
            Pattern pattern=Pattern.compile("[0-9]*"); //正则表达式
            if(pattern.matcher(CHToPyUtil.ch2py(this.getRealName().trim().substring(0, 1)).toUpperCase()).matches()){
                return "#";
            }else {
                // ch2py runs again on the same first character instead of reusing the value tested
                // above, so both calls must agree for the returned key to be the one that was
                // checked.
                return CHToPyUtil.ch2py(this.getRealName().trim().substring(0, 1)).toUpperCase();
            }
        }
    }
    /**
     * 判断字符是否为中文
     *
     * @param strName
     *            字符
     * @return 是否为中文
     */
    public boolean vd(String strName) {
        char[] ch = strName.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            String str = "" + c;
            // getBytes() without a charset uses the platform default, so whether a character
            // encodes to exactly two bytes, and so the result, depends on that default.
            byte[] bb = str.getBytes();

            if (bb.length == 2) {
                int[] ints = new int[2];
                // Masking with 0xff turns each signed byte into 0 to 255 so the hex range checks
                // work; for example byte -127 becomes 129, which is 0x81. Without the mask any
                // byte above 0x7F would be negative and fail every check.
                ints[0] = bb[0] & 0xff;
                ints[1] = bb[1] & 0xff;
                if (ints[0] >= 0x81 && ints[0] <= 0xFE && ints[1] >= 0x40 && ints[1] <= 0xFE) {
                    return true;
                }
            }
        }
        // Reached when no character matched, including for an empty string.
        return false;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public String getBmobUserName() {
        return bmobUserName;
    }

    public void setBmobUserName(String bmobUserName) {
        this.bmobUserName = bmobUserName;
    }



    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getOperationTime() {
        return OperationTime;
    }

    public void setOperationTime(String operationTime) {
        OperationTime = operationTime;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRelationType() {
        return RelationType;
    }

    public void setRelationType(String relationType) {
        RelationType = relationType;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSupervisorDoctor() {
        return supervisorDoctor;
    }

    public void setSupervisorDoctor(String supervisorDoctor) {
        this.supervisorDoctor = supervisorDoctor;
    }
}
