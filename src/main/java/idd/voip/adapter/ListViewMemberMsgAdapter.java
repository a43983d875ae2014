/*
 * Feeds a ListView with member messages and supports a delete mode across all rows. A long press
 * sets isDelete to CLICK_DELETE and redraws, which shows each row's delete label and narrows its
 * margins; tapping the label starts a 400 ms collapse whose listener removes the message, persists
 * the list and refreshes. Pictures load through ImageDownloader, and ImageDownloadListener matches
 * finished downloads to rows by the URL tag set in getView. The listeners read messages, context,
 * listView and isDelete directly, which is why these fields are package-visible.
 */
package idd.voip.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import idd.app.util.ImageDownloader;
import idd.app.util.ThreadUtil;
import idd.app.util.ViewUtil;
import idd.voip.gson.info.MemberMsgInfo;

import elrefen.voip.main.R;

import java.util.List;

public class ListViewMemberMsgAdapter extends BaseAdapter {

	List<MemberMsgInfo> messages;
	Context context;
	private ImageDownloader imageDownloader;
	private LayoutInflater inflater;
	ListView listView;

	public static final int CLICK_DELETE = 1;
	/**
	 * 0 means normal mode and CLICK_DELETE delete mode; for any other value getView leaves the
	 * delete label and margins as they were.
	 */
	public int isDelete = 0;

	public ListViewMemberMsgAdapter(Context context, List<MemberMsgInfo> messages, ImageDownloader imageDownloader,
			ListView listView) {
		this.context = context;
		this.messages = messages;
		this.imageDownloader = imageDownloader;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder = null;
		MemberMsgInfo message = messages.get(position);
		if (view == null) {
			view = inflater.inflate(R.layout.listview_item_menber_msg, null);
			initViewHolder(view);
		} else {
			holder = (ViewHolder) view.getTag();
			// A row collapsed by a delete has zero height or is GONE, so it is thrown away and a
			// new one inflated rather than reused.
			if (holder.needInflate) {
				view = inflater.inflate(R.layout.listview_item_menber_msg, null);
				initViewHolder(view);
			}
		}

		// Read again after the branches because holder is still null for a new view and stale for
		// a reinflated one.
		holder = (ViewHolder) view.getTag();
		holder.title.setText(message.getTitle());
		holder.summary.setText(message.getSummary());
		holder.dataText.setText(message.getCtime());

		// Delete mode shows the label and sets margins of 20 left and 2 right; normal mode hides
		// it and uses 48 on both sides.
		if (isDelete == CLICK_DELETE) {
			holder.deleteText.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 20;
			params.rightMargin = 2;
			holder.detailLayout.setLayoutParams(params);

		} else if (isDelete == 0) {
			holder.deleteText.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 48;
			params.rightMargin = 48;
			holder.detailLayout.setLayoutParams(params);
		}

		// Listeners are rebuilt on every bind so they carry this row's current position and view;
		// reusing old ones would act on the message the recycled view showed before.
		holder.detailLayout.setOnClickListener(new MemberItemClickListener(this, position));
		holder.detailLayout.setOnLongClickListener(new MemberItemLongClickListener(this));
		holder.deleteText.setOnClickListener(new DeleteClickListener(this, view, position));

		if (message != null) {
			String pictureUrl = message.getPicture();
			// The URL tag is what ImageDownloadListener searches for when the download ends; a
			// recycled view is retagged here, so a late image for its old URL finds no view.
			holder.picture.setTag(message.getPicture());
			if (imageDownloader == null) {
				imageDownloader = new ImageDownloader();
			}

			if (imageDownloader != null) {
				// The context is cast to Activity here, so the adapter must be built with an
				// Activity context.
				imageDownloader.imageDownload(pictureUrl, holder.picture, "/idd.voip.main",
						(Activity) context, new ImageDownloadListener(this));
			}

		}

		return view;

	}

	private void initViewHolder(View view) {
		ViewHolder holder = new ViewHolder();
		holder.title = (TextView) view.findViewById(R.id.txt_title);
		holder.summary = ((TextView) view.findViewById(R.id.txt_summary));
		holder.picture = ((ImageView) view.findViewById(R.id.img_msg));
		holder.deleteText = (TextView) view.findViewById(R.id.txt_delete);
		holder.detailLayout = (LinearLayout) view.findViewById(R.id.ly_detail);
		holder.dataText = (TextView) view.findViewById(R.id.txt_data);
		holder.listItemLayout = (LinearLayout) view.findViewById(R.id.ly_listitem);
		view.setTag(holder);
	}

	/**
	 * Called from DeleteClickListener; the listener fetches the message for this position right
	 * away, before the animation runs.
	 */
	void deleteItem(View itemView, int position) {
		collapseView(itemView, new DeleteAnimationListener(this, position, itemView));
	}

	private void collapseView(View view, Animation.AnimationListener l) {
		// The row's current measured height is the start height, and it shrinks from there to zero
		// over 400 ms.
		int intViewHeight = view.getMeasuredHeight();
		Animation anim = new CollapseAnimation(this, view, intViewHeight);
		if (l != null) {
			anim.setAnimationListener(l);
		}
		anim.setDuration(400L);
		view.startAnimation(anim);
	}

	public final class ViewHolder {
		TextView title;
		TextView summary;
		ImageView picture;
		TextView deleteText;
		LinearLayout detailLayout;
		TextView dataText;
		LinearLayout listItemLayout;
		/**
		 * Set on a view whose height was collapsed by a delete, so getView will not reuse it.
		 */
		public boolean needInflate;
	}

	/**
	 * doInBackground waits 500 ms through pauseForDelay; onPostExecute, on the UI thread, passes
	 * the result to onDeleteDone, which dismisses the progress dialog and refreshes the list.
	 */
	private class MemberMsgDeleteTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Boolean pauseForDelay(Object... params) {
			ThreadUtil.sleep(500L);
			return true;
		}

		protected void onDeleteDone(Boolean result) {
			super.onPostExecute(result);
			ViewUtil.dismissProgressDialog();
			notifyDataSetChanged();
		}

		@Override
		protected Object doInBackground(Object... params) {
			return pauseForDelay(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onDeleteDone((Boolean) result);
		}
	}
}
