/*
 * Maps one day of step counts to the pedometer table through greenDAO. Each row records the day
 * twice, as display text in today and as milliseconds in date, so both need writing together to
 * stay in step; date and step are primitive longs and are never null.
 */
package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 每日运动步数
 */
@Entity(
        nameInDb = "pedometer",
        createInDb = true
)
public final class Pedometer {
    //库编号
    @Id
    protected Long id_;
    //日期文字
    @Property(nameInDb = "today")
    private String today;
    //日期毫秒
    @Property(nameInDb = "date")
    private long date;
    //步数
    @Property(nameInDb = "step")
    private long step;

    /**
     * The only constructor, so every instance is built with all four values supplied.
     */
    public Pedometer(Long id_, String today, long date, long step) {
        this.id_ = id_;
        this.today = today;
        this.date = date;
        this.step = step;
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public String getToday() {
        return this.today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getStep() {
        return this.step;
    }

    public void setStep(long step) {
        this.step = step;
    }

}
