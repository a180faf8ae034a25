/*
 * Holds a created payment order: order ids, amount, user, package and version, timestamps, a
 * status and an optional URL. channel_data carries the channel-specific fields needed to start the
 * payment, and domain carries the pay host. Both have null-safe getters that return a new empty
 * object, while every other getter returns its raw value, null included. With no setters or
 * constructors, fields are filled only by deserialization or reflection.
 */
package com.fenmevel.core.model;

import java.io.Serializable;

public class PayBean implements Serializable {


    private static final long serialVersionUID = 4830935099751061666L;

    private String dtorid;
    private ChannelData channel_data;
    /**
     * The amount is kept as a String exactly as received; nothing in this class parses or rounds
     * it.
     */
    private String money;
    private String uid;
    private String pkgbnd;
    private String ip;
    private String versioncode;
    private long instime;
    private long updtime;
    private int id;
    /**
     * Separate from ChannelData's own out_trade_no; the two are read through different getters and
     * are not kept in sync here.
     */
    private String out_trade_no;
    private int pay_status;
    private String qzfUrl;
    private Domain domain;

    public String getUid() {
        return uid;
    }

    public String getMoney() {
        return money;
    }

    public String getPkgbnd() {
        return pkgbnd;
    }

    public String getIp() {
        return ip;
    }

    public String getDtorid() {
        return dtorid;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public long getInstime() {
        return instime;
    }

    public long getUpdtime() {
        return updtime;
    }

    public int getId() {
        return id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getQzfUrl() {
        return qzfUrl;
    }

    public int getPay_status() {
        return pay_status;
    }

    /**
     * A new ChannelData is built on each call when absent, so all of its getters then return null.
     */
    public ChannelData getChannel_data() {
        return channel_data == null ? new ChannelData() : channel_data;
    }

    public Domain getDomain() {
        return domain == null ? new Domain() : domain;
    }

    /**
     * Non-static and Serializable, so serializing it also serializes the enclosing PayBean, which
     * is itself Serializable.
     */
    public class Domain implements Serializable {

        private String pay;

        public String getPay() {
            return pay == null ? "" : pay;
        }
    }

    /**
     * Holds two families of fields, snake_case (notify_url, out_trade_no, product_id) and
     * camelCase (notifyUrl, cpOrderId, productId), each with its own getter, so a caller must read
     * the spelling its channel fills. Every field has a getter and none has a setter, and all
     * values are Strings, including amounts and times.
     */
    public class ChannelData implements Serializable {
        public String getCallback_url() {
            return callback_url;
        }

        private String callback_url;
        private String notify_url;
        private String out_trade_no;
        private String auto_pay_protocol;
        private String product_id;
        private String product_subject;
        private String product_body;
        private String total_price;
        private String game_money;
        private String create_time;
        private String sign;

        /**
         * money and amount are kept apart from PayBean's top-level money and from total_price; the
         * class never reconciles them.
         */
        private String money;
        private String cpOrderId;
        private String accountId;
        private String amount;
        private String productId;
        private String notifyUrl;
        private String signType;
        private String token;
        private String url_params;
        private String user_info;
        private String product_unit;

        public String getAccountId() {
            return accountId;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getCpOrderId() {
            return cpOrderId;
        }

        public String getAmount() {
            return amount;
        }

        public String getSignType() {
            return signType;
        }

        public String getSign() {
            return sign;
        }

        public String getToken() {
            return token;
        }

        public String getUrl_params() {
            return url_params;
        }

        public String getGame_money() {
            return game_money;
        }

        public String getMoney() {
            return money;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getAuto_pay_protocol() {
            return auto_pay_protocol;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_subject() {
            return product_subject;
        }

        public String getProduct_body() {
            return product_body;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getProduct_unit() {
            return product_unit;
        }

        public String getUser_info() {
            return user_info;
        }

        public String getProductId() {
            return productId;
        }
    }
}
