/*
 * Shows ContentBean entries as list rows: the name or number, the number, the bean's content data
 * in the date field, a type icon and a call button. Rows are recycled through a ViewHolder. Each
 * bind attaches a new ContentItemClickListener, built from this adapter and the row's bean, to the
 * call button.
 */
package idd.voip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import idd.app.util.SigbitAppUtil;
import idd.voip.content.ContentBean;

import elrefen.voip.main.R;

import java.util.List;

public class ListViewContentAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Index 0 is used for type 2, and index 1 for types 1 and 3.
	 */
	private int[] typeDrawables = { R.drawable.btn_dialed,
			R.drawable.btn_no_dialed };
	Context context;
	private List<ContentBean> contents;
	private LayoutInflater inflater;

	public ListViewContentAdapter(Context context, List<ContentBean> contents) {
		this.context = context;
		this.contents = contents;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_item_contact_main_style, null);
			viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.txt_name);
			viewHolder.numberView = (TextView) convertView
					.findViewById(R.id.txt_number);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.txt_date);
			viewHolder.typeImage = (ImageView) convertView
					.findViewById(R.id.img_type);
			viewHolder.callButton = (ImageButton) convertView
					.findViewById(R.id.imgbtn_contact);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ContentBean contentBean = contents.get(position);

		String name = contentBean.getDisplayName();
		String number = contentBean.getPhoneNum();
		if (name != null && !name.trim().equals("")) {
			viewHolder.titleView.setText(name);
		} else {
			viewHolder.titleView.setText(number);
		}

		viewHolder.numberView.setText(number);

		viewHolder.dateView.setText(contentBean.getContentData());
		// A new listener is set on every bind, so a recycled button acts on the bean it now shows,
		// not the one it showed before.
		viewHolder.callButton
				.setOnClickListener(new ContentItemClickListener(this,
						contentBean));
		// The colour is reset to black first because a recycled row may still be red from a type 3
		// entry.
		viewHolder.titleView.setTextColor(context.getResources().getColor(
				R.color.textcolor_black));
		switch (contentBean.getContentType()) {
		case 1:
			viewHolder.typeImage.setImageResource(typeDrawables[1]);
			break;
		case 2:
			viewHolder.typeImage.setImageResource(typeDrawables[0]);
			break;
		// Type 3 also replaces the name set above with the fixed red text 未接来电.
		case 3:
			viewHolder.typeImage.setImageResource(typeDrawables[1]);
			viewHolder.titleView.setTextColor(context.getResources().getColor(
					R.color.textcolor_red));
			viewHolder.titleView.setText("未接来电");
			break;
		default:
			break;
		}
		// Each row is given full parent width and a fixed height from SigbitAppUtil.dpTopx for 70,
		// set again on every bind.
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, SigbitAppUtil.dpTopx(
						context, 70.0F)));

		return convertView;
	}

	/**
	 * Empty; the adapter is not set as a listener on any view here, and the call button uses
	 * ContentItemClickListener instead.
	 */
	@Override
	public void onClick(View v) {
	}

	private static class ViewHolder {
		TextView titleView;
		TextView numberView;
		TextView dateView;
		ImageView typeImage;
		ImageButton callButton;
	}
}
