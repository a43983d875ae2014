/*
 * Shows a three-page introduction in a ViewPager, with a row of three dots marking the page and a
 * start button on the last page. onCreate also stores the screen width and height in PublicData,
 * which ContactListFragment uses to size its letter bar. The start button opens registration when
 * PublicData.LoginUser is empty and the main screen otherwise, finishing this screen in both
 * cases.
 */
package idd.voip.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import idd.voip.account.RegisterActivity_2;
import idd.voip.adapter.MyPagerAdapter;
import idd.voip.basic.PagerActivity;

import elrefen.voip.main.R;

public class GuideActivity extends PagerActivity implements View.OnClickListener {


	private View page1,page2,page3;
	private ImageView[] footDots;
	private Button startButton;
	private int currentPage = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        footDots = new ImageView[] {
				(ImageView)findViewById(R.id.img_start_foot_1),
				(ImageView)findViewById(R.id.img_start_foot_2),
				(ImageView)findViewById(R.id.img_start_foot_3)
        };
        
        // Page 0 starts selected, so its dot is drawn white.
        footDots[currentPage].setBackgroundDrawable(getResources().getDrawable(R.drawable.point_white));
        
        viewPager = (ViewPager)findViewById(R.id.vpMain);
 		viewPager.setOnPageChangeListener(this);
     	layoutInflater = LayoutInflater.from(this);	
         
     	page1 = layoutInflater.inflate(R.layout.guide_activity_1, null);
     	page2 = layoutInflater.inflate(R.layout.guide_activity_2, null); 
     	page3 = layoutInflater.inflate(R.layout.guide_activity_3, null);
     	
        startButton = (Button)page3.findViewById(R.id.btn_start_foot_3);
        startButton.setOnClickListener(this);
         
     	viewList.add(page1);
 		viewList.add(page2);
 		viewList.add(page3);
 		
		mPagerAdapter = new MyPagerAdapter(viewList);
 		viewPager.setAdapter(mPagerAdapter);
         
 		DisplayMetrics metric = this.getResources().getDisplayMetrics();
 		// Stored in PublicData for other screens to size their views.
 		PublicData.screenWidth = metric.widthPixels;  
 		PublicData.screenHeight = metric.heightPixels;  
 		
	}
    
	@Override
	public void onPageSelected(int position) {
		// Pages 0 and 1 repaint the old dot blue and the new one white; page 2 hides all dots and
		// leaves currentPage alone. Trace: 0 to 1 sets dot 1 white and currentPage 1; going to 2
		// hides the dots; back to 1 repaints dot 1 blue, then white.
		switch(position) {
			case 0 :
			case 1 :
				footDots[0].setVisibility(View.VISIBLE);
				footDots[1].setVisibility(View.VISIBLE);
				footDots[2].setVisibility(View.VISIBLE);
				
		 		footDots[currentPage].setBackgroundDrawable(getResources().getDrawable(R.drawable.point_blue));
		 		footDots[position].setBackgroundDrawable(getResources().getDrawable(R.drawable.point_white));
		 		currentPage = position;
		 		break;
			case 2 :
				footDots[0].setVisibility(View.GONE);
				footDots[1].setVisibility(View.GONE);
				footDots[2].setVisibility(View.GONE);
		 		break;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			case R.id.btn_start_foot_3 : {
				
				if(PublicData.LoginUser.equals("")){
					
					startActivity(new Intent(context, RegisterActivity_2.class));
					finish();
				}else{
					
					startActivity(new Intent(context, MainActivity.class));
					finish();
				}
				break;
			}
			default :
				break;
		}
		// The base handler runs for every click, including after finish for the start button.
		super.onClick(v);
	}
	
	

}
