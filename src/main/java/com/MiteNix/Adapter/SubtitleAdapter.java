/*
 * Shows subtitle entries as rows with a name, a path and a type icon, using the same row layout as
 * the media list but with no thumbnails; notifyData replaces the whole content.
 */
package com.MiteNix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MiteNix.Util.MediaInfo;
import com.DrariTia.R;

import java.util.ArrayList;
import java.util.List;

public class SubtitleAdapter extends BaseAdapter {

	private List<MediaInfo> mList = new ArrayList<MediaInfo>();
	private LayoutInflater mInflater;

	public SubtitleAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The entries are copied into the adapter's own list, so the caller may reuse or clear its
	 * list afterwards.
	 */
	public void notifyData(ArrayList<MediaInfo> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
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
		// The id is just the position, so it is not stable across notifyData.
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		MediaInfo info = mList.get(position);
		Holder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mediaitem_v1, null);
			mHolder = new Holder();
			mHolder.nameView = (TextView) convertView
					.findViewById(R.id.medianame);
			mHolder.pathView = (TextView) convertView
					.findViewById(R.id.medianpath);
			mHolder.iconView = (ImageView) convertView
					.findViewById(R.id.mediaicon);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.nameView.setText(info.Name);
		mHolder.pathView.setText(info.Path);
		// The icon, the 96x96 size and the cleared background are set on every bind, so a recycled
		// row never keeps another row's look.
		mHolder.iconView.setImageResource(info.getIcon());
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(96, 96);
		mHolder.iconView.setLayoutParams(param);
		mHolder.iconView.setBackgroundDrawable(null);
		return convertView;
	}

	class Holder {
		TextView nameView;
		TextView pathView;
		ImageView iconView;
	}
}
