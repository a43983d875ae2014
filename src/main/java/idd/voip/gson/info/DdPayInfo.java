/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package idd.voip.gson.info;

import java.io.Serializable;

public class DdPayInfo implements Serializable {

	private static final long serialVersionUID = 3440296018023422153L;
}
