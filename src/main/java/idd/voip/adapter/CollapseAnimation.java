/*
 * Shrinks one list row from a given start height to zero over the animation and then hides it.
 * ListViewMemberMsgAdapter.collapseView builds it from the row's measured height and attaches the
 * listener that removes the message once it ends.
 */
package idd.voip.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
	
	final ListViewMemberMsgAdapter adapter;
	private final View itemView;
	private final int startHeight;

	CollapseAnimation(ListViewMemberMsgAdapter msgAdapter, View view, int height) {
		adapter = msgAdapter;
		itemView = view;
		startHeight = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// On the last frame the row is hidden rather than left at zero height.
		if (interpolatedTime == 1.0F) {
			this.itemView.setVisibility(View.GONE);
			return;
		}
		// Height falls linearly with time; with startHeight 200 at interpolatedTime 0.25 the row
		// is 200 - 50 = 150 pixels tall.
		this.itemView.getLayoutParams().height = (this.startHeight - (int) (this.startHeight * interpolatedTime));
		this.itemView.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
