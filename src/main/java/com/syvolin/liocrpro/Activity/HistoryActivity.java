package com.syvolin.liocrpro.Activity;

// TODO(skeleton): completed by the picture OCR issue
public class HistoryActivity extends BaseActivity {
}
