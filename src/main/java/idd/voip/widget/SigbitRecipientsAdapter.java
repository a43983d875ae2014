/*
 * An adapter for a filterable list of recipients, each a map with "name" and "num" entries, shown
 * as rows of name and number. Its Filter takes a snapshot of the list on the first filtering and
 * matches numbers by prefix against that snapshot; publishing the results replaces the list the
 * adapter shows. Choosing a result yields its number as text.
 */
package idd.voip.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import elrefen.voip.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigbitRecipientsAdapter extends BaseAdapter implements Filterable {
	/**
	 * Keeps the two text views on a recycled row so that getView skips findViewById.
	 */
	static class ViewHolder {
		public TextView nameView;
		public TextView numberView;
	}
	
	
	private Context context;
	private List<HashMap<String, Object>> recipients;
    private RecipientFilter filter;

	/**
	 * The source for every filtering after the first; it is set once and never refreshed from
	 * recipients.
	 */
	private ArrayList<HashMap<String, Object>> originalRecipients;

	public SigbitRecipientsAdapter(Context context,
			List<HashMap<String, Object>> recipients) {
		this.recipients = recipients;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows as empty; after filtering, this counts the filtered list.
		return recipients == null ? 0 : recipients.size();
	}

	@Override
	public Object getItem(int position) {
		return recipients.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever filtering changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder;
	        if (convertView == null) {
	            convertView = View.inflate(this.context, R.layout.sigbit_recipients_item_style, null);
	            holder = new ViewHolder();
	           
	            holder.nameView= (TextView) convertView.findViewById(R.id.txtContactName);
	            holder.numberView = (TextView)convertView.findViewById(R.id.txtContactNum);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        Map item = recipients.get(position);

	        // String.valueOf turns a missing value into the text "null".
	        holder.nameView.setText(String.valueOf(item.get("name")));
	        holder.numberView.setText(String.valueOf(item.get("num")));
	       

	        return convertView;
	}

	@Override
    public Filter getFilter() 
    {
        if (filter == null) {
            filter = new RecipientFilter();
        }
        return filter;
    }

	private class RecipientFilter extends Filter 
	{		
		@Override
		protected FilterResults performFiltering(CharSequence constraint) 
		{
	    	
			FilterResults results = new FilterResults();
			if (originalRecipients == null) 
			{
				// Taken on the filter's worker thread before any results are published, so it
				// holds the list given to the constructor.
				originalRecipients = new ArrayList<HashMap<String, Object>>(recipients);
			}
			
			if(constraint == null || constraint.length() == 0)
			{
				// An empty query returns the snapshot itself, not a copy, so afterwards recipients
				// and originalRecipients are the same list.
				ArrayList<HashMap<String,Object>> allRecipients = originalRecipients;
				results.values = allRecipients;
                results.count = allRecipients.size();
				
			}else {
			    ArrayList<HashMap<String,Object>> filterList = new ArrayList<HashMap<String,Object>>();
                for (int i = 0; i < originalRecipients.size(); i++)
                {
                    HashMap<String,Object> recipient = originalRecipients.get(i);
                    // A prefix match on the number as text: the query "13" keeps "138..." but not
                    // "+13...", and entries without a number are skipped.
                    if (recipient != null && recipient.get("num") != null && String.valueOf(recipient.get("num")).startsWith(constraint.toString()))
                    {
                        filterList.add(recipient);
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
			}
			
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,FilterResults results) {
			// Runs on the UI thread; an empty result invalidates the data set rather than
			// signalling a change.
			recipients = (List<HashMap<String, Object>>)results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
			
		}

		@Override
        public CharSequence convertResultToString(Object resultValue) {
            return resultValue == null ? "" : String.valueOf(
                ((HashMap<String,Object>)resultValue).get("num"));
        }
	}

}
