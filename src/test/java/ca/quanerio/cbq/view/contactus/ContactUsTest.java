/*
 * Robolectric tests of the contact screen on handset and tablet. On a handset, home starts
 * ContactUsActivity. Its two collapsible sections hold numbers: a synthetic touch on a number
 * opens the dialler or a collect-call screen, and the tests read the Intent that was started. On a
 * tablet, home swaps fragments in its RightFragment pane between the contact list and the
 * collect-call info, and the back key walks back through that pane before it finishes home. The
 * asserts check the action, data and extras of each Intent, and the right-hand drawable each
 * section title shows as its open or closed marker.
 */
package ca.quanerio.cbq.view.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ca.quanerio.cbq.MainActivity;
import ca.quanerio.cbq.R;
import ca.quanerio.cbq.view.tablet.TabletCollectCallInfo;
import ca.quanerio.cbq.view.tablet.TabletContactUsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /**
     * Reaches the contact screen from home's button, as a user would, and builds it from the
     * Intent home started so that any extras carry over.
     */
    private static Activity contactUs() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnContactUs).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ContactUsActivity.class, next).setup().get();
    }

    /**
     * These views answer a touch release, not a click. The view gets a 200 by 40 box before a
     * release at (10, 10) is sent to it, because a view that has not been laid out has no size.
     * Returns the Intent the touch started.
     */
    private static Intent tap(Activity activity, int webViewId) {
        View webView = activity.findViewById(webViewId);
        webView.setRight(200);
        webView.setBottom(40);
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Index 2 of getCompoundDrawables is the right-hand drawable. Its source resource shows
     * whether the section has the open icon or the closed icon.
     */
    private static int rightIcon(Activity activity, int titleId) {
        TextView title = activity.findViewById(titleId);
        return shadowOf(title.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private static void assertDials(String number, Intent intent) {
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:" + number, intent.getDataString());
    }

    @Test
    public void handsetSectionsNumbersAndLogo() {
        Activity page = contactUs();
        // Both number sections start collapsed, with a layout height of 0.
        assertEquals(0, page.findViewById(R.id.layNumeroAssistance).getLayoutParams().height);
        assertEquals(0, page.findViewById(R.id.layNumeroProlongation).getLayoutParams().height);

        page.findViewById(R.id.txtAssistanceVoyage).performClick();
        assertEquals(R.drawable.ic_less, rightIcon(page, R.id.txtAssistanceVoyage));
        // Opening the second section closes the first, so no more than one section is open at a
        // time. A second click on the open section closes it.
        page.findViewById(R.id.txtProlongationPolice).performClick();
        assertEquals(R.drawable.ic_less, rightIcon(page, R.id.txtProlongationPolice));
        assertEquals(R.drawable.ic_add, rightIcon(page, R.id.txtAssistanceVoyage));
        page.findViewById(R.id.txtProlongationPolice).performClick();
        assertEquals(R.drawable.ic_add, rightIcon(page, R.id.txtProlongationPolice));

        assertDials("1 800 555 0101", tap(page, R.id.txtAssistanceCanada));
        assertDials("1 800 555 0103", tap(page, R.id.txtProlongationCanada));
        // A number outside Canada is not dialled directly. It starts CollectCallInfo and passes
        // the number in the "PhoneNumber" extra.
        Intent collect = tap(page, R.id.txtWorldB);
        assertEquals(CollectCallInfo.class.getName(), collect.getComponent().getClassName());
        assertEquals("1 514 555 0104", collect.getStringExtra("PhoneNumber"));

        // The logo opens the site root with a VIEW intent.
        page.findViewById(R.id.imgLienBlueCross).performClick();
        Intent site = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.example.com/", site.getDataString());
    }

    @Test
    public void collectCallScreenDialsAndReturns() {
        Activity page = contactUs();
        // The collect-call screen is built from the Intent the tap produced, so it shows the
        // number that was tapped.
        Activity collect = Robolectric.buildActivity(CollectCallInfo.class,
                tap(page, R.id.txtWorldA)).setup().get();
        TextView number = collect.findViewById(R.id.phoneNumber1);
        assertEquals("1 514 555 0102", number.getText().toString());
        Spanned info = (Spanned) ((TextView) collect.findViewById(R.id.phoneNumberTxt2)).getText();
        // The linked text puts a dashed form of the number in its tel: URL. The dial Intent uses
        // the spaced form shown above it.
        assertEquals("tel:1-514-555-0102", info.getSpans(0, info.length(), URLSpan.class)[0].getURL());
        assertTrue(info.toString().endsWith("1-514-555-0102"));

        number.performClick();
        assertDials("1 514 555 0102", shadowOf(collect).getNextStartedActivity());
        collect.findViewById(R.id.phoneNumberTxt2).performClick();
        assertDials("1 514 555 0102", shadowOf(collect).getNextStartedActivity());
        assertFalse(collect.isFinishing());
        // The return button finishes this screen.
        collect.findViewById(R.id.tbReturn).performClick();
        assertTrue(collect.isFinishing());
    }

    /**
     * Idling the main looper lets pending fragment transactions commit before the pane is read.
     */
    private static Fragment rightPane(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.RightFragment);
    }

    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void tabletPaneDialsAndShowsCollectCallInfo() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnContactUs).performClick();
        assertTrue(rightPane(home) instanceof TabletContactUsFragment);
        assertEquals("Contact us", ((TextView) home.findViewById(R.id.top_bar_content_title)).getText().toString());

        // On the tablet, these rows dial straight from the pane, with no new screen in between.
        home.findViewById(R.id.tv_call_assistance_ca).performClick();
        assertDials("1 800 555 0101", shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.tv_call_prolongation_ca).performClick();
        assertDials("1 800 555 0103", shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.tv_call_prolongation_others).performClick();
        Fragment collect = rightPane(home);
        assertTrue(collect instanceof TabletCollectCallInfo);
        TextView number = home.findViewById(R.id.phoneNumber1);
        assertEquals("1 514 555 0104", number.getText().toString());
        Spanned info = (Spanned) ((TextView) home.findViewById(R.id.phoneNumberTxt2)).getText();
        // The tablet's tel: link holds the digits with no separators, unlike the dashed form on
        // the handset screen.
        assertEquals("tel:15145550104", info.getSpans(0, info.length(), URLSpan.class)[0].getURL());
        number.performClick();
        assertDials("1 514 555 0104", shadowOf(home).getNextStartedActivity());

        // The back key hands on to the pane, which goes back to the list.
        home.onBackPressed();
        assertTrue(rightPane(home) instanceof TabletContactUsFragment);

        home.findViewById(R.id.tv_call_assistance_others).performClick();
        assertTrue(rightPane(home) instanceof TabletCollectCallInfo);
        assertEquals("1 514 555 0102", ((TextView) home.findViewById(R.id.phoneNumber1)).getText().toString());
        // With no dialler app, a tap on a number starts nothing and the app stays up.
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.phoneNumber1).performClick();
        home.findViewById(R.id.backbtn).performClick();
        assertTrue(rightPane(home) instanceof TabletContactUsFragment);
        home.findViewById(R.id.tv_call_assistance_ca).performClick();
        // With activity checking on, the dial Intent from the Canadian row is not recorded either.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Back steps through the pane's screens, then closes the home screen.
        home.onBackPressed();
        // After two presses the pane still shows the contact list and home is still running; the
        // third press finishes home.
        home.onBackPressed();
        assertTrue(rightPane(home) instanceof TabletContactUsFragment);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
