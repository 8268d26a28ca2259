/*
 * Clickable profile row with a title, optional icon and optional number badge, inflated from
 * widget_personal using the MyView styleable attributes. init copies the attributes, inflates and
 * binds the title, badge, icon and container views, then hides whatever has no value. setNum
 * updates the badge afterwards.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

public class PersonalViews extends LinearLayout {
	private View container;
	private String title;
	private String num;
	private Drawable icon;
	private TextView titleview;
	private TextView numview;
	private ImageView iconView;

	public PersonalViews(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		this.init(context, attrs, defStyle);
	}

	public PersonalViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs, 0);
	}

	public void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.MyView);
		// Values are taken before the TypedArray is recycled; an absent attribute leaves its field
		// null.
		this.title = a.getString(2);
		this.num = a.getString(1);
		if (a.hasValue(0)) {
			this.icon = a.getDrawable(0);
			this.icon.setCallback(this);
		}

		a.recycle();
		LayoutInflater.from(context).inflate(R.layout.widget_personal, this);
		this.titleview = (TextView) this.findViewById(R.id.title);
		this.numview = (TextView) this.findViewById(R.id.num);
		this.iconView = (ImageView) this.findViewById(R.id.icon);

		if (this.title != null) {
			this.titleview.setText(this.title);
		}
		// An empty or missing num attribute hides the badge from the start.
		if(num != null && num.length() > 0){
			this.numview.setText(this.num);
		}else{
			this.numview.setVisibility(GONE);
		}

		if (this.icon != null) {
			this.iconView.setImageDrawable(icon);
		}

		// When no icon was given, its view is removed from layout and the title's padding is set
		// to 60 pixels left and zero on the other sides.
		if (this.icon == null) {
			this.iconView.setVisibility(GONE);
			this.titleview.setPadding(60, 0, 0, 0);
		}

		this.setClickable(true);
		this.container = this.findViewById(R.id.container);
	}

	/**
	 * Forwards the listener to the container too, so taps on either reach it; container is
	 * assigned at the end of init.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		super.setOnClickListener(listener);
		this.container.setOnClickListener(listener);
	}
	
	/**
	 * Clamps the shown count at "99" above 99 and hides the badge for zero or less; e.g. 100 shows
	 * "99", 42 shows "42", -1 hides it.
	 */
	public void setNum(int i) {
		if(i>0){
		    if(i>99){
				numview.setVisibility(VISIBLE);
				numview.setText("99");
			}else{
				numview.setVisibility(VISIBLE);
				numview.setText(i+"");
			}
		}else{
			numview.setVisibility(GONE);
		}
	};
}
