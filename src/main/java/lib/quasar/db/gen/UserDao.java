/*
 * Maps User objects to the 35 columns of the USER table for greenDAO's AbstractDao. bindValues
 * fills statement parameters 1 to 35, each the Properties ordinal plus one. readEntity reads the
 * same 35 columns from a cursor offset into a new or existing User. Every column is nullable and
 * every field is an object type, so each value passes a null check: null is left unbound on write,
 * and NULL becomes null on read. Integer fields travel as longs, and the Boolean guide is stored
 * as 1 or 0.
 */
package lib.quasar.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import lib.quasar.db.table.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of User (登录医生，只存一行) to table USER. The patient-only fields of User are
 * @Transient and have no column.
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 34; each one is the offset added in readEntity and, plus one, the
         * bind index in bindValues.
         */
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        /**
         * doctorid is a separate Long value stored in its own INTEGER column, apart from the row
         * key id_.
         */
        public final static Property Doctorid = new Property(1, Long.class, "doctorid", false, "DOCTORID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Real_name = new Property(3, String.class, "real_name", false, "REAL_NAME");
        /**
         * sex, officeid, provinceid, cityid, regionid and status are Integer, so each can be null;
         * all are bound through bindLong and read with getInt.
         */
        public final static Property Sex = new Property(4, Integer.class, "sex", false, "SEX");
        public final static Property Icard = new Property(5, String.class, "icard", false, "ICARD");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        /**
         * Unlike officeid, hospitalid and positionid are String, so they are stored and compared
         * as TEXT.
         */
        public final static Property Hospitalid = new Property(7, String.class, "hospitalid", false, "HOSPITALID");
        public final static Property Hospital_name = new Property(8, String.class, "hospital_name", false, "HOSPITAL_NAME");
        public final static Property Officeid = new Property(9, Integer.class, "officeid", false, "OFFICEID");
        public final static Property Office_name = new Property(10, String.class, "office_name", false, "OFFICE_NAME");
        public final static Property Positionid = new Property(11, String.class, "positionid", false, "POSITIONID");
        public final static Property Position_name = new Property(12, String.class, "position_name", false, "POSITION_NAME");
        public final static Property Careercert_num = new Property(13, String.class, "careercert_num", false, "CAREERCERT_NUM");
        public final static Property Careercert_cover = new Property(14, String.class, "careercert_cover", false, "CAREERCERT_COVER");
        public final static Property Qualify = new Property(15, String.class, "qualify", false, "QUALIFY");
        public final static Property Qualify_cover = new Property(16, String.class, "qualify_cover", false, "QUALIFY_COVER");
        public final static Property Workcard = new Property(17, String.class, "workcard", false, "WORKCARD");
        public final static Property Workcard_cover = new Property(18, String.class, "workcard_cover", false, "WORKCARD_COVER");
        public final static Property Icon = new Property(19, String.class, "icon", false, "ICON");
        public final static Property Birthday = new Property(20, String.class, "birthday", false, "BIRTHDAY");
        /**
         * age is a String in a TEXT column, stored apart from birthday; nothing here derives one
         * from the other.
         */
        public final static Property Age = new Property(21, String.class, "age", false, "AGE");
        public final static Property Address = new Property(22, String.class, "address", false, "ADDRESS");
        public final static Property Provinceid = new Property(23, Integer.class, "provinceid", false, "PROVINCEID");
        public final static Property Province_name = new Property(24, String.class, "province_name", false, "PROVINCE_NAME");
        public final static Property Cityid = new Property(25, Integer.class, "cityid", false, "CITYID");
        public final static Property City_name = new Property(26, String.class, "city_name", false, "CITY_NAME");
        public final static Property Regionid = new Property(27, Integer.class, "regionid", false, "REGIONID");
        public final static Property Region_name = new Property(28, String.class, "region_name", false, "REGION_NAME");
        public final static Property Remark = new Property(29, String.class, "remark", false, "REMARK");
        public final static Property Introduction = new Property(30, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Visit_info = new Property(31, String.class, "visit_info", false, "VISIT_INFO");
        public final static Property Clientid = new Property(32, String.class, "clientid", false, "CLIENTID");
        /**
         * guide is a Boolean in an INTEGER column, written as 1 or 0 and read back by testing for
         * non-zero.
         */
        public final static Property Guide = new Property(33, Boolean.class, "guide", false, "GUIDE");
        public final static Property Status = new Property(34, Integer.class, "status", false, "STATUS");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL, so a row can be inserted with only the generated _id; with
        // ifNotExists true, a changed column list does not reach an existing table.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"DOCTORID\" INTEGER," + // 1: doctorid
                "\"PHONE\" TEXT," + // 2: phone
                "\"REAL_NAME\" TEXT," + // 3: real_name
                "\"SEX\" INTEGER," + // 4: sex
                "\"ICARD\" TEXT," + // 5: icard
                "\"EMAIL\" TEXT," + // 6: email
                "\"HOSPITALID\" TEXT," + // 7: hospitalid
                "\"HOSPITAL_NAME\" TEXT," + // 8: hospital_name
                "\"OFFICEID\" INTEGER," + // 9: officeid
                "\"OFFICE_NAME\" TEXT," + // 10: office_name
                "\"POSITIONID\" TEXT," + // 11: positionid
                "\"POSITION_NAME\" TEXT," + // 12: position_name
                "\"CAREERCERT_NUM\" TEXT," + // 13: careercert_num
                "\"CAREERCERT_COVER\" TEXT," + // 14: careercert_cover
                "\"QUALIFY\" TEXT," + // 15: qualify
                "\"QUALIFY_COVER\" TEXT," + // 16: qualify_cover
                "\"WORKCARD\" TEXT," + // 17: workcard
                "\"WORKCARD_COVER\" TEXT," + // 18: workcard_cover
                "\"ICON\" TEXT," + // 19: icon
                "\"BIRTHDAY\" TEXT," + // 20: birthday
                "\"AGE\" TEXT," + // 21: age
                "\"ADDRESS\" TEXT," + // 22: address
                "\"PROVINCEID\" INTEGER," + // 23: provinceid
                "\"PROVINCE_NAME\" TEXT," + // 24: province_name
                "\"CITYID\" INTEGER," + // 25: cityid
                "\"CITY_NAME\" TEXT," + // 26: city_name
                "\"REGIONID\" INTEGER," + // 27: regionid
                "\"REGION_NAME\" TEXT," + // 28: region_name
                "\"REMARK\" TEXT," + // 29: remark
                "\"INTRODUCTION\" TEXT," + // 30: introduction
                "\"VISIT_INFO\" TEXT," + // 31: visit_info
                "\"CLIENTID\" TEXT," + // 32: clientid
                "\"GUIDE\" INTEGER," + // 33: guide
                "\"STATUS\" INTEGER);"); // 34: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing USER table makes SQLite fail the statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing is needed because nulls are written by leaving parameters unbound; without it,
        // a reused statement would keep the prior user's values in the skipped slots.
        stmt.clearBindings();

        // A null id_ leaves parameter 1 NULL, so SQLite assigns the key on insert.
        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        // doctorid is already a Long and binds directly with bindLong.
        Long doctorid = entity.getDoctorid();
        if (doctorid != null) {
            stmt.bindLong(2, doctorid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String real_name = entity.getReal_name();
        if (real_name != null) {
            stmt.bindString(4, real_name);
        }

        // Integer sex is unboxed and widened to long for bindLong; readEntity reads it back with
        // getInt.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(5, sex);
        }

        String icard = entity.getIcard();
        if (icard != null) {
            stmt.bindString(6, icard);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        // hospitalid is bound as text at index 8, while officeid at index 10 is bound as a number.
        String hospitalid = entity.getHospitalid();
        if (hospitalid != null) {
            stmt.bindString(8, hospitalid);
        }

        String hospital_name = entity.getHospital_name();
        if (hospital_name != null) {
            stmt.bindString(9, hospital_name);
        }

        // officeid is an Integer, so it binds as a long; for example, 12 is stored as INTEGER 12.
        Integer officeid = entity.getOfficeid();
        if (officeid != null) {
            stmt.bindLong(10, officeid);
        }

        String office_name = entity.getOffice_name();
        if (office_name != null) {
            stmt.bindString(11, office_name);
        }

        // Index 12 is ordinal 11 plus one; every index in this method follows that rule, up to 35.
        String positionid = entity.getPositionid();
        if (positionid != null) {
            stmt.bindString(12, positionid);
        }

        String position_name = entity.getPosition_name();
        if (position_name != null) {
            stmt.bindString(13, position_name);
        }

        // The certificate, qualification and work card values bound from here to index 19 are
        // stored as TEXT exactly as given.
        String careercert_num = entity.getCareercert_num();
        if (careercert_num != null) {
            stmt.bindString(14, careercert_num);
        }

        String careercert_cover = entity.getCareercert_cover();
        if (careercert_cover != null) {
            stmt.bindString(15, careercert_cover);
        }

        String qualify = entity.getQualify();
        if (qualify != null) {
            stmt.bindString(16, qualify);
        }

        String qualify_cover = entity.getQualify_cover();
        if (qualify_cover != null) {
            stmt.bindString(17, qualify_cover);
        }

        String workcard = entity.getWorkcard();
        if (workcard != null) {
            stmt.bindString(18, workcard);
        }

        String workcard_cover = entity.getWorkcard_cover();
        if (workcard_cover != null) {
            stmt.bindString(19, workcard_cover);
        }

        // icon and the fields after it up to address are bound as text with no conversion.
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(20, icon);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(21, birthday);
        }

        // age is bound as text, whatever its content.
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(22, age);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(23, address);
        }

        // provinceid, cityid and regionid are Integer ids bound with bindLong, each followed by
        // its name bound as text.
        Integer provinceid = entity.getProvinceid();
        if (provinceid != null) {
            stmt.bindLong(24, provinceid);
        }

        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(25, province_name);
        }

        Integer cityid = entity.getCityid();
        if (cityid != null) {
            stmt.bindLong(26, cityid);
        }

        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(27, city_name);
        }

        Integer regionid = entity.getRegionid();
        if (regionid != null) {
            stmt.bindLong(28, regionid);
        }

        String region_name = entity.getRegion_name();
        if (region_name != null) {
            stmt.bindString(29, region_name);
        }

        // remark, introduction and visit_info are stored as text exactly as given, at indices 30
        // to 32.
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(30, remark);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(31, introduction);
        }

        String visit_info = entity.getVisit_info();
        if (visit_info != null) {
            stmt.bindString(32, visit_info);
        }

        // clientid is stored as text at index 33.
        String clientid = entity.getClientid();
        if (clientid != null) {
            stmt.bindString(33, clientid);
        }

        // true is bound as 1 and false as 0, and null is left unbound and stays NULL, so all three
        // states survive a round trip.
        Boolean guide = entity.getGuide();
        if (guide != null) {
            stmt.bindLong(34, guide ? 1L: 0L);
        }

        // status is the last parameter, 35, which equals the column count.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(35, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same parameter layout as the DatabaseStatement overload above; any change to one must be
        // mirrored in the other.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        Long doctorid = entity.getDoctorid();
        if (doctorid != null) {
            stmt.bindLong(2, doctorid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String real_name = entity.getReal_name();
        if (real_name != null) {
            stmt.bindString(4, real_name);
        }

        // As in the other overload, Integer values are unboxed and widened to long; each null
        // check must come first, because unboxing a null Integer throws.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(5, sex);
        }

        String icard = entity.getIcard();
        if (icard != null) {
            stmt.bindString(6, icard);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String hospitalid = entity.getHospitalid();
        if (hospitalid != null) {
            stmt.bindString(8, hospitalid);
        }

        String hospital_name = entity.getHospital_name();
        if (hospital_name != null) {
            stmt.bindString(9, hospital_name);
        }

        Integer officeid = entity.getOfficeid();
        if (officeid != null) {
            stmt.bindLong(10, officeid);
        }

        String office_name = entity.getOffice_name();
        if (office_name != null) {
            stmt.bindString(11, office_name);
        }

        String positionid = entity.getPositionid();
        if (positionid != null) {
            stmt.bindString(12, positionid);
        }

        String position_name = entity.getPosition_name();
        if (position_name != null) {
            stmt.bindString(13, position_name);
        }

        String careercert_num = entity.getCareercert_num();
        if (careercert_num != null) {
            stmt.bindString(14, careercert_num);
        }

        String careercert_cover = entity.getCareercert_cover();
        if (careercert_cover != null) {
            stmt.bindString(15, careercert_cover);
        }

        String qualify = entity.getQualify();
        if (qualify != null) {
            stmt.bindString(16, qualify);
        }

        String qualify_cover = entity.getQualify_cover();
        if (qualify_cover != null) {
            stmt.bindString(17, qualify_cover);
        }

        String workcard = entity.getWorkcard();
        if (workcard != null) {
            stmt.bindString(18, workcard);
        }

        String workcard_cover = entity.getWorkcard_cover();
        if (workcard_cover != null) {
            stmt.bindString(19, workcard_cover);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(20, icon);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(21, birthday);
        }

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(22, age);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(23, address);
        }

        Integer provinceid = entity.getProvinceid();
        if (provinceid != null) {
            stmt.bindLong(24, provinceid);
        }

        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(25, province_name);
        }

        Integer cityid = entity.getCityid();
        if (cityid != null) {
            stmt.bindLong(26, cityid);
        }

        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(27, city_name);
        }

        Integer regionid = entity.getRegionid();
        if (regionid != null) {
            stmt.bindLong(28, regionid);
        }

        String region_name = entity.getRegion_name();
        if (region_name != null) {
            stmt.bindString(29, region_name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(30, remark);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(31, introduction);
        }

        String visit_info = entity.getVisit_info();
        if (visit_info != null) {
            stmt.bindString(32, visit_info);
        }

        String clientid = entity.getClientid();
        if (clientid != null) {
            stmt.bindString(33, clientid);
        }

        // The Boolean is turned into 1L or 0L here as well, because SQLite has no boolean column
        // type.
        Boolean guide = entity.getGuide();
        if (guide != null) {
            stmt.bindLong(34, guide ? 1L: 0L);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(35, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each argument is read at offset plus its ordinal, in the constructor's parameter order;
        // with offset 0, phone is index 2 and status is index 34.
        User entity = new User( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // doctorid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // real_name
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sex
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icard
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hospitalid
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hospital_name
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // officeid
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // office_name
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // positionid
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // position_name
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // careercert_num
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // careercert_cover
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // qualify
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // qualify_cover
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // workcard
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // workcard_cover
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // icon
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // birthday
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // age
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // address
                cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // provinceid
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // province_name
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // cityid
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // city_name
                cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // regionid
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // region_name
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // remark
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // introduction
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // visit_info
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // clientid
                cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // guide
                cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills all 35 fields, including those whose columns are NULL, so stale values on the
        // object are replaced with null.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDoctorid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReal_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt returns an int that is autoboxed to Integer; the isNull check is what keeps a
        // NULL from becoming 0.
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIcard(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHospitalid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHospital_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOfficeid(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOffice_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPositionid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPosition_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCareercert_num(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCareercert_cover(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setQualify(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setQualify_cover(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWorkcard(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWorkcard_cover(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIcon(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBirthday(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAge(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAddress(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setProvinceid(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setProvince_name(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCityid(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setCity_name(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setRegionid(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setRegion_name(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRemark(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIntroduction(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setVisit_info(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setClientid(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // getShort reads the stored 1 or 0, and != 0 turns it into true or false; a NULL column
        // yields null.
        entity.setGuide(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setStatus(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Writes the generated row id into id_ so that the same User can be updated in place.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if (entity != null) {
            // Returns null both for a null entity and for one that has never been inserted.
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // entity must be non-null here, unlike in getKey.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO's update and refresh operations for USER rows.
        return true;
    }

}
