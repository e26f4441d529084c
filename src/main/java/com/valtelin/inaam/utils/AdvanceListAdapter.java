/*
 * Binds BaseAdapterItem rows to a layout the caller supplies, reusing recycled rows. Every row
 * shows its title in a shared typeface and a network thumbnail whose placeholder also serves as
 * the error image.
 */
package com.valtelin.inaam.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.valtelin.inaam.AppData;
import com.valtelin.inaam.R;

import java.util.ArrayList;

/**
 * Shows each item's title and thumbnail in the given item layout. Thumbnails load through
 * AppData.imageLoaderVolley, at AppData's episode thumbnail size once it is known.
 */
public class AdvanceListAdapter extends ArrayAdapter<BaseAdapterItem> {
	private final int layoutResId;
	private final int placeholderResId;

	/**
	 * layoutResId is both ArrayAdapter's resource and the layout inflated in getView, so that
	 * layout must contain episode_title and episode_thumb views.
	 */
	public AdvanceListAdapter(Context context, int layoutResId, ArrayList<BaseAdapterItem> items, int placeholderResId) {
		super(context, layoutResId, items);
		this.layoutResId = layoutResId;
		this.placeholderResId = placeholderResId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so every field below is set again to drop the
		// previous item's values.
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
		BaseAdapterItem item = getItem(position);
		TextView title = (TextView) view.findViewById(R.id.episode_title);
		// The typeface comes from AppData's static field and is shared by all rows.
		title.setTypeface(AppData.Helvatica_55_Roman_typeface);
		title.setText(item.getTitle());

		NetworkImageView thumb = (NetworkImageView) view.findViewById(R.id.episode_thumb);
		// Both sizes must be positive; until AppData has them, for example with a width of 0, the
		// thumbnail keeps the size from its layout.
		if (AppData.dimShowsEpisodeThumbWidth > 0 && AppData.dimShowsEpisodeThumbHeight > 0) {
			ViewGroup.LayoutParams lp = thumb.getLayoutParams();
			lp.width = AppData.dimShowsEpisodeThumbWidth;
			lp.height = AppData.dimShowsEpisodeThumbHeight;
			thumb.setLayoutParams(lp);
		}
		// The same drawable shows while loading and after a failed load.
		thumb.setDefaultImageResId(placeholderResId);
		thumb.setErrorImageResId(placeholderResId);
		thumb.setImageUrl(item.getBitmapUrl(), AppData.imageLoaderVolley);
		return view;
	}
}
