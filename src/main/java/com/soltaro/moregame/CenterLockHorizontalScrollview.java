package com.soltaro.moregame;

import android.content.Context;
import android.database.DataSetObserver;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip of the adapter's views, held in the LinearLayout added as its only child;
 * the strip is rebuilt whenever the adapter's data change.
 */
public class CenterLockHorizontalScrollview extends HorizontalScrollView {
	private Adapter adapter;

	public CenterLockHorizontalScrollview(Context context) {
		super(context);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				fillViews();
			}
		});
		fillViews();
	}

	private void fillViews() {
		LinearLayout parent = (LinearLayout) getChildAt(0);
		parent.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			parent.addView(adapter.getView(i, null, parent));
		}
	}
}
