/*
 * Hosts the app's main screen as a TabHost whose tabs display fragments in a separate container.
 * onCreate starts an update check, reads an online parameter that decides whether the "发现" tab
 * exists, initialises the community SDK, adds the tabs through TabManager, and then registers
 * login, push and share handlers. TabManager reacts to tab changes by hiding the previous tab's
 * fragment and showing the new one, instantiating it under its tag the first time; the "发现" tab
 * instead opens an app wall and jumps back to "首页". Tab titles double as tags, and the current tag
 * is saved and restored across recreation.
 */
package com.dornelia.gaokao;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;

import com.qq.e.ads.appwall.APPWall;
import com.dornelia.gaokao.common.FontUtils;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.push.UmengPushImpl;
import com.umeng.comm.ui.fragments.CommunityMainFragment;
import com.umeng.community.login.UMAuthService;
import com.umeng.community.login.UMLoginServiceFactory;
import com.umeng.community.share.UMShareServiceFactory;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

public class FragmentTabActivity extends FragmentActivity {
    private static final String LOG_TAG = FragmentTabActivity.class.getSimpleName();
    TabManager mTabManager;
    protected TabHost mTabHost;

    @Override
    protected void onResume() { // 重写onResume方法
        super.onResume();
        // Reloads the stored login user into the shared config on every resume; FindFragment falls
        // back to this value when opening the user-info page.
        CommConfig.getConfig().loginedUser=(CommonUtils.getLoginUser(this));
        // The font change is re-applied to the whole window view tree on each resume.
        FontUtils.changeTypeface(getWindow().getDecorView());

    }

    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tabs_fragment);
        UmengUpdateAgent.update(this);
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        OnlineConfigAgent.getInstance().updateOnlineConfig(FragmentTabActivity.this);
        // The "发现" tab is added only when this value equals "yes" ignoring case; a null or any
        // other value leaves the tab out.
        String yingyongbaofaxian = OnlineConfigAgent.getInstance().getConfigParams(FragmentTabActivity.this, "yingyongbaofaxian");
        CommunityFactory.getCommSDK(FragmentTabActivity.this);
        // TabManager must exist before any addTab call, since addTab delegates to it; its
        // constructor also installs it as the tab-change listener, and R.id.realtabcontent is the
        // container that receives fragments.
        mTabManager = new TabManager(this, mTabHost, R.id.realtabcontent);
        // Titles are also the tab tags, and TabManager.onTabChanged compares against the literal
        // "发现" and "我的", so renaming a title needs matching changes there.
        addTab("首页", R.layout.tab_indicator_home, Home.class, null);
        addTab("论坛", R.layout.tab_indicator_tuan, CommunityMainFragment.class, null);
        // 在线参数为"yes"时才显示"发现"标签
        if("yes".equalsIgnoreCase(yingyongbaofaxian)){
    		addTab("发现", R.layout.tab_indicator_search, APPs.class, null);
        }
        addTab("我的", R.layout.tab_indicator_my, FindFragment.class, null);

        mTabHost.setCurrentTabByTag("首页");
        // With 0 the resourceId > 0 check fails, so the widget keeps its default background.
        setTabWidgetBackground(0);
        useSocialLogin();
        useMyPushComponent();
        initPlatforms(FragmentTabActivity.this);
    }

    /**
     * Registers the social platform handlers, then sets both the available share platforms and
     * their display order to the same five-item sequence.
     */
    private void initPlatforms(Activity activity){
    	// qq tencent id
        String qqId = "YOUR_QQ_APP_ID";
        String qqKey = "YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, qqId, qqKey);
		qqSsoHandler.addToSocialSDK();
		
		//qZone sso handler
		QZoneSsoHandler mQZoneSsoHandler = new QZoneSsoHandler(activity, qqId, qqKey);
		mQZoneSsoHandler.addToSocialSDK();

		String appId = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(activity, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		
		// 配置需要分享的相关平台
		UMShareServiceFactory
				.getSocialService()
				.getConfig()
				.setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);

		// 配置平台显示顺序
		UMShareServiceFactory
				.getSocialService()
				.getConfig()
				.setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);    	
    }
    
    /**
     * Registers the login service under "umeng_login" and selects it; useThis picks the
     * implementation by that key, so the two strings must match.
     */
    protected void useSocialLogin() {

        UMAuthService mLogin = UMLoginServiceFactory.getLoginService("umeng_login_impl");

        String appId = "YOUR_QQ_APP_ID";
        String appkey = "YOUR_QQ_APP_KEY";
        new UMQQSsoHandler(FragmentTabActivity.this, appId, appkey).addToSocialSDK();
        appId = "YOUR_WX_APP_ID";
        appkey = "YOUR_WX_APP_SECRET";
        new UMWXHandler(getApplicationContext(), appId, appkey).addToSocialSDK();

        LoginSDKManager mLoginManager = CommConfig.getConfig().getLoginSDKManager();
        mLoginManager.addImpl("umeng_login", mLogin);
        mLoginManager.useThis("umeng_login");

    }

    protected void useMyPushComponent() {
        // The simple class name is used as the key for both registration and selection.
        String uPush = UmengPushImpl.class.getSimpleName();
        PushSDKManager.getInstance().addImpl(uPush, new UmengPushImpl());
        PushSDKManager.getInstance().useThis(uPush);
    }

    /**
     * 设置Tab背景
     * 
     * @param resourceId
     */
    protected void setTabWidgetBackground(int resourceId) {
        // Zero or negative ids leave the background unchanged.
        if (resourceId > 0) {
            mTabHost.getTabWidget().setBackgroundResource(resourceId);
        }
    }

    /**
     * 添加Tab, 使用{@link LabelIndicatorStrategy}创建指示器视图
     * 
     * @param title
     * @param layoutId
     * @param clss
     * @param args
     */
    public void addTab(String title, int layoutId, Class<?> clss, Bundle args) {
        // The title becomes both the tab tag and the indicator label, so null is rejected before
        // the spec is built.
        if (title == null) {
            throw new IllegalArgumentException("title cann't be null!");
        }
        mTabManager.addTab(mTabHost.newTabSpec(title).setIndicator(
                new LabelIndicatorStrategy(this, title, layoutId).createIndicatorView(mTabHost)), clss, args);
    }

    public void addTab(String title, Class<?> clss, Bundle args) {
        addTab(title, 0, clss, args);
    }

    /**
     * Hook that TabManager calls after each switch to a known tab; it does nothing here.
     */
    public void onTabChanged(String tabTag) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Selects the tab whose tag was stored under "tab" by onSaveInstanceState.
        mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab")); // set the tab as per the saved tag
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab", mTabHost.getCurrentTabTag()); // save the tab selected e.g. selected tag
    }

    /**
     * Manages the tabs and the fragments shown for them. The tab host's own
     * content is a dummy view; when the selected tab changes, the previous
     * fragment is hidden and the selected one is shown, or created and added
     * to the container the first time.
     */
    public static class TabManager implements TabHost.OnTabChangeListener {
        private final FragmentTabActivity mActivity;
        private final TabHost mTabHost;
        private final int mContainerId;
        /**
         * Tab state keyed by tag; mLastTab is the tab whose fragment is currently shown, and it is
         * null before the first switch.
         */
        private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
        TabInfo mLastTab;

        static final class TabInfo {
            private final String tag;
            private final Class<?> fragmentClass;
            private final Bundle args;
            /**
             * Stays null until the tab is first selected, unless addTab found an existing fragment
             * under the same tag.
             */
            private Fragment fragment;

            TabInfo(String _tag, Class<?> _class, Bundle _args) {
                tag = _tag;
                fragmentClass = _class;
                args = _args;
            }
        }

        /**
         * TabHost requires content for every tab, so each one gets an empty zero-size view while
         * the real content lives in the fragment container.
         */
        static class DummyTabFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        public TabManager(FragmentTabActivity activity, TabHost tabHost, int containerId) {
            mActivity = activity;
            mTabHost = tabHost;
            mContainerId = containerId;
            mTabHost.setOnTabChangedListener(this);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            tabSpec.setContent(new DummyTabFactory(mActivity));
            String tag = tabSpec.getTag();

            TabInfo info = new TabInfo(tag, clss, args);

            // Check to see if we already have a fragment for this tab, probably
            // from a previously saved state. If so, deactivate it, because our
            // initial state is that a tab isn't shown.
            info.fragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
            // A fragment restored under this tag is hidden so that only the selected tab's
            // fragment shows; commitAllowingStateLoss lets the commit go through even after state
            // has been saved.
            if (info.fragment != null && !info.fragment.isHidden()) {
                FragmentTransaction ft = mActivity.getSupportFragmentManager()
                        .beginTransaction();
                ft.hide(info.fragment);
                ft.commitAllowingStateLoss();
            }

            // The info is stored before mTabHost.addTab, because adding the first tab can make it
            // current and fire onTabChanged, which looks the tag up in mTabs.
            mTabs.put(tag, info);
            mTabHost.addTab(tabSpec);
        }
        

        @Override
        public void onTabChanged(String tabId) {
        	// Selecting "发现" shows an app wall and switches back to "首页", which re-enters
        	// onTabChanged for home; the early return means the APPs fragment is never created.
        	if("发现".equalsIgnoreCase(tabId)){
        		APPWall townBaoAppwall = new APPWall(mActivity,
                		   "YOUR_APPWALL_APP_ID", "YOUR_APPWALL_POS_ID");
        		townBaoAppwall.setScreenOrientation(
        				Configuration.ORIENTATION_PORTRAIT);
        		townBaoAppwall.doShowAppWall(); 
        		//back to 首页的Tab
        		mTabHost.setCurrentTabByTag("首页");
        		return;
        	}
        	if ("我的".equalsIgnoreCase(tabId)) {
                // The login check runs alongside the switch: the callback takes no action and does
                // not block the fragment switch below.
                CommonUtils.checkLoginAndFireCallback(mActivity, new Listeners.SimpleFetchListener<LoginResponse>() {
                    @Override
                    public void onComplete(LoginResponse response) {
                        if (response.errCode != 0) {
                            // 没有登录
                        }

                    }
                });
            }

            // An unknown tag yields null; that case is only logged, mLastTab stays as it was, and
            // the transaction is never committed.
            TabInfo newTab = mTabs.get(tabId);
            // Reselecting the current tab does nothing.
            if (mLastTab != newTab) {
                FragmentTransaction ft = mActivity.getSupportFragmentManager()
                        .beginTransaction();
                if (mLastTab != null) {
                    if (mLastTab.fragment != null) {
                        ft.hide(mLastTab.fragment);
                    }
                }
                if(newTab == null) {
                    Log.i(LOG_TAG, "onTabChanged with tabId:" + tabId + ", newTab is null");
                } else {
                    if (newTab.fragment != null) {
                        ft.show(newTab.fragment);
                        
                    } else {
                    	//判断下fragment的class文件是否为CommunityMainFragment类型
                    	if(newTab.fragmentClass.getName().equals(CommunityMainFragment.class.getName())){
                            CommunityMainFragment communityMainFragment = (CommunityMainFragment) Fragment
                                    .instantiate(mActivity, newTab.fragmentClass.getName(), newTab.args);
                            communityMainFragment.setBackButtonVisibility(View.GONE);
                            newTab.fragment = communityMainFragment;
                            ft.add(mContainerId, newTab.fragment, newTab.tag);
                    	}else{
                            newTab.fragment = Fragment.instantiate(mActivity, newTab.fragmentClass.getName(), newTab.args);
                            ft.add(mContainerId, newTab.fragment, newTab.tag);
                            Log.i(LOG_TAG, "onTabChanged with tabId:" + tabId + ", newTab.fragment is null, newTab.tag is "+
                                    newTab.tag);

                    	}
                    }
                    // executePendingTransactions runs the commit at once, so the fragment is
                    // attached before the activity hook is called.
                    mLastTab = newTab;
                    ft.commitAllowingStateLoss();
                    mActivity.getSupportFragmentManager().executePendingTransactions();
                    mActivity.onTabChanged(tabId);
                }
            }
        }
    }
}
