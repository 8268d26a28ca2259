/*
 * Maps one row of the message_count table through greenDAO, pairing a message ID with a recall
 * count; the column names keep the camel-case field names. recallCount is a primitive int, so a
 * fresh entity starts at 0 rather than null.
 */
package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 撤回消息数表
 */
@Entity(
        nameInDb = "message_count",
        createInDb = true
)
public final class MessageCount {
    //库编号
    @Id
    protected Long id_;
    //消息ID
    @Property(nameInDb = "messageId")
    private Long messageId;
    //撤回消息数
    @Property(nameInDb = "recallCount")
    private int recallCount;

    public MessageCount(Long id_, Long messageId, int recallCount) {
        this.id_ = id_;
        this.messageId = messageId;
        this.recallCount = recallCount;
    }

    public MessageCount() {
    }

    @Override
    public String toString() {
        // Prints all three columns on one line for logging; a null id_ or messageId prints as the
        // text null instead of throwing.
        return "MessageCount{id_=" + id_ + ", messageId=" + messageId + ", recallCount=" + recallCount + '}';
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public Long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public int getRecallCount() {
        return this.recallCount;
    }

    public void setRecallCount(int recallCount) {
        this.recallCount = recallCount;
    }

}
