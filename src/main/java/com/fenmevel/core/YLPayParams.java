/*
 * Carries the data of one payment request as private fields with plain accessors: amount, callback
 * address, custom field, server, role, product, VIP and test values. Each setter stores its
 * argument unchecked, so unset strings stay null and unset numbers stay 0. Role level has a setter
 * but no getter, and subscription has a getter but no setter.
 */
package com.fenmevel.core;

/**
 * 支付参数
 */
public class YLPayParams {
    //付费金额
    private float money;
    //异步回调服务器地址
    private String cburl;
    //自定义字段
    private String attach;
    //服务器id
    private String sid;
    //服务器名
    private String servername;
    //角色id
    private String roleid;
    //角色名
    private String rolename;
    //角色等级
    private int roleLevel;
    //商品ID
    private String productid;
    //商品说明
    private String productdesc;
    //商品名称
    private String productname;
    /**
     * VIP value kept as text and passed through unchanged.
     */
    private String vip;
    /**
     * Test flag stored as an int. The class gives its values no meaning, so callers decide which
     * number marks a test order.
     */
    private int istest;
    //是否订阅商品
    private boolean subscription;

    public float getMoney() {
        return money;
    }

    /**
     * No range or rounding check is done, so a negative or fractional amount is stored as given.
     */
    public void setMoney(float money) {
        this.money = money;
    }

    public String getCburl() {
        return cburl;
    }

    /**
     * The callback address is stored as text without any format check.
     */
    public void setCburl(String cburl) {
        this.cburl = cburl;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getIstest() {
        return istest;
    }

    public void setIstest(int istest) {
        this.istest = istest;
    }

    public boolean isSubscription() {
        return subscription;
    }
}
