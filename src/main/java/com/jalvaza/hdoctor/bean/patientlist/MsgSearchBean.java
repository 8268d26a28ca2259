/*
 * Holds one message record with the same id, sender, receiver, type, content, time and status
 * fields as MsgContent.MsgContentDetails, plus a del_userid text field. Unlike that class it has
 * no behaviour of its own. It is not a MultiItemEntity, PhotoModel or Serializable, and it builds
 * no file URL. Its send_type is a String rather than an int.
 */
package com.jalvaza.hdoctor.bean.patientlist;

public class MsgSearchBean {

    /**
     * del_userid :
     * id : 27894
     * receiveid : 127
     * message_type : message
     * message : /upload/201811211451467247.mp4
     * json_message_content : /upload/201811211451467247.mp4
     * send_datetime : 2018-11-21 14:49:35
     * read_datetime : null
     * send_type : 1
     * status : 0
     */


    private String del_userid;
    private long id;
    /**
     * sendid and receiveid are primitive longs, so they read 0 rather than null when never set.
     */
    private long sendid;
    private String send_name;
    private long receiveid;
    private String receive_name;
    private String message_type;
    private String message;
    /**
     * Kept as a relative path; no getter here puts the base file URL in front of it the way
     * MsgContentDetails.getUrl does.
     */
    private String json_message_content;
    private String send_datetime;
    /**
     * Can be null, as the sample shows, and the getter returns it unchanged.
     */
    private String read_datetime;
    /**
     * A String here, whereas MsgContentDetails.getItemType branches on an int send_type; moving a
     * record from one type to the other needs a parse, for example "1" to 1.
     */
    private String send_type;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int status;
    private String send_icon;
    private int send_sex;
    private String send_birthday;
    private String receive_icon;
    private int receive_sex;
    private String receive_birthday;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSendid() {
        return sendid;
    }

    public void setSendid(long sendid) {
        this.sendid = sendid;
    }

    public String getSend_name() {
        return send_name;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public long getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(long receiveid) {
        this.receiveid = receiveid;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getJson_message_content() {
        return json_message_content;
    }

    public void setJson_message_content(String json_message_content) {
        this.json_message_content = json_message_content;
    }

    public String getSend_datetime() {
        return send_datetime;
    }

    public void setSend_datetime(String send_datetime) {
        this.send_datetime = send_datetime;
    }

    public String getRead_datetime() {
        return read_datetime;
    }

    public void setRead_datetime(String read_datetime) {
        this.read_datetime = read_datetime;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDel_userid() {
        return del_userid;
    }

    public void setDel_userid(String del_userid) {
        this.del_userid = del_userid;
    }

    public String getSend_icon() {
        return send_icon;
    }

    public void setSend_icon(String send_icon) {
        this.send_icon = send_icon;
    }

    public int getSend_sex() {
        return send_sex;
    }

    public void setSend_sex(int send_sex) {
        this.send_sex = send_sex;
    }

    public String getSend_birthday() {
        return send_birthday;
    }

    public void setSend_birthday(String send_birthday) {
        this.send_birthday = send_birthday;
    }

    public String getReceive_icon() {
        return receive_icon;
    }

    public void setReceive_icon(String receive_icon) {
        this.receive_icon = receive_icon;
    }

    public int getReceive_sex() {
        return receive_sex;
    }

    public void setReceive_sex(int receive_sex) {
        this.receive_sex = receive_sex;
    }

    public String getReceive_birthday() {
        return receive_birthday;
    }

    public void setReceive_birthday(String receive_birthday) {
        this.receive_birthday = receive_birthday;
    }
}
