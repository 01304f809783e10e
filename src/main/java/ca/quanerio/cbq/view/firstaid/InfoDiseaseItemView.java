/*
 * Pairs a title TextView with a WebView that shows a bundled HTML page, and tracks whether that
 * block is expanded. A tap on the title only notifies the listener, which decides what to do. The
 * block then opens or closes either with an animation from DropDownAnim or at once by setting the
 * WebView height. Each change flips the expanded flag and swaps the title's right-hand icon.
 */
package ca.quanerio.cbq.view.firstaid;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import ca.quanerio.cbq.MainActivity;
import ca.quanerio.cbq.R;
import ca.quanerio.cbq.util.DropDownAnim;

/**
 * @brief Encapsule le TextView qui contient le titre de la page
 *        et la WebView qui contient la page
 */
public class InfoDiseaseItemView implements View.OnClickListener {

    public interface OnInfoDiseaseClickedListener {
        public void onInfoDiseaseClicked(InfoDiseaseItemView idiv);
    }

    private TextView title;
    private WebView content;

    private OnInfoDiseaseClickedListener mCallback;

    private final String URL = "file:///android_asset/";
    /**
     * Starts false and should match whether the WebView is at full height or at zero height.
     */
    private boolean expanded = false;

    public InfoDiseaseItemView(TextView title, WebView content) {
        this.title = title;
        this.content = content;
        this.title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The block's state does not change here. The listener calls openCloseWithAnimation, open
        // or close.
        if (mCallback != null)
            mCallback.onInfoDiseaseClicked(this);
    }

    public void openCloseWithAnimation() {
        // A content height of 0 means the page has not rendered yet. In that case nothing moves
        // and expanded keeps its value, which the fragment checks after the call.
        if (content.getContentHeight() > 0) {
            // The animation's target is the reverse of the current state: it opens when the block
            // is collapsed.
            DropDownAnim.animateWebView(content, !expanded);
            ChangeExpandedAndImage();
        }
    }

    public void open() {
        // The page height is scaled by the screen density to get pixels. For example, 300 × 2.0
        // gives 600. Unlike close, there is no guard here, so the flag toggles on every call.
        content.getLayoutParams().height = (int) (content.getContentHeight() * MainActivity.density);
        content.requestLayout();
        ChangeExpandedAndImage();
    }

    public void close() {
        // Closing a block that is already closed does nothing, so closeAll can call this on every
        // block.
        if (expanded) {
            content.getLayoutParams().height = 0;
            content.requestLayout();
            ChangeExpandedAndImage();
        }
    }

    private void ChangeExpandedAndImage() {
        // The flag flips first, so the icon shows the new state: ic_less when open, ic_add when
        // collapsed. The left drawable is kept, and the top and bottom drawables are cleared.
        setExpanded(!expanded);

        title.setCompoundDrawablesWithIntrinsicBounds(title
                        .getCompoundDrawables()[0],
                null,
                title.getResources().getDrawable(
                        (!expanded ? R.drawable.ic_add : R.drawable.ic_less)),
                null);
    }

    public void loadPage(String pageName) {
        content.loadUrl(URL + pageName + ".html");
    }

    public void setOnInfoDiseaseClickedListener(
            OnInfoDiseaseClickedListener callback) {
        mCallback = callback;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public WebView getContent() {
        return content;
    }
}
