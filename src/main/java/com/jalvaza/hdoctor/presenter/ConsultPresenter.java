/*
 * Drives the home-screen feed of a ConsultView through UpdateModel. It can fetch carousel items
 * and the information list, collect an item, and check whether an item is already collected. Each
 * kind of success has its own view callback, but every failure goes to the single OnDefeated. So
 * the view cannot tell from an error which of the four requests failed.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.CarouselInfo;
import com.jalvaza.hdoctor.model.medicalmodel.MedicalInformationsList;
import com.jalvaza.hdoctor.view.viewinterface.ConsultView;

public class ConsultPresenter {
    private ConsultView consultView;
    private UpdateModel updateModel;
    public ConsultPresenter(ConsultView consultView){

        this.consultView = consultView;
        updateModel = new UpdateModel();

    }

    /*
    *
    * 获取首页轮播内容
    *
    * */
    public void LXT_GetCarouselInformations(String  doctorId, String  userId){
        // The carousel needs both doctorId and userId. The AnotherResult wrapper goes to
        // OnSuccessImageinfo unchanged.
        updateModel.LXT_GetCarouselInformations(doctorId, userId, new OnDataHeadResultListener<AnotherResult<CarouselInfo>>() {
            @Override
            public void OnSuccess(AnotherResult<CarouselInfo> mUserInfoBean) {
                consultView.OnSuccessImageinfo(mUserInfoBean);
            }

            @Override
            public void onDefeated(String msg) {
                consultView.OnDefeated(msg);
            }
        });
    }
    /*
    *
    * 获取首页列表内容
    *
    * */
    public void LXT_GetMedicalInformationsList(String  userId){
        // The information list is keyed by userId alone, and its wrapper is passed on whole.
        updateModel.LXT_GetMedicalInformationsList(userId, new OnDataHeadResultListener<AnotherResult<MedicalInformationsList>>() {
            @Override
            public void OnSuccess(AnotherResult<MedicalInformationsList> mUserInfoBean) {
                consultView.OnSuccessMedicalInformationsList(mUserInfoBean);
            }

            @Override
            public void onDefeated(String msg) {
                consultView.OnDefeated(msg);
            }
        });
    }
    /*
    *
    * 收藏资讯
    * */
    public void LXT_UpdateMedicalInformationCollect(String  informationId){
        updateModel.LXT_UpdateMedicalInformationCollect(informationId, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult mUserInfoBean) {
                // Only the message code reaches the view. The view decides from that code whether
                // the collect worked.
                consultView.OnSuccessCollect(mUserInfoBean.getMsgCode());
            }

            @Override
            public void onDefeated(String msg) {
                consultView.OnDefeated(msg);
            }
        });
    }

    /*
    *
    * 判断是否收藏了
    *
    * */
    public void LXT_GetCollectionInfoExist(String  StatusIp){
        // The StatusIp argument goes straight to the model as the item to check.
        updateModel.LXT_GetCollectionInfoExist(StatusIp, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult mUserInfoBean) {
                // For this check the view gets the result's list, not its message code, and must
                // judge existence from it.
                consultView.OnISstart(mUserInfoBean.getList());
            }

            @Override
            public void onDefeated(String msg) {
                consultView.OnDefeated(msg);
            }
        });
    }
}
