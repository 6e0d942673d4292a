package com.baidu.ocr.sdk.model;

import java.util.List;

/**
 * Part of the stand-in for Baidu's OCR SDK (com.baidu.ocr.sdk); see OCR.
 */
public class GeneralResult {
    private final List<WordSimple> wordList;

    public GeneralResult(List<WordSimple> wordList) {
        this.wordList = wordList;
    }

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
