package idd.voip.member;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import idd.voip.AppTestSupport;
import idd.voip.call.RateHelper;
import idd.voip.call.RateInfo;

import elrefen.voip.main.R;

public class RateInfoActivityTest extends AppTestSupport {

	private static String code(ListView list) {
		return ((RateInfo) list.getAdapter().getItem(0)).getCode();
	}

	/** The rate list from RateHelper (less its first row) and its search by country name, English name or code. */
	@Test
	public void listsAndSearchesRates() {
		if (RateHelper.getInstance().getRateList().isEmpty()) {
			RateHelper.getInstance().loadRateCsv(app);
		}
		int all = RateHelper.getInstance().getRateList().size() - 1;
		String hongKong = RateHelper.getInstance().getRateInfoByNum("00852").getCountry();
		RateInfoActivity rates = open(RateInfoActivity.class, new Intent());
		ListView list = (ListView) rates.findViewById(R.id.rate_list);
		waitUntil("rate list", () -> list.getAdapter() != null && list.getAdapter().getCount() == all);

		EditText search = (EditText) rates.findViewById(R.id.search_ratelist);
		search.setText(hongKong);
		waitUntil("search by name", () -> list.getAdapter().getCount() == 1 && code(list).equals("00852"));
		search.setText("japan");
		waitUntil("search by English name", () -> list.getAdapter().getCount() == 1 && code(list).equals("0081"));
		search.setText("0044");
		waitUntil("search by code", () -> list.getAdapter().getCount() == 1
				&& ((RateInfo) list.getAdapter().getItem(0)).getCountryEn().equals("United Kingdom"));
		search.setText("");
		waitUntil("full list again", () -> list.getAdapter().getCount() == all);
	}
}
