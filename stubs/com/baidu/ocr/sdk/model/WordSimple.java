package com.baidu.ocr.sdk.model;

/**
 * Part of the stand-in for Baidu's OCR SDK (com.baidu.ocr.sdk); see OCR.
 */
public class WordSimple {
    private final String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
