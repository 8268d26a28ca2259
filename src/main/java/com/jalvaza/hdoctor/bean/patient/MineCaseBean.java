/*
 * Represents one entry in the patient's own case list, shown in a multi-type recycler. getMultType
 * chooses layout 0 when the entry has pictures and 1 when it has none. getList wraps each stored
 * relative path in a MinePictureBean, which adds the file base URL from SharedPerferenceManager
 * each time a URL is read. That bean can be parcelled.
 */
package com.jalvaza.hdoctor.bean.patient;

import lib.quasar.db.manager.SharedPerferenceManager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.recycler.model.MultModel;
import lib.quasar.util.LogUtil;
import lib.quasar.widget.photo.PhotoModel;
import lombok.Getter;
import lombok.Setter;

/**
 * "id": 2,
 * "medical_history_date": "2019-11-11",
 * "medical_title": "出院小结",
 * "json_content": "12345",
 * "json_pic": false
 */

@Getter
@Setter
public final class MineCaseBean implements MultModel {

    private int id;
    private String medical_history_date;
    private String hospital_name;
    private String medical_title;
    private String json_content;
    private ArrayList<String> json_pic;

    /**
     * Returns true only when the list is non-null and has at least one path.
     */
    public boolean isPicture() {
        return this.json_pic != null && !this.json_pic.isEmpty();
    }

    /**
     * Returns null, not an empty list, when there are no pictures. Otherwise it builds a new list
     * on each call, so changing the result does not touch json_pic. For example, two paths give
     * two beans in the same order. It logs the list at error level on every call.
     */
    public List<MinePictureBean> getList() {
        if (this.json_pic == null || this.json_pic.isEmpty()) {
            return null;
        }
        List<MinePictureBean> list = new ArrayList<>();
        list.clear();
        for (String temp : this.json_pic) {
            MinePictureBean model = new MinePictureBean();
            model.setUrl(temp);
            list.add(model);
        }
        LogUtil.e("MineCaseBean", list.toString());
        return list;
    }

    /**
     * Example: a null or empty json_pic gives type 1, and one or more paths give type 0.
     */
    @Override
    public int getMultType() {
        if (!isPicture()) {
            return 1;
        }
        return 0;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show up here.
     */
    public void setJson_pic(ArrayList<String> json_pic) {
        this.json_pic = json_pic;
    }

    /**
     * Holds only the relative path. The full URL is built on every read, so a change to the stored
     * base URL takes effect at once.
     */
    public final static class MinePictureBean implements PhotoModel, Parcelable {
        private String url;

        @Override
        public String getUrl() {
            return SharedPerferenceManager.getInstance().getFileUrl() + url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getUrlLittle() {
            // The thumbnail uses the same full URL as the main image.
            return SharedPerferenceManager.getInstance().getFileUrl() + url;
        }

        public MinePictureBean() {
        }

        /**
         * Reads back the single string written by writeToParcel; the two must stay in the same
         * order.
         */
        protected MinePictureBean(Parcel in) {
            url = in.readString();
        }

        public static final Parcelable.Creator<MinePictureBean> CREATOR = new Parcelable.Creator<MinePictureBean>() {
            @Override
            public MinePictureBean createFromParcel(Parcel in) {
                return new MinePictureBean(in);
            }

            @Override
            public MinePictureBean[] newArray(int size) {
                return new MinePictureBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the raw relative path, so the base URL is applied again after the bean is
            // rebuilt.
            dest.writeString(url);
        }
    }

    /**
     * Keeps the first 10 characters, which is the date part of a "yyyy-MM-dd HH:mm:ss" value. A
     * null value throws NullPointerException, and a value shorter than 10 characters throws
     * StringIndexOutOfBoundsException.
     */
    public String getDates() {
        return this.medical_history_date.substring(0, 10);
    }
}
