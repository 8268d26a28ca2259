/*
 * Holds a patient's lab and examination record: lists of diagnoses, advice, lab items, events and
 * report photos, plus three nested row types. Each nested type reports a layout code through
 * getMultType for a multi-type list. Each one also derives display text, colour resource ids and
 * flags from its own string fields. InspectionItemBean parses "min-max" strings from
 * standard_value and boundary_value to judge item_value, and uses its flag and attribute codes to
 * decide how a row is shown. InspectionDiagnoseSuggestBean keeps a status code that switchState
 * cycles, and its selection getters read that same code.
 */
package com.jalvaza.hdoctor.bean.patient

import lib.quasar.db.manager.SharedPerferenceManager

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.jalvaza.hdoctor.R
import com.jalvaza.hdoctor.bean.album.AlbumPhotoBean
import com.jalvaza.hdoctor.dialog.ListDialog
import java.io.Serializable
import java.util.LinkedList
import lib.quasar.recycler.model.MultModel
import lib.quasar.util.LogUtil

/**
 * <pre>
 *     desc   : 化验检查信息解析
 * </pre>
 */
class PatientInspectionBean {

    var patientid: String = ""
    var inspection_date: String = ""
    var ask_record_date: String = ""
    /**
     * Diagnoses and advice share one row type, and each row's diagnose_type picks the label; infos
     * writes 建议结果 for "1" and 诊断结果 for anything else.
     */
    var json_inspection_diagnose: LinkedList<InspectionDiagnoseSuggestBean>? = null // 诊断
    var json_inspection_advise: LinkedList<InspectionDiagnoseSuggestBean>? = null // 建议
    var today_diagnose_sign: Int = 0
    var today_advise_sign: Int = 0
    var json_inspection_data: List<InspectionItemBean>? = null // 化验检查数据
    // 事件对象
    var json_event:List<InspectionEventBean>? = null
    // 检测报告
    var json_inspection_picture:List<AlbumPhotoBean>? = null
    var diagnose_sign:Int = 0

    // 事件对象
    data class InspectionEventBean(

            /**
             * editor_type : 1
             * event_datetime : 2016-08-04 20:43:11
             * description : 症状
             * duration_length : 1
             * event_name : 已退烧
             * status : 1
             * event_type : 2
             */

            val editor_type: String = "1",
            var event_datetime: String = "",
            var description: String = "",
            var duration_length: String = "",
            var event_name: String = "",
            var status: String = "1",
            var event_type: String = "2"
    ):MultModel, Parcelable {

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them, so any change to
         * one order must be made in the other too.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(editor_type)
            writeString(event_datetime)
            writeString(description)
            writeString(duration_length)
            writeString(event_name)
            writeString(status)
            writeString(event_type)
        }

        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents() = 0

        //是否是固定标签
        fun isTitles(): Boolean {
            // An empty event_name marks a fixed label row, and getMultType applies the same test
            // to give layout 0.
            return event_name.isEmpty()
        }

        override fun getMultType(): Int {
            return if (event_name.isEmpty()) 0 else 1
        }

        fun getHints(): String {
            // For event_datetime "2016-08-04 20:43:11", event_name 已退烧 and duration_length "1",
            // this gives "事件：2016-08-04 20:43 已退烧 1天".
            return "事件：" + getsTimeLittle() + " " + event_name + " " + getLengths()
        }

        fun getNames(): String {
            return event_name
        }

        fun getsTimes(): String {
            // Takes characters 11 to 15, so "2016-08-04 20:43:11" gives "20:43"; a string shorter
            // than 16 characters gives "".
            return if (!TextUtils.isEmpty(event_datetime) && event_datetime.length >= 16) event_datetime.substring(11, 16) else ""
        }

        fun getsDates(): String {
            return if (!TextUtils.isEmpty(event_datetime) && event_datetime.length >= 16) event_datetime.substring(0, 16) else ""
        }

        /**
         * Works the same as getsDates and is used only by getHints.
         */
        private fun getsTimeLittle(): String {
            return if (!TextUtils.isEmpty(event_datetime) && event_datetime.length >= 16) event_datetime.substring(0, 16) else ""
        }

        fun getLengths(): String {
            // "1" to "5" map to that many days; any other non-empty value, such as "0" or "7",
            // gives 5天以上.
            return if (TextUtils.isEmpty(duration_length)) {
                ""
            } else when (duration_length) {
                "1" -> "1天"
                "2" -> "2天"
                "3" -> "3天"
                "4" -> "4天"
                "5" -> "5天"
                else -> "5天以上"
            }
        }

        fun getColors(): Int {
            // Returns a colour resource id: the theme colour when a description is present, gray
            // otherwise.
            return if (!TextUtils.isEmpty(description)) R.color.color_bg_theme else R.color.color_font_gray60
        }

        fun getIndexs(): Int {
            // Gives each listed event name a fixed position from 0 to 7, and every other name gets
            // 8.
            return when (event_name) {
                "肺部感染" -> 0
                "感冒" -> 1
                "发烧" -> 2
                "腹泻" -> 3
                "排斥反应" -> 4
                "尿频" -> 5
                "尿急" -> 6
                "尿痛" -> 7
                else -> 8
            }
        }

        fun getDates(): String {
            // Returns only the date part, "2016-08-04", and needs the value to be at least 18
            // characters long; otherwise it returns "".
            return if (!TextUtils.isEmpty(event_datetime) && event_datetime.length >= 18) event_datetime.substring(0, 10) else ""
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InspectionEventBean> = object : Parcelable.Creator<InspectionEventBean> {
                override fun createFromParcel(source: Parcel): InspectionEventBean = InspectionEventBean(source)
                override fun newArray(size: Int): Array<InspectionEventBean?> = arrayOfNulls(size)
            }
        }
    }

    data class InspectionItemBean(
            /**
             * boundary_value : 3.30000-5.20000
             * critical_value : 3.30000-5.20000
             * param_value : 3.30000-5.20000
             * groupid : 3
             * sortid : 18
             * itemid : 57
             * attribute : 1
             * flag : 1
             * dose_name : 白蛋白
             * standard_value : 3.30000-5.20000
             * item_value : 3.80000
             * item_name : 白蛋白
             * inspection_name : 血常规
             */

            val boundary_value: String = "",
            val critical_value: String = "",
            val param_value: String = "",
            var groupid: String = "",
            var sortid: String = "",
            var itemid: String = "",
            var attribute: String = "1", //  0.不显示 1.置为红色 2.置为黄色 3 预留数据 4.旧版 肾病关联
            var flag: String = "1", //  1蓝 2粉红 3灰 4黑
            var dose_name: String = "",
            var standard_value: String = "",
            var item_value: String = "",
            var item_name: String = "", //  项目名称
            var inspection_name: String = "",
            var belongto: String = "",
            var isOpen:Boolean=false
    ) : MultModel, Cloneable , Serializable{

        /**
         * flag "1" or "3" gives 0. Otherwise, attribute "0" with an empty item_value gives 1, and
         * everything else gives 2. For example, flag "2", attribute "0" and item_value "" give 1.
         */
        override fun getMultType(): Int {
            var type = 2
            var isText = "1" == flag || "3" == flag
            if (isText) {
                type = 0
            } else {
                isText = "0" == attribute && item_value.isEmpty()
                if (isText) {
                    type = 1
                }
            }
            return type
        }
        @Throws(CloneNotSupportedException::class)
        public override fun clone(): Any {
            return super.clone()
        }

        /**
         * Matches the test that makes getMultType return 0.
         */
        val isBig: Boolean
            get() = "1" == flag || "3" == flag

        val isLittle: Boolean
            get() = "0" == flag || "4" == flag

        /**
         * Items named 血药浓度 are never visible. Otherwise, attribute "1" or "2" must hold together
         * with flag "0", because the parentheses group the two attribute tests before the &&.
         */
        val isSystemVisable: Boolean
            get() =// 血药浓度不输入
                if ("血药浓度" == inspection_name) {
                    false
                } else (attribute == "1" || // 正常数据
                        attribute == "2") && // 预警数据
                        flag == "0"  // 显示|||隐藏
        /**
         * Items named 血药浓度 always count as gone; otherwise an item is gone only when attribute is
         * "3" and flag is "0".
         */
        val isSystemGone: Boolean //是否是移除输入框
            get() =// 血药浓度不输入
                if ("血药浓度" == inspection_name) {
                    true
                } else attribute == "3" && flag == "0"  // 隐藏
        val isSystemLittleGone: Boolean
            get() = flag == "0" && attribute == "0"  // 隐藏

        val isValueNull: Boolean
            get() = item_value.isEmpty()

        fun isTempVisable(): Boolean { //是否是显示放大输入框
            return "3" == attribute
        }

        /**
         * Setting attribute to "0" makes isChildGone true. With flag "0" it also makes
         * isSystemLittleGone true, and it drops isSystemVisable.
         */
        fun setGone() {
            attribute = "0"
        }

        val isChildGone: Boolean  //children
            get() = "0" == attribute

        val isChildGoneToVisable: Boolean
            get() = "3" == attribute

        /**
         * isWarning repeats this test, together with the isStable test, inline.
         */
        fun isUrine(): Boolean { //尿常规
            return (item_name.contains("尿液颜色") || item_name.contains("尿液清晰度")) && "尿常规" == inspection_name
        }

        fun isStable(): Boolean { //尿常规稳定性
            return item_name.contains("定性") && "尿常规" == inspection_name
        }

        fun setAttributes(attributes: String) {
            attribute = attributes
        }

        fun getInspectionnames():String {
            return inspection_name
        }

        fun setInspectionnames(inspectionnames: String) {
            inspection_name = inspectionnames
        }

        fun getItemnames():String {
            return item_name
        }

        fun setItemnames(itemnames: String) {
            item_name = itemnames
        }

        fun getStandardvalues():String {
            return standard_value
        }

        fun setStandardvalues(standardvalues: String) {
            standard_value = standardvalues
        }

        fun getItemvalues():String {
            return item_value
        }

        fun setItemvalues(itemvalue: String) {
            item_value = itemvalue
        }

        fun getDosenames():String {
            return dose_name
        }

        fun setDosenames(dosename: String) {
            dose_name = dosename
        }

        fun getFlags():String {
            return flag
        }

        fun setFlags(flags: String) {
            flag = flags
        } //  1蓝 2粉红 3灰 4黑

        fun setBelongtos(blongto: String) {
            belongto = blongto
        }

        fun getGroupids(): String {
            return groupid
        }

        fun setGroupids(groupid: String) {
            this.groupid = groupid
        }

        fun setSortids(sortid: String) {
            this.sortid = sortid
        }


        fun getSortids(): String? {
            return sortid
        }


        fun setItemids(itemid: String) {
            this.itemid = itemid
        }


        /**
         * Splits standard_value at "-" and parses the second part, so "3.30000-5.20000" gives 5.2.
         * An empty value gives -1. A value with no "-" fails at values[1], is logged and also
         * gives -1.
         */
        val maxWarnings: Float
            get() {
                var num = -1f
                if (!TextUtils.isEmpty(standard_value)) {
                    try {
                        val values = standard_value.split("-")
                        num = values[1].toFloat()
                    } catch (e: Exception) {
                        LogUtil.e("", e.message, e)
                    }
                }
                return num
            }

        /**
         * Parses the first part of standard_value, so "3.30000-5.20000" gives 3.3; an empty or
         * unparsable value stays -1.
         */
        val minWarnings: Float
            get() {
                var num = -1f
                if (!TextUtils.isEmpty(standard_value)) {
                    try {
                        val values = standard_value.split("-")
                        num = values[0].toFloat()
                    } catch (e: Exception) {
                        LogUtil.e("", e.message, e)
                    }
                }
                return num
            }

        /**
         * Works like maxWarnings but on boundary_value, and returns -1 whenever isSystemVisable is
         * false, so hidden items report no input limit.
         */
        val inputMaxs: Float
            get() {
                var num = -1f
                if (!isSystemVisable) {
                    return num
                }
                if (!TextUtils.isEmpty(boundary_value)) {
                    try {
                        val values = boundary_value.split("-")
                        num = values[1].toFloat()
                    } catch (e: Exception) {
                        LogUtil.e("", e.message, e)
                    }
                }
                return num
            }

        /**
         * Returns the first part of boundary_value, or -1 under the same conditions as inputMaxs.
         */
        val inputMins: Float
            get() {
                var num = -1f
                if (!isSystemVisable) {
                    return num
                }
                if (!TextUtils.isEmpty(boundary_value)) {
                    try {
                        val values = boundary_value.split("-")
                        num = values[0].toFloat()
                    } catch (e: Exception) {
                        LogUtil.e("", e.message, e)
                    }
                }
                return num
            }

        val textColors: Int
            get() {
                // attribute "1" keeps gray and any other value gives black; the try block holds
                // nothing that can throw.
                var color = R.color.color_font_gray60
                try {
                    if ("1" != attribute) { // 默认值
                        color = R.color.color_black
                    }
                } catch (e: Exception) {
                }
                return color
            }

        // 获取颜色
        val inputColors: Int
            get() {
                // 判定 空显示粉色
                if (TextUtils.isEmpty(item_value)) {
                    // An empty value returns peach before any parsing takes place.
                    return R.color.color_bg_peach
                }
                // 1判定蓝色和绿色
                var color = R.color.color_bg_peach
                var warnings = 0f
                try {
                    warnings = item_value.toFloat()
                    // With standard_value "3.30000-5.20000": 2.0 gives blue, 3.8 gives the theme
                    // colour and 6.0 keeps peach. A value that is not a number is logged and also
                    // stays peach.
                    if (warnings < minWarnings) {
                        color = R.color.color_bg_blue
                    } else if (!(warnings > maxWarnings)) {
                        color = R.color.color_bg_theme
                    }
                } catch (e: Exception) {
                    LogUtil.e("", e.message, e)
                }
                return color
            }

        val normalColors: Int
            get() {
                return R.color.color_bg_theme
            }

        fun getItemIds(): String {
            return itemid
        }

        val isWarning: Boolean
            get() {
                var warnbale = false
                if (((item_name.contains("尿液颜色") || item_name.contains("尿液清晰度")) && "尿常规" == inspection_name) || //特例
                        (item_name.contains("定性") && "尿常规" == inspection_name)) {
                    return false
                }
                if (item_value.isEmpty()) {
                    return false
                }
                // The urine colour, clarity and qualitative items return before any parsing. A
                // non-empty value that is not a number is not a warning. With no standard_value
                // both bounds are -1, so any value above -1, such as 3.8, counts as a warning.
                val value = item_value.toFloatOrNull() ?: return false
                // With standard_value "3.30000-5.20000", 3.8 is inside both bounds and returns
                // false, while 2.0 or 6.0 returns true.
                if (value < minWarnings || value > maxWarnings) {
                    warnbale = true
                }
                return warnbale
            }

        val isLessthanMins: Boolean
            get() {
                var warnings = false
                if (item_value.isEmpty()) {
                    return false
                }
                // Only the urine colour and clarity items are skipped here; unlike isWarning, the
                // qualitative urine items are still checked.
                if (isUrine()) {
                    return false
                }
                val maxnums = inputMins
                // inputMins is -1 when there is no usable boundary or the item is not
                // system-visible, and in that case nothing is flagged. A value that is not a
                // number returns false.
                if (maxnums != -1f && (item_value.toFloatOrNull() ?: return false) < maxnums) {
                    warnings = true
                }
                return warnings
            }

        val dotLength: Int
            get() {
                // Returns 3 when standard_value is empty or contains a ".", and 1 otherwise. For
                // example, "3.30000-5.20000" gives 3 and "1-5" gives 1.
                var index = 3
                if (TextUtils.isEmpty(standard_value)) {
                    return index
                }
                val i1 = standard_value.indexOf("-")
                val i2 = standard_value.indexOf(".")
                index = if (-1 == i2) {
                    1
                } else {
                    3
                }
                return index
            }

        override fun toString(): String {
            // Lists every constructor field except isOpen.
            return "InspectionItemBean(boundary_value='$boundary_value', critical_value='$critical_value', param_value='$param_value', groupid='$groupid', sortid='$sortid', itemid='$itemid', attribute='$attribute', flag='$flag', dose_name='$dose_name', standard_value='$standard_value', item_value='$item_value', item_name='$item_name', inspection_name='$inspection_name', belongto='$belongto')"
        }


    }

    /**
     * The same row serves as a ListDialog entry and as a multi-type list model. status holds the
     * codes that the isMines*, isFocus, select and drawable members read.
     */
    data class InspectionDiagnoseSuggestBean(
            /**
             * diagnose_datetime : 2016-08-05 16:41:45
             * diagnose_type : 2
             * update_doctorid : null
             * update_doctor_name : null
             * update_datetime : null
             * record_date : 2016-07
             * status : 1
             */

            var diagnose_content: String? = "",
            var diagnose_datetime: String? = "",
            var diagnose_type: String? = "", //诊断 还是 建议
            var diagnoseid: String? = "",
            var doctor_name: String? = "",
            var doctorid: String? = "",
            var patient_name: String? = "",
            var patientid: String? = "",
            var record_date: String? = "",
            var update_doctorid: String? = null,
            var update_doctor_name: String? = null,
            var update_datetime: String? = null,
            var status: String? = "", //1 询问 2 显示 3 待显示
            var sex: Int? = 1,
            var icon: String? = ""
    ):ListDialog.ListModel,MultModel{

        override fun getName(): String? = doctor_name
        /**
         * ListDialog calls this for the row's avatar.
         */
        override fun getHeaderIcon(): String  {

            // A null, empty or all-digit icon returns the sex number as text instead of a URL.
            if(icon == null || TextUtils.isDigitsOnly(icon)){

                return sex.toString()

            }else{

                // Any other icon is appended to the file URL base held by SharedPerferenceManager.
                return SharedPerferenceManager.getInstance().getFileUrl() + icon!!
            }


        }
        /**
         * The dialog's time and text come from the derived dates and infos values.
         */
        override fun getTime(): String? = dates
        override fun getText(): String = infos

        val isNullContent: Boolean
            get() = diagnose_content == null || diagnose_content!!.isEmpty()

        fun isMines(doctorName: String): Boolean {
            // A null or empty doctor_name counts as belonging to the caller; otherwise the names
            // must match exactly.
            return doctor_name==null || doctor_name.equals("") || doctorName == doctor_name
        }

        fun isMinesMinus(): Boolean {
            return "3" == status
        }

        fun isMinesPlus(): Boolean {
            return "2" == status
        }

        fun isMinesEdit(): Boolean {
            return "-1" == status
        }

        fun isFocus(): Boolean {
            // Status "1" and "2" are the same two codes that select and drawable treat as checked.
            return "1" == status || "2" == status
        }

        // 获取drawable
        val drawable: Int
            get() = if ("2" != status && "1" != status) R.drawable.ic_comm_check_no else R.drawable.ic_comm_check_ok

        val select: Boolean
            get() = "2" == status || "1" == status

        // 切换状态
        fun switchState(doctorName: String) {
            // For the caller's own entry, status moves "2" to "3" and any other value to "2", so
            // "1" becomes "2", then "3", then "2" again. For another doctor's entry, any value but
            // "-1" becomes "-1", and "-1" becomes "1".
            status = if (isMines(doctorName)) {
                if ("2" != status) "2" else "3"
            } else {
                if ("-1" != status) "-1" else "1"
            }
        }

        fun isNeed(): Boolean { // 建议 选中状态 判定
            // Counts "1", "2" and "-1" as selected; "3" and any other code do not.
            return "2" == status || "-1" == status || "1" == status
        }

        //获取日期
        val dates: String?
            get() {
                var simple: String? = ""
                try {
                    // "2016-08-05 16:41:45" gives "2016-08-05 16:41". A null datetime gives null.
                    // A string shorter than 16 characters throws before the assignment, so the
                    // result stays "".
                    simple = diagnose_datetime?.substring(0, 16)

                } catch (e: Exception) {
                }

                return simple

            }

        fun getHints(suggest:Boolean):String{

            var hint = ""
            if(suggest){
                // String concatenation prints a null doctor_name, date or content as the text
                // "null".
                hint = "建议：" + doctor_name + "医生 - " + dates + " - " + diagnose_content
            }else{
                hint = "诊断：" + doctor_name + "医生 - " + dates + " - " + diagnose_content
            }
            return hint
        }

        val infos: String
            get() {
                if (diagnose_content==null || diagnose_content!!.isEmpty()) {
                    return ""
                }
                // The cut at index + 3 drops the three-character 诊断： marker and everything before
                // it. For example, "诊断：感冒" with diagnose_type "2" gives "诊断结果：感冒".
                val index = diagnose_content!!.indexOf("诊断：")
                return if ("1" == diagnose_type) {
                    if (index != -1) {
                        "建议结果：" + diagnose_content!!.substring(index + 3, diagnose_content!!.length)
                    }else{
                        "建议结果：" + diagnose_content!!
                    }
                } else {
                    if (index != -1) {
                        "诊断结果：" + diagnose_content!!.substring(index + 3, diagnose_content!!.length)
                    }else{
                        "诊断结果：" + diagnose_content!!
                    }
                }
            }

        override fun getMultType(): Int {//多布局判定
            var multType = 1
            // Uses the same test as isNullContent: empty or null content gives layout 0, and
            // anything else gives 1.
            if (diagnose_content == null || diagnose_content!!.isEmpty()) {
                multType = 0
            }
            return multType
        }

        override fun toString(): String {
            // Omits sex and icon.
            return "InspectionDiagnoseSuggestBean(diagnose_content=$diagnose_content, diagnose_datetime=$diagnose_datetime, diagnose_type=$diagnose_type, diagnoseid=$diagnoseid, doctor_name=$doctor_name, doctorid=$doctorid, patient_name=$patient_name, patientid=$patientid, update_doctorid=$update_doctorid, update_doctor_name=$update_doctor_name, update_datetime=$update_datetime, record_date=$record_date, status=$status)"
        }

    }
}
