/*
 * Response with no fields of its own beyond those inherited from BasicResponse.
 */
package idd.voip.gson.info;

public class ResetPasswordResponse extends BasicResponse{

	private static final long serialVersionUID = 8913998353359594521L;

}
