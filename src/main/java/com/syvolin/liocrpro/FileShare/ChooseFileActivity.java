package com.syvolin.liocrpro.FileShare;

import com.syvolin.liocrpro.Activity.BaseActivity;

// TODO(skeleton): completed by the LAN file share issue
public class ChooseFileActivity extends BaseActivity {
}
