/*
 * Ties the base helper to Http url/json cache rows via the given DAO.
 */
package lib.quasar.db.table;

import lib.quasar.db.helper.BaseDbHelper;

import org.greenrobot.greendao.AbstractDao;

public class HttpHelper extends BaseDbHelper<Http, Long> {

    public HttpHelper(AbstractDao<Http, Long> mBaseDao) {
        super(mBaseDao);
    }

}
