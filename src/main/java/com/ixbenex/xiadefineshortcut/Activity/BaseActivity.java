/*
 * Base activity that adds each instance to MyApp's activity registry in onCreate and removes it in
 * onDestroy. Subclasses must call super in both methods to stay registered.
 */
package com.ixbenex.xiadefineshortcut.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixbenex.xiadefineshortcut.AD.MyApp;

/**
 * 所有页面登记到MyApp，退出时一起关闭
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }
}
