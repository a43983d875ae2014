/*
 * Response with no fields of its own beyond those inherited from BasicResponse.
 */
package idd.voip.gson.info;

public class InviteResponse extends BasicResponse{

	private static final long serialVersionUID = -3840141678419396806L;

}
