/*
 * Base response with a return code, a return message and an exception text. getException prefers
 * the message whenever one is set.
 */
package idd.voip.gson.info;

import java.io.Serializable;

public class BasicResponse implements Serializable {
    private static final long serialVersionUID = -2454143203437690963L;
    private int retCode;
    private String exception;
    public String retMsg = "";

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getException() {
        // retMsg starts as "", so until setRetMsg gives it text the exception field is returned.
        // With retMsg "timeout", "timeout" is returned even if an exception text is set.
        if (!retMsg.equals("")) {
            return retMsg;
        } else {
            return exception;
        }
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
