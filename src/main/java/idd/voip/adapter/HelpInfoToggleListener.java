/*
 * Toggles the answer of one help entry between shown and hidden when its row is clicked, swapping
 * the arrow drawable to match. It reaches the row's widgets through the holder given at bind time
 * and the drawables through the adapter's context.
 */
package idd.voip.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import elrefen.voip.main.R;

class HelpInfoToggleListener implements View.OnClickListener {
	
	final ListViewHelpInfoAdapter adapter;
	private final ListViewHelpInfoAdapter.HelpInfoViewHolder holder;

	HelpInfoToggleListener(ListViewHelpInfoAdapter helpInfoAdapter, ListViewHelpInfoAdapter.HelpInfoViewHolder viewHolder) {
		adapter = helpInfoAdapter;
		holder = viewHolder;
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		// A hidden answer is shown with an up arrow; otherwise it is hidden with a down arrow.
		if (holder.answerText.getVisibility() == View.GONE) {
			holder.answerText.setVisibility(View.VISIBLE);
			holder.toggleButton.setBackgroundDrawable(adapter.context.getResources().getDrawable(R.drawable.call_icon_arrow_up));
		} else {
			holder.answerText.setVisibility(View.GONE);
			holder.toggleButton.setBackgroundDrawable(adapter.context.getResources().getDrawable(R.drawable.call_icon_arrow_down));
		}
	}
}
