/*
 * Builds the invite screen from the cached user map and binds its controls to listener classes
 * that each receive this activity. onLoad marks yq_show=1 in the config table and fills an HTML
 * rule text. It then picks the first or second tab from the selTab extra and fills the bonus
 * totals, the invite counts and the invite code, using "0" or "" when a key is missing. Any
 * exception during setup shows a busy-network toast instead of crashing, leaving the screen partly
 * filled.
 */
package com.zenretro.tayuedu.view;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenretro.tayuedu.R;
import com.zenretro.tayuedu.db.ConfigsDBHelper;

public class YaoQingActivity extends BaseActivity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets RESULT_OK and finishes, then still passes the key to the superclass.
			setResultFinish(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	String inviteCode;
	@Override
	protected void onLoad(Bundle savedInstanceState) {
		try{
			new ShareData(this);
			setFocusableView(R.id.yaoqing_b3);
			ConfigsDBHelper.getInstance(mContext).setConfig("yq_show", "1");
			
			setText(R.id.yaoqing_t3, Html.fromHtml("\t\t\t\t邀请您身边的好友安装【他阅读app】，TA填写您的专属邀请码即可计入有效邀请。双重奖励，邀请越多，奖励越多！<br/>"
					+ "\t\t\t\t<b>一、基础奖励：</b>一级好友首次转发赚钱，您可获得1元奖励；<br/>"
					+ "\t\t\t\t<b>二、分成奖励：</b>两级内好友下线通过转发赚钱的收入，您都能获得额外10%的分成奖励。<br/>"
					+ "\t\t\t\t奖励由平台支出，并不会影响好友的收入，永久有效，上不封顶。"));

			// Any selTab other than "2", including a missing extra, selects the first tab.
			String selTab = getIntent().hasExtra("selTab")?getIntent().getStringExtra("selTab"):"1";
			if(selTab.equals("2")){
				// setGoneVisibility takes the ids to show first and the ids to hide second. The
				// selected tab's text is blue and the other black.
				setGoneVisibility(new int[]{R.id.yaoqing_b2,R.id.yaoqing_v2},new int[]{R.id.yaoqing_b1,R.id.yaoqing_v1});
				((TextView)findViewById(R.id.yaoqing_t1)).setTextColor(getResources().getColor(R.color.black));
				((TextView)findViewById(R.id.yaoqing_t2)).setTextColor(getResources().getColor(R.color.blue));
			}else{
				setGoneVisibility(new int[]{R.id.yaoqing_b1,R.id.yaoqing_v1},new int[]{R.id.yaoqing_b2,R.id.yaoqing_v2});
				((TextView)findViewById(R.id.yaoqing_t1)).setTextColor(getResources().getColor(R.color.blue));
				((TextView)findViewById(R.id.yaoqing_t2)).setTextColor(getResources().getColor(R.color.black));
			}
			
			((TextView)findViewById(R.id.yaoqing_s6)).setText(getUserMap().containsKey("jichu_jifenbao")?String.valueOf(getUserMap().get("jichu_jifenbao")):"0");
			((TextView)findViewById(R.id.yaoqing_s7)).setText(getUserMap().containsKey("fc_jifenbao")?String.valueOf(getUserMap().get("fc_jifenbao")):"0");
			
			String yaoqingCountStr = getUserMap().containsKey("yaoqing_count")?String.valueOf(getUserMap().get("yaoqing_count")):"0";
			// yaoqing_count is split on "|", and only when there are exactly three parts are the
			// second and third shown. For example, "7|3|4" sets s1 to 3 and s4 to 4, and the first
			// part is not shown. The default "0" gives one part, so both views keep their layout
			// text.
			String[] counts = yaoqingCountStr.split("\\|");
			if(counts.length==3){
				((TextView)findViewById(R.id.yaoqing_s1)).setText(counts[1]);
				((TextView)findViewById(R.id.yaoqing_s4)).setText(counts[2]);
			}
			
			// inviteCode is held in a field because the listeners built with this activity can
			// read it after onLoad returns.
			inviteCode = getUserMap().containsKey("invite_code")?String.valueOf(getUserMap().get("invite_code")):"";
			((TextView)findViewById(R.id.liner2_t8)).setText(inviteCode);
			
			new ContactsDialog(this);

			// Each listener is constructed with this activity, so any state it needs, such as
			// inviteCode, is read from the activity when clicked.
			findViewById(R.id.web_title_b2).setOnClickListener(new TitleClickListener(this));
			findViewById(R.id.yaoqing_tab1).setOnClickListener(new FirstTabClickListener(this));
			findViewById(R.id.yaoqing_b7).setOnClickListener(new ShareBonusClickListener(this));
			findViewById(R.id.yaoqing_tab2).setOnClickListener(new SecondTabClickListener(this));
			findViewById(R.id.yaoqing_b4).setOnClickListener(new CopyCodeClickListener(this));
			findViewById(R.id.yaoqing_b5).setOnClickListener(new CopyLinkClickListener(this));
			findViewById(R.id.liner2_t8).setOnClickListener(new InviteCodeClickListener(this));
			findViewById(R.id.yaoqing_b6).setOnClickListener(new ShareClickListener(this));
			findViewById(R.id.yaoqing_s5).setOnClickListener(new SecondLevelClickListener(this));
			findViewById(R.id.yaoqing_s8).setOnClickListener(new BaseBonusClickListener(this));
			findViewById(R.id.yaoqing_b8).setOnClickListener(new RulesClickListener(this));
			findViewById(R.id.yaoqing_s2).setOnClickListener(new FirstLevelClickListener(this));
		}catch(Exception e){
			// The same toast covers any failure in the setup above, including missing views or map
			// values that cannot be read.
			showToast("网络繁忙，请稍候重试");
		}
		
	}
	
	@Override
	protected void onLoadContentView(){
		setContentView(R.layout.yaoqing);
	}
	
	
	
}
