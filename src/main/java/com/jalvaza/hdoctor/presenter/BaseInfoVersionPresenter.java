/*
 * Keeps locally stored reference tables (hospitals, daily items, blood types, positions, kidney
 * source types, inspection items and details, medicines) in step with the server by comparing
 * per-table version numbers. seleteTableName fetches the server's version list, and
 * ContrastTableversion picks each table whose local version row is older.
 * GetQueryAllFromInformation then requests that table's data from the local version onward.
 * transformationData parses the reply by its table name and updates or inserts each row by
 * primaryid, then updateBaseInfoVersion stores the server's version so the table is not fetched
 * again. Each table request carries its own server version entry, so replies can be handled in any
 * order.
 */
package com.jalvaza.hdoctor.presenter;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.BasicData.BaseInfoVersiondb;
import com.jalvaza.hdoctor.model.BasicData.BloodTypeInfodb;
import com.jalvaza.hdoctor.model.BasicData.DailyItemInfodb;
import com.jalvaza.hdoctor.model.BasicData.HospitalInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionDetailInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionItemInfodb;
import com.jalvaza.hdoctor.model.BasicData.KidneySourceTypedb;
import com.jalvaza.hdoctor.model.BasicData.MedicineInfodb;
import com.jalvaza.hdoctor.model.BasicData.PositonInfodb;
import com.jalvaza.hdoctor.model.NetworkData.BaseInfoVersionData;
import com.jalvaza.hdoctor.model.NetworkData.BloodtypeinfoBean;
import com.jalvaza.hdoctor.model.NetworkData.DailyiteminfoBean;
import com.jalvaza.hdoctor.model.NetworkData.Hospitalinfo;
import com.jalvaza.hdoctor.model.NetworkData.InspectiondetailinfoBean;
import com.jalvaza.hdoctor.model.NetworkData.Inspectioninfo;
import com.jalvaza.hdoctor.model.NetworkData.Inspectioniteminfobean;
import com.jalvaza.hdoctor.model.NetworkData.KidneysopurcetypeBean;
import com.jalvaza.hdoctor.model.NetworkData.MedicineBean;
import com.jalvaza.hdoctor.model.NetworkData.Positioninfo_net;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.view.viewinterface.OnInfoVersionListener;
import com.vise.log.ViseLog;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Holds no sync state between calls apart from its listener and request model; every comparison
 * reads the local version table afresh.
 */
public class BaseInfoVersionPresenter {

    /**
     * Receives the error text when the version list cannot be fetched; in this class it is called
     * on no other path.
     */
    private OnInfoVersionListener anotherResult;

    /**
     * One request model serves both the version-list call and every per-table call made by this
     * presenter.
     */
    private UpdateModel requestModel = new UpdateModel();

    /**
     * The listener is stored as given and used only on the failure path of seleteTableName, so a
     * null listener throws only when that request fails.
     */
    public BaseInfoVersionPresenter(OnInfoVersionListener anotherResult) {
        this.anotherResult = anotherResult;
    }

    /**
     * Starts the whole sync by asking the server for the current version of each base table; the
     * outcome arrives in a callback, not as a return value.
     */
    public void seleteTableName() {
        requestModel.CommonBaseInfoVersion(new OnDataHeadResultListener<AnotherResult<BaseInfoVersionData>>() {
            @Override
            public void OnSuccess(AnotherResult<BaseInfoVersionData> infoVersionResult) {
                // The whole result, with its list of per-table versions, goes to the comparison
                // step; nothing is reported to the listener on success.
                ContrastTableversion(infoVersionResult);
            }

            @Override
            public void onDefeated(String errorMessage) {
                // Only a failure of this first request is forwarded to the view; a failure of a
                // later per-table request is not.
                anotherResult.onInfoVersionError(errorMessage);
            }
        });
    }


    //对比表的版本
    public void ContrastTableversion(AnotherResult<BaseInfoVersionData> anotherResult) {
        //解析返回的数据  List<BaseInfoVersionData> baseInfoVersionDatas

        int suszie = anotherResult.getList().size();

        //本地版本低于服务器版本的表，按本地表名和版本号向服务器请求更新数据
        for (int i = 0; i < suszie; i++) {


            // Each entry carries one server table's id, name, version and update time; its id is
            // matched against the local primaryid.
            BaseInfoVersionData baseInfoVersionData = anotherResult.getList().get(i);
            // Matches the local version row with the same primaryid only when its stored version
            // is lower; LitePal takes where arguments as strings, hence the +"" conversions.
            // Example: server id 3 at version 5 against a local row with primaryid 3 at version 4
            // matches; a local version of 5 or more, or no local row with primaryid 3, gives an
            // empty list.
            List<BaseInfoVersiondb> baseInfoVersiondbs = DataSupport.where("version < ? and primaryid=?", baseInfoVersionData.getVersion() + "", baseInfoVersionData.getId() + "").find(BaseInfoVersiondb.class);

            // An empty result means the table is current or not tracked locally, so no request is
            // made for it.
            if (baseInfoVersiondbs.size() > 0) {

                // Sends the local table name and local version, so in the example above the
                // request carries version "4"; the server entry is passed along so its version can
                // be stored after the rows are saved.
                GetQueryAllFromInformation(baseInfoVersiondbs.get(0).getName(), baseInfoVersiondbs.get(0).getVersion() + "", baseInfoVersionData);
            }

        }

    }


    //更新数据库
    public void updateBaseInfoVersion(BaseInfoVersionData baseInfoVersionData){

        // Records the server's name, version and update time for one table after its rows were
        // written, matching the local version row by primaryid.
        List<BaseInfoVersiondb> baseInfoVersiondbs = DataSupport.where("primaryid=?", baseInfoVersionData.getId() + "").find(BaseInfoVersiondb.class);
        // If no local version row has this primaryid nothing is inserted, so only tables already
        // listed locally are ever tracked.
        if (baseInfoVersiondbs != null && baseInfoVersiondbs.size() > 0) {

            ContentValues values = new ContentValues();
            values.put("name", baseInfoVersionData.getName());
            values.put("version", baseInfoVersionData.getVersion());
            // updateTime is stored in its string form.
            values.put("updateTime", baseInfoVersionData.getUpdateTime() + "");

            // Once the stored version equals the server's, the "version < ?" query in
            // ContrastTableversion stops matching, so the table is not requested again until the
            // server version rises.
            DataSupport.updateAll(BaseInfoVersiondb.class, values, "primaryid=?", baseInfoVersionData.getId() + "");
        }
    }


    //更新基础数据表的方法
    public void GetQueryAllFromInformation(String tablename, String version, BaseInfoVersionData baseInfoVersionData) {
        // Asks the server for the named table's data relative to the given version; the reply is
        // handled in the callback, not returned.
        requestModel.GetQueryAllFromInformationServer(tablename, version, new OnDataHeadResultListener<AnotherResult<Object>>() {
            @Override
            public void OnSuccess(AnotherResult<Object> anotherResult) {

                // The server version entry captured from the enclosing call travels with this
                // reply, so when several tables are requested in one pass each reply updates its
                // own version row.
                transformationData(anotherResult, baseInfoVersionData);
            }

            // A failure leaves the local version row unchanged, so the next call to
            // seleteTableName selects this table again.
            @Override
            public void onDefeated(String errorMessage) {

            }
        });
    }


    //数据的转化
    public void transformationData(AnotherResult<Object> anotherResult, BaseInfoVersionData baseInfoVersionData) {

        // Re-serializes the generic result list to JSON text so it can be parsed again into the
        // bean class that fits the table. A reply with two hospital rows gives a two-element JSON
        // array that parseArray turns into two Hospitalinfo objects; an empty list gives "[]" and
        // no rows.
        String S = JSONArray.toJSONString(anotherResult.getList());
        // The case is chosen from the table name carried in the reply, not from the name sent in
        // the request.
        String tablename = anotherResult.getTableName();

        // Every update in the loop overwrites ret, so after the loop it holds the row count of the
        // last update made.
        int ret = 0;//返回行号，可用来判断是否操作成功

        // Every save() overwrites flg, so after the loop it holds the result of the last insert
        // made.
        boolean flg = false;//save()的返回值

        // Switching on a String throws NullPointerException when the reply has no table name; a
        // name that matches no case leaves ret at 0 and flg false, so the version row stays as it
        // was.
        switch (tablename) {


            // Each case follows one pattern: parse S into the table's bean list, look each bean up
            // locally by primaryid (the server id), rewrite the existing row's columns if found,
            // otherwise build a new local row and save it.
            case "hospitalinfo":
                List<Hospitalinfo> hospitalinfosvalues = JSON.parseArray(S, Hospitalinfo.class);
                if (hospitalinfosvalues != null && hospitalinfosvalues.size() > 0) {
                    //  如果大于1，就代表这条数据在数据库存在的，修改就可以了，如果等于0，就代表数据库不存在，就进行添加
                    for (int i = 0; i < hospitalinfosvalues.size(); i++) {

                        // The lookup uses the server id; the update below instead targets the
                        // local row's own id from getId(), so only the first matching row is
                        // changed.
                        List<HospitalInfodb> hospitalInfodbs = DataSupport.where("primaryid=?", String.valueOf(hospitalinfosvalues.get(i).getId())).find(HospitalInfodb.class);
                        if (hospitalInfodbs != null && hospitalInfodbs.size() > 0) {

                            ContentValues values = new ContentValues();
                            // SQLite compares column names case-insensitively, so "Name" here
                            // addresses the same column as "name" in the other tables.
                            values.put("Name", hospitalinfosvalues.get(i).getName());
                            values.put("cover", hospitalinfosvalues.get(i).getCover());
                            values.put("provinceid", hospitalinfosvalues.get(i).getProvinceid());
                            values.put("cityid", hospitalinfosvalues.get(i).getCityid());
                            values.put("regionid", hospitalinfosvalues.get(i).getRegionid());
                            values.put("addr", hospitalinfosvalues.get(i).getAddr());
                            values.put("officephone", hospitalinfosvalues.get(i).getOfficephone());
                            values.put("linkman", hospitalinfosvalues.get(i).getLinkman());
                            values.put("status", hospitalinfosvalues.get(i).getStatus());
                            values.put("description", hospitalinfosvalues.get(i).getDescription());
                            // Time values are stored as strings by appending "" to the getter
                            // result.
                            values.put("createtime", hospitalinfosvalues.get(i).getCreatetime() + "");
                            values.put("lastedittime", hospitalinfosvalues.get(i).getLastedittime() + "");
                            values.put("version", hospitalinfosvalues.get(i).getVersion());
                            //修改
                            ret = DataSupport.update(HospitalInfodb.class, values, hospitalInfodbs.get(0).getId());
                        } else {

                            // No local row has this primaryid, so a new one is built from the
                            // bean's fields, including its server id, and inserted.
                            HospitalInfodb hospitalInfodb = new HospitalInfodb(hospitalinfosvalues.get(i).getAddr(),
                                    hospitalinfosvalues.get(i).getCityid(), hospitalinfosvalues.get(i).getCover(),
                                    hospitalinfosvalues.get(i).getCreatetime(), hospitalinfosvalues.get(i).getDescription(),
                                    hospitalinfosvalues.get(i).getLastedittime(), hospitalinfosvalues.get(i).getLinkman(),
                                    hospitalinfosvalues.get(i).getName(), hospitalinfosvalues.get(i).getOfficephone(),
                                    hospitalinfosvalues.get(i).getId(), hospitalinfosvalues.get(i).getProvinceid(),
                                    hospitalinfosvalues.get(i).getRegionid(), hospitalinfosvalues.get(i).getStatus(), hospitalinfosvalues.get(i).getVersion(),
                                    1);
                            //插入
                            flg = hospitalInfodb.save();
                        }
                    }
                }

                // ret or flg now reflects the last hospital row written, which decides the version
                // update after the switch.
                break;

            case "dailyiteminfo":

                //解析我们返回的json数据是否是dailyiteminfo，在根据使用什么bean来进行解析。
                List<DailyiteminfoBean> dailyiteminfoBeen = JSON.parseArray(S.toString(), DailyiteminfoBean.class);

                // Logs the raw JSON for the daily item table only; no other case logs its payload.
                ViseLog.d("日常数据更新json" + S);
                if (dailyiteminfoBeen != null && dailyiteminfoBeen.size() > 0) {
                    //如果大于1，就代表这条数据在数据库存在着，修改就可以了。
                    for (int i = 0; i < dailyiteminfoBeen.size(); i++) {

                        // Same primaryid lookup as for hospitals; a non-empty result selects the
                        // update branch.
                        List<DailyItemInfodb> dailyiteminfos = DataSupport.where("primaryid=?", String.valueOf(dailyiteminfoBeen.get(i).getId())).find(DailyItemInfodb.class);

                        if (dailyiteminfos != null && dailyiteminfos.size() > 0) {

                            ContentValues values = new ContentValues();
                            values.put("name", dailyiteminfoBeen.get(i).getName());
                            values.put("typeid", dailyiteminfoBeen.get(i).getTypeid());
                            values.put("name_en", dailyiteminfoBeen.get(i).getName_en());
                            values.put("short_name_en", dailyiteminfoBeen.get(i).getShort_name_en());
                            values.put("dimensionid", dailyiteminfoBeen.get(i).getDimensionid());
                            // The bean getter is getLogtype while the column key is "logType";
                            // SQLite matches the key regardless of case.
                            values.put("logType", dailyiteminfoBeen.get(i).getLogtype());
                            values.put("standard", dailyiteminfoBeen.get(i).getStandard());
                            values.put("description", dailyiteminfoBeen.get(i).getDescription());
                            values.put("createTime", dailyiteminfoBeen.get(i).getCreatetime() + "");
                            values.put("lastEditTime", dailyiteminfoBeen.get(i).getLastedittime() + "");
                            values.put("status", dailyiteminfoBeen.get(i).getStatus());
                            values.put("version", dailyiteminfoBeen.get(i).getVersion());

                            //修改
                            ret = DataSupport.update(DailyItemInfodb.class, values, dailyiteminfos.get(0).getId());
                        } else {

                            // Insert path for a daily item the local table does not yet hold.
                            DailyItemInfodb dailyItemInfodb = new DailyItemInfodb(dailyiteminfoBeen.get(i).getCreatetime(), dailyiteminfoBeen.get(i).getDescription(),
                                    dailyiteminfoBeen.get(i).getDimensionid(), dailyiteminfoBeen.get(i).getLastedittime(), dailyiteminfoBeen.get(i).getLogtype(),
                                    dailyiteminfoBeen.get(i).getName(), dailyiteminfoBeen.get(i).getName_en(), dailyiteminfoBeen.get(i).getId(),
                                    dailyiteminfoBeen.get(i).getShort_name_en(), dailyiteminfoBeen.get(i).getStandard(),
                                    dailyiteminfoBeen.get(i).getTypeid(), dailyiteminfoBeen.get(i).getVersion(), dailyiteminfoBeen.get(i).getStatus(), 1);
                            flg = dailyItemInfodb.save();
                        }
                    }
                }

                break;

            case "bloodtypeinfo":
                //血型
                List<BloodtypeinfoBean> bloodInfoFromInformation = JSON.parseArray(S, BloodtypeinfoBean.class);
                // A null or empty parse result skips the loop, leaving ret and flg at their
                // defaults.
                if (bloodInfoFromInformation != null && bloodInfoFromInformation.size() > 0) {

                    for (int i = 0; i < bloodInfoFromInformation.size(); i++) {

                        List<BloodTypeInfodb> bloodTypeInfodbs = DataSupport.where("primaryid=?", bloodInfoFromInformation.get(i).getId() + "").find(BloodTypeInfodb.class);

                        if (bloodTypeInfodbs != null && bloodTypeInfodbs.size() > 0) {

                            // This update goes through updateAll with the primaryid condition
                            // rather than a local id, so every local row carrying this server id
                            // is rewritten and ret counts them all.
                            ContentValues values = new ContentValues();
                            values.put("name", bloodInfoFromInformation.get(i).getName());
                            values.put("description", bloodInfoFromInformation.get(i).getDescription());
                            values.put("status", bloodInfoFromInformation.get(i).getStatus());
                            values.put("version", bloodInfoFromInformation.get(i).getVersion());
                            //修改
                            ret = DataSupport.updateAll(BloodTypeInfodb.class, values, "primaryid=?", bloodInfoFromInformation.get(i).getId() + "");
                        } else {

                            // Insert path for a blood type not yet stored locally.
                            BloodTypeInfodb bloodTypeInfodb = new BloodTypeInfodb(bloodInfoFromInformation.get(i).getDescription(), bloodInfoFromInformation.get(i).getName(),
                                    bloodInfoFromInformation.get(i).getId(), bloodInfoFromInformation.get(i).getVersion(),
                                    bloodInfoFromInformation.get(i).getStatus(), 1);

                            //插入
                            flg = bloodTypeInfodb.save();
                        }

                    }
                }

                break;

            case "positioninfo":
                //位置的数据
                List<Positioninfo_net> positioninfo_nets = JSON.parseArray(S, Positioninfo_net.class);

                // Position rows follow the hospital style: update by local id of the first match,
                // else insert.
                if (positioninfo_nets != null && positioninfo_nets.size() > 0) {
                    for (int i = 0; i < positioninfo_nets.size(); i++) {

                        List<PositonInfodb> positonInfodbs = DataSupport.where("primaryid=?", positioninfo_nets.get(i).getId() + "").find(PositonInfodb.class);
                        if (positonInfodbs != null && positonInfodbs.size() > 0) {

                            ContentValues values = new ContentValues();
                            values.put("name", positioninfo_nets.get(i).getName());
                            // pid is copied as the server sends it, with no check that the
                            // referenced position exists locally.
                            values.put("pid", positioninfo_nets.get(i).getPid());
                            values.put("description", positioninfo_nets.get(i).getDescription());
                            values.put("status", positioninfo_nets.get(i).getStatus());
                            values.put("version", positioninfo_nets.get(i).getVersion());

                            // Rewrites only the first local row found for this primaryid, using
                            // its local id.
                            ret = DataSupport.update(PositonInfodb.class, values, positonInfodbs.get(0).getId());
                        } else {

                            PositonInfodb positonInfodb = new PositonInfodb(positioninfo_nets.get(i).getDescription(), positioninfo_nets.get(i).getName(),
                                    positioninfo_nets.get(i).getPid(), positioninfo_nets.get(i).getId(), positioninfo_nets.get(i).getStatus(),
                                    positioninfo_nets.get(i).getVersion(), 1);

                            // flg is overwritten, so a later failed save in this loop would clear
                            // an earlier success.
                            flg = positonInfodb.save();
                        }

                    }
                }

                break;

            case "kidneysourcetype":

                //肾源数据的调取
                List<KidneysopurcetypeBean> bloodInfoFromInformations = JSON.parseArray(S, KidneysopurcetypeBean.class);
                // Kidney source types use updateAll by primaryid, like blood types.
                if (bloodInfoFromInformations != null && bloodInfoFromInformations.size() > 0) {
                    for (int i = 0; i < bloodInfoFromInformations.size(); i++) {
                        List<KidneySourceTypedb> kidneySourceTypedbs = DataSupport.where("primaryid=?", bloodInfoFromInformations.get(i).getId() + "").find(KidneySourceTypedb.class);
                        // Logged once per bean, before the branch is chosen.
                        ViseLog.d("kidneySourceTypedb有没有数据");
                        if (kidneySourceTypedbs != null && kidneySourceTypedbs.size() > 0) {

                            ContentValues values = new ContentValues();
                            // "Name" and "Description" are written with capitals; column matching
                            // in SQLite ignores case.
                            values.put("Name", bloodInfoFromInformations.get(i).getName());
                            values.put("Description", bloodInfoFromInformations.get(i).getDescription());
                            values.put("status", bloodInfoFromInformations.get(i).getStatus());
                            values.put("version", bloodInfoFromInformations.get(i).getVersion());
                            //修改
                            ret = DataSupport.updateAll(KidneySourceTypedb.class, values, "primaryid=?", bloodInfoFromInformations.get(i).getId() + "");

                            // Logged after the update call whatever row count it returned.
                            ViseLog.d("kidneySourceTypedb数据进行修改");
                        } else {
                            // KidneySourceTypedb's constructor takes five values, without the
                            // trailing 1 passed by the other tables' constructors.
                            KidneySourceTypedb kidneySourceTypedb = new KidneySourceTypedb(bloodInfoFromInformations.get(i).getId(),
                                    bloodInfoFromInformations.get(i).getName(),
                                    bloodInfoFromInformations.get(i).getDescription(),
                                    bloodInfoFromInformations.get(i).getStatus(),
                                    bloodInfoFromInformations.get(i).getVersion());
                            //插入
                            flg = kidneySourceTypedb.save();
                        }
                    }
                }


                break;

            case "inspectiondetailinfo":

                //检验细项的更新
                List<InspectiondetailinfoBean> inspectiondetailinfoBeans = JSON.parseArray(S, InspectiondetailinfoBean.class);

                // Inspection detail rows update by the first match's local id.
                if (inspectiondetailinfoBeans != null && inspectiondetailinfoBeans.size() > 0) {

                    for (int i = 0; i < inspectiondetailinfoBeans.size(); i++) {

                        List<InspectionDetailInfodb> inspectionDetailInfodbs = DataSupport.where("primaryid=?", inspectiondetailinfoBeans.get(i).getId() + "").find(InspectionDetailInfodb.class);
                        if (inspectionDetailInfodbs != null && inspectionDetailInfodbs.size() > 0) {

                            ContentValues values = new ContentValues();

                            values.put("inspectionid", inspectiondetailinfoBeans.get(i).getInspectionid());
                            values.put("itemid", inspectiondetailinfoBeans.get(i).getItemid());
                            values.put("version", inspectiondetailinfoBeans.get(i).getVersion());
                            values.put("status", inspectiondetailinfoBeans.get(i).getStatus());
                            // The bean getter is getDefaultselect and the column key
                            // "defaultSelect"; SQLite matches either spelling.
                            values.put("defaultSelect", inspectiondetailinfoBeans.get(i).getDefaultselect());

                            ret = DataSupport.update(InspectionDetailInfodb.class, values, inspectionDetailInfodbs.get(0).getId());
                        } else {

                            // Insert path for an inspection detail row not yet stored locally.
                            InspectionDetailInfodb inspectionDetailInfodb = new InspectionDetailInfodb(inspectiondetailinfoBeans.get(i).getDefaultselect(),
                                    inspectiondetailinfoBeans.get(i).getInspectionid(), inspectiondetailinfoBeans.get(i).getItemid(),
                                    inspectiondetailinfoBeans.get(i).getId(), inspectiondetailinfoBeans.get(i).getStatus(),
                                    inspectiondetailinfoBeans.get(i).getVersion(), inspectiondetailinfoBeans.get(i).getSort(), 1);

                            flg = inspectionDetailInfodb.save();
                        }

                    }
                }

                break;

            case "inspectioninfo":

                //检验大项的更新
                List<Inspectioninfo> inspectioninfos = JSON.parseArray(S, Inspectioninfo.class);

                // Inspection rows also update by the first match's local id.
                if (inspectioninfos != null && inspectioninfos.size() > 0) {

                    for (int i = 0; i < inspectioninfos.size(); i++) {
                        List<InspectionInfodb> inspectionInfodbs = DataSupport.where("primaryid=?", inspectioninfos.get(i).getId() + "").find(InspectionInfodb.class);

                        if (inspectionInfodbs != null && inspectionInfodbs.size() > 0) {

                            ContentValues values = new ContentValues();
                            values.put("name", inspectioninfos.get(i).getName());
                            // userId and userType are copied from the bean as sent.
                            values.put("userId", inspectioninfos.get(i).getUserid());
                            values.put("userType", inspectioninfos.get(i).getUsertype());
                            values.put("typeid", inspectioninfos.get(i).getTypeid());
                            values.put("sort", inspectioninfos.get(i).getSort());
                            values.put("description", inspectioninfos.get(i).getDescription());
                            values.put("version", inspectioninfos.get(i).getVersion());
                            values.put("status", inspectioninfos.get(i).getStatus());
                            // ret takes the count from this single-row update.
                            ret = DataSupport.update(InspectionInfodb.class, values, inspectionInfodbs.get(0).getId());
                        } else {

                            // Insert path for an inspection row not yet stored locally.
                            InspectionInfodb inspectionInfodb = new InspectionInfodb(inspectioninfos.get(i).getDescription(), inspectioninfos.get(i).getName(),
                                    inspectioninfos.get(i).getId(), inspectioninfos.get(i).getSort(), inspectioninfos.get(i).getStatus(),
                                    inspectioninfos.get(i).getTypeid(), inspectioninfos.get(i).getUserid(), inspectioninfos.get(i).getUsertype(), inspectioninfos.get(i).getVersion(), 1);

                            flg = inspectionInfodb.save();

                        }
                    }
                }

                break;

            case "inspectioniteminfo":

                //检验项目的更新
                List<Inspectioniteminfobean> inspectioniteminfobeans = JSON.parseArray(S, Inspectioniteminfobean.class);

                // Inspection item rows use updateAll by primaryid, so duplicates sharing a server
                // id are all rewritten.
                if (inspectioniteminfobeans != null && inspectioniteminfobeans.size() > 0) {

                    for (int i = 0; i < inspectioniteminfobeans.size(); i++) {

                        List<InspectionItemInfodb> inspectionItemInfodbs = DataSupport.where("primaryid=?", inspectioniteminfobeans.get(i).getId() + "").find(InspectionItemInfodb.class);

                        if (inspectionItemInfodbs != null && inspectionItemInfodbs.size() > 0) {

                            ContentValues values = new ContentValues();
                            values.put("name", inspectioniteminfobeans.get(i).getName());
                            values.put("name_en", inspectioniteminfobeans.get(i).getName_en());
                            values.put("standard", inspectioniteminfobeans.get(i).getStandard());
                            values.put("critical", inspectioniteminfobeans.get(i).getCritical());
                            values.put("boundary", inspectioniteminfobeans.get(i).getBoundary());
                            values.put("description", inspectioniteminfobeans.get(i).getDescription());
                            values.put("version", inspectioniteminfobeans.get(i).getVersion());
                            values.put("status", inspectioniteminfobeans.get(i).getStatus());
                            // ret is the number of local rows that matched this primaryid.
                            ret = DataSupport.updateAll(InspectionItemInfodb.class, values, "primaryid=?", inspectioniteminfobeans.get(i).getId() + "");

                        } else {
                            // Insert path for an inspection item not yet stored locally.
                            InspectionItemInfodb inspectionItemInfodb = new InspectionItemInfodb(inspectioniteminfobeans.get(i).getBoundary(), inspectioniteminfobeans.get(i).getCritical(),
                                    inspectioniteminfobeans.get(i).getDescription(), inspectioniteminfobeans.get(i).getDimensionid(), inspectioniteminfobeans.get(i).getName(),
                                    inspectioniteminfobeans.get(i).getName_en(), inspectioniteminfobeans.get(i).getId(), inspectioniteminfobeans.get(i).getShort_name_en(),
                                    inspectioniteminfobeans.get(i).getStandard(), inspectioniteminfobeans.get(i).getStatus(),
                                    inspectioniteminfobeans.get(i).getVersion(), 1);

                            flg = inspectionItemInfodb.save();

                        }
                    }

                }

                break;

            case "medicineinfo":
                //药品
                List<MedicineBean> medicineBean = JSON.parseArray(S, MedicineBean.class);
                // Medicine rows use updateAll by primaryid as well.
                if (medicineBean != null && medicineBean.size() > 0) {

                    //在数据库里查找是否存在。
                    for (int i = 0; i < medicineBean.size(); i++) {

                        List<MedicineInfodb> medicineInfodbs = DataSupport.where("primaryid=?", medicineBean.get(i).getId() + "").find(MedicineInfodb.class);

                        if (medicineInfodbs != null && medicineInfodbs.size() > 0) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("typeid", medicineBean.get(i).getTypeid());
                            contentValues.put("name", medicineBean.get(i).getName());
                            contentValues.put("cover", medicineBean.get(i).getCover());
                            contentValues.put("name_en", medicineBean.get(i).getName_en());
                            contentValues.put("short_name_en", medicineBean.get(i).getShort_name_en());
                            // The update writes the column "doses" from the bean's getDose getter.
                            contentValues.put("doses", medicineBean.get(i).getDose());
                            contentValues.put("content", medicineBean.get(i).getContent());
                            contentValues.put("dimension", medicineBean.get(i).getDimension());
                            contentValues.put("packages", medicineBean.get(i).getPackages());
                            contentValues.put("usedesc", medicineBean.get(i).getUsedesc());
                            contentValues.put("description", medicineBean.get(i).getDescription());
                            contentValues.put("status", medicineBean.get(i).getStatus());
                            contentValues.put("version", medicineBean.get(i).getVersion());

                            // ret counts every local medicine row carrying this server id.
                            ret = DataSupport.updateAll(MedicineInfodb.class, contentValues, "primaryid=?", medicineBean.get(i).getId() + "");
                        } else {
                            //在数据库中没有数据，那么就添加吧
                            MedicineInfodb medicineInfodb = new MedicineInfodb(medicineBean.get(i).getContent(), medicineBean.get(i).getStatus(),
                                    medicineBean.get(i).getVersion(), medicineBean.get(i).getPackages(), medicineBean.get(i).getDimension(),
                                    medicineBean.get(i).getCover(), medicineBean.get(i).getDescription(), medicineBean.get(i).getDoses(),
                                    medicineBean.get(i).getName(), medicineBean.get(i).getName_en(),
                                    medicineBean.get(i).getId(), medicineBean.get(i).getShort_name_en(),
                                    medicineBean.get(i).getTypeid(), medicineBean.get(i).getUsedesc(), 1);
                            // Saves a medicine row the local table did not yet hold.
                            flg = medicineInfodb.save();
                        }

                    }
                }

                break;
        }

        // Stores the server version when the last update changed a row or the last insert
        // succeeded. Example: three updated rows ending with a count of 1 move the version
        // forward; an empty reply or an unknown table name leaves ret at 0 and flg false, so the
        // table is requested again next time.
        if (ret != 0 || flg) {
            //改的方法
             updateBaseInfoVersion(baseInfoVersionData);
        }
    }

}
