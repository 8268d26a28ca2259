package com.jalvaza.hdoctor.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Values shared by the old screens: server paths, request codes, local folders and reference
 * ranges.
 */
public class PublicConstant {

    /** Where the server serves uploaded pictures by name (the stand-in server's default address). */
    public static final String PHOTOSURLS = "http://localhost:8282/files/";

    /** User type sent with requests: 0 doctor, 1 hospital, 2 patient. */
    public static final String USERTYPE_DOCTOR = "0";
    public static final String STATUS = "1";

    /** Patient list kinds for the pending-patient request. */
    public static final String AUTHSTR = "2";
    public static final String SPECIALFOCUS = "5";
    public static final String SHAREPATIENT = "6";

    /** Status handed to the record screen when it opens on a test sheet. */
    public static final String TESTSTUTAS = "1";
    /** Type of a cached test sheet. */
    public static final String test = "test";
    /** Page asked for when a list's first page is wanted. */
    public static final String page = "1";

    /** Seconds left before another SMS code can be asked for. */
    public static int COUNT = 60;
    /** Pause before a list may load more again, in milliseconds. */
    public static final int delayMillis = 1000;

    /** Folder and file name for pictures saved on the device. */
    public static final String IMAGEURLS = "/sdcard/Yizhi/image/";
    public static final String IMAGENAME = "image.jpg";

    /** The SMS service's application key; the stand-in needs none. */
    public static final String BMOBKEY = "";

    /** Reference ranges of the daily records, as low~high. */
    public static final String systolicpressure = "90~140";
    public static final String bloodglucose = "3.9~6.1";
    public static final String animalheat = "36~37.3";

    /** Message code of a reply to the text shown for it. */
    public static Map<String, String> map = new HashMap<>();
    /** Push function code to the text shown for it. */
    public static Map<String, String> mapJpsh = new HashMap<>();

    static {
        map.put("0x00000000", "成功");
        map.put("0x00000010", "登录成功");
        map.put("0x00000015", "登录成功");
        map.put("0x00000016", "登录成功");
        map.put("0x00000017", "登录成功");
        map.put("0x00000020", "密码修改成功");
    }
}
