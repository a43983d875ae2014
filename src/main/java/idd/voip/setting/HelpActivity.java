/*
 * Help menu screen. Three topic rows each open HelpInfoActivity with the raw resource id of that
 * topic's text under the "FlieID" extra, and the hotline row places a phone call. All four rows
 * share this activity's onClick.
 */
package idd.voip.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import idd.voip.basic.BasicActivity;

import elrefen.voip.main.R;

public class HelpActivity extends BasicActivity {

	private RelativeLayout relCall;
	private RelativeLayout relContact;
	private RelativeLayout relOther;
	private LinearLayout hotlineLayout;
   private final  static String HOTLINE_NUMBER="4000000000";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activtity);
		
		relCall = (RelativeLayout)findViewById(R.id.rel_call);
		relContact = (RelativeLayout)findViewById(R.id.rel_contact);
		relOther = (RelativeLayout)findViewById(R.id.rel_other);
		hotlineLayout=(LinearLayout)findViewById(R.id.lr_hotline);
		
		relCall.setOnClickListener(this);
		relContact.setOnClickListener(this);
		relOther.setOnClickListener(this);
		hotlineLayout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		// Stays null for any view id not handled below, so such clicks start nothing.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.rel_call:{
			intent = new Intent(context,HelpInfoActivity.class);
			// HelpInfoActivity reads this id back to pick both its title and the file it parses.
			intent.putExtra("FlieID", R.raw.help_call);
			
			break;
		}
		case R.id.rel_contact:{
			
			intent = new Intent(context,HelpInfoActivity.class);
			intent.putExtra("FlieID", R.raw.help_contact);
			
			break;
		}
		case R.id.rel_other:{
			
			intent = new Intent(context,HelpInfoActivity.class);
			intent.putExtra("FlieID", R.raw.help_other);
			
			break;
		}
		case R.id.lr_hotline:
			 // ACTION_CALL dials at once rather than opening the dialer, and Android allows it
			 // only with the CALL_PHONE permission.
			 intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+HOTLINE_NUMBER));
			
			break;
		}
		
		if(intent != null){
			startActivity(intent);
		}
		
	}
	
	

}
