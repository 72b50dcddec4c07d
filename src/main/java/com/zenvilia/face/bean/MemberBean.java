/*
 * Holds two parts of the member answer side by side: Data with the total and yesterday's member
 * counts as text, and member_list with one MemberList per member on the page. The counts are
 * separate from the list, so the list's size need not equal member_num.
 */
package com.zenvilia.face.bean;

import java.util.List;

/**
 * Answer of memberInfo: the counts in data, the page of members in member_list beside it.
 */
public class MemberBean {

    private Data data;
    private List<MemberList> member_list;

    public Data getData() {
        return data;
    }

    public List<MemberList> getMember_list() {
        return member_list;
    }

    public static class Data {

        private String member_num;
        private String yestoday_member_num;

        public String getMember_num() {
            return member_num;
        }

        public String getYestoday_member_num() {
            return yestoday_member_num;
        }
    }

    /**
     * One member. blacklist_status "1" means blacklisted; add_time is a unix time in seconds.
     */
    public static class MemberList {

        private String nickname;
        private String phone;
        private String applet_openid;
        /**
         * Kept as text, so a check compares against the string "1", not the number 1.
         */
        private String blacklist_status;
        /**
         * Seconds, not milliseconds: multiply by 1000 before making a java.util.Date, e.g. 60
         * becomes 60000.
         */
        private String add_time;
        /**
         * uid, store_id and pigcms_id are three separate ids, each kept as text and returned as
         * received.
         */
        private String uid;
        private String store_id;
        private String pigcms_id;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getApplet_openid() {
            return applet_openid;
        }

        public String getBlacklist_status() {
            return blacklist_status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getUid() {
            return uid;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getPigcms_id() {
            return pigcms_id;
        }
    }
}
