/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package idd.voip.gson.info;

import java.io.Serializable;

public class InviteMsg implements Serializable {

	private static final long serialVersionUID = -3542053497185598780L;
}
