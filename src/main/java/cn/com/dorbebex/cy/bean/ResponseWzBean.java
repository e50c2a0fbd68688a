/*
 * Wraps a list of WzxxBean records together with a pd flag and a wztx string for one query
 * response, each stored as given.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;
import java.util.List;

public class ResponseWzBean  implements Serializable {

    private static final long serialVersionUID = -6324380229236313727L;

    //判断的标记
    private String pd;
    //违章信息
    private List<WzxxBean> WzxxList;
    //验证码地址
    private String wztx;

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    /**
     * The field is named WzxxList, but the accessors expose the bean property wzxxList, so
     * field-based and accessor-based mapping see different names.
     */
    public List<WzxxBean> getWzxxList() {
        return WzxxList;
    }

    public void setWzxxList(List<WzxxBean> wzxxList) {
        WzxxList = wzxxList;
    }

    public String getWztx() {
        return wztx;
    }

    public void setWztx(String wztx) {
        this.wztx = wztx;
    }

}
