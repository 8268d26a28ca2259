package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

@Entity(
        nameInDb = "http",
        createInDb = true,
        indexes = {
                @Index(value = "url DESC", unique = true)
        }
)
public final class Http {
    //库编号
    @Id
    private Long id_;

    //请求地址
    @NotNull
    @Property(nameInDb = "url")
    private String url = "";

    //缓存的json数据
    @NotNull
    @Property(nameInDb = "json")
    private String json = "";

    @Generated(hash = 389312305)
    public Http(Long id_, @NotNull String url, @NotNull String json) {
        this.id_ = id_;
        this.url = url;
        this.json = json;
    }

    @Generated(hash = 1737135859)
    public Http() {
    }

    public Long getId() {
        return id_;
    }

    public void setId(Long id_) {
        this.id_ = id_;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

}
