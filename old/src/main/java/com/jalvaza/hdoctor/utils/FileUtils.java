package com.jalvaza.hdoctor.utils;

import android.graphics.Bitmap;

import com.jalvaza.hdoctor.constant.PublicConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Writes bitmap as a JPEG named name into the pictures folder (PublicConstant.IMAGEURLS),
     * replacing a file of that name.
     */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File file = new File(PublicConstant.IMAGEURLS, name);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
