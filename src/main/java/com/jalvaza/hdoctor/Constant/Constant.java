/*
 * Collects fixed strings the app uses in several places, grouped by topic into nested interfaces:
 * weight-category labels, default avatar paths by role and sex, chat draft and recall notices,
 * health-record field labels, and medicine keys and confirmation prompts. Fields declared in an
 * interface are implicitly public, static and final, so callers read them directly, for example
 * Constant.Daily.NORMAL, with no instance. Changing a value changes every screen or comparison
 * that uses it.
 */
package com.jalvaza.hdoctor.Constant;

public interface Constant {

    /**数据*/
    interface Daily {
        /**正常*/
        String NORMAL = "正常";
        /**过重*/
        String OVERWEIGHT = "过重";
        /**过轻*/
        String UNDERWEIGHT = "过轻";
        /**肥胖*/
        String OBESITY = "肥胖";
        /**非常肥胖*/
        String OBESE = "非常肥胖";
    }

    /**默认头像*/
    interface DefaultImg {
        /**病人-男*/
        String PATIENT_MAN_IMG = "default_icon/87102142589255624.png";
        /**病人-女*/
        String PATIENT_WOMAN_IMG = "default_icon/870862119251231921.png";
        /**医生-男*/
        String DOCTOR_MAN_IMG = "default_icon/609763346381389859.png";
        /**医师-女*/
        String DOCTOR_WOMAN_IMG = "default_icon/634704139489474421.png";
    }

    /**消息*/
    interface Message {
        /**草稿*/
        String DRAFT = "[草稿]  ";
        /**消息发送时间超过五分钟不能被撤回*/
        String RECALLMESAGEFUAILED = "发送时间超过五分钟的消息不能被撤回";
        /**您撤回了一条消息*/
        String RECALLMESSAGESUCCESS = "您撤回了一条消息";
        /**<>撤回了一条消息*/
        String OTHERRECALLMESSAGESUCCESS = "   撤回了一条消息";
    }

    /**健康记录*/
    interface HealthHistory {
        /**医生*/
        String DOCTOR = "医生";
        /**建议*/
        String SUGGEST = "建议";
        /**诊断*/
        String DIAGNOSE = "诊断";
        /**空*/
        String EMPTY = "";
        /**制表符*/
        String BLANK = "\t";
        /**左括号*/
        String LEFTBRACKET = "(";
        /**右括号*/
        String RIGHTBRACKET = ")";
        /**病历标题*/
        String MEDICALRECORDSTITLE = "病历标题";
        /**本人*/
        String SELF = "本人";
        /**天*/
        String DAY = "天";
        /**不适时长*/
        String UNCOMFORTABLETIME = "不适时长";
        /**不适症状*/
        String UNCOMFORTABLE = "不适症状";
        /**症状描述*/
        String SYMPTOMSDESCRIBED = "症状描述";
        /**5天以上*/
        String MORETHANFIVEDAYS = "5天以上";
    }

    /**药物*/
    interface Medicine {
        /**
         * Each of these keys starts with a single space, so it never equals the bare word; code
         * that compares against them or builds text from them gets that space as well.
         */
        String TIME = " time";
        String PATIENTID = " patientid";
        String PATIENTNAME = " patientname";
        String POSITIONS = " positions";
        String METHOD = " method";
        String DAY = " day";
        String BUTTON = " button";
        String UNIT = " unit";
        String HEAD = " head";
        /**
         * This key keeps its mixed case, unlike the all-lowercase keys above it.
         */
        String UPLIST = " upList";
        /**单次服用量超过1个单位，确认是否*/
        String MEDICINEMSG = "单次服用量超过1个单位，确认是否";
        /**添加*/
        String ADD = "添加?";
        /**修改*/
        String UPDATE = "修改？";
    }

}
