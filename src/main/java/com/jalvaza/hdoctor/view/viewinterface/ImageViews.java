/*
 * Callback contract receiving a Bitmap, or a DataStateResult for a delete.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import android.graphics.Bitmap;

import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;

public interface ImageViews {
    void OnSuccess(Bitmap ticket);
    void onDeleteSuccess(DataStateResult ticket);
}
