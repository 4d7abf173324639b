/*
 * Holds a carrier name and a list of tracking entries, each a text context with a time string; no
 * parsing or ordering of entries happens here.
 */
package com.dalmenix.ebuy.module_user.model.bean;

import java.util.List;

/**
 * 物流信息（BY_Logistics_ztoLogistics）
 */
public class LogisticsInfo {
    private String logistics_company;
    private List<Content> data;

    public String getLogistics_company() {
        return logistics_company;
    }

    public List<Content> getData() {
        return data;
    }

    public static class Content {
        private String context;
        private String time;

        public String getContext() {
            return context;
        }

        public String getTime() {
            return time;
        }
    }
}
