/*
 * Downloads reference tables from a remote HTTP service and mirrors them into the local LitePal
 * database, with one static method per table. Each method sends an asynchronous GET through
 * OkHttpUtils, parses the body with fastjson into a wrapper bean whose list holds the rows, and
 * writes those rows through DataSupport inside onResponse. Two write styles are used: an upsert
 * that looks each row up by primaryid and then either overwrites it with ContentValues or builds
 * and saves a new model, and a bulk insert that builds new models and saves them with no lookup.
 * The methods share no state and never call one another, so callers may run them in any order.
 * Every onError handler except the version fetch's is empty, so a failed request writes nothing
 * and reports nothing.
 */
package com.jalvaza.hdoctor.utils;

import android.content.ContentValues;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.jalvaza.hdoctor.model.BasicData.Aerainfodb;
import com.jalvaza.hdoctor.model.BasicData.BaseInfoVersiondb;
import com.jalvaza.hdoctor.model.BasicData.BloodTypeInfodb;
import com.jalvaza.hdoctor.model.BasicData.DailyItemInfodb;
import com.jalvaza.hdoctor.model.BasicData.DepartMentInfodb;
import com.jalvaza.hdoctor.model.BasicData.DiagnoseInfodb;
import com.jalvaza.hdoctor.model.BasicData.DimDailyItemInfodb;
import com.jalvaza.hdoctor.model.BasicData.DiseaseTypedb;
import com.jalvaza.hdoctor.model.BasicData.DoseInfodb;
import com.jalvaza.hdoctor.model.BasicData.DoseModedb;
import com.jalvaza.hdoctor.model.BasicData.DosePerioddb;
import com.jalvaza.hdoctor.model.BasicData.DurationInfodb;
import com.jalvaza.hdoctor.model.BasicData.FellowupStopTypedb;
import com.jalvaza.hdoctor.model.BasicData.GetDeathCausesdb;
import com.jalvaza.hdoctor.model.BasicData.GetProtoPathyInfodb;
import com.jalvaza.hdoctor.model.BasicData.HospitalInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionDetailInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionItemInfodb;
import com.jalvaza.hdoctor.model.BasicData.InspectionTypeInfodb;
import com.jalvaza.hdoctor.model.BasicData.KidneySourceTypedb;
import com.jalvaza.hdoctor.model.BasicData.MedicineInfodb;
import com.jalvaza.hdoctor.model.BasicData.MedicineTypedb;
import com.jalvaza.hdoctor.model.BasicData.PositonInfodb;
import com.jalvaza.hdoctor.model.BasicData.TroubleInfodb;
import com.jalvaza.hdoctor.model.NetworkData.Aerainfo_net;
import com.jalvaza.hdoctor.model.NetworkData.BloodtypeinfoBean;
import com.jalvaza.hdoctor.model.NetworkData.DailyiteminfoBean;
import com.jalvaza.hdoctor.model.NetworkData.DepartMent_net;
import com.jalvaza.hdoctor.model.NetworkData.DiagnoseinfoBean;
import com.jalvaza.hdoctor.model.NetworkData.Dimdailyiteminfo;
import com.jalvaza.hdoctor.model.NetworkData.DiseasetypeBean;
import com.jalvaza.hdoctor.model.NetworkData.DoseinfoBean;
import com.jalvaza.hdoctor.model.NetworkData.DosemodeBean;
import com.jalvaza.hdoctor.model.NetworkData.DoseperiodBean;
import com.jalvaza.hdoctor.model.NetworkData.DurationinfoBean;
import com.jalvaza.hdoctor.model.NetworkData.Fellowupstoptype_net;
import com.jalvaza.hdoctor.model.NetworkData.GetDeathCausesBean;
import com.jalvaza.hdoctor.model.NetworkData.GetProtoPathyInfoBean;
import com.jalvaza.hdoctor.model.NetworkData.Hospitalinfo;
import com.jalvaza.hdoctor.model.NetworkData.InspectiondetailinfoBean;
import com.jalvaza.hdoctor.model.NetworkData.Inspectioninfo;
import com.jalvaza.hdoctor.model.NetworkData.Inspectioniteminfobean;
import com.jalvaza.hdoctor.model.NetworkData.Inspectiontypeinfo;
import com.jalvaza.hdoctor.model.NetworkData.KidneysopurcetypeBean;
import com.jalvaza.hdoctor.model.NetworkData.MedicineBean;
import com.jalvaza.hdoctor.model.NetworkData.MedicinetypeBean;
import com.jalvaza.hdoctor.model.NetworkData.Positioninfo_net;
import com.jalvaza.hdoctor.model.NetworkData.TroubleinfoBean;
import com.jalvaza.hdoctor.model.NetworkData.VersionBean;
import com.jalvaza.hdoctor.model.httpmodel.HttpResult;
import com.vise.log.ViseLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

/**
 * Holds only static entry points and no fields. Each method returns as soon as the request is
 * queued, so its database writes happen later, in the callback. A caller cannot tell from the
 * return when, or whether, the table was refreshed.
 */
public class ApiUtils {
    /**
     * Upserts area rows keyed by the area id. For each decoded entry it queries primaryid: a match
     * is overwritten column by column, and a miss is inserted as a new Aerainfodb. Running it
     * twice with the same payload leaves one row per id rather than two.
     */
    public static void GetAPIAreainfo() {//地区信息
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Aerainfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    // A failed request is dropped here: the table keeps whatever it held before,
                    // and the caller gets no signal.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Aerainfo_net is parsed as a plain class rather than through
                        // TypeReference, so the element type of its data list comes from that
                        // bean's own declaration. Precondition: the parsed object and its data
                        // list are non-null, because size() is called on them directly.
                        Aerainfo_net aerainfo_net = JSONArray.parseObject(response, Aerainfo_net.class);
                        int i = 0;
                        int size = aerainfo_net.getData().size();
                        // size is read once before the loop, and i only advances at the bottom of
                        // the body, so each index from 0 to size-1 is handled exactly once. With
                        // an empty list nothing is queried or written.
                        for (; i < size; ) {
                            // The id is turned into text by concatenation because where() binds
                            // its ? placeholders from string arguments. For example, an entry with
                            // id 42 runs the query primaryid=42.
                            List<Aerainfodb> aerainfodbs = DataSupport.where("primaryid=?", "" + aerainfo_net.getData().get(i).getAerainfo_id()).find(Aerainfodb.class);
                            // Only the first match is used. A null or empty result selects the
                            // insert branch below.
                            Aerainfodb aerainfodb = aerainfodbs == null || aerainfodbs.isEmpty() ? null : aerainfodbs.get(0);
                            if (aerainfodb != null) {
                                // Update path: the ContentValues keys are table column names.
                                // primaryid is written back with the same value it was found by,
                                // so the key itself never changes.
                                ContentValues values = new ContentValues();
                                values.put("primaryid", aerainfo_net.getData().get(i).getAerainfo_id());
                                values.put("AeraInfo_CODE", aerainfo_net.getData().get(i).getAerainfo_code());
                                values.put("AeraInfo_NAME", aerainfo_net.getData().get(i).getAerainfo_name());
                                values.put("PARENT_ID", aerainfo_net.getData().get(i).getParent_id());
                                values.put("AeraInfo_LEVEL", aerainfo_net.getData().get(i).getAerainfo_level());
                                values.put("AeraInfo_ORDER", aerainfo_net.getData().get(i).getAerainfo_order());
                                values.put("AeraInfo_NAME_EN", aerainfo_net.getData().get(i).getAerainfo_name_en());
                                values.put("AeraInfo_SHORTNAME_EN", aerainfo_net.getData().get(i).getAerainfo_shortname_en());
                                // updateAll changes every row whose primaryid equals the found
                                // row's. If the table ever held two rows with id 42, both would
                                // receive these values.
                                DataSupport.updateAll(Aerainfodb.class, values, "primaryid=?", "" + aerainfodb.getPrimaryid());
                            } else {
                                // Insert path: the constructor takes the fields in its own
                                // parameter order, which differs from the ContentValues order
                                // above. A new column has to be added in both places, or inserts
                                // and updates will drift apart.
                                Aerainfodb aerainfodb1 = new Aerainfodb(aerainfo_net.getData().get(i).getAerainfo_code(), aerainfo_net.getData().get(i).getAerainfo_level(), aerainfo_net.getData().get(i).getAerainfo_name(),
                                        aerainfo_net.getData().get(i).getAerainfo_name_en(), aerainfo_net.getData().get(i).getAerainfo_order(), aerainfo_net.getData().get(i).getAerainfo_shortname_en(), aerainfo_net.getData().get(i).getParent_id(), aerainfo_net.getData().get(i).getAerainfo_id());
                                aerainfodb1.save();
                            }
                            i++;
                        }
                    }
                });
    }

    /**
     * Upserts hospital rows keyed by the hospital id, using the same lookup-then-update-or-insert
     * flow as the area sync but reading through the generic HttpResult wrapper.
     */
    public static void GetAPIHospitalinfo() {//医院信息
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Hospitalinfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The anonymous TypeReference subclass keeps the HttpResult<Hospitalinfo>
                        // type argument at runtime. Without it, fastjson would fill the data list
                        // with generic JSON objects instead of Hospitalinfo instances.
                        HttpResult<Hospitalinfo> httpResult = JSONArray.parseObject(response, new TypeReference<HttpResult<Hospitalinfo>>() {
                        });
                        int i = 0;
                        int size = httpResult.getData().size();
                        for (; i < size; ) {
                            List<HospitalInfodb> hospitalInfodbs = DataSupport.where("primaryid=?", "" + httpResult.getData().get(i).getId()).find(HospitalInfodb.class);
                            HospitalInfodb hospitalInfodb = hospitalInfodbs == null || hospitalInfodbs.isEmpty() ? null : hospitalInfodbs.get(0);
                            if (hospitalInfodb != null) {
                                ContentValues values = new ContentValues();
                                values.put("primaryid", httpResult.getData().get(i).getId());
                                values.put("Name", httpResult.getData().get(i).getName());
                                values.put("Cover", httpResult.getData().get(i).getCover());
                                values.put("provinceID", httpResult.getData().get(i).getProvinceid());
                                values.put("cityID", httpResult.getData().get(i).getCityid());
                                values.put("regionID", httpResult.getData().get(i).getRegionid());
                                values.put("Addr", httpResult.getData().get(i).getAddr());
                                values.put("officePhone", httpResult.getData().get(i).getOfficephone());
                                values.put("linkman", httpResult.getData().get(i).getLinkman());
                                values.put("status", httpResult.getData().get(i).getStatus());
                                values.put("description", httpResult.getData().get(i).getDescription());
                                // createTime, lastEditTime and version are stored as their text
                                // form by appending to a string. The insert path below passes the
                                // same getters' values to the constructor without conversion.
                                values.put("createTime", httpResult.getData().get(i).getCreatetime() + "");
                                values.put("lastEditTime", httpResult.getData().get(i).getLastedittime() + "");
                                values.put("version", httpResult.getData().get(i).getVersion() + "");
                                DataSupport.updateAll(HospitalInfodb.class, values, "primaryid=?", "" + hospitalInfodb.getPrimaryid());
                            } else {
                                // The trailing constant is passed only when inserting. The update
                                // path has no ContentValues key carrying it, so an updated row
                                // keeps whatever it was first saved with for that field.
                                HospitalInfodb hospitalInfodb1 = new HospitalInfodb(httpResult.getData().get(i).getAddr(), httpResult.getData().get(i).getCityid(), httpResult.getData().get(i).getCover(), httpResult.getData().get(i).getCreatetime(),
                                        httpResult.getData().get(i).getDescription(), httpResult.getData().get(i).getLastedittime(), httpResult.getData().get(i).getLinkman(), httpResult.getData().get(i).getName(), httpResult.getData().get(i).getOfficephone(),
                                        httpResult.getData().get(i).getId(), httpResult.getData().get(i).getProvinceid(), httpResult.getData().get(i).getRegionid(), httpResult.getData().get(i).getStatus(), httpResult.getData().get(i).getVersion(), 1);
                                hospitalInfodb1.save();
                            }
                            i++;
                        }
                    }
                });
    }

    /**
     * Upserts department rows keyed by the department id. Only pid, level, name and description
     * are refreshed on a match.
     */
    public static void GetAPIDepartment() {//科室信息
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Departmentinfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Precondition: the response parses to a DepartMent_net with a non-null
                        // data list. A null list throws on size() before any row is touched.
                        DepartMent_net departMent_net = JSONArray.parseObject(response, DepartMent_net.class);
                        int i = 0;
                        int size = departMent_net.getData().size();
                        for (; i < size; ) {
                            List<DepartMentInfodb> departMentInfodbs = DataSupport.where("primaryid=?", "" + departMent_net.getData().get(i).getId()).find(DepartMentInfodb.class);
                            DepartMentInfodb departMentInfodb = departMentInfodbs == null || departMentInfodbs.isEmpty() ? null : departMentInfodbs.get(0);
                            if (departMentInfodb != null) {
                                ContentValues values = new ContentValues();
                                // These lowercase keys must name existing DepartMentInfodb columns
                                // for updateAll to change them.
                                values.put("primaryid", departMent_net.getData().get(i).getId());
                                values.put("pid", departMent_net.getData().get(i).getPid());
                                values.put("level", departMent_net.getData().get(i).getLevel());
                                values.put("name", departMent_net.getData().get(i).getName());
                                values.put("description", departMent_net.getData().get(i).getDescription());
                                DataSupport.updateAll(DepartMentInfodb.class, values, "primaryid=?", "" + departMentInfodb.getPrimaryid());
                            } else {
                                // The constructor receives description, level, name, pid and then
                                // the id. That order must follow the DepartMentInfodb constructor,
                                // not the key order used for the update.
                                DepartMentInfodb departMentInfodb1 = new DepartMentInfodb(departMent_net.getData().get(i).getDescription(), departMent_net.getData().get(i).getLevel(),
                                        departMent_net.getData().get(i).getName(), departMent_net.getData().get(i).getPid(), departMent_net.getData().get(i).getId());
                                departMentInfodb1.save();
                            }
                            i++;
                        }
                    }
                });
    }

    /**
     * Upserts stop-type rows, each carrying only a name and a description besides its id. The flow
     * and the end-of-body increment match the area sync.
     */
    public static void GetFellowupstoptype() {//终止理由、游离理由、死亡转归的原因数据
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Fellowupstoptype/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Fellowupstoptype_net fellowupstoptype_net = JSONArray.parseObject(response, Fellowupstoptype_net.class);
                        int i = 0;
                        int size = fellowupstoptype_net.getData().size();
                        for (; i < size; ) {
                            List<FellowupStopTypedb> fellowupStopTypedbs = DataSupport.where("primaryid=?", "" + fellowupstoptype_net.getData().get(i).getId()).find(FellowupStopTypedb.class);
                            FellowupStopTypedb fellowupStopTypedb = fellowupStopTypedbs == null || fellowupStopTypedbs.isEmpty() ? null : fellowupStopTypedbs.get(0);
                            if (fellowupStopTypedb != null) {
                                ContentValues values = new ContentValues();
                                values.put("primaryid", fellowupstoptype_net.getData().get(i).getId());
                                values.put("Name", fellowupstoptype_net.getData().get(i).getName());
                                values.put("Description", fellowupstoptype_net.getData().get(i).getDescription());
                                // The update is keyed on the primaryid of the stored row found
                                // above, which equals the incoming id, so only rows for this entry
                                // change.
                                DataSupport.updateAll(FellowupStopTypedb.class, values, "primaryid=?", "" + fellowupStopTypedb.getPrimaryid());
                            } else {
                                FellowupStopTypedb fellowupStopTypedb1 = new FellowupStopTypedb(fellowupstoptype_net.getData().get(i).getDescription(), fellowupstoptype_net.getData().get(i).getName(), fellowupstoptype_net.getData().get(i).getId());
                                fellowupStopTypedb1.save();
                            }
                            i++;
                        }
                    }
                });

    }

    /**
     * Upserts position rows keyed by id through HttpResult, refreshing name, Pid, description and
     * version when a row already exists.
     */
    public static void GetAPIPositioninfo() {//地址信息

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Positioninfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // TypeReference again preserves the generic element type, so getData()
                        // yields Positioninfo_net objects with typed getters.
                        HttpResult<Positioninfo_net> httpResult = JSONArray.parseObject(response, new TypeReference<HttpResult<Positioninfo_net>>() {
                        });
                        int i = 0;
                        int size = httpResult.getData().size();
                        for (; i < size; ) {
                            List<PositonInfodb> positonInfodbs = DataSupport.where("primaryid=?", "" + httpResult.getData().get(i).getId()).find(PositonInfodb.class);
                            PositonInfodb positonInfodb = positonInfodbs == null || positonInfodbs.isEmpty() ? null : positonInfodbs.get(0);
                            if (positonInfodb != null) {
                                ContentValues values = new ContentValues();
                                values.put("primaryid", httpResult.getData().get(i).getId());
                                values.put("Name", httpResult.getData().get(i).getName());
                                values.put("Pid", httpResult.getData().get(i).getPid());
                                values.put("description", httpResult.getData().get(i).getDescription());
                                // status is not among the updated keys, although the insert path
                                // passes getStatus(). An existing row therefore keeps the status
                                // it was first saved with, while its version still moves forward.
                                values.put("version", httpResult.getData().get(i).getVersion());
                                DataSupport.updateAll(PositonInfodb.class, values, "primaryid=?", "" + positonInfodb.getPrimaryid());
                            } else {
                                // The last argument is a constant that, as in the hospital sync,
                                // exists only on insert.
                                PositonInfodb positonInfodb1 = new PositonInfodb(httpResult.getData().get(i).getDescription(), httpResult.getData().get(i).getName(), httpResult.getData().get(i).getPid(), httpResult.getData().get(i).getId(), httpResult.getData().get(i).getStatus(), httpResult.getData().get(i).getVersion(), 1);
                                positonInfodb1.save();
                            }
                            i++;
                        }

                    }
                });
    }

    /**
     * Upserts medicine rows keyed by id. Unlike the area sync, it tests the query result's size
     * directly instead of first extracting element 0 into a variable.
     */
    public static void GetMedicine() {//获取药物信息

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Medicineinfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        HttpResult<MedicineBean> httpResult = JSONArray.parseObject(response, new TypeReference<HttpResult<MedicineBean>>() {
                        });
                        // size is declared next to i and evaluated once. The increment sits at the
                        // end of the body instead of in the loop header.
                        for (int i = 0, size = httpResult.getData().size(); i < size; ) {
                            List<MedicineInfodb> medicineInfodbs = DataSupport.where("primaryid=?", "" + httpResult.getData().get(i).getId()).find(MedicineInfodb.class);
                            if (medicineInfodbs != null && medicineInfodbs.size() > 0) {
                                ContentValues values = new ContentValues();
                                values.put("name", httpResult.getData().get(i).getName());
                                values.put("cover", httpResult.getData().get(i).getCover());
                                values.put("name_en", httpResult.getData().get(i).getName_en());
                                values.put("short_name_en", httpResult.getData().get(i).getShort_name_en());
                                values.put("dose", httpResult.getData().get(i).getDose());
                                values.put("usedesc", httpResult.getData().get(i).getUsedesc());
                                values.put("description", httpResult.getData().get(i).getDescription());
                                values.put("typeid", httpResult.getData().get(i).getTypeid());
                                values.put("primaryid", httpResult.getData().get(i).getId());
                                // SQLite matches column names without regard to case, so keys such
                                // as Dimension, Version and Content address the same columns as
                                // their lowercase spellings.
                                values.put("Dimension", httpResult.getData().get(i).getDimension());
                                values.put("packages", httpResult.getData().get(i).getPackages());
                                values.put("Version", httpResult.getData().get(i).getVersion());
                                values.put("status", httpResult.getData().get(i).getStatus());
                                values.put("Content", httpResult.getData().get(i).getContent());
                                // The where argument is taken from the first stored match, so
                                // every row sharing that primaryid is overwritten together.
                                DataSupport.updateAll(MedicineInfodb.class, values, "primaryid=?", "" + medicineInfodbs.get(0).getPrimaryid());
                            } else {
                                // Fourteen bean values plus a trailing constant, in the
                                // constructor's own order. Content, status and version come first
                                // here but last in the update block above.
                                MedicineInfodb medicineinfodb = new MedicineInfodb(httpResult.getData().get(i).getContent(), httpResult.getData().get(i).getStatus(), httpResult.getData().get(i).getVersion(),
                                        httpResult.getData().get(i).getPackages(), httpResult.getData().get(i).getDimension(), httpResult.getData().get(i).getCover(), httpResult.getData().get(i).getDescription(),
                                        httpResult.getData().get(i).getDose(), httpResult.getData().get(i).getName(), httpResult.getData().get(i).getName_en(), httpResult.getData().get(i).getId(),
                                        httpResult.getData().get(i).getShort_name_en(), httpResult.getData().get(i).getTypeid(), httpResult.getData().get(i).getUsedesc(), 1);
                                medicineinfodb.save();
                            }
                            i++;
                        }

                    }
                });
    }

    /**
     * Bulk-inserts diagnosis rows. Nothing looks for an existing primaryid, so every decoded entry
     * becomes a new row each time this method's response arrives.
     */
    public static void GetDiagnoseinfo() {

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Diagnoseinfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Precondition: the parsed bean and its data list are non-null; getData()
                        // is called on every loop test without a check.
                        DiagnoseinfoBean diagnoseinfoBeans = JSONArray.parseObject(response, DiagnoseinfoBean.class);
                        List<DiagnoseInfodb> diagnoseInfodbs = new ArrayList<>();
                        // With an empty data list the loop body never runs, and saveAll is still
                        // called, with an empty list.
                        for (int i = 0; i < diagnoseinfoBeans.getData().size(); i++) {
                            DiagnoseInfodb diagnoseinfo = new DiagnoseInfodb(diagnoseinfoBeans.getData().get(i).getDescription(), diagnoseinfoBeans.getData().get(i).getMessage(), diagnoseinfoBeans.getData().get(i).getId());
                            diagnoseInfodbs.add(diagnoseinfo);
                        }
                        // Rows are written in one call after the whole list is built. If building
                        // any model throws first, nothing from this response is saved.
                        DataSupport.saveAll(diagnoseInfodbs);
                    }
                });
    }

    /**
     * Bulk-inserts dose-mode rows with no lookup, in the same build-a-list-then-saveAll way as the
     * diagnosis sync.
     */
    public static void GetDosemode() {//获取给药方式

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Dosemode/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The variable name is reused from the diagnosis sync, but it holds a
                        // DosemodeBean, and its entries supply description, frequency, howto, name
                        // and id.
                        DosemodeBean diagnoseinfoBeans = JSONArray.parseObject(response, DosemodeBean.class);
                        List<DoseModedb> doseModedbs = new ArrayList<>();
                        for (int i = 0; i < diagnoseinfoBeans.getData().size(); i++) {
                            DoseModedb doseModedb = new DoseModedb(diagnoseinfoBeans.getData().get(i).getDescription(), diagnoseinfoBeans.getData().get(i).getFrequency(),
                                    diagnoseinfoBeans.getData().get(i).getHowto(), diagnoseinfoBeans.getData().get(i).getName(), diagnoseinfoBeans.getData().get(i).getId());
                            doseModedbs.add(doseModedb);
                        }
                        // One batch write covering every entry in the response. As with the other
                        // bulk inserts, repeated calls add fresh rows.
                        DataSupport.saveAll(doseModedbs);
                    }
                });
    }

    /**
     * Bulk-inserts daily-item rows through the HttpResult wrapper. Each model carries timestamps,
     * dimension and type ids, names, standard, version and status.
     */
    public static void GetDailyiteminfo() { // 日常检查项目

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Dailyiteminfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The TypeReference keeps DailyiteminfoBean as the element type, so the
                        // getters below operate on real beans.
                        HttpResult<DailyiteminfoBean> httpResult = JSONArray.parseObject(response, new TypeReference<HttpResult<DailyiteminfoBean>>() {
                        });
                        List<DailyItemInfodb> dailyItemInfodbs = new ArrayList<>();
                        for (int i = 0; i < httpResult.getData().size(); i++) {
                            // The trailing constant is fixed for every inserted row. Because this
                            // sync never updates, it applies to all rows this method writes.
                            DailyItemInfodb dailyItemInfodb = new DailyItemInfodb(httpResult.getData().get(i).getCreatetime(), httpResult.getData().get(i).getDescription()
                                    , httpResult.getData().get(i).getDimensionid(), httpResult.getData().get(i).getLastedittime(), httpResult.getData().get(i).getLogtype(),
                                    httpResult.getData().get(i).getName(), httpResult.getData().get(i).getName_en(), httpResult.getData().get(i).getId(), httpResult.getData().get(i).getShort_name_en(),
                                    httpResult.getData().get(i).getStandard(), httpResult.getData().get(i).getTypeid(), httpResult.getData().get(i).getVersion(),
                                    httpResult.getData().get(i).getStatus(), 1);
                            dailyItemInfodbs.add(dailyItemInfodb);
                        }
                        // Nothing is saved until every entry has been converted, so a failure
                        // partway through the loop leaves the table untouched.
                        DataSupport.saveAll(dailyItemInfodbs);
                    }
                });
    }

    /**
     * Bulk-inserts dimension rows holding description, name and id, with no existing-row check.
     */
    public static void GetDimdailyiteminfo() {// 监测维度

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Dimdailyiteminfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Precondition: the body parses to a Dimdailyiteminfo whose data list is
                        // non-null.
                        Dimdailyiteminfo dimdailyiteminfos = JSONArray.parseObject(response, Dimdailyiteminfo.class);
                        List<DimDailyItemInfodb> dimDailyItemInfodbs = new ArrayList<>();
                        for (int i = 0; i < dimdailyiteminfos.getData().size(); i++) {
                            DimDailyItemInfodb dimDailyItemInfodb = new DimDailyItemInfodb(dimdailyiteminfos.getData().get(i).getDescription(), dimdailyiteminfos.getData().get(i).getName(), dimdailyiteminfos.getData().get(i).getId());
                            dimDailyItemInfodbs.add(dimDailyItemInfodb);
                        }
                        // A single batch write. An empty response produces an empty batch.
                        DataSupport.saveAll(dimDailyItemInfodbs);
                    }
                });
    }

    /**
     * Upserts dose rows keyed by id. On a match it rewrites Name, Value, dosenameID, description
     * and contentID along with primaryid.
     */
    public static void GetDoseinfo() {//获取药物剂量

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Doseinfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // DoseinfoBean is parsed as a plain class, so its data list's element type
                        // comes from the bean's declaration.
                        DoseinfoBean doseinfoBean = JSONArray.parseObject(response, DoseinfoBean.class);
                        int i = 0;
                        int size = doseinfoBean.getData().size();
                        for (; i < size; ) {
                            List<DoseInfodb> doseInfodbs = DataSupport.where("primaryid=?", "" + doseinfoBean.getData().get(i).getId()).find(DoseInfodb.class);
                            // A non-empty match list selects the update. A null or empty list
                            // falls through to creating a new DoseInfodb.
                            if (doseInfodbs != null && doseInfodbs.size() > 0) {
                                ContentValues values = new ContentValues();
                                values.put("Name", doseinfoBean.getData().get(i).getName());
                                values.put("Value", doseinfoBean.getData().get(i).getValue());
                                values.put("dosenameID", doseinfoBean.getData().get(i).getDosenameid());
                                values.put("description", doseinfoBean.getData().get(i).getDescription());
                                values.put("contentID", doseinfoBean.getData().get(i).getContentid());
                                values.put("primaryid", doseinfoBean.getData().get(i).getId());
                                // The where argument comes from the stored match, so the update
                                // targets exactly the rows already carrying this id.
                                DataSupport.updateAll(DoseInfodb.class, values, "primaryid=?", "" + doseInfodbs.get(0).getPrimaryid());
                            } else {
                                // The constructor takes contentid, description, dosenameid, name,
                                // value and id in that order, unlike the update keys above.
                                DoseInfodb doseInfodb = new DoseInfodb(doseinfoBean.getData().get(i).getContentid(), doseinfoBean.getData().get(i).getDescription(), doseinfoBean.getData().get(i).getDosenameid(),
                                        doseinfoBean.getData().get(i).getName(), doseinfoBean.getData().get(i).getValue(), doseinfoBean.getData().get(i).getId());
                                doseInfodb.save();
                            }
                            i++;
                        }

                    }
                });
    }
    /**
     * Bulk-inserts inspection rows through HttpResult, copying description, name, id, sort,
     * status, type id, user id, user type and version.
     */
    public static void GetInspectioninfo() { // 获取检查项目
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Inspectioninfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        HttpResult<Inspectioninfo> httpResult = JSONArray.parseObject(response, new TypeReference<HttpResult<Inspectioninfo>>() {
                        });
                        List<InspectionInfodb> inspectionInfodbList = new ArrayList<>();
                        for (int i = 0; i < httpResult.getData().size(); i++) {
                            // The trailing constant is set on every row this sync writes. Since
                            // there is no update path here, existing rows are never revisited.
                            InspectionInfodb inspectionInfodb = new InspectionInfodb(httpResult.getData().get(i).getDescription(), httpResult.getData().get(i).getName(),
                                    httpResult.getData().get(i).getId(), httpResult.getData().get(i).getSort(), httpResult.getData().get(i).getStatus(),
                                    httpResult.getData().get(i).getTypeid(), httpResult.getData().get(i).getUserid(), httpResult.getData().get(i).getUsertype(),
                                    httpResult.getData().get(i).getVersion(), 1);
                            inspectionInfodbList.add(inspectionInfodb);
                        }
                        // All rows for this response are saved together after the loop.
                        DataSupport.saveAll(inspectionInfodbList);
                    }
                });
    }

    /**
     * Bulk-inserts inspection-type rows, each with a description, hospital id, name and id,
     * without checking for earlier copies.
     */
    public static void GetInspectiontypeinfo() {// 检测类型

        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Inspectiontypeinfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Precondition: the response parses to an Inspectiontypeinfo with a
                        // non-null data list; size() is called on it every iteration.
                        Inspectiontypeinfo inspectiontypeinfo = JSONArray.parseObject(response, Inspectiontypeinfo.class);
                        List<InspectionTypeInfodb> inspectionTypeInfodbs = new ArrayList<>();
                        for (int i = 0; i < inspectiontypeinfo.getData().size(); i++) {
                            InspectionTypeInfodb inspectionTypeInfodb = new InspectionTypeInfodb(inspectiontypeinfo.getData().get(i).getDescription(),
                                    inspectiontypeinfo.getData().get(i).getHospitalid(), inspectiontypeinfo.getData().get(i).getName(),
                                    inspectiontypeinfo.getData().get(i).getId());
                            inspectionTypeInfodbs.add(inspectionTypeInfodb);
                        }
                        // Saved as one batch. An empty data list yields an empty batch.
                        DataSupport.saveAll(inspectionTypeInfodbs);
                    }
                });
    }

    /**
     * Bulk-inserts inspection-detail rows linking an inspection id to an item id, along with
     * default-select, status, version and sort values.
     */
    public static void GetInspectionDetailInfo() {  //检查项目详情
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Inspectiondetailinfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // TypeReference keeps InspectiondetailinfoBean as the element type of the
                        // HttpResult data list.
                        HttpResult<InspectiondetailinfoBean> inspectiondetailinfoBeans = JSONArray.parseObject(response, new TypeReference<HttpResult<InspectiondetailinfoBean>>() {
                        });
                        List<InspectionDetailInfodb> detailInfodbArrayList = new ArrayList<>();
                        for (int i = 0; i < inspectiondetailinfoBeans.getData().size(); i++) {
                            // The argument order is defaultselect, inspectionid, itemid, id,
                            // status, version, sort, then a constant. It must track the
                            // InspectionDetailInfodb constructor exactly, since every value is
                            // positional.
                            InspectionDetailInfodb inspectionDetailInfodb = new InspectionDetailInfodb(inspectiondetailinfoBeans.getData().get(i).getDefaultselect(), inspectiondetailinfoBeans.getData().get(i).getInspectionid(),
                                    inspectiondetailinfoBeans.getData().get(i).getItemid(), inspectiondetailinfoBeans.getData().get(i).getId(), inspectiondetailinfoBeans.getData().get(i).getStatus(),
                                    inspectiondetailinfoBeans.getData().get(i).getVersion(), inspectiondetailinfoBeans.getData().get(i).getSort(), 1);
                            detailInfodbArrayList.add(inspectionDetailInfodb);
                        }
                        // The whole list is written in one call once it is fully built.
                        DataSupport.saveAll(detailInfodbArrayList);
                    }
                });
    }

    /**
     * Bulk-inserts inspection-item rows carrying boundary and critical values, names, dimension
     * id, standard, status and version.
     */
    public static void GetInspectioniteminfo() {    //检测项目
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Inspectioniteminfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        HttpResult<Inspectioniteminfobean> inspectioniteminfobeanlist = JSONArray.parseObject(response, new TypeReference<HttpResult<Inspectioniteminfobean>>() {
                        });
                        List<InspectionItemInfodb> itemInfodbs = new ArrayList<>();
                        for (int i = 0; i < inspectioniteminfobeanlist.getData().size(); i++) {
                            // Twelve positional arguments, the last a constant. Swapping two
                            // String parameters here would compile and silently store values in
                            // the wrong columns.
                            InspectionItemInfodb inspectionItemInfodb = new InspectionItemInfodb(inspectioniteminfobeanlist.getData().get(i).getBoundary(), inspectioniteminfobeanlist.getData().get(i).getCritical(),
                                    inspectioniteminfobeanlist.getData().get(i).getDescription(), inspectioniteminfobeanlist.getData().get(i).getDimensionid(), inspectioniteminfobeanlist.getData().get(i).getName(),
                                    inspectioniteminfobeanlist.getData().get(i).getName_en(), inspectioniteminfobeanlist.getData().get(i).getId(), inspectioniteminfobeanlist.getData().get(i).getShort_name_en(),
                                    inspectioniteminfobeanlist.getData().get(i).getStandard(), inspectioniteminfobeanlist.getData().get(i).getStatus(), inspectioniteminfobeanlist.getData().get(i).getVersion(), 1);
                            itemInfodbs.add(inspectionItemInfodb);
                        }
                        // The batch is saved once after the loop, and repeated calls add another
                        // full set of rows.
                        DataSupport.saveAll(itemInfodbs);
                    }
                });
    }

    /**
     * Bulk-inserts medicine-type rows with description, name and id, with no existing-row check.
     */
    public static void GetMedicinetype() { //获取药品分类
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Medicinetype/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MedicinetypeBean medicinetypeBeans = JSONArray.parseObject(response, MedicinetypeBean.class);
                        List<MedicineTypedb> medicineTypedbs = new ArrayList<>();
                        // size is cached in the loop header, unlike the bulk syncs above that
                        // re-read getData().size() on each test.
                        for (int i = 0, size = medicinetypeBeans.getData().size(); i < size; i++) {
                            MedicineTypedb medicineTypedb = new MedicineTypedb(medicinetypeBeans.getData().get(i).getDescription(), medicinetypeBeans.getData().get(i).getName(), medicinetypeBeans.getData().get(i).getId());
                            medicineTypedbs.add(medicineTypedb);
                        }
                        // One batch write for every type in the response.
                        DataSupport.saveAll(medicineTypedbs);
                    }
                });
    }

    /**
     * Inserts dose-period rows one at a time with save() rather than collecting them for saveAll,
     * so rows before a failing entry are already stored when it fails.
     */
    public static void GetDoseperiod() { //获取用药周期
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Doseperiod/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Precondition: the bean and its data list are non-null; size is read once
                        // in the loop header.
                        DoseperiodBean doseperiodBean = JSONArray.parseObject(response, DoseperiodBean.class);
                        for (int i = 0, size = doseperiodBean.getData().size(); i < size; i++) {
                            // Each model gets description, name, id, timelen, status and version.
                            // No lookup by id is made first.
                            DosePerioddb dosePerioddb = new DosePerioddb(doseperiodBean.getData().get(i).getDescription(),
                                    doseperiodBean.getData().get(i).getName(), doseperiodBean.getData().get(i).getId(),
                                    doseperiodBean.getData().get(i).getTimelen(), doseperiodBean.getData().get(i).getStatus(), doseperiodBean.getData().get(i).getVersion());
                            // save()'s boolean result is not checked, so the log line below runs
                            // whether or not the insert succeeded.
                            dosePerioddb.save();
                            // Writes one log line per record through ViseLog, so N records produce
                            // N lines.
                            ViseLog.d("success");
                        }
                    }
                });
    }

    /**
     * Bulk-inserts trouble rows with description, name and id, with no check for rows already
     * present.
     */
    public static void GetTroubleinfo() { // 获取体征异常
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Troubleinfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        TroubleinfoBean troubleinfoBeans = JSONArray.parseObject(response, TroubleinfoBean.class);
                        List<TroubleInfodb> troubleInfodbs = new ArrayList<>();
                        // size is evaluated once. An empty list leaves the batch empty.
                        for (int i = 0, size = troubleinfoBeans.getData().size(); i < size; i++) {
                            TroubleInfodb troubleInfodb = new TroubleInfodb(troubleinfoBeans.getData().get(i).getDescription(),
                                    troubleinfoBeans.getData().get(i).getName(), troubleinfoBeans.getData().get(i).getId());
                            troubleInfodbs.add(troubleInfodb);
                        }
                        // The full batch is written in one call after the loop.
                        DataSupport.saveAll(troubleInfodbs);
                    }
                });
    }

    /**
     * Bulk-inserts duration rows with description, name and id, following the same
     * list-then-saveAll pattern.
     */
    public static void GetDurationinfo() { // 获取服药持续时间
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Durationinfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Precondition: the response parses to a DurationinfoBean whose data list
                        // is non-null.
                        DurationinfoBean durationinfoBeans = JSONArray.parseObject(response, DurationinfoBean.class);
                        List<DurationInfodb> durationInfodbs = new ArrayList<>();
                        for (int i = 0, size = durationinfoBeans.getData().size(); i < size; i++) {
                            DurationInfodb durationInfodb = new DurationInfodb(durationinfoBeans.getData().get(i).getDescription(),
                                    durationinfoBeans.getData().get(i).getName(), durationinfoBeans.getData().get(i).getId());
                            durationInfodbs.add(durationInfodb);
                        }
                        // All duration rows from this response are stored together.
                        DataSupport.saveAll(durationInfodbs);
                    }
                });
    }

    /**
     * Bulk-inserts blood-type rows through HttpResult, each with description, name, id, version,
     * status and a constant.
     */
    public static void GetBloodtype() { // 获取血型
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Bloodtypeinfo/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // TypeReference keeps BloodtypeinfoBean as the element type, so
                        // getVersion() and getStatus() are typed bean getters.
                        HttpResult<BloodtypeinfoBean> bloodtypeinfoBeans = JSONArray.parseObject(response, new TypeReference<HttpResult<BloodtypeinfoBean>>() {
                        });
                        List<BloodTypeInfodb> typeInfodbs = new ArrayList<>();
                        for (int i = 0, size = bloodtypeinfoBeans.getData().size(); i < size; i++) {
                            BloodTypeInfodb bloodTypeInfodb = new BloodTypeInfodb(bloodtypeinfoBeans.getData().get(i).getDescription(),
                                    bloodtypeinfoBeans.getData().get(i).getName(), bloodtypeinfoBeans.getData().get(i).getId(), bloodtypeinfoBeans.getData().get(i).getVersion(), bloodtypeinfoBeans.getData().get(i).getStatus(), 1);
                            typeInfodbs.add(bloodTypeInfodb);
                        }
                        // One batch write. A repeated call adds another copy of each blood type.
                        DataSupport.saveAll(typeInfodbs);
                    }
                });
    }

    /**
     * Bulk-inserts disease-type rows. Unlike most bulk syncs, it skips the saveAll call entirely
     * when the response has no entries.
     */
    public static void GetDiseaseType() { // 原发病种
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Diseasetype/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DiseasetypeBean diseasetypeBean = JSONArray.parseObject(response, DiseasetypeBean.class);
                        List<DiseaseTypedb> diseaseTypedbs = new ArrayList<>();
                        int size = diseasetypeBean.getData().size();
                        // A size of 0 means neither the loop nor saveAll runs, so an empty
                        // response leaves the table exactly as it was.
                        if (size != 0) {
                            for (int i = 0; i < size; i++) {
                                // The constructor's first and third arguments both come from
                                // getDesc(), with the id passed between them.
                                DiseaseTypedb diseaseTypedb = new DiseaseTypedb(diseasetypeBean.getData().get(i).getDesc(), diseasetypeBean.getData().get(i).getId(), diseasetypeBean.getData().get(i).getDesc());
                                diseaseTypedbs.add(diseaseTypedb);
                            }
                            DataSupport.saveAll(diseaseTypedbs);
                        }
                    }
                });
    }

    /**
     * Upserts death-cause rows keyed by id. The endpoint lives on a different service path, and
     * its wrapper exposes rows through getList() instead of getData().
     */
    public static void LXT_GetDeathCauses() { // 死亡原因
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18181/com.czxx.springmvc.frame/deathCauses/LXT_GetDeathCauses")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // GetDeathCausesBean is parsed as a plain class. Precondition: getList()
                        // is non-null, since size() is read from it in the loop header.
                        GetDeathCausesBean bean = JSONArray.parseObject(response, GetDeathCausesBean.class);
                        for (int i = 0, size = bean.getList().size(); i < size; ) {
                            // Looks up stored rows whose primaryid matches this entry's id,
                            // converted to text for the placeholder.
                            List<GetDeathCausesdb> drugi = DataSupport.where("primaryid=?", "" + bean.getList().get(i).getId()).find(GetDeathCausesdb.class);
                            if (drugi != null && drugi.size() > 0) {
                                ContentValues values = new ContentValues();
                                values.put("primaryid", bean.getList().get(i).getId());
                                values.put("name", bean.getList().get(i).getName());
                                values.put("description", bean.getList().get(i).getDescription());
                                values.put("status", bean.getList().get(i).getStatus());
                                // Rewrites primaryid, name, description and status on every row
                                // sharing the found primaryid.
                                DataSupport.updateAll(GetDeathCausesdb.class, values, "primaryid=?", "" + drugi.get(0).getPrimaryid());
                            } else {
                                // No match: a new row is built from description, name, id and
                                // status, in the constructor's parameter order.
                                GetDeathCausesdb getDeathCausesdb1 = new GetDeathCausesdb(bean.getList().get(i).getDescription(), bean.getList().get(i).getName()
                                        , bean.getList().get(i).getId(), bean.getList().get(i).getStatus());
                                getDeathCausesdb1.save();
                            }
                            i++;
                        }
                    }
                });

    }

    /**
     * Upserts primary-disease rows keyed by id, with the same flow and column set as the
     * death-cause sync but a different endpoint and model.
     */
    public static void GetSelectprimaryDisease() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18181/com.czxx.springmvc.frame/protoPathyInfo/LXT_GetProtoPathyInfo")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Rows come from getList(), which must be non-null; size is read once in
                        // the loop header.
                        GetProtoPathyInfoBean bean = JSONArray.parseObject(response, GetProtoPathyInfoBean.class);
                        for (int i = 0, size = bean.getList().size(); i < size; ) {
                            List<GetProtoPathyInfodb> drugi = DataSupport.where("primaryid=?", "" + bean.getList().get(i).getId()).find(GetProtoPathyInfodb.class);
                            // A non-empty result means the id is already stored, so the update
                            // branch runs. Otherwise a new GetProtoPathyInfodb is saved.
                            if (drugi != null && drugi.size() > 0) {
                                ContentValues values = new ContentValues();
                                values.put("primaryid", bean.getList().get(i).getId());
                                values.put("name", bean.getList().get(i).getName());
                                values.put("description", bean.getList().get(i).getDescription());
                                values.put("status", bean.getList().get(i).getStatus());
                                // The update is keyed on the stored row's primaryid, which equals
                                // the incoming id that found it.
                                DataSupport.updateAll(GetProtoPathyInfodb.class, values, "primaryid=?", "" + drugi.get(0).getPrimaryid());
                            } else {
                                GetProtoPathyInfodb getProtoPathyInfodb1 = new GetProtoPathyInfodb(bean.getList().get(i).getDescription(), bean.getList().get(i).getName()
                                        , bean.getList().get(i).getId(), bean.getList().get(i).getStatus());
                                getProtoPathyInfodb1.save();
                            }
                            i++;
                        }
                    }
                });
    }

    /**
     * Bulk-inserts kidney-source-type rows through HttpResult, skipping the write when the
     * response holds no entries.
     */
    public static void GetKidneysourcetype() {//肾源类型
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/Kidneysourcetype/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // TypeReference keeps KidneysopurcetypeBean as the element type so the
                        // getters below resolve on typed beans.
                        HttpResult<KidneysopurcetypeBean> kidneysopurcetypeBeanHttpResult = JSONArray.parseObject(response, new TypeReference<HttpResult<KidneysopurcetypeBean>>() {
                        });
                        int size = kidneysopurcetypeBeanHttpResult.getData().size();
                        List<KidneySourceTypedb> kidneySourceTypedbs = new ArrayList<>();
                        // With size 0 neither the loop nor saveAll runs, and the existing rows
                        // stay untouched.
                        if (size != 0) {
                            for (int i = 0; i < size; i++) {
                                // Unlike most models here, this constructor takes the id first,
                                // followed by name, description, status and version.
                                KidneySourceTypedb kidneySourceTypedb = new KidneySourceTypedb(kidneysopurcetypeBeanHttpResult.getData().get(i).getId(),
                                        kidneysopurcetypeBeanHttpResult.getData().get(i).getName(),
                                        kidneysopurcetypeBeanHttpResult.getData().get(i).getDescription(),
                                        kidneysopurcetypeBeanHttpResult.getData().get(i).getStatus(),
                                        kidneysopurcetypeBeanHttpResult.getData().get(i).getVersion());
                                kidneySourceTypedbs.add(kidneySourceTypedb);
                            }
                            DataSupport.saveAll(kidneySourceTypedbs);
                        }
                    }
                });
    }

    /**
     * Fetches the per-table version list and bulk-inserts it into BaseInfoVersiondb. Nothing in
     * this class reads those rows back, and every sync method above fetches its table
     * unconditionally.
     */
    public static void UpdataVersion() {// 表跟表的版本信息
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:18182/api/BaseinfoVersion/getList")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The only error handler that does anything: it logs the failed call's
                        // description and writes nothing.
                        Log.d("AAAAAAA--onError--", call.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the entire raw response body before parsing.
                        Log.d("AAAAAAA--onResponse--", response.toString());
                        // Precondition: the body parses to a VersionBean with a non-null data
                        // list; size() is read directly.
                        VersionBean versionBean = JSONArray.parseObject(response, VersionBean.class);
                        int size = versionBean.getData().size();
                        List<BaseInfoVersiondb> baseInfoVersiondbs = new ArrayList<>();
                        if (size != 0) {
                            for (int i = 0; i < size; i++) {
                                // updatetime is stored as its text form by string concatenation,
                                // while name, id and version pass through unchanged.
                                BaseInfoVersiondb kidneySourceTypedb = new BaseInfoVersiondb(versionBean.getData().get(i).getName(),
                                        versionBean.getData().get(i).getId(),
                                        versionBean.getData().get(i).getUpdatetime() + "",
                                        versionBean.getData().get(i).getVersion());
                                baseInfoVersiondbs.add(kidneySourceTypedb);
                            }
                            // Runs only when at least one entry arrived. Because there is no
                            // lookup, each successful response adds a fresh set of version rows.
                            DataSupport.saveAll(baseInfoVersiondbs);
                        }
                    }
                });

    }
}
