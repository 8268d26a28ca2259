/*
 * Exposes methods that page scripts call to drive native navigation. Each navigation method wraps
 * the page-supplied URL in an Intent and opens a screen through the BaseView, some waiting for a
 * result under a request code. A flag records whether the page reported an edit, for native code
 * to read back. Methods marked JavascriptInterface are reachable from JavaScript once the object
 * is registered on a WebView.
 */
package com.jalvaza.hdoctor.module.discover;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jalvaza.hdoctor.api.HttpParams;
import com.jalvaza.hdoctor.module.discover_detail.DiscoverDetailActivity;
import com.jalvaza.hdoctor.module.discover_news.DiscoverNewsActivity;
import com.jalvaza.hdoctor.module.discover_send.DiscoverSendView;
import com.jalvaza.hdoctor.module.home_article_detail.HomeArticleDetailActivity;
import com.jalvaza.hdoctor.module.home_article_send.HomeArticleSendActivity;

import lib.quasar.base.frame.BaseView;
import lib.quasar.context.BaseApp;

public class BaseJsInterface {
    private Context mContext;
    private BaseView baseView;

    /**
     * Set only from the page through editState and never reset here, so once true it stays true
     * for this instance.
     */
    private boolean isEdit = false;//是否编辑过

    BaseJsInterface(Context c, BaseView baseView) {
        mContext = c;
        this.baseView = baseView;
    }

    /**
     * Precondition: baseView must implement DiscoverSendView, otherwise this cast throws
     * ClassCastException.
     */
    @JavascriptInterface
    public void issueSuccess(String herf){
        ((DiscoverSendView) baseView).sendSuccess();
    }

    /**
     * Opens the news screen for a result under SEND_DYNAMIC_REQUEST, so the result returns to the
     * same handler used after sending a post.
     */
    @JavascriptInterface
    public void lookNewmsg(String herf){
        Intent intent = new Intent(BaseApp.getContext(),DiscoverNewsActivity.class);
        intent.putExtra("LOAD_URL",herf);
        baseView.goNextResult(intent,HttpParams.SEND_DYNAMIC_REQUEST);
    }

    /**
     * Opens the detail screen for a result under the same request code as lookDetailspage and
     * lookArticlepage.
     */
    @JavascriptInterface
    public void lookHomepage(String herf){
        //跳到DiscoverDetailActivity详情
        Intent intent = new Intent(BaseApp.getContext(),DiscoverDetailActivity.class);
        intent.putExtra("LOAD_URL",herf);
        baseView.goNextResult(intent,HttpParams.DYNAMIC_DETAIL_REQUEST);
    }
    @JavascriptInterface
    public void lookDetailspage(String herf){
        //跳到DiscoverDetailActivity详情
        Intent intent = new Intent(BaseApp.getContext(),DiscoverDetailActivity.class);
        intent.putExtra("LOAD_URL",herf);
        baseView.goNextResult(intent,HttpParams.DYNAMIC_DETAIL_REQUEST);
    }

    @JavascriptInterface
    public void lookArticlepage(String herf){
        Intent intent = new Intent(BaseApp.getContext(),DiscoverDetailActivity.class);
        intent.putExtra("LOAD_URL",herf);
        baseView.goNextResult(intent,HttpParams.DYNAMIC_DETAIL_REQUEST);
    }

    /**
     * A null or empty URL is ignored. This screen's extra key is lowercase "load_url", unlike the
     * "LOAD_URL" key the other methods use.
     */
    @JavascriptInterface
    public void loadArticleDetail(String loadUrl){
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }

        Intent intent = new Intent(BaseApp.getContext(), HomeArticleDetailActivity.class);
        intent.putExtra("load_url", loadUrl);

        baseView.goNext(intent);
    }

    /**
     * A null or empty URL is ignored; otherwise the article editor opens without waiting for a
     * result.
     */
    @JavascriptInterface
    public void loadEditArticle(String loadUrl){
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }

        Intent intent = new Intent(BaseApp.getContext(), HomeArticleSendActivity.class);
        intent.putExtra("LOAD_URL",loadUrl);

        baseView.goNext(intent);
    }

    @JavascriptInterface
    public void editState() {
        isEdit = true;
    }

    public boolean isEdit() {
        return isEdit;
    }
}
