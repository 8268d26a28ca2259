/*
 * Holds one patient record and turns its raw fields into display strings, color resource ids and
 * visibility codes for a list row. Several date fields may hold the placeholder '0000-00-00
 * 00:00:00' instead of a real date. relation_type drives most derived output: 1 marks a pending
 * row (view type 0, orange, visible badge), 30 a stopped follow-up (peach, visible badge, reasons
 * parsed from relation_message), and any other value a normal row. calcuLetter must run before
 * letter is read, and compareTo orders records by submit_datetime.
 */
package lib.quasar.db.table

import lib.quasar.db.manager.SharedPerferenceManager

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import lib.quasar.db.R
import lib.quasar.recycler.model.MultModel
import lib.quasar.util.DateUtil
import lib.quasar.util.PinyinUtil

/**
 * super.clone in clone() succeeds only because Cloneable is implemented; the copy is shallow,
 * which gives an independent object here since every field is a primitive or an immutable String.
 */
class PatientInfoBean : MultModel, Serializable, Comparable<PatientInfoBean>, Cloneable  {

    var patientid: Long = 0            //病人表ID
    var phone: String = ""             //电话号码, 病人或者病人监护人的登录手机号
    var icon: String = ""             //头像
    var nick: String = ""             //病人微信昵称
    var real_name: String = ""            //病人姓名
    var record_date: String = ""           //热息录入日期，格式YYYY-MM-DD
    var diagnose_datetime: String = ""           //热息诊断日期，有些患者可能并不能具体到哪一个月，格式YYYY-MM-DD，可能是 '0000-00-00 00:00:00'
    var diagnose: Int = 0                 //诊断结果，肝移植(01)，肾移植(03)。可输入以下任意组合'02,03'
    var birthday: String = ""           //出生日期, 可能是 '0000-00-00 00:00:00'
    var sex: Int = 0                 //性别，0 女 1 男
    var height: Int = 0                     //身高
    var weight: Double = 0.0                     //体重
    var provinceid: Int = 0                  //省份表ID
    var province_name: String = ""             //省份名字
    var cityid: Int = 0                      //城市表ID
    var city_name: String = ""             //城市名字
    var regionid: Int = 0                  //地区表ID
    var region_name: String = ""            //地区名字
    var address: String = ""              //联系地址
    var blood_type: String = ""           //血型
    var remark: String = ""               //备注信息
    var supervisor_doctor: String = ""          //主管医生
    var protopathy: String = ""               //原发病
    var doctorid: String = ""             //登录用户的主管医生id
    var doctor_name: String = ""            //登录用户主管医生的名字
    var donor_receptor_type: String = ""          //供体类型，活体供体(03)，ABO同型(01)、错配(02)、匹配要求未知三个类型中的一个。
    var source_type: String = ""               //肝源类型，DCD(01),DBD(02).可输入以下任意组合'02,01,02'
    var operation_date: String = ""            //受者肝移植时间,格式YYYY-MM-DD，可能是 '0000-00-00 00:00:00'
    var transplant_type: String = ""            //移植方式，(01)经典式原位肝移植(ort)，(02)背驮式原位肝移植(pbot)，(03)改良式背驮原位肝移植(apbot)，(04)分离式肝移植(rlt)，(05)缩小式肝移植(rslt)，(06)劈离式肝移植(spt)
    var hospitalid: String = ""            //医院表id
    var hospital_name: String = ""           //医院名称
    var commonid: String = ""               //肾移植手术方式common表id
    var common_name: String = ""            //肾移植手术方式名称
    var description: String = ""              //肾移植详细手术方式，主要是针对21号和22号两个手术方式
    var operation_length: String = ""          //移植后存活时长
    var age: String = ""                  //病人年龄，根据提交日期和生日计算得来
    var relation_message: String = ""         //留言，或终止随访原因的JSON列表
    var submit_datetime: String = ""           //关注的提交时间
    var relation_type: Int = 0            //状态 1为待审核 2为已审核  30为已取消
    /**
     * Stays empty until calcuLetter fills it, and an empty value is what makes calcuLetter compute
     * it.
     */
    var letter: String = ""     //拼音字母

    /**
     * Any sex other than 0 is shown as 男 here, while recieveSexs shows any value other than 1 as
     * 女, so a value such as 2 yields 男 here and 女 there.
     */
    fun getSexs(): String {
        return if (sex == 0) "女" else "男"
    }

    fun getAges(): String {
        return age
    }

    fun getTimes(): String {
        // Both an empty date and the zero placeholder count as no operation; otherwise the text
        // appends operation_length exactly as stored.
        if (!TextUtils.isEmpty(operation_date) && "0000-00-00 00:00:00" != operation_date) {
            return "术后: " + this.operation_length
        }
        return "未手术"
    }

    fun getNames(): String {
        // Example: real_name "王五", sex 1 and age "30" give "王五-男-30".
        return real_name + "-" + getSexs() + "-" + getAges()
    }

    fun getUrl(): String {
        // Returns "" rather than the bare base URL when there is no icon, so callers can test the
        // result for emptiness.
        return if (TextUtils.isEmpty(icon)) "" else SharedPerferenceManager.getInstance().getFileUrl() + icon
    }

    fun getInfos(): String {
        // Checked in order: 30 shows the parsed stop reasons, 1 shows the message, anything else
        // the remark; the last two drop the text after the colon when it is empty, so an empty
        // remark gives "备注信息:".
        return if (relation_type == 30) "终止随访： " + getFollowText()
        else if (relation_type == 1) if (TextUtils.isEmpty(relation_message)) "留言:" else "留言： " + this.relation_message
        else if (TextUtils.isEmpty(remark)) "备注信息:" else "备注信息: " + this.remark

    }

    /**
     * Pending rows (relation_type 1) use view type 0, matching isHead; every other row uses 1.
     */
    override fun getMultType(): Int {
        if (relation_type == 1) {
            return 0
        }
        return 1
    }

    fun isHead(): Boolean {
        return relation_type == 1
    }

    fun recieveSexs(): String {
        return if (1 == sex) "男" else "女"
    }

    /**
     * Follows the same three-way split on relation_type as getColor and getVisable: 1, 30, then
     * everything else.
     */
    fun getSingle(): String {
        val status = relation_type
        if (status == 1) {
            return "待审核"
        }
        return  if (status == 30) "已停访" else "加好友"
    }

    /**
     * Returns a color resource id, not a resolved color value, so callers still have to resolve
     * it.
     */
    fun getColor(): Int {
        val status = relation_type
        if (status == 1) {
            return R.color.color_bg_orange
        }
        if (status == 30) {
            return R.color.color_bg_peach
        }
        return R.color.color_transparent
    }

    // 0 为 View.VISIBLE，8 为 View.GONE
    fun getVisable(): Int {
        val status = relation_type
        return if (status != 1 && status != 30) 8 else 0
    }


    /**
     * Runs at most once per object, since a non-empty letter returns at once. An empty name gives
     * "#". Only the first character is checked: if it falls in one of the listed CJK or
     * punctuation blocks or is an ASCII letter, PinyinUtil.getFirstChar decides the letter, so
     * "张三" passes "张" and "Lily" passes "L", while a leading digit as in "3号" gives "#".
     */
    fun calcuLetter() {
        if (!TextUtils.isEmpty(letter)) {
            return
        }
        if (TextUtils.isEmpty(real_name)) {
            this.letter = "#"
        } else {
            val begin = real_name.get(0)
            val beginStr = begin.toString()
            val ub = Character.UnicodeBlock.of(begin)
            this.letter =
                if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == ub
                    || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS == ub
                    || Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS == ub
                    || Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT == ub
                    || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A == ub
                    || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B == ub
                    || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || 'A' <= begin && 'Z' >= begin || 'a' <= begin && 'z' >= begin
                ) {
                    PinyinUtil.getFirstChar(beginStr)
                } else "#"
        }


    }

    /**
     * relation_message is read as a JSON array of FollowUpInfo and the descriptions are joined
     * with "、", so entries "转院" and "失联" give "转院、失联". A relation_type other than 30 or an empty
     * message yields "".
     */
    fun getFollowText(): String {
        var total = ""

        if (relation_type == 30 && !TextUtils.isEmpty(relation_message)) {
            try {
                val follows: List<FollowUpInfo> = Gson().fromJson(
                    relation_message,
                    object : TypeToken<List<FollowUpInfo?>?>() {

                    }.type
                )
                if (!follows.isEmpty()) {
                    for (i: Int in follows.indices) {
                        total += follows[i].description
                        if (i != follows.size - 1) {
                            total += "、"
                        }
                    }
                }
            } catch (e: Throwable) {
                // Returns whatever was gathered before the error, which is "" when the JSON parse
                // itself fails.
                return total
            }
        }

        return total
    }

    fun getSubmitDateTime(): String {
        // Reformats a "yyyy-MM-dd HH:mm:ss" value to drop the seconds; if DateUtil throws, the raw
        // string is returned unchanged.
        val subDate: String = try {
            DateUtil.dateFormat(
                submit_datetime,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm"
            )
        } catch (e: Exception) {
            submit_datetime
        }

        return subDate
    }

    /**
     * Compares the Long values DateUtil.date2TimeStamp returns for both submit_datetime strings,
     * so an ascending sort puts the smaller value first.
     */
    override fun compareTo(other: PatientInfoBean): Int {

        val currentTime: Long = DateUtil.date2TimeStamp(this.submit_datetime)
        val otherTime: Long = DateUtil.date2TimeStamp(other.submit_datetime)

        return currentTime.compareTo(otherTime)

    }

    override fun toString(): String {
        return "PatientInfoBean(patientid=$patientid, phone='$phone', icon='$icon', nick='$nick', real_name='$real_name', record_date='$record_date', diagnose_datetime='$diagnose_datetime', diagnose='$diagnose', birthday='$birthday', sex=$sex, height=$height, weight=$weight, provinceid=$provinceid, province_name='$province_name', cityid=$cityid, city_name='$city_name', regionid=$regionid, region_name='$region_name', address='$address', blood_type='$blood_type', remark='$remark', supervisor_doctor='$supervisor_doctor', protopathy='$protopathy', doctorid='$doctorid', doctor_name='$doctor_name', donor_receptor_type='$donor_receptor_type', source_type='$source_type', operation_date='$operation_date', transplant_type='$transplant_type', hospitalid='$hospitalid', hospital_name='$hospital_name', commonid='$commonid', common_name='$common_name', description='$description', operation_length='$operation_length', age='$age', relation_message='$relation_message', submit_datetime='$submit_datetime', relation_type=$relation_type, letter='$letter')"
    }


    /**
     * Widened to public so other classes can call it.
     */
    public override fun clone(): Any {
        return super.clone()
    }

}
