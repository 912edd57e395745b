/*
 * Redraws MainActivity's shared content area when a message with what 0 arrives; any other message
 * only reaches the base handler.
 */
package com.obtatix.taa.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 收到0号消息时刷新主界面的内容区域
 */
class MainHandler extends Handler {


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                MainActivity.contentLayout.invalidate();
                break;
        }
        super.handleMessage(msg);
    }

}
