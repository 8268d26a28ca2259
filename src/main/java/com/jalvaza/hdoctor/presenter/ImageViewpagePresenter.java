/*
 * Lets an image pager show and delete pictures through UpdateModel. One method downloads a bitmap
 * by URL and the other deletes an inspection picture by id, and each forwards its success to an
 * ImageViews callback.
 */
package com.jalvaza.hdoctor.presenter;

import android.graphics.Bitmap;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.view.viewinterface.ImageViews;

public class ImageViewpagePresenter {
    private ImageViews imageViews;
    private UpdateModel updateModel;

    public  ImageViewpagePresenter(ImageViews imageViews){
         this.imageViews=imageViews;
         updateModel=new UpdateModel();
    }
    /**
     * One call downloads one image from url and delivers that single Bitmap to OnSuccess.
     */
    public  void  GetImageUrls(String url){
            updateModel.DownImage(url, new OnDataHeadResultListener<Bitmap>() {
                @Override
                public void OnSuccess(Bitmap bitmap) {
                 imageViews.OnSuccess(bitmap);
                }

                @Override
                public void onDefeated(String result) {

                }
            });
    }
     /**
      * Passes the full DataStateResult, not just its message code, to onDeleteSuccess.
      */
     public void DeleteInspectionPicServer(String InspectionPicId){
        updateModel.DeleteInspectionPicServer(InspectionPicId, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult data) {
                imageViews.onDeleteSuccess(data);
            }

            @Override
            public void onDefeated(String result) {

            }
        });
     }
}
