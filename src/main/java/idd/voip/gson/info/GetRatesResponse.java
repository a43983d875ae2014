/*
 * Rates response giving a build number, a file URL and an upload time as a string, beside
 * BasicResponse's return code and messages.
 */
package idd.voip.gson.info;

public class GetRatesResponse extends BasicResponse {

    private static final long serialVersionUID = -4852695419406106703L;
    /**
     * As a primitive int this is 0 until it is set, never null.
     */
    private int buildNumber;
    private String fileurl;
    private String uoloadTime;

    public int getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(int buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getUoloadTime() {
        return uoloadTime;
    }

    public void setUoloadTime(String uoloadTime) {
        this.uoloadTime = uoloadTime;
    }


}
