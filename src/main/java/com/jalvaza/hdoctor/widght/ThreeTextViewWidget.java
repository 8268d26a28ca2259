/*
 * Labelled read-only text display built from XML, like the edit widget but with a plain TextView
 * as the message and widget_three_text as its layout. The constructors read a title and hint from
 * the EditWidget styled attributes, inflate the layout and look up its title, message and
 * container children. Click listeners are put on both this layout and the container. stopclik and
 * startclik switch whether the message can take focus.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

public class ThreeTextViewWidget extends LinearLayout {

	private String title, hit;
	public TextView message;
	public TextView getMessage(){
		return message;
	}
	private TextView titleview;
	private View container;

	public ThreeTextViewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	public ThreeTextViewWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public void init(Context context, AttributeSet attrs, int defStyleAttr) {

		// Values are read by raw index, 4 for the title and 0 for the hint, and recycle must come
		// after the last read.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EditWidget);
		title = a.getString(4);
		hit = a.getString(0);
		a.recycle();

		LayoutInflater.from(context).inflate(R.layout.widget_three_text, this);

		titleview=(TextView) findViewById(R.id.title);
		message=(TextView) findViewById(R.id.message);
		// no key listener: the field cannot be typed into
		message.setKeyListener(null);
				
		if (null!=hit) {
			message.setHint(hit);
		}
		if (null!=title) {
			titleview.setText(title);
		}

		setClickable(true);	
		container=findViewById(R.id.container);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		// container is only assigned at the end of init, so the listener also reaches taps the
		// child handles itself.
		super.setOnClickListener(l);
		container.setOnClickListener(l);
	}

	public void setText(String mes){
		// A null argument keeps the old text.
		if(null==mes)return;
		message.setText(mes);
	}
	
	public String getText(){
		return message.getText().toString();
		
	}
	
	/**
	 * Stops the message from taking focus; startclik undoes this, and neither touches the key
	 * listener cleared in init.
	 */
	public void stopclik( ){
		message.setFocusable(false);
		
	}
	
	public void startclik( ){
		message.setFocusable(true);
		
	}
	
	
	
}
