package com.fenmevel.core.model;

import java.io.Serializable;

/**
 * Read-only record of a payment result: order and payment ids, platform codes, user and device
 * identifiers, amount, product, timestamps and a status. There are no setters or constructors, so
 * values come only from deserialization or reflection, and unset primitive fields read as 0.
 */
public class PayResultBean implements Serializable {

    private static final long serialVersionUID = 911577055941265901L;

    private int id;
    private int os;
    /**
     * pf, pmid, dtorid and status are plain ints with no named constants here, so their meaning
     * lies with the callers.
     */
    private int pf;
    private String uid;
    private int pmid;
    /**
     * money is a float here, while PayBean keeps its amount as a String, so comparing the two
     * needs an explicit conversion.
     */
    private float money;
    /**
     * regtime, instime and updtime are numeric longs, while itime and utime are Strings; the class
     * does not convert between them.
     */
    private long regtime;
    private String itime;
    private long instime;
    private long updtime;
    private String exmodel;
    private String pkgbnd;
    private String versioncode;
    private String adid;
    private String devid;
    private String paysn;
    private String ip;
    private String ipstr;

    private String sdkver;
    private String osver;
    private String androidid;
    private String oaid;
    private String productname;// 购买的商品名称
    private String productid;// 购买的商品id
    private String utime;
    /**
     * An int here, unlike PayBean, where dtorid is a String.
     */
    private int dtorid;
    private int status;

    public String getAdid() {
        return adid;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getDevid() {
        return devid;
    }

    public int getDtorid() {
        return dtorid;
    }

    public String getExmodel() {
        return exmodel;
    }

    public int getId() {
        return id;
    }

    public long getInstime() {
        return instime;
    }

    public String getIp() {
        return ip;
    }

    public String getIpstr() {
        return ipstr;
    }

    public String getItime() {
        return itime;
    }

    public float getMoney() {
        return money;
    }

    public String getOaid() {
        return oaid;
    }

    public int getOs() {
        return os;
    }

    public String getOsver() {
        return osver;
    }

    public String getPaysn() {
        return paysn;
    }

    public int getPf() {
        return pf;
    }

    public String getPkgbnd() {
        return pkgbnd;
    }

    public int getPmid() {
        return pmid;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public long getRegtime() {
        return regtime;
    }

    public String getSdkver() {
        return sdkver;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdtime() {
        return updtime;
    }

    public String getUtime() {
        return utime;
    }

    public String getVersioncode() {
        return versioncode;
    }
}
