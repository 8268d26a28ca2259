package com.jalvaza.hdoctor.module.home;

import lib.quasar.base.frame.BaseView;

/**
 * 首页：医生名片、功能入口、消息提示
 */
public interface NewHomeView extends BaseView {

    /**
     * 打开功能入口
     * @param intent 入口下标：0 消息 1 供体 2 门诊 3 移植患者 4 我的数据 5 文章
     */
    void nextIntent(int intent);

    /**
     * 切换到患者页面
     */
    void goPatient();

    /**
     * 让主界面刷新未读消息数
     */
    void refreshParent();

    /**
     * 刷新首页的消息提示
     */
    void refreshSelf();
}
