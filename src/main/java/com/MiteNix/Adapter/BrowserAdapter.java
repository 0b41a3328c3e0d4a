/*
 * Adapts a list of MediaInfo entries to browser rows, each with the entry's icon and Name. The
 * list is held by reference, so changing it and then notifying the adapter changes the rows.
 */
package com.MiteNix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.MiteNix.Util.MediaInfo;
import com.DrariTia.R;

import java.util.List;

/**
 * The rows of the folder browser: a folder or type icon and the name.
 */
public class BrowserAdapter extends BaseAdapter {

	private List<MediaInfo> mList;
	private LayoutInflater mInflater;

	public BrowserAdapter(Context context, List<MediaInfo> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id; entries carry no stable id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and only their icon and text are reset.
		if (convertView == null) {
			// A null root gives the row no parent layout params when it is inflated.
			convertView = mInflater.inflate(R.layout.file_item_v1, null);
		}
		MediaInfo info = mList.get(position);
		((ImageView) convertView.findViewById(R.id.file_icon)).setImageResource(info.getIcon());
		((TextView) convertView.findViewById(R.id.file_name)).setText(info.Name);
		return convertView;
	}
}
