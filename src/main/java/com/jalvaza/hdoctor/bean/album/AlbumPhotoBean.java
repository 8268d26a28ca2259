/*
 * Describes one photo for the custom album and picker: its size, its checked state, a local name
 * and a server file name. It can be written to and read from a Parcel. Its URL methods put the
 * shared file-server base in front of picture only when the name ends in a known image extension.
 * Any other non-empty picture is returned unchanged and makes isAdd true. Its size helpers give
 * the caller whether the file exceeds 1 MiB and how far to halve each side so it fits within 1280.
 */
package com.jalvaza.hdoctor.bean.album;

import lib.quasar.db.manager.SharedPerferenceManager;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import lib.quasar.widget.photo.PhotoModel;

/**自定义相册、选图*/
public class AlbumPhotoBean implements PhotoModel, Parcelable {

    /**
     * Required by Parcelable; it rebuilds a bean through the protected Parcel constructor.
     */
    public static final Creator<AlbumPhotoBean> CREATOR = new Creator<AlbumPhotoBean>() {
        @Override
        public AlbumPhotoBean createFromParcel(Parcel in) {
            return new AlbumPhotoBean(in);
        }

        @Override
        public AlbumPhotoBean[] newArray(int size) {
            return new AlbumPhotoBean[size];
        }
    };

    /** 宽度*/
    private int width;
    /** 高度*/
    private int height;
    /** 大小（字节）*/
    private String size;
    /** 选择模式下专用，判断是否被选择*/
    private boolean check = false;
    /** 本地文件名*/
    private String local_name = "";
    /** 服务器文件名*/
    private String picture = "";

    public AlbumPhotoBean(){}

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both methods together.
     */
    protected AlbumPhotoBean(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        size = in.readString();
        // A Parcel has no boolean type here, so check travels as a byte: 1 for true, 0 for false.
        check = in.readByte() != 0;
        local_name = in.readString();
        picture = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(size);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(local_name);
        dest.writeString(picture);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Stores the byte count as its decimal text, so getSizeNum can parse it back.
     */
    public void setSize(long size) {
        this.size = size + "";
    }

    /**
     * Returns 0 for a null or empty size; any non-numeric text makes Long.parseLong throw
     * NumberFormatException.
     */
    public long getSizeNum() {
        if (TextUtils.isEmpty(size)){
            return 0;
        }
        return Long.parseLong(size);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Always 100, whatever the photo.
     */
    public int getRatio() {
        return 100;
    }

    /**
     * The limit is 1 * 1024 * 1024 = 1,048,576 bytes, and a file of exactly that size does not
     * count.
     */
    public boolean needCompress() {
        return getSizeNum() > 1 * 1024 * 1024;
    }

    /**
     * Halves the width until it is at most 1280, for example 4000 to 2000 to 1000. Integer
     * division drops any remainder, and widths of 1280 or less come back unchanged.
     */
    public int calcuWidth() {
        int temp = width;
        while (temp>1280){
            temp /= 2;
        }
        return temp;
    }

    public int calcuHeight() {
        int temp = height;
        while (temp>1280){
            temp /= 2;
        }
        return temp;
    }

    @Override
    public String getUrl() {
        // Only names ending in .jpg, .jpeg or .png, in all-lower or all-upper case, get the server
        // base URL put in front. Mixed-case endings and empty names are returned as they are.
        if (!TextUtils.isEmpty(picture) && (picture.endsWith(".jpg") || picture.endsWith(".JPG") || picture.endsWith(".jpeg")
                || picture.endsWith(".JPEG") || picture.endsWith(".png") || picture.endsWith(".PNG"))) {
            return SharedPerferenceManager.getInstance().getFileUrl() + picture;
        }else {
            return picture;
        }
    }

    @Override
    public String getUrlLittle() {
        // Uses the same test and gives the same result as getUrl.
        if (!TextUtils.isEmpty(picture) && (picture.endsWith(".jpg") || picture.endsWith(".JPG") || picture.endsWith(".jpeg")
                || picture.endsWith(".JPEG") || picture.endsWith(".png") || picture.endsWith(".PNG"))) {
            return SharedPerferenceManager.getInstance().getFileUrl() + picture;
        }else {
            return picture;
        }
    }

    /**
     * Returns the extension including its dot, for example ".png". The name must contain a dot,
     * because lastIndexOf returns -1 otherwise.
     */
    public String getTypes(){
        return picture.substring(picture.lastIndexOf("."),picture.length());
    }

    /**
     * True exactly when picture is non-empty and getUrl would return it without the server base.
     */
    public boolean isAdd(){
        return !TextUtils.isEmpty(picture) && !(picture.endsWith(".jpg") || picture.endsWith(".JPG") || picture.endsWith(".jpeg")
                || picture.endsWith(".JPEG") || picture.endsWith(".png") || picture.endsWith(".PNG"));
    }

    @Override
    public String toString() {
        return "AlbumPhotoBean{" +
                "width=" + width +
                ", height=" + height +
                ", size=" + size +
                ", check=" + check +
                ", local_name='" + local_name + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }
}
