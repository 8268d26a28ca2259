package lib.quasar.db.table;

import lib.quasar.db.manager.SharedPerferenceManager;

import android.text.TextUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

import java.io.Serializable;

import lib.quasar.recycler.model.MultModel;
import lib.quasar.util.DateUtil;
import lib.quasar.widget.photo.PhotoModel;

/**
 * 会话信息表
 */
@Entity(
        nameInDb = "chat",
        createInDb = true,
        indexes = {
                @Index(value = "sendid DESC,receiveid DESC,send_timestamp DESC,id_ DESC", unique = true)
        }
)
public class Chat implements MultModel,PhotoModel,Serializable,Comparable<Chat> {
    private static final long serialVersionUID = -4758750836621872195L;
    public static final String ADVISE = "advise";//建议
    public static final String BEGIN = "begin";
    public static final String DATETIME = "datetime";//时间
    public static final String DIAGNOSE = "diagnose";//诊断
    public static final String INSPECTION = "inspection";
    public static final String MESSAGE = "message";//消息
    public static final String NULL = "null";
    public static final String PICTURE = "picture";//图片
    public static final String PRESCRIPTION = "prescription";//处方
    public static final String RECALL = "recall";//撤销
    public static final String WARNING = "warning";

    //库编号
    @Id
    protected Long id_;

    //发送人编号
    @Property(nameInDb = "sendid")
    private Long sendid;

    //发送人姓名，必传
    @Property(nameInDb = "send_name")
    private String send_name = "";

    //发送人头像，非必传
    @Property(nameInDb = "send_icon")
    private String send_icon = "";

    //接收人编号，必传
    @Property(nameInDb = "receiveid")
    private Long receiveid;

    //接收人姓名，必传
    @Property(nameInDb = "receive_name")
    private String receive_name = "";

    //消息类型，必传
    @Property(nameInDb = "message_type")
    private String message_type = "";

    //明文消息
    @Property(nameInDb = "message")
    private String message = "";

    //密文消息
    @Property(nameInDb = "json_message_content")
    private String json_message_content = "";

    //发送时间
    @Property(nameInDb = "send_datetime")
    private String send_datetime = "";

    //读取时间
    @Property(nameInDb = "read_datetime")
    private String read_datetime = "";

    //发送方 0：我自己，1：别人
    @Property(nameInDb = "send_type")
    private Integer send_type;

    @NotNull
    @Property(nameInDb = "send_status")
    private Integer send_status = 2;

    //状态
    @Property(nameInDb = "status")
    private Integer status;

    //发送消息的本地标识
    @Property(nameInDb = "send_key")
    private Long send_key = System.nanoTime();

    //发送消息Timestamp，唯一key,虽然可能重复，但是大概率且很难
    @Property(nameInDb = "send_timestamp")
    private Long send_timestamp = System.currentTimeMillis();

    //消息唯一键
    @Index(unique = true)
    @Property(nameInDb = "id")
    protected Long id;

    //本地删除，0,没有删除，1，删除
    @Property(nameInDb = "local_delete")
    private int local_delete = 0;

    @Property(nameInDb = "recall_role")
    private Integer recall_role = 0;

    @Generated(hash = 110883246)
    public Chat(Long id_, Long sendid, @NotNull String send_name,
                @NotNull String send_icon, Long receiveid,
                @NotNull String receive_name, @NotNull String message_type,
                @NotNull String message, @NotNull String json_message_content,
                @NotNull String send_datetime, @NotNull String read_datetime,
                Integer send_type, @NotNull Integer send_status, Integer status,
                @NotNull Long send_key, @NotNull Long send_timestamp, Long id,
                int local_delete, @NotNull Integer recall_role) {
        this.id_ = id_;
        this.sendid = sendid;
        this.send_name = send_name;
        this.send_icon = send_icon;
        this.receiveid = receiveid;
        this.receive_name = receive_name;
        this.message_type = message_type;
        this.message = message;
        this.json_message_content = json_message_content;
        this.send_datetime = send_datetime;
        this.read_datetime = read_datetime;
        this.send_type = send_type;
        this.send_status = send_status;
        this.status = status;
        this.send_key = send_key;
        this.send_timestamp = send_timestamp;
        this.id = id;
        this.local_delete = local_delete;
        this.recall_role = recall_role;
    }

    @Generated(hash = 1409341588)
    public Chat() {
    }

    @Override
    public String toString() {
        return "Chat{" +
                "id_=" + id_ +
                ", sendid=" + sendid +
                ", send_name='" + send_name + '\'' +
                ", send_icon='" + send_icon + '\'' +
                ", receiveid=" + receiveid +
                ", receive_name='" + receive_name + '\'' +
                ", message_type='" + message_type + '\'' +
                ", message='" + message + '\'' +
                ", json_message_content='" + json_message_content + '\'' +
                ", send_datetime='" + send_datetime + '\'' +
                ", read_datetime='" + read_datetime + '\'' +
                ", send_type=" + send_type +
                ", send_status=" + send_status +
                ", status=" + status +
                ", send_key=" + send_key +
                ", send_timestamp=" + send_timestamp +
                ", id=" + id +
                ", local_delete=" + local_delete +
                ", recall_role=" + recall_role +
                '}';
    }

    public boolean isMines(Long userid) {
        return userid!=null && sendid!=null && sendid.equals(userid);
    }

    /**
     * 检验是否有终端发送过来的消息
     * @return  true：是，false：否
     */
    public boolean isHInts() {
        return INSPECTION.equals(message_type);
    }

    /**
     * 判断是否是需要忽略的消息。
     * @return 忽略的消息返回true
     */
    public boolean isIgnore() {
        //有图片消息不可丢弃
        if (PICTURE.equals(message_type)) return false;
        //文本消息，如果是指定内容，丢弃
        if (MESSAGE.equals(message_type))
            return "好的".equals(message) ||
                    "好的".equals(json_message_content) ||
                    "谢谢".equals(message) ||
                    "谢谢".equals(json_message_content);
        //连接消息，如果是我自己发送的，丢弃
        return !(INSPECTION.equals(message_type) && send_type.equals(1));
    }
    /**
     * 判断是否是需要忽略的消息。
     * @return 忽略的消息返回true
     */
    public boolean isIgnore(String name) {
        //有图片消息不可丢弃
        if (PICTURE.equals(message_type)) return false;
        //文本消息，如果是指定内容，丢弃
        if (MESSAGE.equals(message_type))
            return "好的".equals(message) ||
                    "好的".equals(json_message_content) ||
                    "谢谢".equals(message) ||
                    "谢谢".equals(json_message_content);
        //连接消息，如果是我自己发送的，丢弃
        if (INSPECTION.equals(message_type)){
            if(send_name.equals(name))return true;
            else return false;
        }
        return true;
    }

    /**
     * 获取图片全路径
     */
    public String getUrls() {
        if (TextUtils.isEmpty(json_message_content))
            return "";
        else
            return SharedPerferenceManager.getInstance().getFileUrl() + json_message_content;
    }

    public String sendIconUrl() {
        if (TextUtils.isEmpty(send_icon))
            return "";
        else
            return SharedPerferenceManager.getInstance().getFileUrl() + send_icon;
    }

    /**
     * 获取图片全路径
     */
    public String getUrl() {
        return getUrls();
    }

    /**
     * 获取缩略图
     * 缩略图全路径
     */
    public String getUrlLittle() {
        return getUrls();
    }

    public Boolean isMines() {
        return send_type.equals(0);
    }

    /**
     * 根据Type获取具体的View
     */

    public int getMultType() {

        if (BEGIN.equals(message_type))
            return 6;
        else if (WARNING.equals(message_type))
            return 7;
        else if (DATETIME.equals(message_type))
            return 8;
        else if (send_type.equals(0)) {//我发
            if (MESSAGE.equals(message_type))
                return 0;
            else if (PICTURE.equals(message_type))
                return 1;
            else
                return 2;
        } else {//别人发
            if (MESSAGE.equals(message_type))
                return 3;
            else if (PICTURE.equals(message_type))
                return 4;
            else
                return 5;
        }
    }

    public Long getSendid() {
        if(sendid==null)return 0L;
        else return sendid;
    }

    public String getSend_name() {
        if (TextUtils.isEmpty(send_name)) return "";
        else return send_name;
    }

    public String getMessage() {
        return message;
    }

    public String getJson_message_content() {
        return json_message_content;
    }

    public boolean isSendSucc() {
        return send_status==2;
    }

    public boolean isSendFail() {
        return send_status==3;
    }

    public void setSendInit() {
        send_status=1;
    }

    public void setSendSucc() {
        send_status=2;
    }

    public void setSendFail() {
        send_status=3;
    }

    @Override
    public int compareTo(Chat o) {
        long emptySendTime = System.currentTimeMillis()-1000*60*60*24;
        long currentSendTime;
        if(TextUtils.isEmpty(send_datetime)) {
            currentSendTime = emptySendTime;
        } else {
            currentSendTime = DateUtil.date2TimeStamp(send_datetime);
        }

        long msgSendTime;
        if(TextUtils.isEmpty(o.getSend_datetime())) {
            msgSendTime = emptySendTime;
        } else {
            msgSendTime = DateUtil.date2TimeStamp(o.getSend_datetime());
        }
        return Long.compare(msgSendTime, currentSendTime);
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public void setSendid(Long sendid) {
        this.sendid = sendid;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public String getSend_icon() {
        return this.send_icon;
    }

    public void setSend_icon(String send_icon) {
        this.send_icon = send_icon;
    }

    public Long getReceiveid() {
        return this.receiveid;
    }

    public void setReceiveid(Long receiveid) {
        this.receiveid = receiveid;
    }

    public String getReceive_name() {
        return this.receive_name;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public String getMessage_type() {
        return this.message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setJson_message_content(String json_message_content) {
        this.json_message_content = json_message_content;
    }

    public String getSend_datetime() {
        return this.send_datetime;
    }

    public void setSend_datetime(String send_datetime) {
        this.send_datetime = send_datetime;
    }

    public String getRead_datetime() {
        return this.read_datetime;
    }

    public void setRead_datetime(String read_datetime) {
        this.read_datetime = read_datetime;
    }

    public Integer getSend_type() {
        return this.send_type;
    }

    public void setSend_type(Integer send_type) {
        this.send_type = send_type;
    }

    public Integer getSend_status() {
        return this.send_status;
    }

    public void setSend_status(Integer send_status) {
        this.send_status = send_status;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getSend_key() {
        return this.send_key;
    }

    public void setSend_key(Long send_key) {
        this.send_key = send_key;
    }

    public Long getSend_timestamp() {
        return this.send_timestamp;
    }

    public void setSend_timestamp(Long send_timestamp) {
        this.send_timestamp = send_timestamp;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLocal_delete() {
        return this.local_delete;
    }

    public void setLocal_delete(int local_delete) {
        this.local_delete = local_delete;
    }

    public Integer getRecall_role() {
        return this.recall_role;
    }

    public void setRecall_role(Integer recall_role) {
        this.recall_role = recall_role;
    }
}
