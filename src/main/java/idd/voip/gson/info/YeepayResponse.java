/*
 * Response type that adds nothing to BasicResponse.
 */
package idd.voip.gson.info;

public class YeepayResponse extends BasicResponse {

	private static final long serialVersionUID = -3846134343415911497L;
}
