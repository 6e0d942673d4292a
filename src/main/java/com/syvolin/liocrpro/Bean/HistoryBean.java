/*
 * Holds one row of the history table. id is the database row id, and it is null for a bean that
 * has not been stored yet; on add, HistoryBeanSqlUtil uses it to decide between keeping the row id
 * and inserting under a new one.
 */
package com.syvolin.liocrpro.Bean;

/**
 * One recognised image: its path (the key), the recognised text and when it was made.
 */
public class HistoryBean {
    private Long id;
    private String imgPath;
    private String result;
    private String detail;
    private String time;

    public HistoryBean(Long id, String imgPath, String result, String detail, String time) {
        this.id = id;
        this.imgPath = imgPath;
        this.result = result;
        this.detail = detail;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getResult() {
        return result;
    }

    /**
     * Only the result can change after creation; saving the edited bean through add replaces its
     * row.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public String getDetail() {
        return detail;
    }

    public String getTime() {
        return time;
    }
}
