/*
 * Application object holding the user's session and the last search inputs (province, track,
 * score) for the whole process. onCreate loads them from the CommonData.USERINFO preferences and
 * sets up push messaging. Home reads and updates these fields and calls saveUserInfo, while logout
 * clears the login part, and isLogin treats a non-empty token as logged in.
 */
package com.dornelia.gaokao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dornelia.gaokao.common.CommonData;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class MyApplication extends BaseApplication{
	public double latitude; //纬度
	public double longitude;
	
	public String province;
	public boolean wenke;
	public int fenshu;
	
	//用户名
	public String username;
	//userID
	public String userId;
	
	public String token;

	public String gpsLocation;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.w(MyApplication.class.getSimpleName(),"application oncreate...");
		init();
		push();
	}

	private void push()
	{
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// Debug mode is switched on for the push agent; the handler below keeps the default
		// notification handling through super and only adds a log line.
		mPushAgent.setDebugMode(true);
		
		PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {
			@Override
			public void dealWithNotificationMessage(Context context, UMessage msg) {
				super.dealWithNotificationMessage(context, msg);
				Log.e("", "### 自行处理推送消息");
			}
		});
	}

	private void init(){
		SharedPreferences settings = this.getApplicationContext().getSharedPreferences(CommonData.USERINFO, Context.MODE_PRIVATE);
		username = settings.getString("username", "");
		userId = settings.getString("userId", "");
		// The defaults 北京, true and 550 match Home's field defaults, so a first launch shows the
		// same form either way.
		province = settings.getString("province","北京");
		wenke = settings.getBoolean("wenke",true);
		fenshu = settings.getInt("fenshu", 550);
		token = settings.getString("token","");
	}
	public void saveUserInfo(){
		SharedPreferences settings = this.getApplicationContext().getSharedPreferences(CommonData.USERINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("username", username);
		editor.putString("userId", userId);
		editor.putString("province", province);
		editor.putBoolean("wenke", wenke);
		editor.putInt("fenshu", fenshu);
		editor.putString("token", token);
		// commit writes synchronously, so the values are stored when this method returns.
		editor.commit();
	}
	public void logout(){
		SharedPreferences settings = this.getApplicationContext().getSharedPreferences(CommonData.USERINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Only the login keys are removed; username and the stored province, track and score stay
		// on disk, while province is cleared in memory, so a later saveUserInfo would store an
		// empty province.
		editor.remove("userId");
		editor.remove("agency_id");
		editor.remove("token");
		
		userId="";
		province="";
		token="";
		editor.commit();
	}
	public boolean isLogin(){
		// A null or empty token counts as logged out; logout sets it to empty.
		return !TextUtils.isEmpty(token);
	}
}
