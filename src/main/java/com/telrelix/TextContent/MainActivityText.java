/*
 * Test activity that shows the inherited loading dialog as soon as its view is set up and hides it
 * six seconds later through a main-thread Handler; initData does nothing.
 */
package com.telrelix.TextContent;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.telrelix.R;
import com.quanono.base.mvp.BaseActivity;

//测试代码 普通activity
public class MainActivityText extends BaseActivity {
    @Override
    public int initLayoutId() {
        return R.layout.activity_main_text;

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        showDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
            }
        },6000);

    }


    @Override
    public void initData() {


    }


}
