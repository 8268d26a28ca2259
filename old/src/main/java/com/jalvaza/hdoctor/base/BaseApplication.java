package com.jalvaza.hdoctor.base;

import android.app.Application;
import android.content.Context;

/**
 * Base of MainApplication: holds the process-wide context, which MainApplication.init() sets.
 */
public class BaseApplication extends Application {

    public static Context applicationContext;
}
