/*
 * Typed reply that adds two string values, pri_k and pri_k2, to the raw BaseResultBean envelope.
 * getRet and setRet just read and write the inherited public ret field.
 */
package com.fenmevel.core.model;

/**
 * Extends the raw type, so the inherited data field is typed as Object.
 */
public class PrivateKeyResult extends BaseResultBean {

    private String pri_k;
    private String pri_k2;

    public String getPri_k() {
        return pri_k;
    }

    public String getPri_k2() {
        return pri_k2;
    }

    public int getRet() {
        return ret;
    }

    public void setPri_k(String pri_k) {
        this.pri_k = pri_k;
    }

    public void setPri_k2(String pri_k2) {
        this.pri_k2 = pri_k2;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
