/*
 * Runs general text recognition on an image file through the OCR library and hands the joined
 * words to a caller's listener. init fetches the library's access token and only logs the outcome.
 * Unless ADSDK.mIsGDT is set, startOCR counts calls per day; from the sixth call of a day on, it
 * asks the user to watch a full ad before recognizing, and a finished ad resets the day's count to
 * zero. resloveMethod sends the request and reports both results and errors as plain strings
 * through the same listener.
 */
package com.syvolin.liocrpro.OCR;

import android.content.Context;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.syvolin.liocrpro.AD.ADSDK;
import com.syvolin.liocrpro.AD.MyApp;
import com.syvolin.liocrpro.Util.DataUtil;
import com.syvolin.liocrpro.Util.LayoutDialogUtil;
import com.syvolin.liocrpro.Util.LogUtil;
import com.syvolin.liocrpro.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;

/**
 * desc   : OCRSDK 通用文字识别
 */
public class OCRSDK {

    /**
     * Created eagerly; every caller shares this instance.
     */
    private static final OCRSDK ourInstance = new OCRSDK();

    public static OCRSDK getInstance() {
        return ourInstance;
    }

    private OCRSDK() {
    }

    /**
     * The token request is asynchronous, and neither callback notifies other code, so nothing here
     * signals when recognition becomes usable.
     */
    public void init() {
        OCR.getInstance(MyApp.getContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                Log.d(TAG, "获取token成功");
            }

            @Override
            public void onError(OCRError ocrError) {
                Log.d(TAG, "获取token失败");
            }
        }, MyApp.getContext());
    }


    /**
     * Receives the recognized text on success and a message on failure, so both arrive as the same
     * kind of string.
     */
    public interface OnORCResultListener {
        void result(String content);
    }

    private static final String TAG = "OCRSDK";

    //识别：每天超过5次后需完整观看广告才能继续
    public void startOCR(Context context, final String filePath, final OnORCResultListener onORCResultListener) {
        // When mIsGDT is true, the daily count is neither read nor increased.
        if (!ADSDK.mIsGDT) {
            Log.d(TAG, "ADSDK.mIsGDT:11111" + ADSDK.mIsGDT);
            // This is the count before the current call, stored under the value of
            // TimeUtils.getAlarmTimeDay.
            final int accountingNum = DataUtil.getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
            // The count is raised before the check, so a call that stops at the dialog still
            // counts. Example: with 5 stored, this call reads 5, stores 6 and shows the dialog,
            // while the day's first five calls (reading 0 to 4) run directly.
            DataUtil.setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), accountingNum + 1);
            LogUtil.d(TAG, "ADSDKaccountingNum:" + DataUtil.getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay()));
            if (accountingNum >= 5) {
                LayoutDialogUtil.showSureDialog(MyApp.getContext(),
                        "温馨提示",
                        "为避免部分用户恶意调用接口，同时为了软件可持续发展，每天超出5次后，需完整观看广告才可继续识别哦，希望理解！",
                        true,
                        false,
                        "取消",
                        "增加5次",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSave) {
                                // Cancelling the dialog ends here without calling the listener, so
                                // the caller gets no result; an unfinished ad only shows a toast.
                                if (isSave) {
                                    ADSDK.getInstance().showAD(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                                        @Override
                                        public void result(boolean isSave) {
                                            if (isSave) {
                                                // Resetting to 0 rather than lowering the count
                                                // grants five more direct calls, since the next
                                                // calls read 0 to 4.
                                                DataUtil.setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(), 0);
                                                resloveMethod(context, filePath, onORCResultListener);
                                            } else {
                                                YYSDK.toast(YYSDK.YToastEnum.err, "需要观看完整广告哦！");
                                            }
                                        }
                                    });
                                }
                            }
                        },
                        true);
            } else {
                resloveMethod(context, filePath, onORCResultListener);
            }
        } else {
            resloveMethod(context, filePath, onORCResultListener);
        }
    }

    private void resloveMethod(Context context, final String filePath, final OnORCResultListener onORCResultListener) {
        try {
            File file = new File(filePath);
            // A missing path gets an empty file created at it, and the request still goes out with
            // that file; the boolean that createNewFile returns is ignored.
            if (!file.exists()) {
                file.createNewFile();
            }
            // Declared final so the anonymous callback can append to it.
            final StringBuffer sb = new StringBuffer();
            GeneralBasicParams param = new GeneralBasicParams();
            param.setDetectDirection(true);
            param.setImageFile(file);
            OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
                @Override
                public void onResult(GeneralResult result) {
                    // Each word is followed by a newline, so the words "a" and "b" give "a\nb\n",
                    // and an empty word list gives "".
                    for (WordSimple wordSimple : result.getWordList()) {
                        // wordSimple不包含位置信息
                        sb.append(wordSimple.getWords());
                        sb.append("\n");
                    }

                    String str = sb.toString();
                    if (onORCResultListener != null) {
                        onORCResultListener.result(str);
                    }
                }

                @Override
                public void onError(OCRError error) {
                    Log.d(TAG, "onResult: 文字识别失败：" + error.getMessage());
                    if (onORCResultListener != null) {
                        // Concatenating "" turns a null message into the string "null".
                        onORCResultListener.result(error.getMessage() + "");
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request, such as an IOException from
            // createNewFile, reach the listener with a prefix instead of propagating.
            e.printStackTrace();
            if (onORCResultListener != null) {
                onORCResultListener.result("识别错误：" + e.getMessage());
            }
        }
    }
}
