/*
 * Response holding a return code and a nested SysNumberInfo. It does not extend BasicResponse, so
 * it has no return message and no exception text.
 */
package idd.voip.gson.info;

import java.io.Serializable;

public class GetSysNumberResponse implements Serializable {

    private static final long serialVersionUID = -6027849761689356650L;
    private int retCode;
    private SysNumberInfo systemNumber;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public SysNumberInfo getSystemNumber() {
        return systemNumber;
    }

    public void setSystemNumber(SysNumberInfo systemNumber) {
        this.systemNumber = systemNumber;
    }
}
