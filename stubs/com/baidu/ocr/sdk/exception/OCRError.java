package com.baidu.ocr.sdk.exception;

/**
 * Part of the stand-in for Baidu's OCR SDK (com.baidu.ocr.sdk); see OCR.
 */
public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
