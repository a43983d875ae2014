/*
 * Response that carries an order string, a notify URL, a top-up flag and a status, on top of the
 * return code and messages it inherits from BasicResponse.
 */
package idd.voip.gson.info;

public class AlipayResponse extends BasicResponse {

    /**
     * Each Serializable class has its own serial version, apart from its parent's.
     */
    private static final long serialVersionUID = -6108724743601892620L;
    private String order;
    private String notifyurl;
    private int isTopup;
    private int status;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsTopup() {
        return isTopup;
    }

    public void setIsTopup(int isTopup) {
        this.isTopup = isTopup;
    }
}
