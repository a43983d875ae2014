/*
 * Feeds a ListView with call rates, one row per RateInfo showing the country code, the local and
 * English country names and the price. getView inflates the row layout only for a fresh view,
 * keeps its four TextViews in a RateInfoViewHolder stored as the view's tag, and rebinds them for
 * the requested position on every call. The price is shown as the string
 * StringHelper.getBalanceStr returns for it.
 */
package idd.voip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import idd.app.util.StringHelper;
import idd.voip.call.RateInfo;

import elrefen.voip.main.R;

import java.util.List;

public class ListViewRateInfoAdapter extends BaseAdapter{
	private List<RateInfo> rates; 
	private LayoutInflater inflater;  
	private Context context;
	private String names[];
	
	public ListViewRateInfoAdapter(Context context, List<RateInfo> rates){  
	        this.context = context;  
	        this.inflater = LayoutInflater.from(context);  
	        // Keeps the caller's list itself, so getCount and getView always read its current
	        // contents.
	        this.rates = rates;  
	    }  
	  
	    @Override  
	    public int getCount() {  
	        return rates.size();  
	    }  
	  
	    @Override  
	    public Object getItem(int id) {  
	        return rates.get(id);  
	    }  
	  
	    @Override  
	    public long getItemId(int id) {  
	        // The position is returned as the id, so ids change when rates are inserted or
	        // removed.
	        return id;  
	    }  
	  
	    @Override  
	    public View getView(final int position, View convertView, ViewGroup parent) {  
	    	RateInfoViewHolder holder;  
	        if (convertView == null) {  
	           convertView = inflater.inflate(R.layout.listview_item_rate_info_style, null);
	  
	           holder = new RateInfoViewHolder();  
	           holder.code = (TextView) convertView.findViewById(R.id.txt_country_code); 
	           holder.countryName = (TextView) convertView.findViewById(R.id.txt_country_name);	 
	           holder.countryNameEn = (TextView) convertView.findViewById(R.id.txt_country_name_en);
	           holder.rateText = (TextView) convertView.findViewById(R.id.txt_rate_info); 
	           
	           convertView.setTag(holder);  
	        }else {  
	        	// A recycled view already carries its holder, so the four lookups are not
	        	// repeated.
	        	holder = (RateInfoViewHolder) convertView.getTag();  
	        }
	  
	        // All four texts are set on every bind, so no text from the row's previous position
	        // survives recycling.
	        final RateInfo rate = rates.get(position);
	        holder.code.setText(rate.getCode());
	        holder.countryName.setText(rate.getCountry());
	        holder.countryNameEn.setText(rate.getCountryEn());
	        holder.rateText.setText(StringHelper.getBalanceStr(rate.getPrice()));
	        
	        return convertView;  
	    }
	    
	    /**
	     * Private because only getView creates and reads it.
	     */
	    private static class RateInfoViewHolder {  
	    	TextView code; 
	    	TextView countryName;
	    	TextView countryNameEn;
	    	TextView rateText;
	    }
}
