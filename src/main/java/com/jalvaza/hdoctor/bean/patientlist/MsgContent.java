/*
 * Models one page of chat messages: the page and size values plus a list of MsgContentDetails
 * entries. Each entry is a single message between a sender and a receiver and serves two more
 * roles. As a MultiItemEntity it reports an item type, which a multi-type list adapter uses to
 * pick a row layout. As a PhotoModel it gives the full address of its attached file. Entries are
 * Serializable, so a single message can be written out and read back whole.
 */
package com.jalvaza.hdoctor.bean.patientlist;

import lib.quasar.db.manager.SharedPerferenceManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import lib.quasar.widget.photo.PhotoModel;

public class MsgContent {

    /**
     * page : 1
     * size : 10
     */

    private String page;
    private int size;
    /**
     * Stays null until setData is called; getData hands back the same list instance, so changes
     * made through it show up here.
     */
    private List<MsgContentDetails> data;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<MsgContentDetails> getData() {
        return data;
    }

    public void setData(List<MsgContentDetails> data) {
        this.data = data;
    }

    /**
     * The fixed serialVersionUID makes Java serialization check this value instead of one computed
     * from the shape of the class.
     */
    public static class MsgContentDetails implements MultiItemEntity, PhotoModel, Serializable {
        private static final long serialVersionUID = 5931293696978771003L;
        /**
         * id : 23258
         * sendid : 1
         * receiveid : 427
         * message_type : message
         * message : /upload/201810110003333436.png
         * json_message_content : /upload/201810110003333436.png
         * send_datetime : 2018-10-11 00:03:33
         * read_datetime : null
         * send_type : 1
         * status : 0
         */

        private long id;
        /**
         * isMines compares this value with a given user id.
         */
        private long sendid;
        private String send_name;
        private long receiveid;
        private String receive_name;
        private String message_type;
        private String message;
        private String json_message_content;
        private String send_datetime;
        private String read_datetime;
        /**
         * Splits ordinary messages into two item-type ranges in getItemType: 0 leads to codes 0 to
         * 2, and any other value leads to 3 to 5.
         */
        private int send_type;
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

        public int getSend_type() {
            return send_type;
        }

        public void setSend_type(int send_type) {
            this.send_type = send_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        /**
         * Unboxes userid and compares numbers, so sendid 1 with userid 1L gives true; a null
         * userid throws NullPointerException during unboxing.
         */
        public boolean isMines(Long userid) {
            return (sendid == userid);
        }

        /**
         * Fixed message types are checked first and ignore send_type: begin gives 6, warning 7 and
         * datetime 8. Any other message is split by send_type and then by type, message or
         * picture, with any other type taking the last code of its range. Trace: message_type
         * picture with send_type 1 misses the first three checks, takes the else branch and
         * returns 4. A null message_type does no harm, because equals is called on the literal,
         * and with send_type 0 it returns 2.
         */
        @Override
        public int getItemType() {
            //开始(视频..),提醒消息,时间
            if ("begin".equals(message_type)) {
                return 6;
            } else if ("warning".equals(message_type)) {
                return 7;
            } else if ("datetime".equals(message_type)) {
                return 8;
            }

            if (send_type == 0) {
                if ("message".equals(message_type)) {
                    return 0;
                } else if ("picture".equals(message_type)) {
                    return 1;
                }
                return 2;
            } else {
                if ("message".equals(message_type)) {
                    return 3;
                } else if ("picture".equals(message_type)) {
                    return 4;
                }
                return 5;
            }
        }

        @Override
        public String getUrl() {
            // Puts the base file URL from SharedPerferenceManager in front of
            // json_message_content, which the sample above shows as a relative upload path.
            return SharedPerferenceManager.getInstance().getFileUrl() + json_message_content;
        }

        @Override
        public String getUrlLittle() {
            return null;
        }

    }
}
