/*
 * Request type that adds no fields and sets no action, so action stays null.
 */
package idd.voip.gson.info;

public class MemberMsgRequest extends BasicRequest {

	private static final long serialVersionUID = 2272025053389109817L;
}
