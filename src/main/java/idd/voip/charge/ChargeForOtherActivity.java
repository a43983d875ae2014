/*
 * Lets the user pick or type another person's phone number to top up. The contact button opens
 * SelectContactsActivityForCharge for a result, and onActivityResult copies the returned number
 * into the edit field. A tap on the IDD row checks the number, rejecting empty input and the
 * logged-in user's own number. It then opens IddLineCadeActivity with the number and, when the
 * contacts give a different name for it, that name.
 */
package idd.voip.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import idd.app.util.ViewUtil;
import idd.voip.basic.BasicActivity;
import idd.voip.contact.ContactHelper;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

public class ChargeForOtherActivity extends BasicActivity {
	private RelativeLayout rechargeIddLayout;
    private EditText numberEdit;
    private ImageButton selectContactButton;
    private ImageView iconView;
    private String selectedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_for_other);
        initViews();
    }

    private void initViews() {
    	  iconView = (ImageView) findViewById(R.id.img_1);
        rechargeIddLayout = (RelativeLayout) findViewById(R.id.rel_recharge_idd);
        numberEdit = (EditText) findViewById(R.id.edt_number);
        selectContactButton = (ImageButton) findViewById(R.id.btn_select_contact);
        rechargeIddLayout.setOnClickListener(this);
        selectContactButton.setOnClickListener(this);
        
        if(PublicData.getSysLanguage()==2){
        	iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_idd));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, or an empty or null number in it, leaves the field as it was.
        if (data != null) {
            String number = data.getStringExtra("number");
            selectedName = data.getStringExtra("name");
            if (number != null && !number.equals("")) {
                numberEdit.setText(number);
                // Puts the cursor after the inserted number so further typing appends to it.
                numberEdit.setSelection(number.length());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The ChargeActivity intent and the contact-name lookup are prepared before the view id is
        // checked, so they also run for a tap on the contact button.
        Intent intent = new Intent(context, ChargeActivity.class);
        Boolean _bok=true;
        String number = numberEdit.getText().toString();
        String name = ContactHelper.getInstance().getNameByNum(number);

        // The contact button is tested first, so it still opens the picker while the number field
        // is empty.
        if (view.getId() == R.id.btn_select_contact) {
            Intent i = new Intent(context, SelectContactsActivityForCharge.class);
            startActivityForResult(i, 0);
        } else if (number == null || number.equals("") || number.equals(PublicData.LoginUser)) {
        	if(number.equals(PublicData.LoginUser)){
        		ViewUtil.showErrMsg(context, "不能输入本机号码");
        	}else{
        		ViewUtil.showErrMsg(context, context.getResources().getString(R.string.charge_for_other_tip1));
        	}
        } else {
            intent.putExtra("ToObject", number);
            // A name equal to the number is not sent, so the next screen gets no name extra and
            // hides its name line.
            if (!name.equals(number))
                intent.putExtra("name", name);
            switch (view.getId()) {
                case R.id.rel_recharge_idd:
                	 MobclickAgent.onEvent(context, "Charge idd");
                    // For the IDD row, the prepared ChargeActivity intent is replaced by one to
                    // IddLineCadeActivity with the same extras. _bok is cleared so the launch at
                    // the end is skipped and only one screen opens.
                    intent = new Intent(context, IddLineCadeActivity.class);
                    intent.putExtra("ToObject", number);
                    if (!name.equals(number))
                        intent.putExtra("name", name);
                    startActivity(intent);
                    _bok=false;
                    break;
                default:

                    break;
            }
            // Only a view id other than the IDD row gets here with _bok still true, and it opens
            // ChargeActivity with the number extras.
            if(_bok)context.startActivity(intent);
        }
	}
}
