package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Part of the stand-in for Baidu's OCR SDK (com.baidu.ocr.sdk); see OCR.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
