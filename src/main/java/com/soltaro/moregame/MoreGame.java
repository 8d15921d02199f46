/*
 * A vertical LinearLayout that fetches a list of app entries for its appID from a server and marks
 * each entry as installed or not through PackageManager. It then shows them, chosen by type, as a
 * list with a close header, a horizontal centre-lock strip, a Gallery, or one random banner image.
 * Every view shares one AppAdapter built on the appDatas list, which the fetch callback and
 * refresh refill in place. A click on an entry goes to the OnMoreGameListener if one is set;
 * otherwise it opens the store page.
 */
package com.soltaro.moregame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.soltaro.adapter.AppAdapter;
import com.soltaro.kiragamelibrary.R;
import com.soltaro.object.AppData;
import com.soltaro.object.AppDataDTO;
import com.soltaro.task.DefaultGetTask;
import com.soltaro.utils.Common;
import com.soltaro.utils.SoltaRoLog;
import com.soltaro.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreGame extends LinearLayout{
	/**
	 * init and onCompleted compare type against these strings with equals; any other value adds no
	 * child view.
	 */
	public static String TYPE_1 = "type_moregame1";
	public static String TYPE_2 = "type_moregame2";
	public static String TYPE_3 = "type_moregame3";
	public static String TYPE_BIG_ADS = "type_bigads";
	
	private boolean isShowTitle;
	private boolean isShowDescription;
	private String type;
	/**
	 * The adapter is handed this same list object. It is only cleared and refilled, never
	 * replaced, so notifyDataSetChanged shows the new contents.
	 */
	private List<AppData> appDatas = new ArrayList<AppData>();
	private Context context;
	private AppAdapter adapter;
	private OnMoreGameListener listener;
	Animation inAnimation;
	Animation outAnimation;
	private String appID;
	/**
	 * Stays null until a fetch completes; it is then set from the top-level entry's ads key.
	 */
	private String adsID = null;
	
	/**
	 * Starts no loading: the caller sets appID and the other options, then calls load(). Type is
	 * always null at this point, so it defaults to TYPE_1.
	 */
	public MoreGame(Context context) {
		super(context);
		this.context = context;
		initAnimations();
		if(type == null)
			type = TYPE_1;
		isShowTitle = true;
		isShowDescription = true;
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Reads appID, viewType, showTitle and showDescription from XML, defaulting to TYPE_1 and
	 * true, then starts loading straight away.
	 */
	public MoreGame(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAnimations();
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MoreGameOption);
		
		String appID = typedArray.getString(R.styleable.MoreGameOption_appID);
		SoltaRoLog.i("appID " + appID);
		setAppID(appID);
		
		type = typedArray.getString(R.styleable.MoreGameOption_viewType);
		if(type == null)
			type = TYPE_1;
		
		isShowTitle = typedArray.getBoolean(R.styleable.MoreGameOption_showTitle, true);
		isShowDescription = typedArray.getBoolean(R.styleable.MoreGameOption_showDescription, true);
		
		// All attributes are read before the TypedArray is released.
		typedArray.recycle();
		setOrientation(LinearLayout.VERTICAL);
		addChild();
	}
	
	private void initAnimations()
	{
		inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_animation);
		outAnimation = AnimationUtils.loadAnimation(context, R.anim.out_animation);
	}
	
	public void load() {
		addChild();
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isShowTitle() {
		return isShowTitle;
	}

	public void setShowTitle(boolean isShowTitle) {
		this.isShowTitle = isShowTitle;
	}

	public boolean isShowDescription() {
		return isShowDescription;
	}

	public void setShowDescription(boolean isShowDescription) {
		this.isShowDescription = isShowDescription;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	/**
	 * Starts the fetch, then builds the views with the list still empty; entries appear when the
	 * data arrives.
	 */
	private void addChild()
	{
		loadDataFromServer();
		init();
	}
	
	private void init() {
		adapter = new AppAdapter(context, appDatas, isShowTitle, isShowDescription);
		// Passes the listener set at this point. A later setOnMoreGameListener also updates the
		// adapter.
		adapter.setOnMoreGameListener(listener);
		if(type.equals(TYPE_1))
		{
			addHeader();
			addListView();
		}else if (type.equals(TYPE_2)) {
			addHorizontalScrollview();
		}else if (type.equals(TYPE_3)) {
			addGallery();
		}else if (type.equals(TYPE_BIG_ADS)) {
			// the image is added once the data has been loaded
		}
	}
	
	private void addHeader() {
		View v = LayoutInflater.from(context).inflate(R.layout.lv_header, null);
		ImageButton ibClose = (ImageButton) v.findViewById(R.id.ib_close);
		ibClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close(true);
			}
		});
		addView(v);
	}
	

	/**
	 * The out animation starts, but visibility becomes GONE at once rather than after it finishes.
	 */
	public void close(boolean isAnimation)
	{
		if(isAnimation)
			startAnimation(outAnimation);
		setVisibility(View.GONE);
	}
	
	public void show(boolean isAnimation)
	{
		// With no entries (the fetch failed or has not finished), the view hides without animation
		// instead of appearing empty.
		if(appDatas.size()==0)
		{
			close(false);
		}
		else
		{
			if(isAnimation)
				startAnimation(inAnimation);
			setVisibility(View.VISIBLE);
		}
			
	}

	private void addImage(final AppData appData) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		AQuery aQuery = new AQuery(context);
		// The two true flags turn on AQuery's memory and file caching for the banner image.
		aQuery.id(imageView).image(appData.getAppAdsImageURL(), true, true);
		
		addView(imageView);
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A set listener takes precedence, and return skips the store intent.
				if (listener != null) {
					listener.onClickItemListener(appData);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + appData.getAppPackage()));
				((Activity)context).startActivity(intent);
			}
		});
	}
	
	private void addGallery()
	{
		Gallery listApp = new Gallery(context);
		listApp.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(listApp);
		
		listApp.setAdapter(adapter);
	}
	
	private void addHorizontalScrollview()
	{
		CenterLockHorizontalScrollview listApp = new CenterLockHorizontalScrollview(context);
		listApp.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(HORIZONTAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// The scroll view gets one horizontal LinearLayout as its child before the adapter is
		// attached.
		listApp.addView(linearLayout);
		addView(listApp);
		
		listApp.setAdapter(adapter);
	}
	
	private void addListView()
	{
		ListView listApp = new ListView(context);
		listApp.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(listApp);
		
		listApp.setAdapter(adapter);
	}

	
	/**
	 * Re-checks the installed state of each entry, for example after the user installs one.
	 * Copying to a temporary list keeps appDatas the same object the adapter holds.
	 */
	public void refresh() {
		if(appDatas.size()==0)
			close(false);
		else
		{
			List<AppData> tempData = new ArrayList<AppData>();
			tempData.addAll(appDatas);
			appDatas.clear();
			for (AppData appData : tempData) {
				if(!isPackageInstalled(appData.getAppPackage(),context))
					appData.setInstalled(false);
				else
					appData.setInstalled(true);
				appDatas.add(appData);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	private void loadDataFromServer()
	{
		// appID fills the %s in the template; a null appID is formatted as the text null.
		final String url = String.format(Common.RequestURL.getAppByID, appID);
		DefaultGetTask getData = new DefaultGetTask(url);
		getData.setOnGetTaskListener(new DefaultGetTask.onGetTaskListener() {
			
			@Override
			public void onPreExecute() {
				SoltaRoLog.i("get data from url " + url);
			}
			
			@Override
			public void onFailed(String error) {
				SoltaRoLog.e("get data fail");
				// A failed fetch hides the whole view.
				close(false);
			}
			
			@Override
			public void onCompleted(String result) {
				
				SoltaRoLog.i("data result: " + result);
				
				// Clearing first means a repeated load replaces the entries rather than appending
				// to them.
				appDatas.clear();
				
				AppDataDTO appDataDTO = AppDataDTO.fromJsonToAppDataDTO(result);
				for (AppData appData : appDataDTO.getAppReferences()) {
					if(!isPackageInstalled(appData.getAppPackage(),context))
						appData.setInstalled(false);
					else
						appData.setInstalled(true);
					appDatas.add(appData);
				}
				
				adapter.notifyDataSetChanged();
				
				if (type.equals(TYPE_BIG_ADS) && !appDatas.isEmpty()) {
					// Shuffling and taking the first entry picks a random banner; with three
					// entries, each has a one-in-three chance. It also reorders the list the
					// adapter uses.
					Collections.shuffle(appDatas);
					addImage(appDatas.get(0));
				}
				
				// The ads key comes from the top-level appData, not from the referenced entries.
				setAdsID(appDataDTO.getAppData().getAppAdsKey());
			}
		});
		Utilities.execute(getData);
	}

	public void setOnMoreGameListener(OnMoreGameListener listener) {
		this.listener = listener;
		// The adapter exists only after init, so a listener set later is pushed to it here.
		if (adapter != null) adapter.setOnMoreGameListener(listener);
	}
	
	 private boolean isPackageInstalled(String packagename, Context context) {
	        PackageManager pm = context.getPackageManager();
	        boolean installed = false;
	        try {
	            // getPackageInfo throws NameNotFoundException when the package is absent, which
	            // leaves installed false.
	            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	            installed = true;
	        } catch (PackageManager.NameNotFoundException e) {
	            installed = false;
	        }
	        return installed;
	    }

	public String getAdsID() {
		return adsID;
	}

	public void setAdsID(String adsID) {
		this.adsID = adsID;
	}
	
	public interface OnMoreGameListener {
		public void onClickItemListener(AppData appData);
	}
}
