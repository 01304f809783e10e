/*
 * Returning true for every URL keeps each WebView on its loaded HTML, so tapped links load
 * nothing.
 */
package ca.quanerio.cbq.view.contactus;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CBQWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
