package com.jalvaza.hdoctor.api

import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.bean.calendar.CalendarBean
import com.jalvaza.hdoctor.bean.home.GetOutPatientBean
import com.jalvaza.hdoctor.bean.medicine.MedicineNewBean
import com.jalvaza.hdoctor.bean.medicine.MedicineVersionBean
import com.jalvaza.hdoctor.bean.option.OptionDetilBean
import com.jalvaza.hdoctor.bean.patient.HealthNetBean
import com.jalvaza.hdoctor.bean.patient.MineCaseBean
import com.jalvaza.hdoctor.bean.patient.PatientChartBean
import com.jalvaza.hdoctor.bean.patient.PatientDailyBean
import com.jalvaza.hdoctor.bean.patient.PatientDiagnosisBean
import com.jalvaza.hdoctor.bean.patient.PatientHealthBean
import com.jalvaza.hdoctor.bean.patient.PatientInspectionBean
import com.jalvaza.hdoctor.bean.patient.PatientInspectionChartBean
import com.jalvaza.hdoctor.bean.patient.PatientMedicineBean
import com.jalvaza.hdoctor.bean.patient.PatientOralBean
import com.jalvaza.hdoctor.bean.patient.PatientPortfolio
import com.jalvaza.hdoctor.bean.patient.PatientRecoedBean
import com.jalvaza.hdoctor.bean.patient.ReviewHint
import com.jalvaza.hdoctor.bean.patientlist.MsgContent
import com.jalvaza.hdoctor.bean.patientlist.MsgDatasBean
import com.jalvaza.hdoctor.bean.patientlist.MsgSearchBean
import com.jalvaza.hdoctor.bean.patientlist.MsgTopStatus
import com.jalvaza.hdoctor.bean.patientlist.UnreadNumBean
import com.jalvaza.hdoctor.bean.regist.RegistBean
import com.jalvaza.hdoctor.bean.setting.VersionBean
import com.jalvaza.hdoctor.bean.transplant.TransplantPatientBean

import io.reactivex.Observable

import lib.quasar.base.http.HttpResult
import lib.quasar.db.table.Chat
import lib.quasar.db.table.PatientInfoBean
import lib.quasar.db.table.User
import lib.quasar.db.table.UserImg

import okhttp3.RequestBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * 描述: 用于注册网络请求api
 */

interface HttpService {

    /**
     * 医生登录
     * @param datas {"iphone":"","password":""}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun login(@Part("datas") datas: RequestBody): Observable<HttpResult<User>>


    /**
     * 医生注册
     * @param datas {"ihpone":"","code":"12345","timestamp":"11111111","icode":"邀请码"）
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun regist(@Part("datas") datas: RequestBody): Observable<HttpResult<RegistBean>>

    /**
     * 修改密码
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun modifyPassword(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>

    /**
     * 新版本检查
     * @param datas {"version":"3.1","app":"2"}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun serviceSysVersion(@Part("datas") datas: RequestBody): Observable<HttpResult<VersionBean>>

    /**
     * 获取趋势图
     *
     * @param datas {"listType":1,"userId":1031}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun listHealth(@Part("datas") datas: RequestBody): Observable<HttpResult<MutableMap<String,HealthNetBean>>>

    /**
     * 患者详情
     * @param datas {"userId":1031, "id":"2132", "time":"1500933576001"}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientInfo(@Part("datas") datas: RequestBody): Observable<HttpResult<PatientInfoBean>>

    /**
     * 患者详情（user_type 2）
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientDetail(@Part("datas") datas: RequestBody): Observable<HttpResult<PatientInfoBean>>

    /**
     * 待审核患者详情
     * @param datas {"userId":1031, "id":"2132"}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun doctorDetail(@Part("datas") datas: RequestBody): Observable<HttpResult<User>>

    /**
     * 待审核患者详情资料提交
     *
     *
     * 用户id 用户名字 医院 科室 身份 疾病 用户身份编号 用户头像路径 个人签名 门诊号 住院号 用药情况 miss_doctor_name 错过最佳治疗时间的医生名
     * time穿0替换title
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientDetailUpload(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>

    /**
     * 获取患者列表
     * @param data {"userId": 10002,"part":1,"type":2,"datas":}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientMinedList(@Part("datas") data: RequestBody): Observable<HttpResult<List<PatientInfoBean>>>

    /**
     * 获取待审核患者列表
     * @param data {"userId": 10002,"part":1,"type":2}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientPendList(@Part("datas") data: RequestBody): Observable<HttpResult<Map<String,PatientInfoBean>>>

    /**
     * 获取确认患者列表
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientSuredList(@Part("datas") data: RequestBody): Observable<HttpResult<Map<String,PatientInfoBean>>>

    /**
     * 获取计划任务列表
     * @param data {"userId": 1007,"time":1499590798296,"containSolved":false}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun schemeList(@Part("datas") data: RequestBody): Observable<HttpResult<List<CalendarBean>>>

    /**
     * 添加病历
     * @param data {"userId":1003,"disease":1,"patientId":"13","title":"病历数据"}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientCaseList(@Part("datas") data: RequestBody): Observable<HttpResult<List<MineCaseBean>>>

    /**
     * 保存最佳治疗时间
     * @param datas {"userId":1003, "id":"2132",  "miss_doctor_name":"", "miss_time": "2017-08", "hospital": "", "department": "全科", "doctor": ""）
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun followUp(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>

    /**
     * 新版粉期图表接口
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientChartList(@Part("datas") data: RequestBody): Observable<HttpResult<List<MutableMap<String,List<PatientChartBean>>>>>

    /**
     * 图表（修改）
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientChartListLittle(@Part("datas") data: RequestBody): Observable<HttpResult<MutableMap<String,List<PatientChartBean>>>>

    /**
     * 其他项目图表（daily_itemname json_other）：每天一个以项目名为键的对象
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientChartOtherList(@Part("datas") data: RequestBody): Observable<HttpResult<List<MutableMap<String,PatientChartBean?>>>>

    /**
     * 上传照片
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun uploadPhoto(@Part("datas") data: RequestBody, @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Observable<HttpResult<List<AlbumPhotoBean>>>

    /**
     * 根据开始结束时间获取图片
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientPortfolioList(@Part("datas") data: RequestBody): Observable<HttpResult<MutableMap<String,List<PatientPortfolio>>>>

    /**
     * 复诊提示信息记录
     * @see com.jalvaza.hdoctor.bean.patient.ReviewHint
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun getReviewHintMsgList(@Part("datas") datas: RequestBody): Observable<HttpResult<List<ReviewHint>>>


    /**
     * 消息最新消息接口
     * @see com.jalvaza.hdoctor.bean.patientlist.MsgDatasBean
     * @param data 消息参数 {"userId":1003,"page":0} userId 医生id page 分页页数 从0开始
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun getMessageList(@Part("datas") data: RequestBody): Observable<HttpResult<List<MsgDatasBean>>>

    /**
     * 消息界面分页参数
     * @see com.jalvaza.hdoctor.bean.patientlist.MsgDatasBean
     * @param data 消息参数 {"userId":"","page":"","startTime":"","endTime":"","nickName":""} userId 医生id page 分页页数 从0开始,startTime结束时间 endTime 结束时间 nickName 用户名
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun searchMessageList(@Part("datas") data: RequestBody): Observable<HttpResult<List<MsgSearchBean>>>

    /**
     * 保存病历(修改)
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun movePatient(@Part("datas") data: RequestBody): Observable<HttpResult<Any>>

    /**
     * 修改移动过的病人列表
     * @param data {"userId":1007,"datas":{"10130":1,"10131":1,"10122":1,"10129":1,"10133":1}}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun updateSetTopList(@Part("datas") data: RequestBody): Observable<HttpResult<Any>>

    /**
     * 删除相册照片
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun deletePhoto(@Part("datas") data: RequestBody): Observable<HttpResult<Any>>

    /**
     * 消息界面详细内容
     * @see com.jalvaza.hdoctor.bean.patientlist.MsgContent
     * @param data 消息参数 {"userId":1003,"msgKey":"xxxxxxxx","time":"1520407727140","type":1,"solded":0,"eventId":3} userId 医生id,msgKey csvkey,time 请求更多时时间,type 请求类型 1-> 全部,2->未读,3->查看更多 solved 0->未解决 1->已解决 eventId 事件id
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun messageContent(@Part("datas") data: RequestBody): Observable<HttpResult<List<MsgContent.MsgContentDetails>>>

    /**
     * 修改手机号
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun modeifyPhone(@Part("datas") data: RequestBody): Observable<HttpResult<Any>>

    /**
     * 重置密码
     * @param datas {"iphone":"","code":"","password":""}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun resetPassword(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>


    /**
     * 消息界面 置顶接口 同适用于 解除置顶 置顶 {"userId":1003,"msgKey":"xxxxx"}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun getTopStatus(@Part("datas") data: RequestBody): Observable<HttpResult<MsgTopStatus>>

    /**
     * 预约方案/病情动态/复治指导
     * @param data {"userId":1024}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientEventList(@Part("datas") data: RequestBody): Observable<HttpResult<List<PatientInspectionBean.InspectionEventBean>>>

    /**
     * 预约方案 新增过程
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientEventSave(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>

    /**
     * 查询闭环 未读消息数
     * @see com.jalvaza.hdoctor.bean.patientlist.UnreadNumBean 消息返回entity类
     * @param data 消息参数 {"userId":1003} userId 医生id
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun getMsgUnreadNum(@Part("datas") data: RequestBody): Observable<HttpResult<UnreadNumBean>>

    /**
     * 通知相册上传
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientDiagnosePush(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>

    /**
     * 删除消息
     * @param datas {"userId":1024,"msgKey":"","timeLine":[111111]}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun deleteMessage(@Part("datas") datas: RequestBody): Observable<HttpResult<String>>

    /**
     * 病案列表
     * @param data {"userId":1024,"type":1}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientDiagnosisList(@Part("datas") data: RequestBody): Observable<HttpResult<MutableList<PatientDiagnosisBean>>>

    /**
     * 健康记录接口
     * @param data  {"userId":1024}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientHealthList(@Part("datas") data: RequestBody): Observable<HttpResult<MutableMap<String,PatientHealthBean>>>

    /**
     * 检查列表
     * @param data  {"userId":1024 , "type":"30707", "whether":"30710", "start":"", "end":"", "p":""}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientInspectionList(@Part("datas") data: RequestBody): Observable<HttpResult<PatientInspectionBean>>

    /**
     * 检查图表
     * @param data  {"userId":1024 , "type":"30707"  }
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientInspectionChart(@Part("datas") data: RequestBody): Observable<HttpResult<MutableList<PatientInspectionChartBean>>>

    /**
     * 口腔记录
     * @param data {"userId":1024 , "p": "" }
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientOralList(@Part("datas") data: RequestBody): Observable<HttpResult<PatientOralBean>>

    /**
     * 保存检查图表
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun saveInspectionPic(@Part("datas") data: RequestBody): Observable<HttpResult<Any>>

    /**
     * 获取panel
     * @param data {"userId":1024,"type":1}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun getClosePatient(@Part("datas") data: RequestBody): Observable<HttpResult<List<GetOutPatientBean>>>

    /**
     * panel接口
     * @param data {"userId":1024,"type":1,"patientId":1}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun sendClosePatient(@Part("datas") data: RequestBody): Observable<HttpResult<Any>>

    /**
     * 获取服药列表（用药信息）
     * @param data {"userId":1024,"whether":"30701"}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientMedicineList(@Part("datas") data: RequestBody): Observable<HttpResult<PatientMedicineBean>>

    /**
     * 获取药品每日用药记录（分页）
     * @param data {"userId":1007,"patientId":10859,"whether":30697,"type":1,"page":0}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientMedicineRecordList(@Part("datas") data: RequestBody): Observable<HttpResult<PatientRecoedBean>>

    /**
     * 获取每日统计
     * @param data {"userId":1024,"patientId":1}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientDailyList(@Part("datas") data: RequestBody): Observable<HttpResult<PatientDailyBean>>

    /**
     * 请求获取当前急易治药物版本信息
     * @param data {"userId":1003,"patientId":1002}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun getMedicineVersion(@Part("datas") data: RequestBody): Observable<HttpResult<MedicineVersionBean>>

    /**
     * 请求获取最新药物信息
     * @param data {"drugVersion": "20180420" ,"userId":1003,"patientId":1002}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun updateMedicine(@Part("datas") data: RequestBody): Observable<HttpResult<MutableList<MedicineNewBean>>>

    /**
     * 问题反馈
     * @param data {"userId":1003,"content":""}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun uploadFeedback(@Part("datas") data: RequestBody): Observable<HttpResult<Any>>

    /**
     * 获取预约方案
     * @param datas {"userId":1003}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun getOptionDetail(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>

    /**
     * 保存预约方案
     * @param datas {"userId":1003,"patientId":"","reason":"","colleges":"","part":"","main":"","decide":"","time":""}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun saveOptionDetail(@Part("datas") datas: RequestBody): Observable<HttpResult<OptionDetilBean>>

    /**
     * 获取移植列表
     * @param datas {"userId":1003,"type":"","whether":"","p":""}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun getTransplantList(@Part("datas") datas: RequestBody): Observable<HttpResult<Map<String,List<TransplantPatientBean>>>>

    /**
     * 移植患者预约
     * @param datas {"userId":1003,"type":"","whether":"","p":""}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun rquestMedicineUser(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>

    /**
     * 初始化病历
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun uploadData(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>

    /**
     * 删除聊天记录
     * @param datas {"userId":1003,"msgKey":"13_37_c21dde1373832d91f11159ac35475719","id":"1209"}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun deleteSingleItemChatContent(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>

    /**
     * 撤回消息
     * @param datas {"userId":1003,"msgKey":"13_37_c21dde1373832d91f11159ac35475719","id":"1209"}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun recallMessage(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>

    /**
     * 请求多个用户头像接口
     * @param datas  [{"id:1024}]
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun getUsersImg(@Part("datas") datas: RequestBody): Observable<HttpResult<MutableList<UserImg>>>

    /**
     * 发送消息
     * @param datas  {"type":0,"data":{"to":2,"from":14,"message":"","lable":"3","id":"1526445755120"},"msgKey":"14_2_741df5be49e9065d4443d53fad7b0492"}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun sendMsg(@Part("datas") datas: RequestBody): Observable<HttpResult<Chat>>

    /**
     * 获取聊天记录 type类型 1-> 下拉刷新 0->加载 分页
     * @param datas  {"userId":"10084","msgKey":"","time":"","type":""}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun messageList(@Part("datas") datas: RequestBody): Observable<HttpResult<MutableList<Chat>>>

    /**
     * 清空消息
     * @param datas  {"userId":"10084"}
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun clearMessage(@Part("datas") datas: RequestBody): Observable<HttpResult<String>>

    /**
     * 转移病例
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun changePatientRelation(@Part("datas") datas: RequestBody): Observable<HttpResult<Any>>

    /**
     * 消息最新 复治提示消息列表
     */
    @Multipart
    @POST("quasar/yizhi/api")
    fun patientAlertMessage(@Part("datas") datas: RequestBody): Observable<HttpResult<ReviewHint>>
}
