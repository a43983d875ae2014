/*
 * Balance-query request that carries only the caller number. It has no constructor, so it sets no
 * action.
 */
package idd.voip.gson.info;

public class CheckBalanceRequest extends BasicRequest {

    private static final long serialVersionUID = -4276640065208179977L;
    private String callerE164;

    public String getCallerE164() {
        return callerE164;
    }

    public void setCallerE164(String callerE164) {
        this.callerE164 = callerE164;
    }

}
