package com.baidu.ocr.sdk.model;

/**
 * Part of the stand-in for Baidu's OCR SDK (com.baidu.ocr.sdk); see OCR.
 */
public class AccessToken {
}
