/*
 * Fee preview read by getBuyNowPost as one Post and by getBuyCartPost as a list of them. It holds
 * whole-number totals for the purchase plus a detail list with one DetailBean per entry. Nothing
 * is computed here, and every getter returns its field as it was set.
 */
package com.dalmenix.ebuy.module_home.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so a Post can go through Java serialization. That works only because
 * DetailBean implements it too and the list held in detail is itself serializable. Otherwise
 * writing a Post with entries throws NotSerializableException.
 */
public class Post implements Serializable {

    private int buy_money;
    private int buy_post;
    private int buy_count;
    private int buy_weight;
    private int buy_cube;
    private int dis_goods;
    private int dis_post;
    /**
     * Stays null when not filled, so callers must check it before iterating.
     */
    private List<DetailBean> detail;

    public int getBuy_money() {
        return buy_money;
    }

    public void setBuy_money(int buy_money) {
        this.buy_money = buy_money;
    }

    public int getBuy_post() {
        return buy_post;
    }

    public void setBuy_post(int buy_post) {
        this.buy_post = buy_post;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public int getBuy_weight() {
        return buy_weight;
    }

    public void setBuy_weight(int buy_weight) {
        this.buy_weight = buy_weight;
    }

    public int getBuy_cube() {
        return buy_cube;
    }

    public void setBuy_cube(int buy_cube) {
        this.buy_cube = buy_cube;
    }

    public int getDis_goods() {
        return dis_goods;
    }

    public void setDis_goods(int dis_goods) {
        this.dis_goods = dis_goods;
    }

    public int getDis_post() {
        return dis_post;
    }

    public void setDis_post(int dis_post) {
        this.dis_post = dis_post;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * Static, so it holds no reference to an enclosing Post and can be created on its own. pid is
     * a String here, although HomeRepository sends its pid arguments as ints.
     */
    public static class DetailBean implements Serializable{

        private String pid;
        private int count;
        private int money;
        private int piece;
        private int piece_type;
        private int ftpl;
        private int weight;
        private int cube;
        private int post;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getPiece() {
            return piece;
        }

        public void setPiece(int piece) {
            this.piece = piece;
        }

        public int getPiece_type() {
            return piece_type;
        }

        public void setPiece_type(int piece_type) {
            this.piece_type = piece_type;
        }

        public int getFtpl() {
            return ftpl;
        }

        public void setFtpl(int ftpl) {
            this.ftpl = ftpl;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getCube() {
            return cube;
        }

        public void setCube(int cube) {
            this.cube = cube;
        }

        public int getPost() {
            return post;
        }

        public void setPost(int post) {
            this.post = post;
        }
    }
}
