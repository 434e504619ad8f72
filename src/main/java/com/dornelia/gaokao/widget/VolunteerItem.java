/*
 * Shows one university as a list row: the constructor inflates the row and keeps its child views
 * in fields, and setData fills them from a DaXue entity with the logo, name, province, admission
 * probability, badges driven by f985, f211 and edudirectly, the batch, and a table of score rows
 * for 2014 down to 2011. The compare button mirrors the entity's bijiao flag, and a click flips
 * that flag and reports the school id through the AddCallBack set beforehand.
 */
package com.dornelia.gaokao.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dornelia.gaokao.R;
import com.dornelia.gaokao.common.CommonData;
import com.dornelia.gaokao.common.LocalDisplay;
import com.dornelia.gaokao.model.DaXue;

public class VolunteerItem extends LinearLayout {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	ImageView riSlogo;
	TextView tvUni_name;
	TextView tvGkp_rankLabel;
	TextView tvProbablyLabel;
	TextView tvIs_985;
	TextView tvIs_211;
	TextView tvIs_zhishu;
	TextView tvIs_benkeyipi;
	TextView tvIs_benkeerpi;
	LinearLayout llScoreList;
	private AddCallBack addCallBack;
	public TextView bijiao;
	public int height =0;
	public boolean is_focus = false;

	/**
	 * add gets the school id when a click turns the bijiao flag on, delete when it turns it off.
	 */
	public interface AddCallBack {
		public void add(String schoolId);

		public void delete(String schoolId);
	}

	public void setAddCallBack(AddCallBack addCallBack) {
		this.addCallBack = addCallBack;
	}

	public VolunteerItem(Context cxt) {
		super(cxt);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Inflated with a null parent, so the root's own layout params are dropped and the
		// match-width, wrap-height params are given in addView; child views are found once here
		// and reused by every setData call.
		View view = inflater.inflate(R.layout.activity_index_searchvolunteer_item, null);
		riSlogo = (ImageView)view.findViewById(R.id.riSlogo);
		tvUni_name = (TextView)view.findViewById(R.id.tvUni_name);
		tvGkp_rankLabel = (TextView)view.findViewById(R.id.tvGkp_rankLabel);
		tvProbablyLabel = (TextView)view.findViewById(R.id.tvProbablyLabel);
		bijiao = (TextView)view.findViewById(R.id.bijiao);
		tvIs_985 = (TextView)view.findViewById(R.id.tvIs_985);
		tvIs_211 = (TextView)view.findViewById(R.id.tvIs_211);
		tvIs_zhishu = (TextView)view.findViewById(R.id.tvIs_zhishu);
		tvIs_benkeyipi = (TextView)view.findViewById(R.id.tvIs_benkeyipi);
		tvIs_benkeerpi = (TextView)view.findViewById(R.id.tvIs_benkeerpi);
		llScoreList = (LinearLayout)view.findViewById(R.id.llScoreList);
		this.addView(view, lp);
	}

	public void setData(final DaXue entity, Activity ctx) {
		
		// The bundled logo shows while loading, for an empty URL and on failure; images are cached
		// in memory and on disk, decoded as RGB_565 at two bytes per pixel with no alpha, and
		// drawn with corners rounded by 40dp converted to pixels.
		DisplayImageOptions options
		= new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.xuexiao_logo)
		.showImageForEmptyUri(R.drawable.xuexiao_logo)
		.showImageOnFail(R.drawable.xuexiao_logo)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(LocalDisplay.dp2px(40f)))
		.build();
		// The logo URL is the base format with schoolid substituted, so only the id differs
		// between rows.
		String url = String.format(CommonData.LOGO_BASE_URL, entity.schoolid);
		imageLoader.displayImage(url, riSlogo, options);
		
		tvUni_name.setText(entity.schoolname);
		tvGkp_rankLabel.setText(entity.schoolprovince);
		tvProbablyLabel.setText("录取概率："+entity.percentage);
		// Each badge shows only when its field is exactly the string 1; calling equals on the
		// literal keeps a null field from throwing, so null and any other value hide the badge
		// with GONE, which also frees its space.
		if("1".equals(entity.f985)){
			tvIs_985.setVisibility(View.VISIBLE);
		}else{
			tvIs_985.setVisibility(View.GONE);
		}
		if("1".equals(entity.f211)){
			tvIs_211.setVisibility(View.VISIBLE);
		}else{
			tvIs_211.setVisibility(View.GONE);
		}
		if("1".equals(entity.edudirectly)){
			tvIs_zhishu.setVisibility(View.VISIBLE);
		}else{
			tvIs_zhishu.setVisibility(View.GONE);
		}
		tvIs_benkeyipi.setText(entity.batch);
		// Rows from an earlier bind are removed first, because the four rows below are always
		// appended; without this a reused item would grow by four rows per setData call.
		if(llScoreList!=null&&llScoreList.getChildCount()>0){
			llScoreList.removeAllViews();
		}
		
		
		// Each year gets its own row inflated from the same layout, with a fixed year label and
		// that year's max, var and shengkong fields in the max, average and shengkong columns;
		// rows are added 2014, 2013, 2012, 2011, so the newest comes first.
		View view2014 = View.inflate(getContext(), R.layout.view_school_scoreinfo_item,null);
		TextView tvYear2014 = (TextView)view2014.findViewById(R.id.tvYear);
		TextView tvMax2014 = (TextView)view2014.findViewById(R.id.tvMax);
		TextView tvAvg2014 = (TextView)view2014.findViewById(R.id.tvAvg);
		TextView tvShengKong2014 = (TextView)view2014.findViewById(R.id.tvShengKong);
		tvYear2014.setText("2014");
		tvMax2014.setText(entity.max2014);
		tvAvg2014.setText(entity.var2014);
		tvShengKong2014.setText(entity.shengkong2014);
		llScoreList.addView(view2014);//max2014,var2014,shengkong2014
		
		View view2013 = View.inflate(getContext(), R.layout.view_school_scoreinfo_item,null);
		TextView tvYear2013 = (TextView)view2013.findViewById(R.id.tvYear);
		TextView tvMax2013 = (TextView)view2013.findViewById(R.id.tvMax);
		TextView tvAvg2013 = (TextView)view2013.findViewById(R.id.tvAvg);
		TextView tvShengKong2013 = (TextView)view2013.findViewById(R.id.tvShengKong);
		tvYear2013.setText("2013");
		tvMax2013.setText(entity.max2013);
		tvAvg2013.setText(entity.var2013);
		tvShengKong2013.setText(entity.shengkong2013);
		llScoreList.addView(view2013);
		
		View view2012 = View.inflate(getContext(), R.layout.view_school_scoreinfo_item,null);
		TextView tvYear2012 = (TextView)view2012.findViewById(R.id.tvYear);
		TextView tvMax2012 = (TextView)view2012.findViewById(R.id.tvMax);
		TextView tvAvg2012 = (TextView)view2012.findViewById(R.id.tvAvg);
		TextView tvShengKong2012 = (TextView)view2012.findViewById(R.id.tvShengKong);
		tvYear2012.setText("2012");
		tvMax2012.setText(entity.max2012);
		tvAvg2012.setText(entity.var2012);
		tvShengKong2012.setText(entity.shengkong2012);
		llScoreList.addView(view2012);
		
		View view2011 = View.inflate(getContext(), R.layout.view_school_scoreinfo_item,null);
		TextView tvYear2011 = (TextView)view2011.findViewById(R.id.tvYear);
		TextView tvMax2011 = (TextView)view2011.findViewById(R.id.tvMax);
		TextView tvAvg2011 = (TextView)view2011.findViewById(R.id.tvAvg);
		TextView tvShengKong2011 = (TextView)view2011.findViewById(R.id.tvShengKong);
		tvYear2011.setText("2011");
		tvMax2011.setText(entity.max2011);
		tvAvg2011.setText(entity.var2011);
		tvShengKong2011.setText(entity.shengkong2011);
		llScoreList.addView(view2011);
		
		// Appearance follows the flag: set gives white text on the attention background, unset
		// gives opaque blue 0xff00a1fc text on the unattention background.
		if (entity.bijiao) {
			bijiao.setTextColor(Color.WHITE);
			bijiao.setText("已添加");
			bijiao.setBackgroundResource(R.drawable.bg_school_stat_attention);
		}
		else {
			bijiao.setTextColor(0xff00a1fc);
			bijiao.setText("比较");
			bijiao.setBackgroundResource(R.drawable.bg_school_stat_unattention);
		}
		bijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback a click changes nothing; otherwise the flag flips before add or
				// delete is called, and the button's look stays as it is until setData runs again.
				if (addCallBack != null) {
					entity.bijiao = !entity.bijiao;
					if (entity.bijiao)
						addCallBack.add(entity.schoolid);
					else {
						addCallBack.delete(entity.schoolid);
					}

				}
			}

		});

	}

	}
