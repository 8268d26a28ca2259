// Stand-in for the program's server (not the real one): the web pages the program opens in its WebViews.
package com.jalvaza.hdoctor.stub;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain pages under the paths the program reads from its server setting (community, articles, favourites,
 * contact). Each names itself and its query; its links call the methods the program's bridge
 * ("AndroidWebView") has on that page, handing on the query; the functions the program calls into a page
 * (javascript:NAME()) answer through that bridge.
 */
final class Pages {

    /** path -> links as {bridge method, page it is given}. */
    private static final Map<String, String[][]> LINKS = new HashMap<>();
    /** path -> the functions the program calls into it. */
    private static final Map<String, String> SCRIPTS = new HashMap<>();

    static {
        String[] news = {"lookNewmsg", "community/shequ_news.html"};
        String[] home = {"lookHomepage", "community/geren.html"};
        String[] detail = {"lookDetailspage", "community/xiaoxi_xq.html"};
        String[] article = {"lookArticlepage", "community/article.html"};
        // community pages: the Discover tab, its post screen and the screens its bridge opens; favourites
        LINKS.put("community/shequ.html", new String[][]{news, home, detail, article});
        LINKS.put("community/tuijian.html", new String[][]{home, detail, article});
        LINKS.put("community/shequ_news.html", new String[][]{detail});
        LINKS.put("community/geren.html", new String[][]{detail, article});
        LINKS.put("community/xiaoxi_xq.html", new String[][]{home});
        LINKS.put("community/article.html", new String[][]{home});
        LINKS.put("community/collect.html", new String[][]{detail, article});
        LINKS.put("community/fabu.html", new String[][]{});
        SCRIPTS.put("community/fabu.html", "function onSuccess() { AndroidWebView.issueSuccess(location.href); }");
        // articles: the list, an article, the editor
        LINKS.put("article/list.html", new String[][]{{"loadArticleDetail", "article/detail.html"}, {"loadEditArticle", "article/index.html"}});
        LINKS.put("article/detail.html", new String[][]{{"loadEditArticle", "article/index.html"}});
        LINKS.put("article/index.html", new String[][]{});
        SCRIPTS.put("article/index.html", "function Issue() { AndroidWebView.issueSuccess(); }\n"
                + "function Preview() { AndroidWebView.changeEditState('1'); }\n"
                + "function Editing() { AndroidWebView.changeEditState('0'); }\n"
                + "function GoBack() { AndroidWebView.dontSave(); }");
        // contact page (no bridge)
        LINKS.put("connect/aboutus.html", new String[][]{});
    }

    private Pages() {
    }

    /** The page at path ("community/shequ.html") for this query (may be null), or null if there is none. */
    static String page(String path, String query) {
        String[][] links = LINKS.get(path);
        if (links == null) return null;
        String q = query == null ? "" : query;
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(path).append("</title></head>\n<body>\n<h1>").append(path).append("</h1>\n<p>")
                .append(html(q)).append("</p>\n");
        if ("community/fabu.html".equals(path)) {
            html.append("<textarea oninput=\"AndroidWebView.editState()\"></textarea>\n");
        } else if ("article/index.html".equals(path)) {
            html.append("<textarea></textarea>\n");
        }
        for (String[] link : links) {
            String target = q.isEmpty() ? link[1] : link[1] + "?" + q;
            String call = "AndroidWebView." + link[0] + "('" + target.replace("\\", "\\\\").replace("'", "\\'") + "')";
            html.append("<p><a href=\"javascript:").append(html(call)).append("\">").append(link[0]).append(": ")
                    .append(html(target)).append("</a></p>\n");
        }
        if (SCRIPTS.containsKey(path)) html.append("<script>\n").append(SCRIPTS.get(path)).append("\n</script>\n");
        return html.append("</body></html>\n").toString();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
