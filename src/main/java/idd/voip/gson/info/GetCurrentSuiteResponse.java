/*
 * Response holding a list of InfoCurrentSuites entries, beside BasicResponse's fields. The list is
 * null until it is set.
 */
package idd.voip.gson.info;

import java.util.List;

public class GetCurrentSuiteResponse extends BasicResponse {

    private static final long serialVersionUID = -7977274632767159230L;
    private List<InfoCurrentSuites> infoCurrentSuites;

    public List<InfoCurrentSuites> getInfoCurrentSuites() {
        return infoCurrentSuites;
    }

    public void setInfoCurrentSuites(List<InfoCurrentSuites> infoCurrentSuites) {
        this.infoCurrentSuites = infoCurrentSuites;
    }

}
