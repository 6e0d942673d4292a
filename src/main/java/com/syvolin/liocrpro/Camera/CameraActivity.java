package com.syvolin.liocrpro.Camera;

import com.syvolin.liocrpro.Activity.BaseActivity;

// TODO(skeleton): completed by the picture OCR issue
public class CameraActivity extends BaseActivity {
}
