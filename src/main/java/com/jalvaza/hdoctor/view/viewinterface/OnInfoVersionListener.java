/*
 * Listener in which version data arrives as a wrapped BaseInfoVersionData, the update as an
 * AnotherResult of Object, errors as a string, and the refresh callback takes no argument.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.NetworkData.BaseInfoVersionData;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;

public interface OnInfoVersionListener {
    void onInfoVersionDataSuccess(AnotherResult<BaseInfoVersionData> ticket);
    void onInfoVersionError(String ticket);
    void onInfoVersionRefreshUI();
    void onInfoVersionUpdateSuccess(AnotherResult<Object> ticket);
}
