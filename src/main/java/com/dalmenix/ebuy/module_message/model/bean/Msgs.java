/*
 * One page of messages, each Msg holding what a message row displays. Fields are only read after
 * parsing, with no setters.
 */
package com.dalmenix.ebuy.module_message.model.bean;

import java.util.List;

/**
 * BY_Msg_list 的一页消息，count 为该类消息的总数（字段名即服务端的 key）
 */
public class Msgs {
    private List<Msg> list;
    /**
     * Separate from list.size(): the page may hold fewer entries than this total.
     */
    private int count;

    public List<Msg> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    /**
     * Read-only. Each message is filled when the response is parsed and not changed afterwards.
     */
    public static class Msg {
        private String title;
        private String content;
        private long create_time; // 秒
        private int msg_type; // 1 系统消息，2 订单消息
        private String logo;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public String getLogo() {
            return logo;
        }
    }
}
