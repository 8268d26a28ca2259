package lib.quasar.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

@Entity(
        nameInDb = "aerainfo",
        createInDb = true,
        indexes = {
                @Index(value = "AeraInfoID DESC,AeraInfoLevel DESC", unique = true)
        }
)
public final class Aerainfo {
    //库编号
    @Id
    protected Long id_;

    @NotNull
    @Property(nameInDb = "AeraInfoID")
    private String AeraInfoID = "";

    @NotNull
    @Property(nameInDb = "AeraInfoCode")
    private String AeraInfoCode = "";

    @NotNull
    @Property(nameInDb = "AeraInfoName")
    private String AeraInfoName = "";

    @NotNull
    @Property(nameInDb = "PatientID")
    private String PatientID = "";

    @NotNull
    @Property(nameInDb = "AeraInfoLevel")
    private String AeraInfoLevel = "";

    @NotNull
    @Property(nameInDb = "AeraInfoOrder")
    private String AeraInfoOrder = "";

    @NotNull
    @Property(nameInDb = "AeraInfoNameEn")
    private String AeraInfoNameEn = "";

    @NotNull
    @Property(nameInDb = "AeraInfoShortnameEn")
    private String AeraInfoShortnameEn = "";

    @NotNull
    @Property(nameInDb = "status")
    private String status = "";

    @NotNull
    @Property(nameInDb = "version")
    private String version = "";

    @Generated(hash = 1969519455)
    public Aerainfo(Long id_, @NotNull String AeraInfoID,
            @NotNull String AeraInfoCode, @NotNull String AeraInfoName,
            @NotNull String PatientID, @NotNull String AeraInfoLevel,
            @NotNull String AeraInfoOrder, @NotNull String AeraInfoNameEn,
            @NotNull String AeraInfoShortnameEn, @NotNull String status,
            @NotNull String version) {
        this.id_ = id_;
        this.AeraInfoID = AeraInfoID;
        this.AeraInfoCode = AeraInfoCode;
        this.AeraInfoName = AeraInfoName;
        this.PatientID = PatientID;
        this.AeraInfoLevel = AeraInfoLevel;
        this.AeraInfoOrder = AeraInfoOrder;
        this.AeraInfoNameEn = AeraInfoNameEn;
        this.AeraInfoShortnameEn = AeraInfoShortnameEn;
        this.status = status;
        this.version = version;
    }

    @Generated(hash = 1486799902)
    public Aerainfo() {
    }

    public Long getId_() {
        return this.id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public String getAeraInfoID() {
        return this.AeraInfoID;
    }

    public void setAeraInfoID(String AeraInfoID) {
        this.AeraInfoID = AeraInfoID;
    }

    public String getAeraInfoCode() {
        return this.AeraInfoCode;
    }

    public void setAeraInfoCode(String AeraInfoCode) {
        this.AeraInfoCode = AeraInfoCode;
    }

    public String getAeraInfoName() {
        return this.AeraInfoName;
    }

    public void setAeraInfoName(String AeraInfoName) {
        this.AeraInfoName = AeraInfoName;
    }

    public String getPatientID() {
        return this.PatientID;
    }

    public void setPatientID(String PatientID) {
        this.PatientID = PatientID;
    }

    public String getAeraInfoLevel() {
        return this.AeraInfoLevel;
    }

    public void setAeraInfoLevel(String AeraInfoLevel) {
        this.AeraInfoLevel = AeraInfoLevel;
    }

    public String getAeraInfoOrder() {
        return this.AeraInfoOrder;
    }

    public void setAeraInfoOrder(String AeraInfoOrder) {
        this.AeraInfoOrder = AeraInfoOrder;
    }

    public String getAeraInfoNameEn() {
        return this.AeraInfoNameEn;
    }

    public void setAeraInfoNameEn(String AeraInfoNameEn) {
        this.AeraInfoNameEn = AeraInfoNameEn;
    }

    public String getAeraInfoShortnameEn() {
        return this.AeraInfoShortnameEn;
    }

    public void setAeraInfoShortnameEn(String AeraInfoShortnameEn) {
        this.AeraInfoShortnameEn = AeraInfoShortnameEn;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
