package com.jalvaza.hdoctor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builders of the old screens' dialogs.
 */
public class DialogHelp {

    /**
     * A titled list of items; listener gets the index picked. The caller shows it.
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] items,
                                                      DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, listener);
        return builder;
    }
}
