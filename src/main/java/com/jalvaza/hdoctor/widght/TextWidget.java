/*
 * Labelled text field that cannot be typed into, built from XML. The constructors read a title and
 * hint from the EditWidget styled attributes, inflate widget_edit into this layout, and look up
 * its title, message and container children. Click listeners go to both this layout and the
 * container, so the whole widget acts like a button, while setText and getText write and read the
 * message.
 */
package com.jalvaza.hdoctor.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;

public class TextWidget extends LinearLayout {

	private String title, hit;
	public EditText message;
	public EditText getMessage(){
		return message;
	}
	private TextView titleview;
	private View container;

	public TextWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	public TextWidget(Context context, AttributeSet attrs) {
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

		LayoutInflater.from(context).inflate(R.layout.widget_edit, this);

		titleview=(TextView) findViewById(R.id.title);
		message=(EditText) findViewById(R.id.message);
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
		// container is only assigned at the end of init, so this needs init to have run; putting
		// the listener on the child too lets taps handled by it still reach the caller.
		super.setOnClickListener(l);
		container.setOnClickListener(l);
	}

	public void setText(String mes){
		// A null argument leaves the current text unchanged instead of clearing it.
		if(null==mes)return;
		message.setText(mes);
	}
	
	public String getText(){
		return message.getText().toString();
		
	}
}
