/*
 * Reads images from the external MediaStore to supply photo-picker data. It builds an album list
 * grouped by bucket name, with a leading entry covering all albums, and photo lists for either all
 * images or one bucket. Each query walks its cursor from the last row back to the first, skips
 * images under the 10240-byte size threshold, and closes the cursor before returning. The methods
 * share only the ContentResolver taken from the constructor's context, so they can be called in
 * any order.
 */
package com.jalvaza.hdoctor.PhotoSelector;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.jalvaza.hdoctor.model.PhotoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumController {

    private ContentResolver resolver;

    public AlbumController(Context context) {
        this.resolver = context.getContentResolver();
    }

    public List<PhotoModel> getCurrent() {
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.SIZE
                },
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED
        );

        // On a fresh cursor, moveToNext fails only when there are no rows, so an empty gallery or
        // a null query result gives an empty list.
        if (cursor == null || !cursor.moveToNext()) {
            if (cursor != null) cursor.close();
            return new ArrayList<>();
        }

        List<PhotoModel> models = new ArrayList<>();
        // The loop starts at the last row. With the ascending DATE_ADDED sort, this puts the
        // newest images first in the result.
        for (cursor.moveToLast(); ; ) {
            // 跳过尺寸过小的图片
            if (cursor.getLong(
                    cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
            ) > 10240L) {
                PhotoModel model = new PhotoModel();
                model.setOriginalPath(
                        cursor.getString(
                                cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                        ));
                models.add(model);
            }

            // The loop stops once the first row has been handled and there is no earlier row.
            if (!cursor.moveToPrevious()) {
                break;
            }
        }
        cursor.close();
        return models;
    }

    // 获取相册列表，首项为"最近照片"
    public List<AlbumModel> getAlbums() {
        List<AlbumModel> albums = new ArrayList<>();
        AlbumModel model = null;
        Map<String, AlbumModel> books = new HashMap<>();
        AlbumModel tmp = null;

        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE
                },
                null,
                null,
                null
        );

        if (cursor == null || !cursor.moveToNext()) {
            if (cursor != null) cursor.close();
            return new ArrayList<>();
        }
        String name = "最近照片";
        cursor.moveToLast();
        // The leading entry takes the last row's image as its cover, even if the size check later
        // skips that image. Its count starts at 0 and is raised for every qualifying image, so it
        // totals all albums.
        model = new AlbumModel(name,0,cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)),true);
        albums.add(model);
        for(;;){

            if(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) >= 10240){
                model.increaseCount();
                name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // Buckets are keyed by display name, so folders with the same name merge into one
                // album. The first qualifying image met while walking backwards becomes the cover
                // and starts the count at 1. For example, three qualifying images in one bucket
                // give one entry with count 3 and raise the leading entry's count by 3.
                if(books.keySet().contains(name)){
                    books.get(name).increaseCount();
                }else{
                    tmp = new AlbumModel(name,1,cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    books.put(name,tmp);
                    // New albums are appended after the leading entry, in the order they are first
                    // met.
                    albums.add(tmp);
                }
            }
            if(!cursor.moveToPrevious()) break;
        }
        cursor.close();
        return albums;
    }

    public List<PhotoModel> getAlbum(String name) {
        // The bucket name is passed as a bound selection argument, not spliced into the selection
        // string. Only that bucket's rows come back, sorted by DATE_ADDED.
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.SIZE
                },
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
                new String[]{name},
                MediaStore.Images.Media.DATE_ADDED
        );

        if (cursor == null || !cursor.moveToNext()) {
            if (cursor != null) cursor.close();
            return new ArrayList<>();
        }

        List<PhotoModel> models = new ArrayList<>();
        // The walk runs backwards for the same reason as in getCurrent, so the newest images in
        // the bucket come first.
        for (cursor.moveToLast(); ; ) {
            if (cursor.getLong(
                    cursor.getColumnIndex(MediaStore.Images.Media.SIZE)) > 10240L) {
                PhotoModel model = new PhotoModel();
                model.setOriginalPath(
                        cursor.getString(
                                cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                        ));
                models.add(model);
            }
            if (!cursor.moveToPrevious()) {
                break;
            }
        }
        cursor.close();
        return models;
    }


}
