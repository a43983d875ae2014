/*
 * Sign-in info response holding a sign count, an is-signed flag kept as an int, and a validity
 * time string.
 */
package idd.voip.gson.info;

public class GetSignInfoResponse extends BasicResponse {

    private static final long serialVersionUID = 6575256764960364963L;
    private int signNum;
    /**
     * Both int fields default to 0 until they are set.
     */
    private int isSign;
    private String signValidTime;

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public String getSignValidTime() {
        return signValidTime;
    }

    public void setSignValidTime(String signValidTime) {
        this.signValidTime = signValidTime;
    }
}
