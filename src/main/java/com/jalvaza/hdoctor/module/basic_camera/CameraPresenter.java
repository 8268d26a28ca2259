package com.jalvaza.hdoctor.module.basic_camera;

import lib.quasar.base.frame.BasePresenter;

/**
 * 拍照页没有数据要处理；BaseActivity 由泛型参数创建 Presenter 后才执行 initDataLocal
 */
public class CameraPresenter implements BasePresenter {
}
