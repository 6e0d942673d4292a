/*
 * Registers each screen that extends it with the app-wide MyApp activity collection, right after
 * the framework's own onCreate has run.
 */
package com.syvolin.liocrpro.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syvolin.liocrpro.AD.MyApp;

/**
 * 页面基类
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //activity汇集管理
        MyApp.getInstance().addActivity(this);


    }

}
