/*
 * Response with no fields of its own beyond those inherited from BasicResponse.
 */
package idd.voip.gson.info;

public class PostInviteCodeResponse extends BasicResponse{

	private static final long serialVersionUID = -4516473963026597862L;

}
