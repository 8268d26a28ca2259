/*
 * Holds one entry of a message list. It carries a receive id; a message type, text and attachment
 * path; a name with icon, sex and birthday; a draft text; and numeric fields for unread count,
 * status, recall role, sort order and top status. It has no logic of its own, and each field is
 * read and written only through its getter and setter. Numeric fields read 0 and text fields null
 * until they are set.
 */
package com.jalvaza.hdoctor.bean.patientlist;

public class MsgDatasBean {
    /**
     * receive : 427
     * json_message_content : /upload/201810101522333676.png
     * message_type : picture
     * icon : /hdoctor/upload/201806040137241506.png
     * send_type : 1
     * birthday : 1947-06-04
     * send_datetime : 2018-10-10 15:22:33
     * sex : 1
     * unread_num : 2
     * status : 0
     * recall_role : 0
     * message_sort : 0
     * message_draft :
     * top_status : 0
     */

    private long receive;
    private String json_message_content;
    private String message;
    private String message_type;
    private String real_name;
    /**
     * Stored as a relative path; unlike ReviewHint.getDoctorHeader, this class never adds the base
     * file URL to it.
     */
    private String icon;
    /**
     * Held as a String here, while MsgContent.MsgContentDetails keeps send_type as an int, so
     * values here are compared as text, for example "1".
     */
    private String send_type;
    private String birthday;
    private String send_datetime;
    private int sex;
    /**
     * A plain int with no bounds check, so the setter takes any value, negatives included.
     */
    private int unread_num;
    private int status;
    private int recall_role;
    private int message_sort;
    private String message_draft;
    /**
     * Same field name as the single value carried by MsgTopStatus.
     */
    private int top_status;

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTop_status() {
        return top_status;
    }

    public void setTop_status(int top_status) {
        this.top_status = top_status;
    }

    public String getMessage_draft() {
        return message_draft;
    }

    public void setMessage_draft(String message_draft) {
        this.message_draft = message_draft;
    }

    public int getMessage_sort() {
        return message_sort;
    }

    public void setMessage_sort(int message_sort) {
        this.message_sort = message_sort;
    }

    public int getRecall_role() {
        return recall_role;
    }

    public void setRecall_role(int recall_role) {
        this.recall_role = recall_role;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    public long getReceive() {
        return receive;
    }

    public void setReceive(long receive) {
        this.receive = receive;
    }

    public String getJson_message_content() {
        return json_message_content;
    }

    public void setJson_message_content(String json_message_content) {
        this.json_message_content = json_message_content;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getSend_datetime() {
        return send_datetime;
    }

    public void setSend_datetime(String send_datetime) {
        this.send_datetime = send_datetime;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
