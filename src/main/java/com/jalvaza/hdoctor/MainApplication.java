/*
 * Sets up the app process and serves as a shared access point for settings and cached lookup data.
 * On start, onCreate runs init, which stores the instance in static fields and then starts push
 * messaging (JPush), the LitePal database, the OkHttp client, Bmob SMS, the chat helper, Baidu
 * stats and the image loader. After that, the instance methods read and write login fields in the
 * default SharedPreferences. They also run LitePal queries over the reference tables and hold one
 * in-memory inspection list.
 */
package com.jalvaza.hdoctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import chatui.DemoHelper;

import cn.bmob.sms.BmobSMS;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.target.ViewTarget;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.jalvaza.hdoctor.base.BaseApplication;
import com.jalvaza.hdoctor.constant.PublicConstant;
import com.jalvaza.hdoctor.model.BasicData.Aerainfodb;
import com.jalvaza.hdoctor.model.BasicData.BloodTypeInfodb;
import com.jalvaza.hdoctor.model.BasicData.DailyItemInfodb;
import com.jalvaza.hdoctor.model.BasicData.DepartMentInfodb;
import com.jalvaza.hdoctor.model.BasicData.DiagnoseInfodb;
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
import com.jalvaza.hdoctor.model.BasicData.KidneySourceTypedb;
import com.jalvaza.hdoctor.model.BasicData.MedicineInfodb;
import com.jalvaza.hdoctor.model.BasicData.MedicineTypedb;
import com.jalvaza.hdoctor.model.BasicData.PositonInfodb;
import com.jalvaza.hdoctor.model.BasicData.TroubleInfodb;
import com.jalvaza.hdoctor.model.InspactionBean;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.operationmodel.AccountInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

public class MainApplication extends BaseApplication {

    /**
     * Set in init, so it stays null until onCreate has run; getInstance returns this field.
     */
    public static MainApplication ME;
    /**
     * Kept only in memory: it is null until setInspactionBeanList is called and is lost when the
     * process ends.
     */
    private List<InspactionBean> inspactionBeanList;
    /**
     * Static copy of the application, read by the chat helper setup in init.
     */
    private static Context context;
    public static boolean openLog = false;


    @Override
    public void onCreate() {
        // init runs before the Glide tag id is set, so everything init starts is ready before any
        // view loads images.
        super.onCreate();
        init();
        // Glide requires its tag id to be set before any ViewTarget stores a tag on a view, so it
        // is set here at startup.
        ViewTarget.setTagId(R.id.glide_tag);
    }

    /**
     * The three static and inherited fields are assigned first because later steps, such as the
     * chat helper, read the static context.
     */
    public void init() {

        applicationContext = this;
        ME = this;
        context = this;

        Jpush();


        // LitePal must be initialized before any DataSupport query in this class runs.
        LitePal.initialize(this);
        okhttp();

        Bmob();

        // Depends on the static context assigned above, so it must stay after that assignment.
        DemoHelper.getInstance().init(context);

        StatService.setDebugOn(true);

        initImageLoader(getApplicationContext());
    }

    /**
     * Bmob初始化
     */
    public void Bmob() {
        BmobSMS.initialize(this, PublicConstant.BMOBKEY);
    }


    /**
     * 网络框架初始化
     */
    public void okhttp() {
        // Connect and read timeouts are each 10000 ms (10 s), and every request and response is
        // logged under the tag "TAG".
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("TAG"))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        // From here on, requests made through OkHttpUtils use this configured client.
        OkHttpUtils.initClient(okHttpClient);
    }


    /**
     * 极光初始化
     */
    public void Jpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Registers the device under the single tag "Hdoctor" so pushes can target that group; the
        // callback is null, so the result is not reported.
        Set<String> set = new HashSet<>();
        set.add("Hdoctor");
        JPushInterface.setTags(this, set, null);
    }


    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Priority 3 on the loader's worker threads.
        config.threadPriority(3); // 线程优先级
        // Keeps one decoded size per image URI in the memory cache instead of several.
        config.denyCacheImageMultipleSizesInMemory();
        // Disk cache files are named by the MD5 hash of the image URI.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO, so the most recently requested images load first, as with fast list scrolling.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        ImageLoader.getInstance().init(config.build());
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    public Map<String, String> MsgList() {
        // Returns the shared static map itself, so any change a caller makes is seen by every
        // other user.
        return PublicConstant.map;
    }

    public Map<String, String> JpushList() {
        return PublicConstant.mapJpsh;
    }


    /**
     * 获取实例
     */
    public static MainApplication getInstance() {
        return ME;
    }


    /**
     * 保存工号
     */
    public void setUserCode(String StrcuserCode) {
        SharedPreferences sharepre = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sharepre.edit();
        edit.putString("userCode", StrcuserCode);
        edit.commit();
    }

    /**
     * 获取工号
     */
    public String getUserCode() {
        SharedPreferences sharepre = PreferenceManager.getDefaultSharedPreferences(this);
        String userCode = sharepre.getString("userCode", "");

        return userCode;
    }


    /**
     * 获取用户信息
     */
    public DoctorinfoData getDoctorInfo() {
        return AccountInfo.loadAccount(this);
    }


    /**
     * 保存登录密码
     */
    public void setPwd(String StrcuserCode) {
        SharedPreferences sharepre = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sharepre.edit();
        edit.putString("pwd", StrcuserCode);
        edit.commit();
    }

    /**
     * 获取登录密码
     */
    public String getPWd() {
        SharedPreferences sharepre = PreferenceManager.getDefaultSharedPreferences(this);
        String pwd = sharepre.getString("pwd", "");

        return pwd;
    }
    /**
     * 保存昵称
     */
    public void setName(String StrcuserCode) {
        SharedPreferences sharepre = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sharepre.edit();
        edit.putString("name", StrcuserCode);
        edit.commit();
    }

    /**
     * 获取昵称
     */
    public String getName() {
        SharedPreferences sharepre = PreferenceManager.getDefaultSharedPreferences(this);
        String name = sharepre.getString("name", "");

        return name;
    }


    public List<DepartMentInfodb> getDepartMentinfo() {
        return DataSupport.findAll(DepartMentInfodb.class);
    }


    public List<InspectionInfodb> getInspectionlist() {
        // Only rows with status=1, in ascending "sort" order.
        return DataSupport.where("status=1").order("sort asc").find(InspectionInfodb.class);
    }

    public List<InspectionDetailInfodb> getInspectionDetailInfodb(String inspectionId) {
        // The id is bound as a query argument, not concatenated into the SQL.
        return DataSupport.where("inspectionId=?", inspectionId).order("sort asc").find(InspectionDetailInfodb.class);
    }

    public List<InspectionItemInfodb> getInspectionIteminfoListAll() {
        return DataSupport.findAll(InspectionItemInfodb.class);
    }

    public List<InspectionItemInfodb> getinspectionItemInfodbs(String primaryId) {
        // Rows matching the given primaryid that also have status=1.
        return DataSupport.where("primaryid =? and status=1", primaryId).find(InspectionItemInfodb.class);
    }

    public List<DiagnoseInfodb> getDiagnoseInfo() {
        // Returns at most three rows with primaryid greater than "1". There is no order clause, so
        // which three come back depends on storage order.
        return DataSupport.limit(3).where("primaryid>?", "1").find(DiagnoseInfodb.class);
    }

    public List<DiagnoseInfodb> getFourDiagnoseInfo() {
        // Every row except those whose primaryid is "29".
        return DataSupport.where("primaryid!=?", "29").find(DiagnoseInfodb.class);
    }

    public List<MedicineTypedb> getMedicineType() {
        return DataSupport.findAll(MedicineTypedb.class);
    }

    public List<PositonInfodb> getPositonInfo() {
        return DataSupport.where("status=1").find(PositonInfodb.class);
    }

    public List<Aerainfodb> getaerainfo() {
        // Only rows whose parent_id is 1.
        return DataSupport.where("parent_id=1").find(Aerainfodb.class);
    }

    public List<HospitalInfodb> gethospitalInfos() {
        return DataSupport.findAll(HospitalInfodb.class);
    }

    public List<DoseModedb> getDoseModeList() {
        return DataSupport.findAll(DoseModedb.class);
    }

    public List<DosePerioddb> getDosePeriodList() {
        return DataSupport.findAll(DosePerioddb.class);
    }

    public List<MedicineInfodb> getMedicineInfoList() {
        return DataSupport.findAll(MedicineInfodb.class);
    }

    public List<DiagnoseInfodb> getDiagnoseInfoList(String primaryId) {
        return DataSupport.where("primaryid=?", primaryId).find(DiagnoseInfodb.class);
    }

    public List<DailyItemInfodb> getDailyItemInfoList(String Name) {
        // Exact match on the Name column; an unmatched name yields an empty list.
        return DataSupport.where("Name=?", Name).find(DailyItemInfodb.class);
    }


    public List<BloodTypeInfodb> QueryBloodTypeinfo() {
        return DataSupport.findAll(BloodTypeInfodb.class);
    }


    public List<GetProtoPathyInfodb> QuerySelectprimary() {
        return DataSupport.findAll(GetProtoPathyInfodb.class);
    }


    public List<GetDeathCausesdb> QueryDeathCauses() {
        return DataSupport.findAll(GetDeathCausesdb.class);
    }


    public List<KidneySourceTypedb> QuerKidneySourceListInfo() {
        return DataSupport.findAll(KidneySourceTypedb.class);
    }

    public List<DailyItemInfodb> QueryDailtItemListInfo() {
        // All daily items, sorted by primaryid ascending.
        return DataSupport.order("primaryid asc").find(DailyItemInfodb.class);
    }

    public List<FellowupStopTypedb> getFellowupstoptypeBean() {
        return DataSupport.findAll(FellowupStopTypedb.class);
    }

    public List<DurationInfodb> getDurationinfoList() {
        return DataSupport.findAll(DurationInfodb.class);
    }

    public List<TroubleInfodb> getTroubleInfoList() {
        return DataSupport.findAll(TroubleInfodb.class);
    }


    public List<InspactionBean> getInspactionBeanList() {
        return inspactionBeanList;
    }


    /**
     * Stores the caller's list reference as given; later changes to that list show through the
     * getter.
     */
    public void setInspactionBeanList(List<InspactionBean> inspactionBeanList) {
        this.inspactionBeanList = inspactionBeanList;
    }
}
