/*
 * Feeds a ListView with question-and-answer help entries, one row per HelpInfo in list order.
 * getView inflates the row layout only for a fresh view, caches its four widgets in a
 * HelpInfoViewHolder stored as the view's tag, fills both texts, and attaches a
 * HelpInfoToggleListener that expands or folds the answer on click. The context field is
 * package-visible so that listener can load the arrow drawables.
 */
package idd.voip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import idd.voip.setting.HelpInfo;

import elrefen.voip.main.R;

import java.util.List;

public class ListViewHelpInfoAdapter extends BaseAdapter{
	private List<HelpInfo> infos; 
	private LayoutInflater inflater;  
	Context context; 
	
	public ListViewHelpInfoAdapter(Context context, List<HelpInfo> infos){  
	        this.context = context;  
	        this.inflater = LayoutInflater.from(context);  
	        // Keeps the caller's list itself, so the caller's later changes show once the list is
	        // told the data changed.
	        this.infos = infos;  
	    }  
	  
	    @Override  
	    public int getCount() {  
	        return infos.size();  
	    }  
	  
	    @Override  
	    public Object getItem(int id) {  
	        return infos.get(id);  
	    }  
	  
	    @Override  
	    public long getItemId(int id) {  
	        // The position doubles as the id, so ids shift when entries are inserted or removed.
	        return id;  
	    }  
	  
	    @Override  
	    public View getView(final int position, View convertView, ViewGroup parent) { 
	    	HelpInfoViewHolder holder;  
	        // Only a fresh view runs the findViewById lookups; a recycled view hands back its
	        // holder from the tag.
	        if (convertView == null) {  
	           convertView = inflater.inflate(R.layout.listview_item_help_style, null);  
	  
	           holder = new HelpInfoViewHolder();  
	           holder.questionText = (TextView) convertView.findViewById(R.id.txt_question); 
	           holder.answerText = (TextView) convertView.findViewById(R.id.txt_answers);	  
	           holder.toggleButton = (Button) convertView.findViewById(R.id.btn_up_down);  
	           holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.ly_item);
	           
	           convertView.setTag(holder);  
	        }else {  
	        	holder = (HelpInfoViewHolder) convertView.getTag();  
	        }
	  
	        // Both texts are set on every bind, so a recycled row shows nothing from the entry it
	        // held before.
	        final HelpInfo info = infos.get(position);
	        holder.questionText.setText(info.getQuestion());
	        holder.answerText.setText(info.getAnswer());
	        // A new listener is bound on every bind, so it always acts on this row's current
	        // holder. Each bind starts folded, so a recycled row does not keep the state it last had.
	        holder.answerText.setVisibility(View.GONE);
	        holder.toggleButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.call_icon_arrow_down));
	        holder.itemLayout.setOnClickListener(new HelpInfoToggleListener(this, holder));

	        return convertView;  
	    }
	    
	    /**
	     * Holds one row's widgets; itemLayout receives the click that toggles answerText, and
	     * toggleButton shows the matching arrow.
	     */
	    static class HelpInfoViewHolder {
	    	TextView questionText;
	    	TextView answerText;
	        Button toggleButton;
	        LinearLayout itemLayout;
	    }
}
