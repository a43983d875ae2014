/*
 * Request with action "ddGetPhoneNumber" that carries a serial string. Its constructor sets no
 * auth or user.
 */
package idd.voip.gson.info;

public class GetPhoneNumberRequest extends BasicRequest {

    private static final long serialVersionUID = 5140819373669177151L;
    private String serial;

    public GetPhoneNumberRequest() {
        this.setAction("ddGetPhoneNumber");
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
