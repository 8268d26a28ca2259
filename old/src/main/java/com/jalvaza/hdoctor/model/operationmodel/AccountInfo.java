package com.jalvaza.hdoctor.model.operationmodel;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;

/**
 * Keeps the signed-in doctor's profile on the device between runs, as JSON in its own
 * SharedPreferences file.
 */
public class AccountInfo {
    private static final String FILE = "account";
    private static final String DOCTOR = "doctorinfo";

    public static void saveAccount(Context context, DoctorinfoData doctorinfo) {
        SharedPreferences.Editor edit = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        edit.putString(DOCTOR, new Gson().toJson(doctorinfo));
        edit.commit();
    }

    /**
     * The saved profile, or null when no doctor is signed in.
     */
    public static DoctorinfoData loadAccount(Context context) {
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(DOCTOR, null);
        return json == null ? null : new Gson().fromJson(json, DoctorinfoData.class);
    }

    public static void loginOut(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        edit.remove(DOCTOR);
        edit.commit();
    }
}
