/*
 * Declares the app's REST calls as a Retrofit interface, one method per server endpoint, covering
 * accounts, patients and doctor-patient relations, friends, teams, messages, daily and inspection
 * records, diagnoses, prescriptions, complaints, and image upload and download. Retrofit builds
 * the implementation and resolves each relative path against its base URL. Every method returns an
 * RxJava Observable, which in Retrofit's RxJava2 adapter sends the request only when subscribed.
 * Most arguments are Strings sent as URL query parameters, even on POST, page numbers included.
 * Replies are parsed into status-only DataStateResult or into wrapper types such as
 * DataHeadResult, AnotherResult and HttpResult around the endpoint's model.
 */
package com.jalvaza.hdoctor.network;

import com.jalvaza.hdoctor.model.NetworkData.BaseInfoVersionData;
import com.jalvaza.hdoctor.model.NetworkData.DoctorxIndoData;
import com.jalvaza.hdoctor.model.NetworkData.GetAmendVisitInfo;
import com.jalvaza.hdoctor.model.PatientinfoList;
import com.jalvaza.hdoctor.model.PhotoUrlData;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataHeadResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.httpmodel.HttpResult;
import com.jalvaza.hdoctor.model.medicalmodel.CarouselInfo;
import com.jalvaza.hdoctor.model.medicalmodel.ClonePrescriptionData;
import com.jalvaza.hdoctor.model.medicalmodel.DailySingleRecord;
import com.jalvaza.hdoctor.model.medicalmodel.DiagnoseList;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.DonatorPatientBean;
import com.jalvaza.hdoctor.model.medicalmodel.DrugsAdjustmentData;
import com.jalvaza.hdoctor.model.medicalmodel.DynamicListBean;
import com.jalvaza.hdoctor.model.medicalmodel.FriendNotification;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.model.medicalmodel.GetCollection;
import com.jalvaza.hdoctor.model.medicalmodel.GetDayInspectionRecordInfo;
import com.jalvaza.hdoctor.model.medicalmodel.GetMaleFeMaleRatio;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientDailyRecords;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientInspectionPortfolio;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientInspectionRecords;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientPrescriptionList;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSickLong;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleInspectionEvent;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleTroubleDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientsAge;
import com.jalvaza.hdoctor.model.medicalmodel.GetSingleDiagnoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.GetTeamListBean;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek;
import com.jalvaza.hdoctor.model.medicalmodel.GetUserLatestMessage;
import com.jalvaza.hdoctor.model.medicalmodel.HealthRecordsBean;
import com.jalvaza.hdoctor.model.medicalmodel.ListDiagnose;
import com.jalvaza.hdoctor.model.medicalmodel.MedicalInformationsList;
import com.jalvaza.hdoctor.model.medicalmodel.MonthBean;
import com.jalvaza.hdoctor.model.medicalmodel.PatientCaseHistory;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseIndex;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;
import com.jalvaza.hdoctor.model.medicalmodel.PatinentListUpdate;
import com.jalvaza.hdoctor.model.medicalmodel.QueryFriend;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;
import com.jalvaza.hdoctor.model.medicalmodel.ReturnChecklistData;
import com.jalvaza.hdoctor.model.medicalmodel.SelectTheTotaBody;
import com.jalvaza.hdoctor.model.medicalmodel.SevenDayInspectionData;
import com.jalvaza.hdoctor.model.medicalmodel.TeamBean;
import com.jalvaza.hdoctor.model.medicalmodel.UpdateEdition;
import com.jalvaza.hdoctor.model.medicalmodel.UserLatestMessage;
import com.jalvaza.hdoctor.model.medicalmodel.YearBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    //登录
    @FormUrlEncoded
    @POST("doctorInfo/LXT_User_Login")
    Observable<DataStateResult> Login(@Query("userId") String userId, @Field("password") String passWord);

    //更新医生信息
    @POST("doctorInfo/LXT_User_SubmitUserInformation")
    Observable<DataStateResult> SubmitUserInformation(@Query("userCode") String userCode, @Query("userId") String userId, @Query("userRealName") String userRealName,
                                                      @Query("email") String email, @Query("idCard") String idCard,
                                                      @Query("certCover") String certCover, @Query("cert") String cert,
                                                      @Query("qualify") String qualify, @Query("qualifyCover") String qualifyCover,
                                                      @Query("titleId") String titleId, @Query("officeId") String officeId,
                                                      @Query("hospitalId") String hospitalId, @Query("address") String address);

    //更新医生详细信息
    @POST("doctorInfo/LXT_User_SubmitAllUserInformation")
    Observable<DataStateResult> SubmitInfomation(@Query("userCode") String userCode, @Query("userId") String userId, @Query("userRealName") String userRealName,
                                                 @Query("nick") String nick, @Query("email") String email,
                                                 @Query("birthday") String birthday, @Query("sex") String sex,
                                                 @Query("titleId") String titleId, @Query("hospitalId") String hospitalId,
                                                 @Query("officeId") String officeId, @Query("address") String address,
                                                 @Query("phone") String phone, @Query("remark") String remark,
                                                 @Query("cover") String cover);

    //重置密码
    @FormUrlEncoded
    @POST("doctorInfo/LXT_User_ResetPassword")
    Observable<DataStateResult> ResetPassword( @Query("phoneNumber") String phoneNumber,@Field("password") String password);

    //注册
    @FormUrlEncoded
    @POST("doctorInfo/LXT_User_Register")
    Observable<DataStateResult> Register(@Query("phoneNumber") String phoneNumber,@Field("password") String password);

    //更新密码
    @FormUrlEncoded
    @POST("doctorInfo/LXT_User_ChangePassword")
    Observable<DataStateResult> UpdatePassWord(@Query("userCode") String userCode,@Query("userId") String userId,@Field("oldPassword") String oldPassword,@Field("newPassword") String newPassword);

    //更新手机号码
    @FormUrlEncoded
    @POST("doctorInfo/LXT_User_ChangePhone")
    Observable<DataStateResult> UpdatePhone(@Query("userCode") String userCode,@Query("userId") String userId,@Query("phoneNumber") String phoneNumber,@Field("password") String password);

    //获取个人信息
    @POST("doctorInfo/LXT_User_GetUserInformation")
    Observable<DataHeadResult<DoctorinfoData>> GetDoctorInfo(@Query("userId") String userId,@Query("userCode") String userCode);
    //最新版本
    @POST("Appversioninfo/getnewapp")
    Observable<DataHeadResult<UpdateEdition>> UpApp (@Query("usertype") String usertype);
    //患者列表
    @POST("doctorPatientRelative/LXT_GetMyPatientInfoList")
    Observable<AnotherResult<PatientData>> LXT_GetMyPatientInfoList(@Query("userCode") String userCode,@Query("doctorId") String doctorId,@Query("page") String page);

    //获取医患关系列表
    @POST("doctorPatientRelative/LXT_GetDoctorPatientRelative")
    Observable<AnotherResult<PatinentListUpdate>> LXT_GetDoctorPatientRelative(@Query("userCode") String userCode,@Query("doctorId") String doctorId);

    //设置变量患者信息
    @POST("patientInfo/LXT_SetPatientCommon")
    Observable<DataStateResult> LXT_SetPatientCommon(@Query("userCode") String userCode,@Query("patientId") String patientId,
                                           @Query("commonId") String commonId,@Query("commonName") String commonName);

    //更新角标数字
    @POST("patientInfo/LXT_User_ChangeBomNamePateintInfo")
    Observable<AnotherResult<PatientData>> LXT_User_ChangeBomNamePateintInfo(@Query("userCode") String userCode,@Query("bomName") String bomName);

    //个人信息查询
    @POST("patientInfo/LXT_QueryByIdOfPatientInfo")
    Observable<DataHeadResult<PatientData>> LXT_QueryByIdOfPatientInfo(@Query("userCode") String userCode,@Query("userId") String userId,@Query("doctorId") String doctorId);

    //添加绑定信息
    @POST("patientInfo/LXT_User_SubmitAllUserInformation")
    Observable<DataStateResult> LXT_User_SubmitAllUserInformation(@Query("userCode") String userCode,@Query("userId") String userId,
                                       @Query("phone") String phone,@Query("cover") String cover,
                                       @Query("nick") String nick,@Query("realName") String realName,
                                       @Query("bloodId") String bloodId,@Query("idCard") String idCard,
                                       @Query("birthday") String birthday,@Query("sex") String sex,
                                       @Query("optime") String optime,@Query("hosId") String hosId,
                                       @Query("sourceId") String sourceId,@Query("commonId") String commonId,
                                       @Query("address") String address,@Query("supervisorDoctor") String supervisorDoctor
                                   ,@Query("protopathy") String protopathy);

    //获取未处理患者信息
    @POST("doctorPatientRelative/LXT_GetMyPatientsIDOfPendingDiagnosis")
    Observable<AnotherResult<PatientData>> GetToDiagnose(@Query("userCode") String userCode,@Query("doctorId") String doctorId,@Query("patientType") String patientType,@Query("page") String page);

    //获取未处理患者信息2
    @POST("doctorPatientRelative/LXT_GetMyPatientsIDOfPendingDiagnosisex")
    Observable<AnotherResult<PatientData>> GetToDiagnosex(@Query("userCode") String userCode,@Query("doctorId") String doctorId,@Query("patientType") String patientType,@Query("page") String page);

    //添加手术跟进
    @POST("patientOperationInfo/AddSurgeon")
    Observable<DataStateResult> AddSurgeon(@Query("userCode") String userCode,@Query("doctorId") String doctorId,@Query("patientId") String patientId);

    //查询患者不适信息
    @POST("troubleDetail/LXT_GetPatientSingleTroubleDetail")
    Observable<AnotherResult<DiscomfortData>> DiscomfortDataServer(@Query("userCode") String userCode,
                                                                   @Query("patientId") String patientId,
                                                                   @Query("endTime") String endTime,
                                                                   @Query("recordTime") String recordTime,
                                                                   @Query("description") String description);

    //获取患者一天的症状信息
    @POST("troubleDetail/LXT_GetRecentTroubleDetail")
    Observable<AnotherResult<DiscomfortData>> GetRecentTroubleDetailServer(@Query("userCode") String userCode,
                                                                           @Query("patientId") String patientId,
                                                                           @Query("recordTime") String recordTime);

    //我的患者 根据关键字段搜索患者总结
    @POST("patientInfo/LXT_SearchPatientsSummaryByKey")
    Observable<AnotherResult<DonatorPatientBean>> LXT_SearchPatientsSummaryByKey(@Query("userCode") String userCode,
                                                                                  @Query("key") String key,
                                                                                  @Query("patientId") String patientId,
                                                                                  @Query("operationTime") String operationTime);

    //创建团队
    @POST("teamInfo/LXT_AddTeamInfo")
    Observable<DataStateResult> LXT_AddTeamInfo(@Query("userCode") String userCode, @Query("userId") String userId, @Query
            ("teamName") String teamName,
                                  @Query("desc") String desc, @Query("cover") String cover, @Query("bmobTeamName") String
                                                     bmobTeamName);

    //团队列表
    @POST("teamInfo/LXT_SelectTeamMemberInfo")
    Observable<AnotherResult<TeamBean>> LXT_SelectTeamMemberInfo(@Query("userCode") String userCode, @Query("userId") String userId,
                                                 @Query("page") String page);

    //患者主动申请
    @POST("doctorPatientRelative/LXT_GetMyPatientsBomb")
    Observable<AnotherResult<PatientData>> LXT_GetMyPatientsBomb(@Query("userCode") String userCode,@Query("doctorId") String doctorId);

    //宣教热搜
    @POST("medicalInformations/LXT_GetMedicalInformationsList")
    Observable<AnotherResult<MedicalInformationsList>> LXT_GetMedicalInformationsList(@Query("userCode") String userCode, @Query("page")
                                                                               String page);
    //获取好友列表
    @POST("friendInfo/LXT_GetFriendList")
    Observable<QueryFriend> GetFriendList(@Query("userCode") String userCode,@Query("userId") String userId,@Query("userType") String userType,@Query("phone") String phone);

    //获取好友分组列表
    @POST("friendInfo/LXT_SelectFriendList")
    Observable<AnotherResult<FriendsData>> FriendsListServer(@Query("userCode") String userCode,@Query("userId") String userId,@Query("userType") String userType,@Query("page") String page);

    //更新好友状态
    @POST("friendInfo/LXT_AddFriend")
    Observable<DataStateResult> AddFriend(@Query("userCode") String userCode,@Query("userId") String userId,@Query("friendId") String friendId,
                                          @Query("userType") String userType,@Query("status") String status);

    //好友通知
    @POST("friendInfo/LXT_FriendNotification")
    Observable<AnotherResult<FriendNotification>> FriendNotification(@Query("userFellowId") String userFellowId,@Query("userCode") String userCode,@Query("userType") String userType);

    //加为好友验证（同意、拒绝）
    @POST("friendInfo/LXT_AddFriendConsentRejection")
    Observable<DataStateResult> AddFriendConsentRejection(@Query("userCode") String userCode, @Query("friendId") String friendId, @Query("userId") String userId, @Query("status") String status, @Query("userType") String userType);

    //获取我收到的消息
    @POST("userMessageIndex/LXT_GetUserLatestMessage")
    Observable<AnotherResult<GetUserLatestMessage>> LXT_GetUserLatestMessage(@Query("userCode") String userCode, @Query("userId") String userId, @Query("userType") String userType, @Query("page") String page);

    //获取我收到的消息
    @POST("userMessageIndex/LXT_GetUserLatestMessageEx")
    Observable<AnotherResult<UserLatestMessage>> LXT_GetUserLatestMessageEx(@Query("userCode") String userCode, @Query("userId") String userId, @Query("userType") String userType, @Query("messageType") String messageType,@Query("sendId") String sendId);

    //更新未读消息状态
    @POST("userMessageIndex/LXT_UpdateUserMessage")
    Observable<DataStateResult> LXT_UpdateUserMessage(@Query("userCode") String userCode,  @Query("Id") String Id);

    //群发消息给患者
    @POST("doctorPatientRelative/LXT_sendMessageOfPatient")
    Observable<DataStateResult> LXT_sendMessageOfPatient(@Query("userCode") String userCode, @Query("doctorId") String doctorId, @Query("message") String message);

    //获取患者个人信息详情
    @POST("patientCaseHistoryDetail/LXT_GetPatientCaseHistory")
    Observable<AnotherResult<PatientCaseHistory>> LXT_GetPatientCaseHistory(@Query("userCode") String userCode, @Query("patientId") String patientId, @Query("startTime") String startTime, @Query("endTime") String endTime);


    //获取患者信息列表
    @POST("doctorPatientRelative/LXT_GetMyPatientInfoList2")
    Observable<PatientinfoList> LXT_GetMyPatientInfoList2(@Query("userCode") String userCode,  @Query("doctorId") String doctorId, @Query("time") String time,@Query("Id") String Id);

    //根据月份获取寿星
    @POST("doctorPatientRelative/LXT_GetPatientsByMonth")
    Observable<MonthBean> LXT_GetPatientsByMonth(@Query("userCode") String userCode, @Query("doctorId") String doctorId, @Query("startTime") String startTime);

    //根据年份获取各月寿星数量
    @POST("doctorPatientRelative/LXT_GetPatientsByYear")
    Observable<YearBean> LXT_GetPatientsByYear(@Query("userCode") String userCode,@Query("doctorId") String doctorId);


    //传递多张图片
    @Multipart
    @POST("Images/upload_more")
    Observable<PhotoUrlData> PostPicture(@PartMap Map<String, RequestBody> map);

    //下载图片
    @GET
    @Streaming
    Observable<ResponseBody> downloadPicFromNet(@Url String fileUrl);

    //查询医生是否已经转发患者
    @POST("doctorPatientRelative/LXT_FollowOperation")
    Observable<DataStateResult> FollowOperation(@Query("userCode") String userCode, @Query("doctorId") String doctorId, @Query("patientId") String patientId);


    //分配患者
    @POST("doctorPatientRelative/LXT_DistributionOfPatient")
    Observable<DataStateResult> LXT_DistributionOfPatient(@Query("userCode") String userCode, @Query("doctorId") String doctorId, @Query("patientId") String patientId);


    //查询综合身体
    @POST("friendInfo/LXT_SelectTheTotalBody2")
    Observable<DataHeadResult<SelectTheTotaBody>> LXT_SelectTheTotalBody2(@Query("userCode") String userCode, @Query("patientId") String patientId ,@Query("doctorId") String doctorId);

    //请求综合身体
    @POST("friendInfo/LXT_SelectTheTotalBody2")
    Observable<DataHeadResult<SelectTheTotaBody>> SelectTheTotalBody(@Query("userCode") String userCode, @Query("patientId") String patientId);

    //更新综合身体
    @Multipart
    @POST("friendInfo/LXT_TheTotalBody")
    Observable<DataStateResult> TheTotalBody(@PartMap Map<String, RequestBody> map );


    //获取复查信息

    @POST("doctorVisitInfo/LXT_selectAmendVisitInfo")
    Observable<GetAmendVisitInfo> SelectAmendVisitiInfo(@Query("userCode") String userCode,@Query("userId") String useId);


    //修改复查信息
    @POST("doctorVisitInfo/LXT_AmendVisitInfo")
    Observable<DataStateResult> AmendVisitiInfo(@Query("userCode") String userCode, @Query("userId") String useId,@Query("visitInfo") String visitInfo);

    //医生注册患者
    @POST("patientInfo/LXT_User_DoctorRegisterPatient")
    Observable<DataStateResult> LXT_User_DoctorRegisterPatient(@Query("userCode") String userCode,@Query("doctorId") String doctorId,@Query("name")String name,
                                                               @Query("sex") String sex,@Query("birthday") String birthday,@Query("idCard") String idCard,
                                                               @Query("bloodId") String bloodId,@Query("address") String address,
                                                               @Query("opterationTime") String opterationTime,@Query("hospitalId") String hospitalId,
                                                               @Query("primaryName") String primaryName,@Query("phone") String phone
    );

    //获取某个病人某一天的日常记录
    @POST("dailyRecordDetail/LXT_GetUserOneDayDailyRecord")
    Observable<AnotherResult<com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek>> GetUserOneDayDailyRecordServer(@Query("userCode") String userCode,@Query("patientId") String patientId,@Query("itemName")String itemName,
                                                               @Query("dayTime") String dayTime,@Query("type") String type
    );

    //获取病人某一天的日常记录
    @POST("dailyRecordDetail/LXT_GetUserOneDayDailyRecord")
    Observable<AnotherResult<com.jalvaza.hdoctor.model.medicalmodel.GetUserDailyRecord_AWeek>> LXT_GetUserOneDayDailyRecord(@Query("userCode") String userCode,@Query("patientId") String patientId,@Query("itemName") String itemName,
                                                                                                                             @Query("dayTime") String dayTime
    );

    //医生获取患者单条日常记录
    @POST("dailyRecordDetail/LXT_DoctorGainPatientDailySingleRecord")
    Observable<AnotherResult<DailySingleRecord>> DoctorGainPatientDailySingleRecor(@Query("userCode") String userCode,
                                                                                   @Query("patientId") String patientId,
                                                                                   @Query("startTime") String startTime,
                                                                                   @Query("page") String page);

    //获取单个病人日常记录
    @POST("dailyRecordDetail/LXT_User_GetUserDailyRecord_AWeek2")
    Observable<AnotherResult<GetUserDailyRecord_AWeek>> LXT_User_GetUserDailyRecord_AWeek2(@Query("userCode") String userCode,@Query("userId") String userId,@Query("itemName")String itemName,
                                                                                           @Query("startTime") String startTime,@Query("endTime")String endTime);

    //获取单个病人日常记录
    @POST("dailyRecordDetail/LXT_User_GetUserAloneItemDailyRecord_AWeek")
    Observable<AnotherResult<GetUserDailyRecord_AWeek>> LXT_User_GetUserAloneItemDailyRecord_AWeek(@Query("userCode") String userCode,
                                                                                                    @Query("userId") String userId,@Query("itemName")String itemName,
                                                                                           @Query("startTime") String startTime,@Query("endTime")String endTime);


    //更新检验图片
    @POST("inspectionPicDetail/LXT_UpdateInspectionPicDetail")
    Observable<DataStateResult> UpdateInspectionPicServer(@Query("id") String id,@Query("cover") String cover);


    //获取病人个人记录
    @POST("patientCaseHistoryIndex/LXT_HealthRecords")
    Observable<HealthRecordsBean> LXT_HealthRecords(@Query("userCode") String userCode, @Query("userId") String userId, @Query("startTime") String startTime,
                                                    @Query("endTime") String endTime, @Query("page") String page, @Query("type") String type);



    //更新医生状态消息
    @POST("doctorDynamicInfo/LXT_UpdateDoctorDynamic")
    Observable<DataStateResult> UpdateDoctorDynamic(@Query("userCode") String userCode,@Query("doctorId") String doctorId,@Query("message") String message,@Query("beginTime") String beginTime,@Query("endTime") String endTime);


    //获取医生动态列表
    @POST("doctorDynamicInfo/LXT_GetDoctorDynamicList")
    Observable<AnotherResult<DynamicListBean>> GetDoctorDynamicList(@Query("userCode") String userCode,@Query("doctorId") String doctorId);



    //复查备忘录
    @POST("inspectionPicDetail/LXT_SendMessage")
    Observable<DataStateResult> LXT_SendMessage(@Query("userCode") String userCode,@Query("doctorId") String doctorId,
                                                @Query("patientId") String patientId,@Query("reviewTime") String reviewTime);


    //查询是否已收藏
    @POST("userCollectionInfo/LXT_GetCollectionInfoExist")
    Observable<DataStateResult> LXT_GetCollectionInfoExist(@Query("userCode") String userCode,
                                                                   @Query("userId") String userId,
                                                                   @Query("recordId") String recordId,
                                                           @Query("userType") String userType);

    //更新个人收藏
    @POST("userCollectionInfo/LXT_UpdateMedicalInformationCollect")
    Observable<DataStateResult> LXT_UpdateMedicalInformationCollect(@Query("userCode") String userCode,
                                                 @Query("userId") String userId,
                                                                    @Query("recordId") String recordId,
                                                                    @Query("userType") String userType);

    //我的收藏
    @POST("userCollectionInfo/LXT_GetCollectionInfo")
    Observable<AnotherResult<GetCollection>> LXT_GetCollectionInfo(@Query("userCode") String userCode,
                                                                   @Query("userId") String userId,
                                                                   @Query("page") String page,
                                                                   @Query("userType") String userType);


    //团队删除成员
    @POST("teamMemberInfo/LXT_KickOutTeamMember")
    Observable<DataStateResult> LXT_KickOutTeamMember(@Query("userCode") String userCode,
                                                      @Query("userId") String userId,
                                                      @Query("teamId") String teamId,
                                                      @Query("memberId") String memberId);
    //添加团队成员
    @POST("teamMemberInfo/LXT_AddTeamMemberInfo")
    Observable<DataStateResult> LXT_AddTeamMemberInfo(@Query("userCode") String userCode,
                                                      @Query("userId") String userId,
                                                      @Query("teamId") String teamId,
                                                      @Query("memberId") String memberId);
    //查看团队成员
    @POST("teamMemberInfo/LXT_ViewTeamMembers")
    Observable<AnotherResult<GetTeamListBean>> LXT_ViewTeamMembers(@Query("userCode") String userCode,
                                                                 @Query("userId") String userId,
                                                                 @Query("teamId") String teamId,
                                                                   @Query("page") String page
                                                                   );

    //提交反馈
    @POST("userFeedbackInfo/LXT_UpdateFeedBackInfo")
    Observable<DataStateResult> LXT_UpdateFeedBackInfo(@Query("userCode") String userCode,
                                                       @Query("userId") String userId,
                                                       @Query("message") String message,
                                                       @Query("telphone") String telphone,
                                                       @Query("version") String version,
                                                       @Query("userType") String userType,
                                                       @Query("cover") String cover);


    //获取基础表最新的版本
    @GET("baseInfoVersion/LXT_Get_Common_BaseInfo_Version")
    Observable<AnotherResult<BaseInfoVersionData>> CommonBaseInfoVersion();


    //获取基础表数据
    @POST("baseInfoVersion/LXT_GetQueryAllFromInformation")
    Observable<AnotherResult<Object>> GetQueryAllFromInformation(@Query("userCode") String userCode, @Query("userId") String userId ,
                                                               @Query("tableName") String tableName,@Query("version") String version);

    //主页轮播图片
    @POST("medicalInformations/LXT_GetCarouselInformations")
    Observable<AnotherResult<CarouselInfo>> LXT_GetCarouselInformations(@Query("userCode") String userCode,@Query("userId") String userId,@Query("page") String page,@Query("pageSize") String pageSize);



    //获取好友详情
    @POST("doctorInfo/LXT_GetByIdDoctorInfo")
    Observable<HttpResult<DoctorxIndoData>> GetByIdDoctorInfoServer(@Query("doctorId") String doctorId);

    //获取患病时长
    @POST("doctorPatientRelative/LXT_GetPatientSickLong")
    Observable<GetPatientSickLong> GetPatientSickLong(@Query("userCode") String userCode,@Query("doctorId") String doctorId);

    //获取男女比例
    @POST("doctorPatientRelative/LXT_GetMaleFeMaleRatio")
    Observable<GetMaleFeMaleRatio> GetMaleFeMaleRatio(@Query("userCode") String userCode,@Query("doctorId") String doctorId);

    //获取年龄段
    @POST("doctorPatientRelative/LXT_GetPatientsAge")
    Observable<GetPatientsAge> GetPatientsAge(@Query("userCode") String userCode,@Query("doctorId") String doctorId);

    //获取诊断列表
    @POST("diagnoseList/LXT_GetDiagnoseList")
    Observable<AnotherResult<DiagnoseList>> GetDiagnoseList(@Query("userId") String userId,@Query("userCode") String userCode,@Query("startTime") String startTime,@Query("endTime") String endTime);

    //查看患者诊断记录，总数
    @POST("diagnoseList/LXT_GET_DiagnoseCountAndPrescriptionEditHistoryCount")
    Observable<DataStateResult> LXT_GET_DiagnoseCountAndPrescriptionEditHistoryCount(@Query("userCode") String userCode, @Query("doctorId") String doctorId);

    //查询患者诊断列表
    @POST("diagnoseList/LXT_QueryGetPatientDiagnoseLsit")
    Observable<GetPatientSingleDiagnoseDetail> LXT_QueryGetPatientDiagnoseLsit(@Query("userCode") String userCode, @Query("userId") String userId , @Query("startTime") String startTime);

    //查询某个患者某个医生 相应日期及以前的写的最新一条 诊断
    @POST("diagnoseList/LXT_GetPatientByConditionSingleDiagnoseDetail")
    Observable<AnotherResult<GetSingleDiagnoseDetail>>GetPatientByConditionSingleDiagnoseDetail (@Query("userCode") String userCode,
                                                                                                 @Query("patientId") String patientId,
                                                                                                 @Query("doctorId") String doctorId,
                                                                                                 @Query("recordTime") String recordTime,
                                                                                                 @Query("endTime") String endTime,
                                                                                                 @Query("diagnoseid") String diagnoseid
    );

    //添加诊断
    @POST("diagnoseList/LXT_AddDiagnoseInfo")
    Observable<DataStateResult> AddDiagnoseInfo(@Query("userCode") String userCode,
                                                @Query("doctorId") String doctorId,
                                                @Query("patientId") String patientId,
                                                @Query("diagnoseId") String diagnoseId,
                                                @Query("diagnoseContent") String diagnoseContent,
                                                @Query("checkTime") String patientCheckTime,
                                                @Query("content") String content);

    //添加日志
    @POST("inspectionEvent/LXT_AddEvent")
    Observable<DataStateResult> AddEvent(@Query("userCode") String userCode,
                                                @Query("doctorId") String doctorId,
                                                @Query("patientId") String patientId,
                                                @Query("userType") String userType,
                                                @Query("eventType") String eventType,
                                                @Query("status") String status,
                                                @Query("isHide") String isHide,
                                                @Query("eventDesc") String eventDesc,
                                                @Query("eventTime") String eventTime);

    //查看检查单
    @POST("inspectionIndex/LXT_GetPatientSingleInspectionList")
    Observable<AnotherResult<GetPatientInspectionRecords>> GetPatientInspectionRecords (@Query("userCode") String userCode,
                                                                                        @Query("patientId") String patientId,
                                                                                        @Query("startTime") String startTime,
                                                                                        @Query("endTime") String endTime);

    //查询某天所有的检查单
    @POST("inspectionIndex/LXT_GetPatientInspectionRecords")
    Observable<AnotherResult<GetDayInspectionRecordInfo>> GetDayInspectionRecordInfo (@Query("userCode") String userCode,
                                                                                      @Query("patientId") String patientId,
                                                                                      @Query("startTime") String startTime);

    //向前查看同一患者检查单
    @POST("inspectionIndex/LXT_LastDayInspectionContent")
    Observable<AnotherResult<GetDayInspectionRecordInfo>> LastDayInspectionContent (@Query("userCode") String userCode,
                                                                                    @Query("patientId") String patientId,
                                                                                    @Query("startTime") String startTime);

    //向后查看同一患者检查单
    @POST("inspectionIndex/LXT_NextDayInspectionContent")
    Observable<AnotherResult<GetDayInspectionRecordInfo>> NextDayInspectionContent (@Query("userCode") String userCode,
                                                                                    @Query("patientId") String patientId,
                                                                                    @Query("startTime") String startTime);

    //检验报告七日数据
    @POST("inspectionIndex/LXT_SevenDayInspectionData")
    Observable<SevenDayInspectionData> SevenDayInspectionData (@Query("userCode") String userCode,
                                                               @Query("patientId") String patientId,
                                                               @Query("endTime") String endTime,
                                                               @Query("itemName") String itemName,
                                                               @Query("type") String type);

    //添加检验检验单数据
    @POST("inspectionIndex/LXT_AddInspectionContentData")
    Observable<AnotherResult<ReturnChecklistData>> AddInspectionContentData (@Query("userCode") String userCode,
                                                                    @Query("userId") String userId,
                                                                    @Query("hospitalId") String hospitalId,
                                                                    @Query("testId") String testId,
                                                                    @Query("list") String printData,
                                                                    @Query("checkTime") String patientCheckTime,
                                                                    @Query("cover") String cover,
                                                                    @Query("hospitalName") String hospitalName);

    //拍照添加检验单数据
    @Multipart
    @POST("inspectionIndex/LXT_AddInspectionContentData")
    Observable<DataStateResult> AddInspectionContentServer(@PartMap Map<String, RequestBody> bodyMap);


    //添加检验图片资料
    @POST("inspectionPicDetail/LXT_AddInspection")
    Observable<DataStateResult> LXT_AddInspection (@Query("userCode") String userCode,
                                                   @Query("patientId") String patientId,
                                                   @Query("doctorId") String doctorId,
                                                   @Query("inspectionTypeTime") String inspectionTypeTime,
                                                   @Query("Cover") String inspectionTime);

    //查询用药记录
    @POST("patientDoseIndex/LXT_GetPatientDoseRecords")
    Observable<AnotherResult<PatientDoseIndex>> GetPatientDoseRecords (@Query("userCode") String userCode,
                                                                       @Query("patientId") String patientId,
                                                                       @Query("startTime") String startTime,
                                                                       @Query("endTime") String endTime);
    //查询用药详情
    @POST("patientDoseDetail/LXT_GetPatientSingleDoseDetail")
    Observable<AnotherResult<PatientDoseDetail>> GetPatientSingleDoseDetail (@Query("userCode") String userCode,
                                                                             @Query("patientId") String patientId,
                                                                             @Query("recordTime") String recordTime);

    //查询处方列表
    @POST("prescriptionIndex/LXT_GetPatientPrescriptionList")
    Observable<AnotherResult<GetPatientPrescriptionList>> GetPatientPrescriptionList (@Query("userCode") String userCode,
                                                                                      @Query("patientId") String patientId,
                                                                                      @Query("startTime") String startTime,
                                                                                      @Query("endTime") String endTime);

    //查询处方详情
    @POST("prescriptionDetail/LXT_GetPatientSinglePrescrptionDetail")
    Observable<PatientSinglePrescrption> GetPatientSinglePrescrptionDetail (@Query("userCode") String userCode,
                                                                            @Query("patientId") String patientId,
                                                                            @Query("recordTime") String recordTime,
                                                                            @Query("endTime") String endTime,
                                                                            @Query("page") String page);
    //查询处方详情
    @POST("prescriptionDetail/LXT_GetPatientSinglePrescrptionDetail2")
    Observable<PatientSinglePrescrption> GetPatientPrescrptionDetail (@Query("userCode") String userCode,
                                                                            @Query("patientId") String patientId);

    //获取某个病人最新处方
    @POST("prescriptionDetail/LXT_GetPatientSinglePrescrptionDetail3")
    Observable<PatientSinglePrescrption> GetPatientSinglePrescrptionDetail3 (@Query("userCode") String userCode,
                                                                            @Query("patientId") String patientId,
                                                                            @Query("recordTime") String recordTime);

    //复制处方
    @POST("prescriptionDetail/LXT_ClonePrescription")
    Observable<ClonePrescriptionData> ClonePrescriptionServer (@Query("userCode") String userCode,
                                                               @Query("patientId") String patientId,
                                                               @Query("doctorId") String doctorId,
                                                               @Query("startTime") String startTime,
                                                               @Query("mName") String updateTime,
                                                               @Query("doseName") String name);

    //查询不适详情
    @POST("troubleDetail/LXT_GetPatientSingleTroubleDetail")
    Observable<GetPatientSingleTroubleDetail> GetPatientSingleTroubleDetail (@Query("userCode") String userCode,
                                                                             @Query("patientId") String patientId,
                                                                             @Query("recordTime") String recordTime,
                                                                             @Query("endTime") String endTime);
    //查询患者事件
    @POST("inspectionEvent/LXT_GetPatientSingleInspectionEvent")
    Observable<GetPatientSingleInspectionEvent> GetPatientSingleInspectionEvent (@Query("userCode") String userCode,
                                                                                 @Query("doctorId") String doctorId,
                                                                                 @Query("patientId") String patientId,
                                                                                 @Query("recordTime") String recordTime,
                                                                                 @Query("endTime") String endTime);

    //查询所有处方
    @POST("prescriptionDetail/LXT_QueryAllPrescription")
    Observable<AnotherResult<DrugsAdjustmentData>> QueryAllPrescription (@Query("userCode") String userCode,
                                                                         @Query("patientId") String patientId,
                                                                         @Query("page") String page);

    //修改处方
    @Multipart
    @POST("prescriptionDetail/LXT_AmendPrescription")
    Observable<DataStateResult> updatePrescription (@PartMap Map<String, RequestBody> bodyMap);

    //获取检验单及诊断列表
    @POST("inspectionIndex/LXT_GetPatientInspectionListAndDiagnoseList")
    Observable<ListDiagnose> LXT_GetPatientInspectionListAndDiagnoseList (@Query("userCode") String userCode,
                                                                          @Query("patientId") String patientId,
                                                                          @Query("startTime") String startTime,
                                                                          @Query("endTime") String endTime);

    //获取某个病人某一天的诊断
    @POST("diagnoseList/LXT_GetRecentDiagnoseList")
    Observable<GetPatientSingleDiagnoseDetail> GetPatientSingleDiagnoseDetail (@Query("userCode") String userCode,
                                                                              @Query("patientId") String patientId,
                                                                              @Query("dayTime") String dayTime);

    //添加多条诊断
    @Multipart
    @POST("diagnoseList/LXT_AddMoreDiagnoseInfo")
    Observable<DataStateResult> LXT_AddMoreDiagnoseInfo(@PartMap Map<String, RequestBody> bodyMap);

    //获取当天日常记录、处方及诊断
    @POST("dailyRecordDetail/LXT_GetNowDailyRecordAndPrescriptionAndDiagnoseList")
    Observable<RecordAllBean> GetNowDailyRecord (@Query("userCode") String userCode,
                                                 @Query("patientId") String patientId,
                                                 @Query("toDay") String toDay);

    //查询之前的日常记录、处方及诊断
    @POST("dailyRecordDetail/LXT_GetLastDailyRecordAndPrescriptionAndDiagnoseList")
    Observable<RecordAllBean> GetLastRecordAllDataBean(@Query("userCode") String userCode,
                                                       @Query("patientId") String patientId,
                                                       @Query("toDay") String toDay,
                                                       @Query("type") String type);

    //查询之后的日常记录、处方及诊断
    @POST("dailyRecordDetail/LXT_GetNextDailyRecordAndPrescriptionAndDiagnoseList")
    Observable<RecordAllBean> GetNextLastRecordAllDataBean(@Query("userCode") String userCode,
                                                           @Query("patientId") String patientId,
                                                           @Query("toDay") String toDay,
                                                           @Query("type") String type);

    //查询日常记录
    @POST("dailyRecordIndex/LXT_GetPatientDailyRecords")
    Observable<AnotherResult<GetPatientDailyRecords>> LXT_GetPatientDailyRecords (@Query("userCode") String userCode,
                                                                                  @Query("patientId") String patientId,
                                                                                  @Query("startTime") String startTime,
                                                                                  @Query("endTime") String endTime);

    //查询检验图片资料
    @POST("inspectionPicDetail/LXT_GetPatientInspectionPortfolio")
    Observable<AnotherResult<GetPatientInspectionPortfolio>> ArchivesDataServer (@Query("userCode") String userCode,
                                                                                 @Query("patientId") String patientId,
                                                                                 @Query("page") String page);

    //修改不适
    @POST("troubleDetail/LXT_AmmTroubleDetail")
    Observable<DataStateResult> AmmTroubleDetail (@Query("userCode") String userCode,
                                                  @Query("userId") String userId,
                                                  @Query("troubleName") String troubleName,
                                                  @Query("durationLength") String durationLength,
                                                  @Query("logTime") String logTime,
                                                  @Query("description") String description,
                                                  @Query("id") String id);

    //添加不适
    @Multipart
    @POST("troubleDetail/LXT_AddTroubleDetail")
    Observable<DataStateResult> AddTroubleDetailServer(@PartMap Map<String, RequestBody> bodyMap);

    //拍照添加处方
    @Multipart
    @POST("prescriptionDetail/LXT_AddPrescription")
    Observable<DataStateResult> AddPrescriptionServer(@PartMap Map<String, RequestBody> bodyMap);

    //删除检查检验数据
    @POST("inspectionContent/LXT_deleteInspectionContent")
    Observable<DataStateResult> GetRecentDiagnoseServer (@Query("userCode") String userCode,
                                                         @Query("patientId") String patientId,
                                                         @Query("id") String id);

    //删除不适
    @POST("troubleDetail/LXT_DelTroubleDetail")
    Observable<DataStateResult> DelTroubleDetail (@Query("userCode") String userCode,
                                                  @Query("userId") String userId,
                                                  @Query("id") String id);

    //删除医嘱及处方
    @POST("prescriptionDetail/LXT_DeletePrescription")
    Observable<DataStateResult> DeletePrescriptionServer (@Query("userCode") String userCode,
                                                     @Query("patientId") String patientId,
                                                     @Query("doctorId") String doctorId,
                                                     @Query("id") String id,
                                                     @Query("editMessage") String eidtMessage,
                                                     @Query("editType") String editType,
                                                     @Query("patientName") String patientName,
                                                     @Query("doctorName") String doctorName,
                                                     @Query("hospitalName") String hospitalName,
                                                     @Query("prescription") String prescription);

    //删除检验图片资料
    @POST("inspectionPicDetail/LXT_DeleteInspectionPicDetail")
    Observable<DataStateResult> DeleteInspectionPicServer (@Query("userCode") String userCode,
                                                    @Query("patientId") String patientId,
                                                    @Query("id") String id);

    //停止随访患者
    @POST("fellowUpStopInfo/LXT_FellowStopPatient")
    Observable<DataStateResult> LXT_FellowStopPatient(@Query("userCode") String userCode,
                                                      @Query("doctorId") String doctorId,
                                                      @Query("patientId") String patientId,
                                                      @Query("stopId") String stopId,
                                                      @Query("description") String description);


    //模糊查询患者
    @POST("patientInfo/LXT_GetUserInfoByVague")
    Observable<AnotherResult<PatientData>> LXT_GetUserInfoByVague(@Query("userCode") String userCode,
                                                                  @Query("doctorId") String doctorId,
                                                                  @Query("name") String message);


    //更新患者备注
    @POST("doctorPatientReMark/LXT_UpdatePatientRemark")
    Observable<DataStateResult> UpdatePatientRemark(@Query("userCode") String userCode,
                                                    @Query("type") String type,
                                                    @Query("doctorId") String doctorId,
                                                    @Query("patientId") String patientId,
                                                    @Query("message") String message);


    //获取患者数量
    @POST("doctorPatientRelative/LXT_GetMyPatientsNumber")
    Observable<DataStateResult> LXT_GetMyPatientsNumber(@Query("userCode") String userCode,
                                                        @Query("doctorId") String doctorId);

    //拒绝申请
    @POST("doctorPatientRelative/LXT_RefusePatientApply")
    Observable<DataStateResult> RefusePatientApply(@Query("userCode") String userCode,
                                                                @Query("doctorId") String doctorId,
                                                                @Query("patientId") String patientId,
                                                                @Query("Message") String message);

    //同意申请
    @POST("doctorPatientRelative/LXT_AgreePatientApply")
    Observable<DataStateResult> AgreePatientApply(@Query("userCode") String userCode,
                                                  @Query("doctorId") String doctorId,
                                                  @Query("patientId") String patientId);
    //删除患者
    @POST("doctorPatientRelative/LXT_DeletePatient")
    Observable<DataStateResult> DeletePatient(@Query("userCode") String userCode,
                                              @Query("doctorId") String doctorId,
                                              @Query("patientId") String patientId);

}
