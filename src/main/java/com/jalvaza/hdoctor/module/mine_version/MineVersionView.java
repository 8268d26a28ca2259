/*
 * Callbacks for showing an available update, opening the download dialog and reporting download
 * progress.
 */
package com.jalvaza.hdoctor.module.mine_version;

import com.jalvaza.hdoctor.bean.setting.VersionBean;

import lib.quasar.base.frame.BaseView;

public interface MineVersionView extends BaseView {

    void needUpdateVersion(VersionBean versionBean);

    void showUpdateDialog();

    void updateLoadProgress(int progress);
}
