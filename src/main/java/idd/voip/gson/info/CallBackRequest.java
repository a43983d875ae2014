/*
 * Request for a callback call, with action "ddCallback". The constructor takes the auth value from
 * PublicData and uses the logged-in user as both user and caller number. The caller then sets the
 * callee numbers and the display flag.
 */
package idd.voip.gson.info;

import idd.voip.main.PublicData;

public class CallBackRequest extends BasicRequest {

    private static final long serialVersionUID = 7463662561583182531L;
    private String user;
    private String callerE164;
    private String calleeE164s;
    private int isDisplay;

    /**
     * PublicData is read once, at construction, so a request built before login keeps the values
     * it saw then.
     */
    public CallBackRequest() {
        this.setAction("ddCallback");
        this.setAuth(PublicData.AUTH);
        this.setUser(PublicData.LoginUser);
        this.setCallerE164(PublicData.LoginUser);
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getCallerE164() {
        return callerE164;
    }

    public void setCallerE164(String callerE164) {
        this.callerE164 = callerE164;
    }

    public String getCalleeE164() {
        return calleeE164s;
    }

    public void setCalleeE164(String calleeE164s) {
        this.calleeE164s = calleeE164s;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }
}
