/*
 * Holds one call record: the callee number, the start, stop and hold times as strings, a fee as a
 * double, a fee prefix, a suite fee time and a call level. It is a plain getter/setter bean with
 * no logic. Unlike the response classes here it is not Serializable, and GetCdrResponse holds a
 * list of them.
 */
package idd.voip.gson.info;

public class CDRInfo {
    private String calleeE164;
    private String start;
    private String stop;
    private String holdTime;
    /**
     * Because the fee is a double, adding fees can carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double fee;
    private String feePrefix;
    private String suiteFeeTime;
    private int callLevel;

    public String getCalleeE164() {
        return calleeE164;
    }

    public void setCalleeE164(String calleeE164) {
        this.calleeE164 = calleeE164;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getFeePrefix() {
        return feePrefix;
    }

    public void setFeePrefix(String feePrefix) {
        this.feePrefix = feePrefix;
    }

    public String getSuiteFeeTime() {
        return suiteFeeTime;
    }

    public void setSuiteFeeTime(String suiteFeeTime) {
        this.suiteFeeTime = suiteFeeTime;
    }

    public int getCallLevel() {
        return callLevel;
    }

    public void setCallLevel(int callLevel) {
        this.callLevel = callLevel;
    }
}
