/*
 * Response holding a list of call records, with a shortcut for the first one.
 */
package idd.voip.gson.info;

import java.util.List;

public class GetCdrResponse extends BasicResponse {

    private static final long serialVersionUID = -7906688118208998789L;
    private List<CDRInfo> infoCdrs;

    /**
     * This returns element 0, or null when the list is null or empty. Which record is first
     * depends on the order in which the list was filled.
     */
    public CDRInfo getLastCdr() {
        if (infoCdrs != null && infoCdrs.size() > 0) {
            return infoCdrs.get(0);
        } else {
            return null;
        }
    }

    public List<CDRInfo> getInfoCdrs() {
        return infoCdrs;
    }

    public void setInfoCdrs(List<CDRInfo> infoCdrs) {
        this.infoCdrs = infoCdrs;
    }
}
