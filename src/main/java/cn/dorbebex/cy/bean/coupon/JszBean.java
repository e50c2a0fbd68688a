/*
 * Holds one driving-licence record as plain strings, read and written through paired getters and
 * setters, and serializable so the whole record can be stored or sent at once. No method checks or
 * converts a value; each setter stores exactly what it is given, null included.
 */
package cn.dorbebex.cy.bean.coupon;

import java.io.Serializable;

/**
 * @ClassName JszBean
 * @Description TODO(驾驶证代办实体)
 */
public class JszBean implements Serializable{
    /**
     * Fixed serialization id; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -6324380229236313727L;

    /**
     * Kept as text next to the licence data; nothing in this class reads or uses it.
     */
    private String cookie;
    /**jf : 积分*/
    private String jf;

    /**
     * Stored as given; no method here reads or checks it.
     */
    private String yzm;

    private String name;
    /**jszdah : 驾驶证档案号*/
    private String jszdah;
    /**jszlx : 驾驶证类型*/
    private String jszlx;
    /**mobile : 手机号*/
    private String mobile;
    /**jszhm : 驾驶证证件号*/
    private String jszhm;

    /** qftime: 有效起始日期 */
    private String qftime;
    /** hztime: 有效终止日期 */
    private String hztime;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getJf() {
        return jf;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public String getJszdah() {
        return jszdah;
    }

    public void setJszdah(String jszdah) {
        this.jszdah = jszdah;
    }

    public String getJszlx() {
        return jszlx;
    }

    public void setJszlx(String jszlx) {
        this.jszlx = jszlx;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getJszhm() {
        return jszhm;
    }

    public void setJszhm(String jszhm) {
        this.jszhm = jszhm;
    }

    /**
     * The start date is returned as stored text; nothing here parses it or checks it against
     * hztime.
     */
    public String getQftime() {
        return qftime;
    }

    public void setQftime(String qftime) {
        this.qftime = qftime;
    }

    /**
     * Like qftime, the end date stays text, so any date comparison needs parsing by the caller.
     */
    public String getHztime() {
        return hztime;
    }

    public void setHztime(String hztime) {
        this.hztime = hztime;
    }
}
