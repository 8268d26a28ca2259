/*
 * Relays phone-number and password changes to UpdateModel and passes each outcome string unchanged
 * to UpdateView, with both requests reporting through the same two callbacks.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnPublicListenter;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.view.viewinterface.UpdateView;

public class UpdatePresenter {

    private UpdateView updateView;
    private UpdateModel updateModel;

    public UpdatePresenter(UpdateView updateView) {
        this.updateView = updateView;
        updateModel = new UpdateModel();
    }

    /**
     * 更换手机号码
     */
    public void UpdatePhone(String code, String phone) {
        // UpdatePhone and UpdatePwd share UpdateSuccess and UpdateDefeated, so a view issuing both
        // must track which request it is waiting on.
        updateModel.UpdatePhone(code, phone, new OnPublicListenter() {
            @Override
            public void OnSuccess(String result) {
                updateView.UpdateSuccess(result);
            }

            @Override
            public void onDefeated(String failed) {
                updateView.UpdateDefeated(failed);
            }
        });
    }

    /**
     * 更改登入密码
     */
    public void Updatepwd(String oldpwd, String newpwd) {
        updateModel.UpdatePwd(oldpwd, newpwd, new OnPublicListenter() {
            @Override
            public void OnSuccess(String result) {
                updateView.UpdateSuccess(result);
            }

            @Override
            public void onDefeated(String failed) {
                updateView.UpdateDefeated(failed);
            }
        });
    }
}
