/*
 * Ties the base helper to Hospital entities keyed by Long, via the given DAO.
 */
package lib.quasar.db.table;

import lib.quasar.db.helper.BaseDbHelper;

import org.greenrobot.greendao.AbstractDao;

public class HospitalHelper extends BaseDbHelper<Hospital, Long> {

    public HospitalHelper(AbstractDao<Hospital, Long> mBaseDao) {
        super(mBaseDao);
    }

}
