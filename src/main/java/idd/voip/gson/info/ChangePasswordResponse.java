/*
 * Response to a password change; it adds nothing to BasicResponse's return code and messages.
 */
package idd.voip.gson.info;

public class ChangePasswordResponse extends BasicResponse {

    private static final long serialVersionUID = -1556068663024388337L;

}
