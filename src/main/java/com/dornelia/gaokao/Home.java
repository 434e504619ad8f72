/*
 * Fragment holding a score form: the user picks a province, a subject track (文科 or 理科) and enters
 * a score, and buttons open school searches. onCreateView binds the views and starts a banner ad,
 * then onActivityCreated takes the MyApplication instance and fills the form from its saved
 * province, track and score. onClick routes each tapped view: the recommendation button copies the
 * form into MyApplication, saves it and passes a GufenXuanDaXue query to SearchVolunteerList. The
 * three school-flag buttons pass a SouDaXue query to DaXueListActivity, and the area row starts
 * SelectAreaActivity for a result that onActivityResult writes back into the form.
 */
package com.dornelia.gaokao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.dornelia.gaokao.request.GufenXuanDaXue;
import com.dornelia.gaokao.request.SouDaXue;

public class Home extends Fragment implements View.OnClickListener{
	
	private TextView province;
	private EditText fenshuEdT;
	private LinearLayout tuijian;
	private RadioGroup group;
	private RadioButton wenke;
	private RadioButton like;
	
	
	/**
	 * Replaced by application.province in initData and by the area picker's result; this value
	 * only stands until onActivityCreated runs.
	 */
	private String selectAreaName = "北京";//用户选择的省市
	/**
	 * Only used in initData to carry application.fenshu into the score box; clicks read the box
	 * itself, not this field.
	 */
	private int fenshu = 550;
	/**
	 * Only used in initData to pick a radio button; clicks read the radio group, not this field.
	 */
	private boolean isWenke=true; //文科
	/**
	 * Not persisted: each new fragment starts at 11 while the province name comes from saved data,
	 * and 11 is also the fallback in onActivityResult when the result carries no id.
	 */
	private int selectAreaID = 11;
	
	/**
	 * Extra key used both to send the current id to SelectAreaActivity and to read the chosen id
	 * back.
	 */
	public static String SELECT_AREA_SELECTID = "SELECT_AREA_SELECTID";
	/**
	 * Request code that onActivityResult matches to recognise the area picker's result.
	 */
	public static int SELECT_AREA_CODE = 100;
	/**
	 * Assigned in onActivityCreated and null before it.
	 */
	private MyApplication application;
	
	
	//banner 
	ViewGroup bannerContainer;
	BannerView bannerView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent, so the returned view is not attached here; the fragment host
		// attaches it.
		View view = inflater.inflate(R.layout.home, null);
		province = (TextView)view.findViewById(R.id.province);
		fenshuEdT = (EditText)view.findViewById(R.id.fenshu);
		tuijian = (LinearLayout)view.findViewById(R.id.tuijian);
		group = (RadioGroup)view.findViewById(R.id.group);
		wenke = (RadioButton)view.findViewById(R.id.wenke);
		like = (RadioButton)view.findViewById(R.id.like);
		
		// Every listener here routes to onClick; the recommendation button's listener is set
		// later, in onActivityCreated.
		view.findViewById(R.id.llSelectArea).setOnClickListener(this);
		view.findViewById(R.id.area_ly).setOnClickListener(this);
		view.findViewById(R.id.schoolflag_211).setOnClickListener(this);
		view.findViewById(R.id.schoolflag_985).setOnClickListener(this);
		view.findViewById(R.id.schoolflag_direct).setOnClickListener(this);
		//banner 
		bannerAD(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		application = (MyApplication)getActivity().getApplication();
		// Registered only after application is assigned, because the tuijian branch of onClick
		// writes to it.
		tuijian.setOnClickListener(this);
		// initData reads application and the views bound in onCreateView, so both steps must come
		// first.
		initData();
	}
	
	/**
	 * These lifecycle overrides only log and then delegate to Fragment.
	 */
	@Override
	public void onAttach(Activity activity) {
		Log.i("TAG", "---onAttach1111");
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("TAG", "---onCreate111");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		Log.i("TAG", "---onDestroy11");
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		Log.i("TAG", "---onPause1111");
		super.onPause();
	}
	
	@Override
	public void onResume() {
		Log.i("TAG", "---onResume1111");
		super.onResume();
	}
	
	
	
	
	
	
	private void bannerAD(View view)
	{
			bannerContainer = (ViewGroup) view.findViewById(R.id.bannerContainer);
			this.initBanner();
			// The banner must be created and added to bannerContainer before loading. initBanner
			// sets bannerView, which this line uses.
			this.bannerView.loadAD();
	}
	
	private void initBanner() {
		this.bannerView = new BannerView(getActivity(), ADSize.BANNER, "YOUR_APP_ID", "YOUR_POS_ID");
		bannerView.setRefresh(30);
		// Both callbacks only log, so neither a missing nor a received ad changes anything else on
		// the screen.
		bannerView.setADListener(new AbstractBannerADListener() {
				@Override
				public void onNoAD(int errorCode) {
					Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
				}
				@Override
				public void onADReceiv() {
					Log.i("AD_DEMO", "ONBannerReceive");
				}
			});
		this.bannerContainer.addView(bannerView);
		}
	
	
	@Override
	public void onClick(View v) {
		try{
		// A NumberFormatException from either score parse shows the same prompt as an empty box;
		// any other exception is printed and the click is dropped.
		switch (v.getId()) {
		case R.id.llSelectArea:
			
			Intent intent = new Intent(getActivity(),SearchSchool.class);
			startActivity(intent);
			break;
		case R.id.area_ly:
			selectArea();
			break;
		case R.id.tuijian:
			
			// The empty check does not stop a score too long for an int: parseInt then throws,
			// and the outer catch asks for a score again.
			if(TextUtils.isEmpty(fenshuEdT.getEditableText().toString()))
			{
				Toast.makeText(getActivity(), "请输入分数", Toast.LENGTH_SHORT).show();
				break;
			}
			// province is assigned before the parse, so a score that fails to parse leaves the new
			// province in application in memory while nothing is saved.
			application.province = selectAreaName;
			application.fenshu = Integer.parseInt(fenshuEdT.getEditableText().toString());
			// The checked radio id decides the track: with 理科 checked, or no button checked, wenke
			// becomes false.
			application.wenke = group.getCheckedRadioButtonId()==R.id.wenke?true:false;
			// saveUserInfo writes every profile field, username and token unchanged, before the
			// search opens.
			application.saveUserInfo();
			GufenXuanDaXue gufenXuanDaXue = new GufenXuanDaXue();
			// Example: province 北京, 文科 checked and 600 in the box give page 1, size 100, fsxxxS
			// 北京, examineeType 文科 and mark 600.
			gufenXuanDaXue.page =1;
			gufenXuanDaXue.size = 100;
			gufenXuanDaXue.fsxxxS = selectAreaName;
			gufenXuanDaXue.examineeType = group.getCheckedRadioButtonId() == 
				R.id.wenke?"文科":"理科";
			// The box is parsed a second time from the same text, so mark equals the value just
			// stored in application.fenshu.
			gufenXuanDaXue.mark = Integer.parseInt(fenshuEdT.getEditableText().toString());
			
			intent = new Intent(getActivity(), SearchVolunteerList.class);
			intent.putExtra("gufenXuanDaXue", gufenXuanDaXue);
			startActivity(intent);
			break;
		//院校推荐	
		case R.id.schoolflag_211:
			{
				// The three flag branches differ only in schoolflag; each asks for page 1 with
				// size 100.
				SouDaXue souDaXue = new SouDaXue();
				souDaXue.page=1;
				souDaXue.size = 100;
				souDaXue.schoolflag = "211工程";
				// The callback name ends in the current time in milliseconds, read separately from
				// the one in __, so the two can differ; SchoolCompare strips exactly callback +
				// "(" from its replies, so the reply must use this name.
				souDaXue.callback = String.format("jQuery1830837030723458156_%d", System.currentTimeMillis());
				souDaXue.__ = System.currentTimeMillis();
				
				
				intent = new Intent(getActivity(),DaXueListActivity.class);
				intent.putExtra("souDaXue", souDaXue);
				startActivity(intent);
			}
			break;
		case R.id.schoolflag_985:
			{
				SouDaXue souDaXue = new SouDaXue();
				souDaXue.page=1;
				souDaXue.size = 100;
				souDaXue.schoolflag = "985工程";
				souDaXue.callback =String.format("jQuery1830837030723458156_%d", System.currentTimeMillis()) ;
				souDaXue.__ = System.currentTimeMillis();
				
				
				intent = new Intent(getActivity(),DaXueListActivity.class);
				intent.putExtra("souDaXue", souDaXue);
				startActivity(intent);
			}
			break;
		case R.id.schoolflag_direct:
			{
				SouDaXue souDaXue = new SouDaXue();
				souDaXue.page=1;
				souDaXue.size = 100;
				souDaXue.schoolflag = "教育部直属";
				souDaXue.callback = String.format("jQuery1830837030723458156_%d", System.currentTimeMillis());
				souDaXue.__ = System.currentTimeMillis();
				
				
				intent = new Intent(getActivity(),DaXueListActivity.class);
				intent.putExtra("souDaXue", souDaXue);
				startActivity(intent);
			}
			break;
		}
		
		}catch(NumberFormatException e)
		{
			Toast.makeText(getActivity(), "请输入分数", Toast.LENGTH_SHORT).show();
		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	private void selectArea(){
		Intent intent = new Intent(getActivity(),SelectAreaActivity.class);
		// The current id and name go out under the same keys that onActivityResult reads back.
		intent.putExtra(SELECT_AREA_SELECTID, selectAreaID);
		intent.putExtra(SelectAreaActivity.SELECT_AREA_FROM_LONG_FLAG, selectAreaName);
		startActivityForResult(intent, SELECT_AREA_CODE);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any returned Intent updates the area whatever the result;
		// a null Intent leaves it unchanged.
		if(requestCode == Home.SELECT_AREA_CODE && data!=null){
			selectAreaID = data.getIntExtra(SELECT_AREA_SELECTID,11);
			// The name is only shown here; it reaches application and storage on the next
			// recommendation click.
			selectAreaName = data.getStringExtra(SelectAreaActivity.SELECT_AREA_FROM_LONG_FLAG);
			province.setText(selectAreaName);
		}

	}
	private void initData(){
		selectAreaName = application.province;
		province.setText(selectAreaName);
		
		isWenke = application.wenke;
		// The if/else always checks one of the two buttons, so the group never starts with none
		// checked.
		if(isWenke){
			wenke.setChecked(true);
		}else{
			like.setChecked(true);
		}
		fenshu = application.fenshu;
		// Example: a saved 550 is shown as the text "550".
		fenshuEdT.setText(""+fenshu);
	}
}
