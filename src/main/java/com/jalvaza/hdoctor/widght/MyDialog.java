/*
 * Dialog subclass whose theme constructor also sets the mydialog layout as content. The other two
 * constructors only pass through to Dialog.
 */
package com.jalvaza.hdoctor.widght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jalvaza.hdoctor.R;

public class MyDialog extends Dialog {

 

	/**
	 * Only this constructor calls setContentView, so a dialog built through the other two has no
	 * content set here.
	 */
	public MyDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.mydialog);
		
	}
 
	public MyDialog(Context context) {
		super(context);
	}
 
	public MyDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
 
}
