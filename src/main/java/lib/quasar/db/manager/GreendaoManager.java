/*
 * Static helpers that run greenDAO queries, deletes, inserts and updates on any DAO passed in as a
 * raw AbstractDao. The search methods catch failures, log them and return null, and the delete
 * methods log and swallow failures. insertData and modifyData log and rethrow. The generic result
 * type is chosen by the caller and is not checked at the call.
 */
package lib.quasar.db.manager;

import android.util.Log;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * Greendao 操作的工具类
 */
final class GreendaoManager {

    private static final String TAG = GreendaoManager.class.getSimpleName();

    /**
     * 模糊搜索
     * @return 结果集
     */
    public static <E> List<E> searchFuzzyData(AbstractDao dao, Property property, String inputKeyWord) {
        // Returning from finally means any throwable from the query, not just an Exception, ends
        // up as a null result.
        List<E> fuzzyList = null;
        try {

            // Keyword abc becomes the pattern %abc%, matching anywhere in the column; % and _
            // inside the keyword act as wildcards, and a null keyword matches the text null.
            fuzzyList = dao.queryBuilder().where(property.like("%" + inputKeyWord + "%")).list();

            Log.e(TAG, "searchFuzzyData ==> size = " + fuzzyList.size());
        } catch (Exception e) {

            Log.e(TAG, "searchFuzzyData ==> " + e.getMessage(), e);
        } finally {

            return fuzzyList;
        }
    }


    /**
     * 条件搜索
     * @return 结果集
     */
    public static <E> List<E> searchNormalData(AbstractDao dao,Property property, String id) {
        List<E> fuzzyList = null;
        try {

            fuzzyList = dao.queryBuilder().where(property.eq(id)).list();
            Log.e(TAG, "searchNormalData ==> size = " + fuzzyList.size());
        } catch (Exception e) {

            Log.e(TAG, "searchFuzzyData ==> " + e.getMessage(), e);
        } finally {

            return fuzzyList;
        }
    }


    /**
     * 单一数据搜索
     * @return 单一数据
     */
    public static <E> E searchSingleData(AbstractDao dao,Property property, Object keyword) {
        E e = null;
        try {
            // An empty result makes get(0) throw, which the catch logs, so no match returns null;
            // with several matches the first listed row is returned.
            e = (E) dao.queryBuilder().where(property.eq(keyword)).list().get(0);
            Log.e(TAG, "searchNormalData ==> size = 1");
        } catch (Exception e1) {

            Log.e(TAG, "searchFuzzyData ==> " + e1.getMessage(), e1);
        } finally {

            return e;
        }
    }


    /**
     * 全部数据搜索
     * @return 结果集
     */
    public static <E> List<E> searchAllData(AbstractDao dao) {
        List<E> list = null;
        try {
            list = dao.queryBuilder().list();
            Log.e(TAG, "searchAllData ==> size = " + list.size());
        } catch (Exception e) {

            Log.e(TAG, "searchAllData ==> " + e.getMessage(), e);
        } finally {
            return list;
        }
    }

    /**
     * 删除所有的数据
     */
    public static void deleteAllData(AbstractDao dao) {
        boolean result = false;
        try {
            // Failures are logged and not rethrown, so callers cannot tell whether the table was
            // cleared.
            dao.deleteAll();
            result = true;
            Log.e(TAG, "deleteAllData ==> result = " + result);
        } catch (Exception e) {

            Log.e(TAG, "deleteAllData ==> " + e.getMessage(), e);
        }
    }


    /**
     * 删除单一数据数据
     */
    public static void deleteData(AbstractDao dao, Long id) {
        boolean result = false;
        try {
            // An exception from deleteByKey is only logged, as with deleteAllData.
            dao.deleteByKey(id);
            result = true;
            Log.e(TAG, "deleteData ==> result = " + result);

        } catch (Exception e) {

            Log.e(TAG, "deleteData ==> " + e.getMessage(), e);
        }
    }


    /**
     * 插入数据
     */
    public static <E> void insertData(AbstractDao dao, E entity) {
        boolean result = false;
        try {
            dao.insert(entity);
            result = true;
            Log.e(TAG, "insertData ==> result = " + result);

        } catch (Exception e) {

            Log.e(TAG, "insertData ==> " + e.getMessage(), e);
            // Unlike the search and delete helpers, insert failures reach the caller after
            // logging; modifyData below does the same.
            throw e;
        }
    }

    /**
     * 更新单一数据
     */
    public static <T> void modifyData(AbstractDao dao, T entity) {
        boolean result = false;
        try {
            dao.update(entity);
            result = true;
            Log.e(TAG, "modifyData ==> result = " + result);
        } catch (Exception e) {
            Log.e(TAG, "modifyData ==> " + e.getMessage(), e);
            throw e;
        }
    }

}
