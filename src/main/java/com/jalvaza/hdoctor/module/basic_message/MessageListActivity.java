/*
 * Shows the message list screen by giving the base activity its layout.
 */
package com.jalvaza.hdoctor.module.basic_message;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;

public class MessageListActivity extends BaseActivity<MessageListPresenter> {
    @Override
    public int initView() {
        return R.layout.activity_message_list;
    }
}
