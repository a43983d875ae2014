package idd.voip.gson.info;

/**
 * Adds no fields. The outcome comes from the base response alone.
 */
public class YourCommentResponse extends BasicResponse {

	private static final long serialVersionUID = -2840631581672982153L;

}
