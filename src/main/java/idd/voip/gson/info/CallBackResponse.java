/*
 * Response to a callback request; it adds nothing to BasicResponse's return code and messages.
 */
package idd.voip.gson.info;

public class CallBackResponse extends BasicResponse {

    private static final long serialVersionUID = 3104053634243884075L;

}
