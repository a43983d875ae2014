/*
 * Touch listener for the balance list tab of MemberCenterFragment. On press it clears the tab
 * colors and paints the balance tab's text and underline in blue_font. On release it moves the
 * highlight back to the member tab, unless the view still reports state_pressed.
 */
package idd.voip.main;

import android.view.MotionEvent;
import android.view.View;

import elrefen.voip.main.R;

/**
 * Class BalanceListTouchListener.
 * 
 * This listener controls the text color and background color of when user
 * presses tabs in the member center page.
 * 
 */
class BalanceListTouchListener implements View.OnTouchListener {

	/**
	 * Holds the fragment so the listener can reach its tab buttons, underline views, context and
	 * resetColors.
	 */
	final MemberCenterFragment fragment;

	BalanceListTouchListener(MemberCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The raw action is compared without masking. Only ACTION_DOWN and ACTION_UP change
		// colors; anything else, including ACTION_CANCEL, falls to default and leaves the current
		// highlight.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// reset the tab colors and highlight the balance list tab
			fragment.resetColors();
			// Colors are looked up through the fragment's context on every touch rather than
			// cached.
			fragment.balanceListButton.setTextColor(this.fragment.context
					.getResources().getColor(R.color.blue_font));
			fragment.balanceView.setBackgroundColor(this.fragment.context
					.getResources().getColor(R.color.blue_font));
			break;

		case MotionEvent.ACTION_UP:
			// The member tab is highlighted again only if the view's drawable state no longer
			// holds state_pressed; otherwise the balance highlight from ACTION_DOWN stays.
			int[] statesArray = v.getDrawableState();
			Boolean isPressed = false;

			// The loop stops at the first state_pressed it finds. An empty states array leaves
			// isPressed false.
			for (int state : statesArray) {

				if (state == android.R.attr.state_pressed) {
					isPressed = true;
					break;
				}
			}

			if (!isPressed) {
				// reset the tab colors and highlight the member tab again
				fragment.resetColors();
				fragment.memberButton.setTextColor(fragment.context
						.getResources().getColor(R.color.blue_font));
				fragment.memberView.setBackgroundColor(fragment.context
						.getResources().getColor(R.color.blue_font));
			}
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling and click
		// listener still run.
		return false;
	}
}
