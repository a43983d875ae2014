/*
 * Payment response holding a tips text and a nested DdPayInfo object, beside BasicResponse's
 * fields. infoPay stays null until it is set.
 */
package idd.voip.gson.info;

public class DdPayResponse extends BasicResponse {

    private static final long serialVersionUID = 5841956412180378749L;
    private String tips;

    private DdPayInfo infoPay;

    public DdPayInfo getInfoPay() {
        return infoPay;
    }

    public void setInfoPay(DdPayInfo infoPay) {
        this.infoPay = infoPay;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
