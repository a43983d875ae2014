/*
 * UI tests of the rate list. The server's rate file is loaded into the RateHelper singleton, and
 * the screen lists that loaded data and filters it as search text is typed. The second test
 * empties the singleton's list for its run and puts the rates back afterwards.
 */
package idd.voip.member;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import idd.app.util.CSVUtil;
import idd.voip.AppTestSupport;
import idd.voip.call.RateHelper;
import idd.voip.call.RateInfo;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

public class RateInfoActivityTest extends AppTestSupport {

	private static String code(ListView list) {
		return ((RateInfo) list.getAdapter().getItem(0)).getCode();
	}

	/** Every rate of the server's rate file (less its header row) and their search by country name, English name or code. */
	@Test
	public void listsAndSearchesRates() {
		CSVUtil.getInstance().download(server.base + "/files/rate.csv", PublicData.getAppPathLocal());
		RateHelper.getInstance().loadRateCsv(app);
		// The file is deleted once loaded, so the rates the screen lists come from RateHelper's
		// list.
		new File(PublicData.getAppPathLocal(), "rate.csv").delete();
		int all = 10; // the server's ten rates
		// The search text for Hong Kong is taken from the loaded data, so the test does not depend
		// on how the file spells the name.
		String hongKong = RateHelper.getInstance().getRateInfoByNum("00852").getCountry();
		RateInfoActivity rates = open(RateInfoActivity.class, new Intent());
		ListView list = (ListView) rates.findViewById(R.id.rate_list);
		waitUntil("rate list", () -> list.getAdapter() != null && list.getAdapter().getCount() == all);
		RateInfo first = (RateInfo) list.getAdapter().getItem(0);
		assertEquals("0086", first.getCode());
		// The first row's price is compared with a tolerance of 0.001.
		assertEquals(0.09, first.getPrice(), 0.001);

		EditText search = (EditText) rates.findViewById(R.id.search_ratelist);
		search.setText(hongKong);
		waitUntil("search by name", () -> list.getAdapter().getCount() == 1 && code(list).equals("00852"));
		search.setText("japan");
		waitUntil("search by English name", () -> list.getAdapter().getCount() == 1 && code(list).equals("0081"));
		search.setText("0044");
		// A code search matches one rate, whose English name is checked.
		waitUntil("search by code", () -> list.getAdapter().getCount() == 1
				&& ((RateInfo) list.getAdapter().getItem(0)).getCountryEn().equals("United Kingdom"));
		search.setText("");
		waitUntil("full list again", () -> list.getAdapter().getCount() == all);
	}

	/** With no rates loaded yet the screen shows an empty list. */
	@Test
	public void emptyWhileNoRatesAreLoaded() {
		// getRateList returns the helper's own list, so clear empties it for the screen. The copy
		// taken here is restored in finally for the tests that follow.
		List<RateInfo> loaded = new ArrayList<RateInfo>(RateHelper.getInstance().getRateList());
		RateHelper.getInstance().getRateList().clear();
		try {
			RateInfoActivity rates = open(RateInfoActivity.class, new Intent());
			ListView list = (ListView) rates.findViewById(R.id.rate_list);
			waitUntil("empty rate list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 0);
		} finally {
			RateHelper.getInstance().getRateList().addAll(loaded);
		}
	}
}
