/*
 * Shows a list of PhotoModel images as equal square cells, each an ImageView filled by Glide from
 * the photo's original path. The constructor builds one shared square LayoutParams from a
 * dimension resource before any cell is drawn. getView then applies it to each new or recycled
 * cell.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.PhotoModel;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private int horizentalNum = 3;
	private AbsListView.LayoutParams itemLayoutParams;
	private Context context;
	private int itemWidth;
	ImageView item = null;
	private ArrayList<PhotoModel> data;

	/**
	 * Takes the display width and subtracts the R.dimen.imageadapter pixel size; for example, a
	 * 1080 px wide display with a 96 px dimension gives 984. The context must be an Activity, or
	 * the cast throws ClassCastException.
	 */
	public static int getWidthPixels(Context context) {
		int repeat = context.getResources().getDimensionPixelSize(
				R.dimen.imageadapter);
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.widthPixels - repeat;
	}

	/**
	 * The adapter keeps the caller's list object, so getCount and getView read whatever that list
	 * holds at the time they are called.
	 */
	public ImageAdapter(Context context, ArrayList<PhotoModel> list) {
		this.context = context;
		this.data = list;
		setItemWidth(getWidthPixels(context));
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id, so ids are not stable when the list is reordered.
		return i;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	/**
	 * Each cell's side length comes from R.dimen.imageadapter, and the same LayoutParams object is
	 * shared by every cell.
	 */
	public void setItemWidth(int screenWidth) {
		int repeatWidth = context.getResources().getDimensionPixelSize(
				R.dimen.imageadapter);
		int width = repeatWidth;
		itemLayoutParams = new AbsListView.LayoutParams(width, width);
	}


	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		item = new ImageView(context);
		item.setBackgroundColor(Color.parseColor("#00000000"));
		item.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// A recycled cell is reused as an ImageView and given the shared params again, so it keeps
		// the square size.
		if (view == null) {
			item = new ImageView(context);
			item.setScaleType(ImageView.ScaleType.CENTER_CROP);
			item.setLayoutParams(this.itemLayoutParams);
			view = item;
		} else {
			item = ((ImageView) view);
			item.setScaleType(ImageView.ScaleType.CENTER_CROP);
			item.setLayoutParams(this.itemLayoutParams);
		}

		// Glide's into() on a reused ImageView replaces the request bound to it earlier, so a
		// recycled cell ends up showing only this position's photo.
		if (data.get(arg0).getOriginalPath().contains("file://")) {
			Glide.with(context)
					.load(data.get(arg0).getOriginalPath())
					.into(item);
		} else {
			Glide.with(context)
					.load(data.get(arg0).getOriginalPath())
					.into(item);
		}

		return view;
	}
}
