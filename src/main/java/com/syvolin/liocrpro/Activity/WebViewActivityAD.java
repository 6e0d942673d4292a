/*
 * Shows the page named by the "url" extra under the title from the "title" extra, with a checkbox
 * the user is asked to tick to accept the privacy policy. Back leaves at once when the box is
 * ticked; otherwise a dialog offers to exit or keep reading. A loading dialog covers the page
 * until loading finishes.
 */
package com.syvolin.liocrpro.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import com.syvolin.liocrpro.R;
import com.syvolin.liocrpro.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivityAD extends BaseActivity {
    TitleBarView mIdTitleBar;
    WebView mWebView;
    CheckBox mIdCheckbox;

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_ad);
        initView();

        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");


        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onBackClick(View v) {
                // With the box unticked, the screen closes only when the dialog reports a non-sure
                // result; any other choice keeps the page open.
                if (!mIdCheckbox.isChecked()) {
                    LayoutDialogUtil.showSureDialog(WebViewActivityAD.this,
                            "温馨提示",
                            "您还没同意隐私政策哦，请认真阅读并勾选底部同意按钮！",
                            true,
                            true,
                            "退出",
                            "继续阅读",
                            new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isSure) {
                                    if (!isSure) {
                                        finish();
                                    }
                                }
                            }, false);
                } else {
                    finish();
                }
            }

            @Override
            public void onMenuClick(View v) {

            }
        });

        // Shown before loadUrl so it covers the first load; onPageFinished hides it, and that
        // callback also fires for every later page.
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "");
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, whatever its scheme or host, is loaded inside this WebView rather
                // than handed to another app; returning true tells the WebView the load is handled
                // here.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
        mIdCheckbox = findViewById(R.id.id_checkbox);
    }
}
