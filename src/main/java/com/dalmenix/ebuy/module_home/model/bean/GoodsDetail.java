/*
 * Full record of one goods item, nested as the response is: store data, images, spec groups
 * (sku_info) with their options, buyable combinations (psku_info), groups of recommended goods
 * (set_info) and comment entries. No field has a setter, and any list or object field is null when
 * its key is absent. Nested classes are static so the parser can build them without an outer
 * GoodsDetail.
 */
package com.dalmenix.ebuy.module_home.model.bean;

import java.util.List;

/**
 * Result of BY_StoreGoods_detail. Field names are the server's keys (Gson matches them by name).
 */
public class GoodsDetail {
    private int id;
    private String name;
    private String main_img;
    private List<String> imgs;
    private int sid;
    /**
     * Null when absent, so callers must check before reading title or logo.
     */
    private Store store;
    /**
     * is_fav is parsed as text, not as a boolean.
     */
    private String is_fav;
    private int sku_type;
    private List<SkuInfoBean> sku_info;
    private List<PskuInfoBean> psku_info;
    private List<SetInfoBean> set_info;
    /**
     * Its entries use the keys avatar and nick, unlike user_head and user_nick in
     * Comments.Comment, so the two lists can't share one class.
     */
    private List<CommentBean> comment;
    private long sales;
    private String express_delivery;
    private String place_origin;
    private String support_replace;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMain_img() {
        return main_img;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public int getSid() {
        return sid;
    }

    public Store getStore() {
        return store;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public int getSku_type() {
        return sku_type;
    }

    public List<SkuInfoBean> getSku_info() {
        return sku_info;
    }

    public List<PskuInfoBean> getPsku_info() {
        return psku_info;
    }

    public List<SetInfoBean> getSet_info() {
        return set_info;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public long getSales() {
        return sales;
    }

    public String getExpress_delivery() {
        return express_delivery;
    }

    public String getPlace_origin() {
        return place_origin;
    }

    public String getSupport_replace() {
        return support_replace;
    }

    /**
     * The goods' store: title, logo, followers (userLove) and its three scores.
     */
    public static class Store {
        private String title;
        private String logo;
        private int logisticsDesc;
        private int storeDesc;
        private int userLove;
        private int goodsDesc;

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public int getLogisticsDesc() {
            return logisticsDesc;
        }

        public int getStoreDesc() {
            return storeDesc;
        }

        public int getUserLove() {
            return userLove;
        }

        public int getGoodsDesc() {
            return goodsDesc;
        }
    }

    /**
     * A group of the store's recommended goods.
     */
    public static class SetInfoBean {
        /**
         * Each group holds its own goods list, and either level may be null when its key is
         * absent.
         */
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * A lighter goods record: id, name, int price and main image only.
         */
        public static class GoodsBean {
            private int id;
            private String name;
            private int price;
            private String main_img;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPrice() {
                return price;
            }

            public String getMain_img() {
                return main_img;
            }
        }
    }

    /**
     * One buyable combination of specs: sku_id joins its options as "parent:id;", prices in cents, quantity the stock.
     */
    public static class PskuInfoBean {
        private int id;
        private int price;
        private int ori_price;
        private String sku_id;
        private int quantity;
        private String icon_url;
        private String sku_desc;

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public int getOri_price() {
            return ori_price;
        }

        public String getSku_id() {
            return sku_id;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getSku_desc() {
            return sku_desc;
        }
    }

    /**
     * A spec group (val is its name) with its options.
     */
    public static class SkuInfoBean {
        /**
         * The group id is a String, the same type as ChildBean.parent, so matching the two needs
         * equals rather than ==.
         */
        private String id;
        private String val;
        private List<ChildBean> child;

        public String getId() {
            return id;
        }

        public String getVal() {
            return val;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * One option; parent is the id of its group.
         */
        public static class ChildBean {
            /**
             * Strings parsed separately are distinct objects, so compare this with a group id by
             * equals.
             */
            private String parent;
            private String id;
            private String name;

            public String getParent() {
                return parent;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Comment entry embedded in the detail: avatar and nick with the text in com_note, a long
     * update_time and an int com_score.
     */
    public static class CommentBean {
        private String avatar;
        private String nick;
        private String com_note;
        private long update_time;
        private int com_score;

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public String getCom_note() {
            return com_note;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public int getCom_score() {
            return com_score;
        }
    }
}
