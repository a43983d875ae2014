/*
 * Response with no fields of its own beyond those inherited from BasicResponse.
 */
package idd.voip.gson.info;

public class OperationSuiteOrderResponse extends BasicResponse {

	private static final long serialVersionUID = -5626251179366776638L;

}
