/*
 * Models a store response: one `InfoBean` with the shop's details, plus two lists of
 * `InfoItemBean` entries, `free` and `pay`. Both nested classes are static, so each can be built
 * on its own without an outer instance. Every field is private and is reached only through its
 * matching getter and setter. The outer setters keep the exact list reference they are given, and
 * the getters hand back that same reference. Fields left unset stay null, and int fields stay 0.
 */
package com.privelio.mht.bean;

import java.util.List;

public class ReponseStoreInfo {
    /**
     * Null until `setInfo` runs; callers reading shop details must handle that case.
     */
    private InfoBean info;
    /**
     * Both `free` and `pay` use the same item type, so code that renders items can treat either
     * list alike. The stored list is the caller's own object, so changes to it show up here.
     */
    private List<InfoItemBean> free;
    private List<InfoItemBean> pay;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<InfoItemBean> getFree() {
        return free;
    }

    public void setFree(List<InfoItemBean> free) {
        this.free = free;
    }

    public List<InfoItemBean> getPay() {
        return pay;
    }

    public void setPay(List<InfoItemBean> pay) {
        this.pay = pay;
    }

    /**
     * Most values here are strings, including ones that look numeric. A caller doing arithmetic
     * must parse them and deal with empty or non-numeric text.
     */
    public static class InfoBean {
        private String id;
        private String uid;
        private String head_img;
        private String shop_name;
        private String intro;
        /**
         * `class_num`, `is_deposit`, `bail` and `cert_level` are kept as text. For example, a
         * count arrives as "12" and has to be parsed before it can be compared as a number.
         */
        private String class_num;
        private String is_deposit;
        private String bail;
        private String add_time;
        private String cert_level;
        /**
         * Unlike the other fields, this flag is an int. An unset value reads as 0, not null, so 0
         * cannot be told apart from "never set".
         */
        private int is_shopkeeper;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getClass_num() {
            return class_num;
        }

        public void setClass_num(String class_num) {
            this.class_num = class_num;
        }

        public String getIs_deposit() {
            return is_deposit;
        }

        public void setIs_deposit(String is_deposit) {
            this.is_deposit = is_deposit;
        }

        public String getBail() {
            return bail;
        }

        public void setBail(String bail) {
            this.bail = bail;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCert_level() {
            return cert_level;
        }

        public void setCert_level(String cert_level) {
            this.cert_level = cert_level;
        }

        public int getIs_shopkeeper() {
            return is_shopkeeper;
        }

        public void setIs_shopkeeper(int is_shopkeeper) {
            this.is_shopkeeper = is_shopkeeper;
        }
    }

    /**
     * The fields are declared after the accessors. Java does not care about declaration order, so
     * moving them changes nothing.
     */
    public static class InfoItemBean {
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getImg_src() {
            return img_src;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getSeen_num() {
            return seen_num;
        }

        public void setSeen_num(String seen_num) {
            this.seen_num = seen_num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIs_charge() {
            return is_charge;
        }

        public void setIs_charge(String is_charge) {
            this.is_charge = is_charge;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getPoints_num() {
            return points_num;
        }

        public void setPoints_num(String points_num) {
            this.points_num = points_num;
        }

        /**
         * `seen_num`, `price`, `comment_num` and `points_num` are strings. A price such as "9.90"
         * must be parsed before it is summed or compared.
         */
        private String id;
        private String uid;
        private String img_src;
        private String name;
        private String add_time;
        private String seen_num;
        private String price;
        private String is_charge;
        /**
         * `type` is the only int field in the item. It defaults to 0 when unset, while the string
         * fields default to null.
         */
        private int type;
        private String title;
        private String comment_num;
        private String points_num;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and `type` is printed bare. With id "7"
            // and type 2, the output starts `InfoItemBean{id='7'` and contains `type=2`. A null
            // string field prints as `'null'`.
            return "InfoItemBean{" +
                    "id='" + id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", img_src='" + img_src + '\'' +
                    ", name='" + name + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", seen_num='" + seen_num + '\'' +
                    ", price='" + price + '\'' +
                    ", is_charge='" + is_charge + '\'' +
                    ", type=" + type +
                    ", title='" + title + '\'' +
                    ", comment_num='" + comment_num + '\'' +
                    ", points_num='" + points_num + '\'' +
                    '}';
        }
    }
}
