package lib.quasar.db.table;

import android.text.TextUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Property;

import lib.quasar.util.DateUtil;

/**
 * 最近聊天消息表
 */
@Entity(
        nameInDb = "message",
        createInDb = true,
        indexes = {
                @Index(value = "message_id DESC", unique = true)
        }
)
public final class Message implements Comparable<Message>{
    //库编号
    @Id
    protected Long id_;
    //波尔值，消息是否免打扰
    @Property(nameInDb = "message_trouble")
    private Boolean message_trouble = false;
    //消息排序，默认是-1，会话置顶的就是1，1才置顶，其他不置顶
    @Property(nameInDb = "message_sort")
    private Integer message_sort = -1;
    //消息数量，接受的消息数量
    @Property(nameInDb = "message_num")
    private Integer message_num = 0;
    //消息中，自己的Iid
    @Property(nameInDb = "message_own")
    private Long message_own = 0L;
    //消息ID，必传
    @Property(nameInDb = "message_id")
    private Long message_id = 0L;
    //消息昵称，必传
    @Property(nameInDb = "message_name")
    private String message_name = "";
    //消息文本
    @Property(nameInDb = "message_text")
    private String message_text = "";
    //消息头像，必传
    @Property(nameInDb = "message_icon")
    private String message_icon = "";
    //消息接收会话列表的时间
    @Property(nameInDb = "message_time")
    private Long message_time = System.currentTimeMillis();
    //消息发送时间
    @Property(nameInDb = "message_send_time")
    private String message_send_time = "";
    //消息，草稿
    @Property(nameInDb = "message_draft")
    private String message_draft = "";
    //消息，状态
    @Property(nameInDb = "status")
    private Integer status = 0;

    //消息，撤销角色：0是别人撤销的，1，是自己撤销的
    @Property(nameInDb = "recall_role")
    private Integer recall_role = 0;

    @Generated(hash = 989466840)
    public Message(Long id_, Boolean message_trouble, Integer message_sort,
            Integer message_num, Long message_own, Long message_id,
            String message_name, String message_text, String message_icon,
            Long message_time, String message_send_time, String message_draft,
            Integer status, Integer recall_role) {
        this.id_ = id_;
        this.message_trouble = message_trouble;
        this.message_sort = message_sort;
        this.message_num = message_num;
        this.message_own = message_own;
        this.message_id = message_id;
        this.message_name = message_name;
        this.message_text = message_text;
        this.message_icon = message_icon;
        this.message_time = message_time;
        this.message_send_time = message_send_time;
        this.message_draft = message_draft;
        this.status = status;
        this.recall_role = recall_role;
    }

    @Generated(hash = 637306882)
    public Message() {
    }

    @Override
    public String toString() {
        return "Message{" +
                "id_=" + id_ +
                ", message_trouble=" + message_trouble +
                ", message_sort=" + message_sort +
                ", message_num=" + message_num +
                ", message_own=" + message_own +
                ", message_id=" + message_id +
                ", message_name='" + message_name + '\'' +
                ", message_text='" + message_text + '\'' +
                ", message_icon='" + message_icon + '\'' +
                ", message_time=" + message_time +
                ", message_send_time='" + message_send_time + '\'' +
                ", message_draft='" + message_draft + '\'' +
                ", status=" + status +
                ", recall_role=" + recall_role +
                '}';
    }

    @Override
    public int compareTo(Message o) {
        long defaultSendTime = System.currentTimeMillis()-1000*60*60*24;
        long currentSendTime;
        if(TextUtils.isEmpty(message_send_time)) {
            currentSendTime = defaultSendTime;
        } else {
            currentSendTime = DateUtil.date2TimeStamp(message_send_time);
        }

        long msgSendTime;
        if(TextUtils.isEmpty(o.getMessage_send_time())) {
            msgSendTime = defaultSendTime;
        } else {
            msgSendTime = DateUtil.date2TimeStamp(o.getMessage_send_time());
        }
        return currentSendTime>msgSendTime?-1:(currentSendTime<msgSendTime?1:0);
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public Boolean getMessage_trouble() {
        return this.message_trouble;
    }

    public void setMessage_trouble(Boolean message_trouble) {
        this.message_trouble = message_trouble;
    }

    public Integer getMessage_sort() {
        return this.message_sort;
    }

    public void setMessage_sort(Integer message_sort) {
        this.message_sort = message_sort;
    }

    public Integer getMessage_num() {
        return this.message_num;
    }

    public void setMessage_num(Integer message_num) {
        this.message_num = message_num;
    }

    public Long getMessage_own() {
        return this.message_own;
    }

    public void setMessage_own(Long message_own) {
        this.message_own = message_own;
    }

    public Long getMessage_id() {
        return this.message_id;
    }

    public void setMessage_id(Long message_id) {
        this.message_id = message_id;
    }

    public String getMessage_name() {
        return this.message_name;
    }

    public void setMessage_name(String message_name) {
        this.message_name = message_name;
    }

    public String getMessage_text() {
        return this.message_text;
    }

    public void setMessage_text(String message_text) {
        this.message_text = message_text;
    }

    public String getMessage_icon() {
        return this.message_icon;
    }

    public void setMessage_icon(String message_icon) {
        this.message_icon = message_icon;
    }

    public Long getMessage_time() {
        return this.message_time;
    }

    public void setMessage_time(Long message_time) {
        this.message_time = message_time;
    }

    public String getMessage_send_time() {
        return this.message_send_time;
    }

    public void setMessage_send_time(String message_send_time) {
        this.message_send_time = message_send_time;
    }

    public String getMessage_draft() {
        return this.message_draft;
    }

    public void setMessage_draft(String message_draft) {
        this.message_draft = message_draft;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRecall_role() {
        return this.recall_role;
    }

    public void setRecall_role(Integer recall_role) {
        this.recall_role = recall_role;
    }
}
