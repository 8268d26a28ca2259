/*
 * Shape of a socket message. A handshake carries client_id, a chat message carries a Chat in
 * datas, and isInit tells them apart by type. InspectionModel is the JSON content of an inspection
 * message.
 */
package lib.quasar.chat;

import lib.quasar.db.table.Chat;

/**
 * socket 消息：
 * 握手 {"type":"init","client_id":"..."}；聊天 {"type":"say","datas":{Chat}}
 */
public class ChatModel {

    public static final String TYPE_INIT = "init";

    private String type;
    private String client_id;
    private Chat datas;

    public boolean isInit() {
        // Constant-first equals, so a message with no type simply counts as not init.
        return TYPE_INIT.equals(type);
    }

    public String getClient_id() {
        return client_id;
    }

    public Chat getDatas() {
        return datas;
    }

    /**
     * 检查单消息 json_message_content：{"patientid":"...","inspection_date":"yyyy-MM-dd ..."}
     */
    public static class InspectionModel {
        private String patientid;
        private String inspection_date;

        public String getPatientid() {
            return patientid;
        }

        public String getInspection_date() {
            return inspection_date;
        }
    }
}
