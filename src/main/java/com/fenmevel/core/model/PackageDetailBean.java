/*
 * Describes one package's server-side configuration: ids, entry and log URLs, login and agreement
 * texts, and nested sections for payment, sharing, domains, notices, ads and per-SDK report types.
 * Getters for most nested sections return a new empty object when the field is null, so callers
 * can chain calls without null checks; getQzf, getShare and getWatchAD do not and can return null.
 * The two logo getters replace a null or empty value with a fixed default string. There are no
 * setters, so values arrive only through deserialization or reflection.
 */
package com.fenmevel.core.model;

import java.io.Serializable;

public class PackageDetailBean implements Serializable {

    private static final long serialVersionUID = 5738056248099073078L;

    private int id;
    private int gameid;
    private String name;
    private int os;
    private String pkgbnd;
    private String h5entry;
    private String float_icon;
    private int status;
    private int sort;
    private String logurl;
    private String csturl;
    private QZF qzf;
    private Share share;
    private Domain domain;
    private String share_wxAppId;
    private String share_wxAppKey;
    private int authtype;
    private String onlinetime;
    private String protocol;
    private String privacy;
    private String url;
    private HideRegType hide_reg_type;
    private PhoneSDKData rapid;
    private String show_unbind;
    private String show_service;
    private SDKType baidu;
    private SDKType gdt;
    private SDKType jrtt;
    private SDKType ks;
    private SDKType uc;
    private SDKType wechat;
    private WatchAD watch_ad;
    private BeforeNotice before_notice;
    private AfterNotice after_notice;
    private String ui_logo;

    /**
     * A fresh AfterNotice is built on each call when the field is null and is never stored, so
     * changes made to it are lost.
     */
    public AfterNotice getAfter_notice() {
        return after_notice == null ? new AfterNotice() : after_notice;
    }

    public int getAuthtype() {
        return authtype;
    }

    /**
     * The same pattern covers every SDKType getter (baidu, gdt, jrtt, ks, uc, wechat): a missing
     * section yields a new SDKType whose reporttype is "".
     */
    public SDKType getBaiDu() {
        return baidu == null ? new SDKType() : baidu;
    }

    public BeforeNotice getBefore_notice() {
        return before_notice == null ? new BeforeNotice() : before_notice;
    }

    public String getCsturl() {
        return csturl;
    }

    public Domain getDomain() {
        return domain == null ? new Domain() : domain;
    }

    /**
     * Both null and "" fall back to the built-in default; any other value, including blank spaces,
     * is returned as is.
     */
    public String getFloat_icon() {
        if(float_icon==null||"".equals(float_icon)){
            return "https://cdn.example/uploads/cos/231213/package_65799fc49af79.xj_login_logo.png";
        }
        return float_icon;
    }

    public SDKType getGDT() {
        return gdt == null ? new SDKType() : gdt;
    }

    public int getGameid() {
        return gameid;
    }

    public String getH5entry() {
        return h5entry;
    }

    public HideRegType getHide_reg_type() {
        return hide_reg_type == null ? new HideRegType() : hide_reg_type;
    }

    public int getId() {
        return id;
    }

    public SDKType getJRTT() {
        return jrtt == null ? new SDKType() : jrtt;
    }

    public SDKType getKS() {
        return ks == null ? new SDKType() : ks;
    }

    public String getLogurl() {
        return logurl;
    }

    public String getName() {
        return name;
    }

    public String getOnlinetime() {
        return onlinetime;
    }

    public int getOs() {
        return os;
    }

    public String getPkgbnd() {
        return pkgbnd;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getProtocol() {
        return protocol;
    }

    /**
     * Unlike the section getters above, this one has no default and returns null when the section
     * is absent.
     */
    public QZF getQzf() {
        return qzf;
    }

    public PhoneSDKData getRapid() {
        return rapid == null ? new PhoneSDKData() : rapid;
    }

    public Share getShare() {
        return share;
    }

    public String getShare_wxAppId() {
        return share_wxAppId;
    }

    public String getShare_wxAppKey() {
        return share_wxAppKey;
    }

    public String getShow_service() {
        return show_service;
    }

    public String getShow_unbind() {
        return show_unbind;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public SDKType getUC() {
        return uc == null ? new SDKType() : uc;
    }

    /**
     * Same rule as getFloat_icon and the same default string, so both logos match when neither is
     * set.
     */
    public String getUi_logo() {
        if(ui_logo==null||"".equals(ui_logo)){
            return "https://cdn.example/uploads/cos/231213/package_65799fc49af79.xj_login_logo.png";
        }
        return ui_logo;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Can return null; callers must check before reading the ad ids.
     */
    public WatchAD getWatchAD() {
        return watch_ad;
    }

    public SDKType getWechat() {
        return wechat == null ? new SDKType() : wechat;
    }

    /**
     * The only static nested section, so it is the only one that can be created without a
     * PackageDetailBean instance, as the two constructors allow.
     */
    public static class AfterNotice {

        private int state;
        private int close;
        private String close_time;
        private String text;

        public AfterNotice() {

        }

        /**
         * Sets state, close and close_time only; text stays null, which getText reports as "".
         */
        public AfterNotice(int state, int close, String close_time) {
            this.state = state;
            this.close = close;
            this.close_time = close_time;
        }

        public int getClose() {
            return close;
        }

        public String getClose_time() {
            return close_time;
        }

        public int getState() {
            return state;
        }

        public String getText() {
            return text == null ? "" : text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing PackageDetailBean,
     * including the empty one built by getBefore_notice.
     */
    public class BeforeNotice {

        private int state;
        private String text;
        private String game_version;
        private int close;
        private String url;

        public int getClose() {
            return close;
        }

        public String getGame_version() {
            // A missing version reads as "1" rather than as empty, unlike the other string getters
            // here, which default to "".
            return game_version == null ? "1" : game_version;
        }

        public int getState() {
            return state;
        }

        public String getText() {
            return text == null ? "" : text;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }
    }

    /**
     * Carries only an appid, which reads as "" when absent.
     */
    public class PhoneSDKData {

        public String getAppid() {
            return appid == null ? "" : appid;
        }

        private String appid;

    }

    /**
     * Each getter returns "" for a missing key, so callers compare strings without null checks.
     */
    public class HideRegType {
        private String account;
        private String mobile;
        private String rapid;
        private String web;

        public String getAccount() {
            return account == null ? "" : account;
        }

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public String getRapid() {
            return rapid == null ? "" : rapid;
        }

        public String getWeb() {
            return web == null ? "" : web;
        }
    }

    public class SDKType {

        /**
         * Starts as "", but the getter has no null guard, so deserialized input that sets it to
         * null is returned as null.
         */
        private String reporttype = "";

        public String getReporttype() {
            return reporttype;
        }

    }

    public class WatchAD {

        private int status;
        private String appid;
        private String appkey;
        private String placementid;

        public String getAppid() {
            return appid;
        }

        public String getAppkey() {
            return appkey;
        }

        public String getPlacementid() {
            return placementid;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Host strings for sdk, pay and report; each reads as "" when absent.
     */
    public class Domain {

        private String sdk;
        private String pay;
        private String report;

        public String getPay() {
            return pay == null ? "" : pay;
        }

        public String getReport() {
            return report == null ? "" : report;
        }

        public String getSdk() {
            return sdk == null ? "" : sdk;
        }
    }

    public class Share {

        private String type;
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * enable and pmid_1 default to 0 when absent, because they are primitive ints.
     */
    public class QZF {

        private int enable;
        private String condition;
        private int pmid_1;
        private String pf;

        public String getCondition() {
            return condition;
        }

        public int getEnable() {
            return enable;
        }

        public String getPf() {
            return pf;
        }

        public int getPmid_1() {
            return pmid_1;
        }
    }

}
