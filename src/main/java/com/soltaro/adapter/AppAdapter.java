/*
 * Binds AppData items to rows inflated from app_item, reusing a ViewHolder per row so child views
 * are looked up once. Each bind loads the icon through AQuery, sets a Play or Free label from the
 * installed flag, shows or removes name and description according to the constructor flags, and
 * attaches a fresh click handler tied to that row's item.
 */
package com.soltaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.soltaro.kiragamelibrary.R;
import com.soltaro.moregame.MoreGame;
import com.soltaro.object.AppData;

import java.util.List;

/**
 * Lists AppData rows. Tapping a row hands the app to the MoreGame listener when one is set; else it
 * launches the app if it is installed, or opens its store page otherwise.
 */
public class AppAdapter extends ArrayAdapter<AppData> {

    private LayoutInflater mInflater;
    private Context context;
    private boolean isShowName = true;
    private boolean isShowDescription = true;
    private MoreGame.OnMoreGameListener listener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppAdapter.ViewHolder vh;

        // A new row is inflated and tagged with its holder; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.app_item, parent, false);
            vh = ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
        } else {
            vh = (AppAdapter.ViewHolder) convertView.getTag();
        }

        AQuery aq = new AQuery(convertView);
        final AppData item = getItem(position);

        // The two true flags turn on AQuery's memory and file caching for the icon URL.
        aq.id(vh.ivIcon).image(item.getAppIconURL(), true, true, 0, 0);
        if (item.isInstalled()) {
            vh.tvIsinstalled.setText("Play");
        } else {
            vh.tvIsinstalled.setText("Free");
        }

        if (isShowName) {
            vh.tvName.setText(item.getAppName());
            vh.tvName.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the text from layout so the row collapses rather than leaving a blank
            // gap.
            vh.tvName.setVisibility(View.GONE);
        }
        if (isShowDescription) {
            vh.tvDescription.setText(item.getAppDescription());
            vh.tvDescription.setVisibility(View.VISIBLE);
        } else {
            vh.tvDescription.setVisibility(View.GONE);
        }

        // Set on every bind so a recycled row acts on the item now at this position, not the one
        // it showed before.
        vh.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickItemListener(item);
                } else if (item.isInstalled()) {
                    // context must be an Activity for these casts to hold.
                    Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(item.getAppPackage());
                    ((Activity)context).startActivity(LaunchIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The market scheme asks the store app to open the package's detail page.
                    intent.setData(Uri.parse("market://details?id=" + item.getAppPackage()));
                    ((Activity)context).startActivity(intent);
                }
            }
        });

        // This is either the freshly inflated view or the recycled convertView.
        return vh.rootView;
    }

    /**
     * Passing null returns clicks to the launch-or-store behaviour.
     */
    public void setOnMoreGameListener(MoreGame.OnMoreGameListener listener) {
        this.listener = listener;
    }

    public AppAdapter(Context context, List<AppData> objects, boolean isShowName, boolean isShowDescription) {
        // No resource ID is passed because getView inflates its own layout.
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.isShowName = isShowName;
        this.isShowDescription = isShowDescription;
    }

    /**
     * Same as the List constructor, for an array of items.
     */
    public AppAdapter(Context context, AppData[] objects, boolean isShowName, boolean isShowDescription) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.isShowName = isShowName;
        this.isShowDescription = isShowDescription;
    }

    private static class ViewHolder {
        public final LinearLayout rootView;
        public final ImageView ivIcon;
        public final TextView tvName;
        public final TextView tvDescription;
        public final TextView tvIsinstalled;

        private ViewHolder(LinearLayout rootView, ImageView ivIcon, TextView tvName, TextView tvDescription, TextView tvIsinstalled) {
            this.rootView = rootView;
            this.ivIcon = ivIcon;
            this.tvName = tvName;
            this.tvDescription = tvDescription;
            this.tvIsinstalled = tvIsinstalled;
        }

        /**
         * Expects app_item to hold views with these ids; a missing one leaves its field null.
         */
        public static ViewHolder create(LinearLayout rootView) {
            ImageView ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
            TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
            TextView tvDescription = (TextView) rootView.findViewById(R.id.tv_description);
            TextView tvIsinstalled = (TextView) rootView.findViewById(R.id.tv_isinstalled);
            return new ViewHolder(rootView, ivIcon, tvName, tvDescription, tvIsinstalled);
        }
    }
}
