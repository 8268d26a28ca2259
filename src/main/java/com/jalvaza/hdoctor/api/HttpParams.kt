/*
 * Holds the shared constants for the app's HTTP layer and screens: request parameter key names, a
 * few fixed flag values, custom header lines, Int request and result codes, community page
 * addresses, and eight-digit data-type strings. The object has no state and no methods. Every
 * member is a `const val`, so Kotlin copies each value into the code that uses it at compile time,
 * and changing a value means recompiling those callers. The server sees only the string values, so
 * when matching a field, go by the quoted text, not by the Kotlin name.
 */
package com.jalvaza.hdoctor.api

object HttpParams {
    /******------------------------------Http请求公共------------------------------**********************/
    const val PLATFORM = "platform"
    /**
     * ANDROID is the string "1", and ONE below is the same string, so a value comparison cannot
     * tell which constant produced it.
     */
    const val ANDROID = "1"
    const val APP_TYPE = "app_type"
    const val TWO = "2"
    const val ONE = "1"
    const val CHECK_CODE = "checkCode"
    const val VERSION = "version"
    const val NUM = "num"
    const val PAGE = "page"
    /**
     * Several wire keys differ from their Kotlin names, for example USER_ID sends "userid",
     * SUGGEST sends "advise" and PASSWORD sends "passwd", so searching the code by the key string
     * finds uses that searching by name would miss.
     */
    const val USER_ID = "userid"
    const val OWNER_ID="owner_id"
    const val ID = "id"
    const val OTHER_ID = "other_id"
    const val OTHER = "other"
    const val DESCRIPTION = "description"
    const val DELPICTURE = "delpicture"
    const val OP = "op"
    const val CLIENT_ID = "client_id"
    const val NULL = ""
    const val GE = "ge"
    const val SEND_DATE_TIME = "send_datetime"
    const val REMARK = "remark" //诊断备注
    const val NULL_STR = ""
    const val USER_TYPE = "user_type"
    const val USER_DOCTOR = "1"
    const val USER_PATIENT = "1"
    const val SEX = "sex"
    const val COMMENT = "comment"
    const val DATATYPE = "dataType"

    /******------------------------------Http请求首页及诊断-----------------------------------**********************/
    //录入患者管理参数  性别
    const val EDITOR_TYPE = "editor_type"
    const val END_BIRTHDAY = "end_birthday"
    const val ONE_ASSISTANT = "one_assistant"
    const val TWO_ASSISTANT = "two_assistant"
    const val THREE_ASSISTANT = "three_assistant"
    const val PATIENT_ID = "patientid"
    const val DOCTOR_ID = "doctorid"
    const val DOCTOR_NAME = "doctor_name"
    const val PATIENT_NAME = "patient_name"
    /**
     * The keys here end in "operationAge" even though the constant names say BIRTHDAY, so a
     * request built from these names carries age-style field names.
     */
    const val BEGIN_OPERATION_BIRTHDAY = "begin_operationAge"
    const val END_OPERATION_BIRTHDAY = "end_operationAge"
    const val VISIT_DATE = "visit_date"
    const val KEY_NAME = "keyName"
    const val VISIT_LABEL = "visit_label"//修诊疗标签
    const val BEGIN_DATE = "begin_date"
    const val BEGIN_DATETIME = "begin_datetime"
    const val END_DATE = "end_date"
    const val USER_CODE = "userCode"
    //医生诊断参数类型----填写诊断 患者过敏史、家族史、病程记录、首页、既往史
    const val MEDICAL_TITLE = "medical_title" //诊断
    const val MEDICAL_HISTORY_DATE = "medical_history_date"
    const val DIAGNOSE = "diagnose"
    const val SUGGEST = "advise"
    const val SENDTO_LIST = "sendto_list"
    const val BEIIN_BIRTHDAY = "begin_birthday"
    const val RECORD_CONTENT = "record_content"
    const val RECORD_DATE = "record_date"
    const val JSON_DATA = "json_data"
    /**
     * JSON_HEIGHT maps to "json_other_height", not "json_height", so the key string is the thing
     * to check against the server.
     */
    const val JSON_HEIGHT = "json_other_height"
    const val JSON_HEARTRATE = "json_heartrate"
    const val JSON_URINEVOLUME = "json_urinevolume"
    const val JSON_TEMPERATURE = "json_temperature"
    const val JSON_BLOODPRESSURE = "json_bloodpressure"
    const val JSON_BLOODSUGAR = "json_bloodsugar"
    const val JSON_OTHER = "json_other"
    const val JSON_RECORD = "json_record"
    const val JSON_INSPECTION_PICTURE = "json_inspection_picture"
    //检查报告单图片
    const val JSON_INSPECTION_DATA = "json_inspection_data"
    //检查报告单细节
    const val JSON_INSPECTION_DOCTORS = "json_inspection_doctors"
    //检查医生手术记录单图片
    const val JSON_INSPECTION_DIAGNOSE = "json_inspection_diagnose"
    //检查诊断单图片
    const val STATUS = "status"  //1-保存 2-发布
    const val JSON_OPERATIVE_PIC = "json_operative_pic"
    const val JSON_FEEDBACK_PIC = "json_feedback_pic"
    /**
     * The wire key is spelled "json_fellowstop", and a request must send exactly that text,
     * whatever the constant name suggests.
     */
    const val JSON_FOLLOW_STOP = "json_fellowstop" //随访、停医嘱
    const val DIAGNOSE_TYPE = "diagnose_type"//0- 普通医生诊断 1- 随访 2- 停医嘱
    const val INSPECTION_DATE = "inspection_date"
    const val PICTURE_LIST = "picturelist"
    const val PRESCRIPTION_DATE = "prescription_date"
    const val DOSE_DATE = "dose_date"
    const val STOP_DATE = "stop_date"
    const val JSON_CONTENT="json_content"
     const val JSON_EVENT="json_event"
    const val EVENT_NAME = "event_name"
    const val EVENT_TYPE = "event_type"
    const val EVENT_DATETIME = "event_datetime"

    /******------------------------------Http请求发现 -----------------------------------**********************/
    const val DYNAMIC_DETAIL_REQUEST = 1003
    const val DYNAMIC_DETAIL_RESULT = 1004
    const val FEEDBACK_TIME = "feedback_time"
    const val STR = "str"

    /******------------------------------Http请求动态详情 -----------------------------------**********************/
    const val RECEIVEID = "receiveid"
    const val OTHERID = "otherid"
    const val MSG_DATAS = "msgDatas"

    /******------------------------------提醒 -----------------------------------**********************/
    const val RELATION_TYPE = "relation_type"
    /**
     * Each RELATION_TYPE_n constant is the Int n, so the name already gives its value; the values
     * are not contiguous, so they cannot be produced by counting from 0.
     */
    const val RELATION_TYPE_0 = 0
    const val RELATION_TYPE_1 = 1
    const val RELATION_TYPE_2 = 2
    const val RELATION_TYPE_3 = 3
    const val RELATION_TYPE_22 = 22
    const val RELATION_TYPE_30 = 30
    const val RELATION_MESSAGE = "relation_message"
    const val MESSAGE_CONTENT = "message_content"
    const val HOSPITAL_NAME = "hospital_name"
    const val DAILY_ITEMNAME = "daily_itemname"
    const val WARN_SIGN = "warn_sign"
    const val REMIND_DATETIME = "remind_datetime"
    /**
     * Keys are plain, case-sensitive strings, so the capital L in "duration_Length" must stay as
     * written.
     */
    const val DURATION_LENGTH = "duration_Length"
    const val DATAS = "datas" //批量存储时 字符串数组   new_data:{server_id:,:,event_name:,item_name:,warn_sign:1,remind_datetime:,visit_date:,visit_stric:,}

    /******------------------------------个人中心 忘记密码 -----------------------------------**********************/
    const val PHONE = "phone"
    const val PASSWORD = "passwd"
    const val OLD_PASSWORD = "oldpasswd"

    /******--------------------------Http请求头标记 -----------------------------------**********************/
    const val HttpDownload = "xDownload: 1"
    const val HttpLogin = "xLogin: 1"
    const val HttpCached = "xCached: 1"


    const val FILECHOOSER_RESULTCODE = 1000;
    const val SEND_DYNAMIC_REQUEST = 1001
    const val SEND_DYNAMIC_RESULT = 1002
    /**
     * Used as a separator string wherever values are joined or split on a single comma.
     */
    const val COMMA = ","


    /******------------------------------Http请求首页及诊断-----------------------------------**********************/
    const val LOAD_URL = "LOAD_URL"
    const val INSPECTIONDATE = "inspectiondate"
    const val ITEM_NAME = "item_name"//检查名称

    const val NEW_DATA = "new_data"
    const val OLD_DATA = "old_data"
    const val OPERATIVE_DOCTOR = "operative_doctor"
    const val JSON_PIC = "json_pic"


    //发现
    const val DISCOVER_COMMUNITY = "http://www.health-portal.example:8002/community/shequ.html"
    const val DISCOVER_RECOMMEND = "http://www.health-portal.example:8002/community/tuijian.html"
    const val DISCOVER_SEND = "http://www.health-portal.example:8002/community/fabu.html"
    const val DISCOVER_PERSONAL = "http://www.health-portal.example:8002/community/geren.html"
    const val DISCOVER_DETAIL = "http://www.health-portal.example:8002/community/xiaoxi_xq.html"
    const val DISCOVER_NEW_MSG = "http://www.health-portal.example:8002/community/shequ_news.html"
    const val DISCOVER_ARTICLE = "http://www.health-portal.example:8002/community/article.html"
    /**
     * Only this address ends with "?", so key=value pairs can be appended directly to form its
     * query string, with further pairs joined by "&".
     */
    const val USER_COLLECTION = "http://www.health-portal.example:8002/community/collect.html?"
    const val ATRICAL_ADD_URL = "http://www.health-portal.example:8002/article/index.html"
    const val ATRICAL_LIST_URL = "http://www.health-portal.example:8002/article/list.html"

    //触发类型	    名称	数据表
    const val DATA_TYPE_1_1 = "00010001"    //入院记录	    medical_history
    const val DATA_TYPE_1_2 = "00010002"    //首次病程记录	medical_course
    const val DATA_TYPE_1_3 = "00010003"    //诊疗	        visit
    const val DATA_TYPE_1_4 = "00010004"    //谈话	        conversation
    const val DATA_TYPE_1_5 = "00010005"    //检验单	        medical_inspection
    const val DATA_TYPE_1_6 = "00010006"    //住院病案首页	first_page
    const val DATA_TYPE_1_7 = "00010007"    //输液、注射、口服	drugs
    const val DATA_TYPE_1_8 = "00010008"    //手术	        operative_name
    const val DATA_TYPE_1_9 = "00010009"    //手术记录	    operative_record
    const val DATA_TYPE_1_10 = "00010010"    //术后首次病程记录	operative_medical_record
    const val DATA_TYPE_1_11 = "00010011"    //术后24小时谈话	operative_conversation
    const val DATA_TYPE_1_12 = "00010012"    //纸质处方照片	out_pharmacy
    const val DATA_TYPE_1_13 = "00010013"    //医嘱单 prescription
    const val DATA_TYPE_1_14 = "00010014"    //出院带药 out_drugs
    const val DATA_TYPE_1_15 = "00010015"    //目标设定 target_set
    const val DATA_TYPE_1_16 = "00010016"    //自定义提醒 custom_remind
    const val DATA_TYPE_1_17 = "00010017"    //电子病历 medical_records
    const val DATA_TYPE_1_18 = "00010018"    //求助信息 help
    const val DATA_TYPE_1_20 = "00010020"    //触发 反馈病情检测数据--体重
    const val DATA_TYPE_1_21 = "00010021"    //触发 反馈病情检测数据--脉搏
    const val DATA_TYPE_1_22 = "00010022"    //触发 反馈病情检测数据--其他
    const val DATA_TYPE_1_23 = "00010023"    //触发 修改姓名
    const val DATA_TYPE_1_32 = "00010032"    //反馈问题	        question
    const val DATA_TYPE_1_33 = "00010033"    //血压	        blood_pressure
    const val DATA_TYPE_1_34 = "00010034"    //体温反馈	    feedback
    const val DATA_TYPE_1_35 = "00010035"    //血糖	        blood_sugar
    const val DATA_TYPE_1_36 = "00010036"    //尿量	        urine_quantity
    const val DATA_TYPE_1_37 = "00010037"    //体重	        weight
    const val DATA_TYPE_1_38 = "00010038"    //脉搏	        heart_rate
    const val DATA_TYPE_1_40 = "00010040"    //修改患者目标设定	target_set
    const val DATA_TYPE_1_41 = "00010041"    //修改患者个人信息
    const val DATA_TYPE_1_42 = "00010042"    //修改自定义提醒	custom_remind
    const val DATA_TYPE_1_43 = "00010043"    //修改医生置顶
    const val DATA_TYPE_1_44 = "00010044"    //医患关系解绑
    //报告触发类型	  	名称	            action	         数据表
    const val DATA_TYPE_2_2 = "00090022"//血压	    warn_blood_pressure	      blood_pressure
    const val DATA_TYPE_2_3 = "00090023"//体温	    warn_feedback	          feedback
    const val DATA_TYPE_2_4 = "00090024"//血糖	    warn_blood_sugar	      blood_sugar
    const val DATA_TYPE_2_5 = "00090025"//尿量	    warn_weight	              urine_quantity
    const val DATA_TYPE_2_6 = "00090026"//体重	    warn_urine_quantity	      weight
    const val DATA_TYPE_2_7 = "00090027"//脉搏	    warn_pulse	              heart_rate
    const val DATA_TYPE_2_8 = "00090028"//病情监测	warn_time                 执行时间
    const val DATA_TYPE_2_9 = "00090029"//反馈病情        warn_response       response
    const val DATA_TYPE_3_0 = "00090030"//医生批量存起来的报告

    /**
     * Each 3_x code is "0003" plus the padded number, running from 1 to 8 without gaps.
     */
    const val DATA_TYPE_3_1 = "00030001"    //绿色通道	    pass_track
    const val DATA_TYPE_3_2 = "00030002"    //转出病区	    change_ward
    const val DATA_TYPE_3_3 = "00030003"    //转区变化	    change_state
    const val DATA_TYPE_3_4 = "00030004"    //最新绿色通道	    lasted_pass_track
    const val DATA_TYPE_3_5 = "00030005"    //转病区	    convert_ward
    const val DATA_TYPE_3_6 = "00030006"    //重新分区	    reset_ward
    const val DATA_TYPE_3_7 = "00030007"    //解除绿色通道	    remove_pass_track
    const val DATA_TYPE_3_8 = "00030008"    //推送评估问卷	    summary

    //ward表示通知数据表	病区通知数据表  对应好友单位id和病区名称
    const val DATA_TYPE_4_17 = "00040017"   //发起绿色通道
    const val DATA_TYPE_4_10 = "00040010"   //绿通通道评分
    const val DATA_TYPE_4_12 = "00040012"   //解除绿色通道提醒
    const val DATA_TYPE_4_15 = "00040015"   //发起转区提醒
    const val DATA_TYPE_4_14 = "00040014"   //重新分区提醒
    const val DATA_TYPE_4_2 = "00040002"    //转病区提醒
    const val DATA_TYPE_4_3 = "00040003"    //重新分区提醒
    const val DATA_TYPE_4_4 = "00040004"    //发起绿色通道提醒
    const val DATA_TYPE_4_5 = "00040005"    //提醒填写绿色通道评分提醒
    const val DATA_TYPE_4_6 = "00040006"    //解除绿色通道提醒
    const val DATA_TYPE_4_7 = "00040007"    //解除转区提醒
    const val DATA_TYPE_4_8 = "00040008"    //发生转区提醒
    const val DATA_TYPE_4_9 = "00040009"    //推送评估提醒
    const val DATA_TYPE_4_23 = "00040023"   //推送体征

    //回复触发类型	名称
    const val DATA_TYPE_5_1 = "00050001"    //自定义提醒(复诊提醒)	custom_remind
    const val DATA_TYPE_5_2 = "00050002"    //目标设置项目	target_set 丢弃
    const val DATA_TYPE_5_3 = "00050003"    //医生从其他客户端接受好友请求
    const val DATA_TYPE_5_4 = "00050004"    //周提醒
    const val DATA_TYPE_5_6 = "00050006"    //好友添加成功
    const val DATA_TYPE_5_7 = "00050007"    //分享文章或者推文
    const val DATA_TYPE_9_10 = "00090010"  //创建提醒  remind


    //报告
    const val DATA_TYPE_9_1 = "00090001"     //入院记录	    medical_history
    const val DATA_TYPE_9_2 = "00090002"     //首次病程记录	medical_course
    const val DATA_TYPE_9_3 = "00090003"    //诊疗	        visit
    const val DATA_TYPE_9_4 = "00090004"    //谈话	        conversation
    const val DATA_TYPE_9_5 = "00090005"     //检验单	        medical_inspection
    const val DATA_TYPE_9_6 = "00090006"    //住院病案首页	first_page
    const val DATA_TYPE_9_8 = "00090008"     //手术	        operative_name

    //信息反馈
    const val DATA_TYPE_12_03 = "00120003"  //修改患者个人信息
    const val DATA_TYPE_12_02 = "00120002"   //修改标签信息
    const val DATA_TYPE_12_1 = "00120001"    //问卷评分

    //个人设置
    const val DATA_TYPE_10_07 = "00100007"    //姓名
    const val DATA_TYPE_10_05 = "00100005"    //性别
    const val DATA_TYPE_10_08 = "00100008"    //手机
    /**
     * A content-type value naming JSON with UTF-8 encoding, for request bodies whose text is JSON.
     */
    const val MEDIA_TYPE = "application/json; charset=utf-8"


    /**
     * A single code in the "0013" group, following the same four-digit prefix and four-digit
     * suffix format as the groups above.
     */
    const val DATA_TYPE_13_03 = "00130003" //临床总结
}
