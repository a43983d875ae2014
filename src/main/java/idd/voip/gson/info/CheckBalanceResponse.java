/*
 * Balance-query response holding the balance as a double and a validity time kept as an unparsed
 * string, beside BasicResponse's fields.
 */
package idd.voip.gson.info;

public class CheckBalanceResponse extends BasicResponse {

    private static final long serialVersionUID = 9010894862855464837L;
    private double balance;
    private String validTime;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }


}
