/*
 * Response that carries a list of AdInfo entries, printed by toString one entry per line.
 */
package idd.voip.gson.info;

import java.util.List;

public class InfoPushResponse extends BasicResponse {

	private static final long serialVersionUID = -8490018447236244035L;
	
	private List<AdInfo> adinfo;

	public List<AdInfo> getAdinfo() {
		return adinfo;
	}

	public void setAdinfo(List<AdInfo> adinfo) {
		this.adinfo = adinfo;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("   adinfo:   \r\n");
		// A null list prints "null" instead of throwing.
		if (adinfo == null) {
			sb.append("null\r\n");
		} else {
			for (AdInfo i : adinfo) {
				sb.append(i.toString() + "\r\n");
			}
		}
		return sb.toString();
	}
	
}
