/*
 * Keeps the one DAO a subclass passes in, giving it protected access to that single table.
 */
package lib.quasar.db.helper;

import org.greenrobot.greendao.AbstractDao;

/**
 * 单表操作的基类：子类（HospitalHelper、HttpHelper）通过构造传入这张表的 DAO
 */
public class BaseDbHelper<T, K> {

    protected final AbstractDao<T, K> mBaseDao;

    public BaseDbHelper(AbstractDao<T, K> mBaseDao) {
        this.mBaseDao = mBaseDao;
    }

}
