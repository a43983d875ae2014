/*
 * Request with action "ddGetRates" that carries a build number, a type and a rate group.
 */
package idd.voip.gson.info;

public class GetRatesRequest extends BasicRequest {

    private static final long serialVersionUID = -2111479962247881045L;

    private int buildNumber;
    private int type;
    private String rateGroup;

    /**
     * Only the action is set here. The build number and type stay 0 and the rate group stays null
     * until the caller sets them.
     */
    public GetRatesRequest() {
        this.setAction("ddGetRates");
    }

    public int getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(int buildNumber) {
        this.buildNumber = buildNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRateGroup() {
        return rateGroup;
    }

    public void setRateGroup(String rateGroup) {
        this.rateGroup = rateGroup;
    }

}
