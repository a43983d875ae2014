/*
 * BasicActivity subclass that gives page-based screens a view pager, its adapter, an inflater and
 * a list of page views. It answers page-change events with empty callbacks for subclasses to
 * override.
 */
package idd.voip.basic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import idd.voip.adapter.MyPagerAdapter;

import java.util.ArrayList;

public class PagerActivity extends BasicActivity implements ViewPager.OnPageChangeListener {

	protected MyPagerAdapter mPagerAdapter;
	protected ViewPager viewPager;
	protected LayoutInflater layoutInflater;
	protected ArrayList<View> viewList = new ArrayList<View>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}
}
