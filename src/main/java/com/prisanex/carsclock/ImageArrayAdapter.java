package com.prisanex.carsclock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Adapter of drawable ids for the background grid: each cell is the given layout's image view
 * showing that drawable.
 */
public class ImageArrayAdapter extends ArrayAdapter<Integer> {
	private final int mResource;

	public ImageArrayAdapter(Context context, int resource, List<Integer> resourceIds) {
		super(context, resource, resourceIds);
		mResource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused; the cast holds only while the layout's root view is an
		// ImageView.
		ImageView view = (ImageView) (convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(mResource, parent, false));
		// The item is unboxed to an int, so a null id in the list throws here.
		view.setImageResource(getItem(position));
		return view;
	}
}
