package com.jalvaza.hdoctor.bean.setting;

/**
 * 修改密码(00010011)的返回体：服务器不带数据(msgDatas 为空)，结果只看返回码
 */
public class ModifyPsdBean {
}
