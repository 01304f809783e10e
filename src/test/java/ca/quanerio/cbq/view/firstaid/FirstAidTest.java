/*
 * Robolectric tests of the first aid screens: the disease list, the disease page with its three
 * collapsible WebView sections, and the tablet layout that shows the page beside the list. Each
 * section loads an HTML file from the app's assets. The file name joins a per-disease prefix with
 * a suffix for the section and the adult or child choice. The tests read the last loaded URL from
 * each WebView's shadow; two of them also open every file through AssetManager to prove that it
 * exists. A custom WebView shadow reports a fixed content height, which the page uses to size an
 * open section.
 */
package ca.quanerio.cbq.view.firstaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ca.quanerio.cbq.MainActivity;
import ca.quanerio.cbq.R;
import ca.quanerio.cbq.data.DiseaseEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FirstAidTest.ShadowLoadedWebView.class)
public class FirstAidTest {

    /**
     * Content height that every WebView reports. An open section is expected to be this value
     * times MainActivity.density.
     */
    private static final int CONTENT_HEIGHT = 100;
    /**
     * The section WebViews in order. Each index matches the file suffix at the same index in ADULT
     * and CHILD.
     */
    private static final int[] SECTIONS = {R.id.wb_Doctor, R.id.wb_HomeTraitement, R.id.wb_What};
    private static final String[] ADULT = {"_doctor", "_home", "_expectations"};
    private static final String[] CHILD = {"_child_doctor", "_child_home", "_child_expectations"};

    /** Robolectric's WebView lays out no page; this one reports a page of CONTENT_HEIGHT. */
    @Implements(WebView.class)
    public static class ShadowLoadedWebView extends ShadowWebView {
        /**
         * Only the content height changes; URL recording still comes from ShadowWebView.
         */
        @Implementation
        protected int getContentHeight() {
            return CONTENT_HEIGHT;
        }
    }

    /**
     * Builds an activity of the class named by the Intent last started, and passes that Intent so
     * its extras and flags reach the new activity. If the class is not found, the test fails with
     * an AssertionError.
     */
    private static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the last URL the WebView was asked to load, not the page content.
     */
    private static String url(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    private static void assertPages(Activity activity, String prefix, String[] parts) {
        for (int i = 0; i < SECTIONS.length; i++) {
            assertEquals("file:///android_asset/" + prefix + parts[i] + ".html", url(activity, SECTIONS[i]));
        }
    }

    private static int rightIcon(Activity activity, int titleId) {
        TextView title = activity.findViewById(titleId);
        return shadowOf(title.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void handsetListOpensTheDiseasePage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnFirstaid).performClick();
        Activity list = startNext(home);
        assertTrue(list instanceof FirstAidActivity);
        // On a handset the list has no embedded disease fragment, so a button starts a separate
        // page.
        assertNull(list.findViewById(R.id.infoDisease_fragment));

        list.findViewById(R.id.btnMinorCut).performClick();
        Activity page = startNext(list);
        // The page gets the disease as a serializable enum extra, with NO_HISTORY as its only
        // flag, so it stays off the back stack.
        assertEquals(DiseaseEnum.WOUND, page.getIntent().getSerializableExtra("DISEASE"));
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, page.getIntent().getFlags());
        assertEquals("Minor cut", page.getTitle().toString());
        assertEquals(R.drawable.ic_bck_grd_minor_cut, shadowOf(
                ((ImageView) page.findViewById(R.id.disease_backgroung)).getDrawable()).getCreatedFromResId());
        assertPages(page, "en_wound", ADULT);

        ((RadioGroup) page.findViewById(R.id.Adult_Enfant)).check(R.id.enfant);
        assertPages(page, "en_wound", CHILD);
    }

    @Test
    public void sectionTitlesOpenOneSectionAtATime() {
        // Home is set up first; the height expected below reads MainActivity.density.
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity page = Robolectric.buildActivity(InfoDiseasesActivity.class,
                new Intent().putExtra("DISEASE", DiseaseEnum.FEVER)).setup().get();
        View what = page.findViewById(R.id.wb_What);

        page.findViewById(R.id.tvDoctor).performClick();
        assertEquals(R.drawable.ic_less, rightIcon(page, R.id.tvDoctor));

        // A section below the open one opens at once while the open one closes.
        page.findViewById(R.id.tvWhat).performClick();
        assertEquals(R.drawable.ic_add, rightIcon(page, R.id.tvDoctor));
        assertEquals(R.drawable.ic_less, rightIcon(page, R.id.tvWhat));
        // The open section takes the shadow's content height scaled by density. At density 1 that
        // is 100.
        assertEquals((int) (CONTENT_HEIGHT * MainActivity.density), what.getLayoutParams().height);

        // A section above the open one: both animate.
        page.findViewById(R.id.tvHomeTraitement).performClick();
        assertEquals(R.drawable.ic_less, rightIcon(page, R.id.tvHomeTraitement));
        assertEquals(R.drawable.ic_add, rightIcon(page, R.id.tvWhat));

        // A click on the open section closes it, and no section is left open.
        page.findViewById(R.id.tvHomeTraitement).performClick();
        assertEquals(R.drawable.ic_add, rightIcon(page, R.id.tvHomeTraitement));

        // Switching to the child pages closes every section.
        page.findViewById(R.id.tvWhat).performClick();
        ((RadioGroup) page.findViewById(R.id.Adult_Enfant)).check(R.id.enfant);
        assertEquals(R.drawable.ic_add, rightIcon(page, R.id.tvWhat));
        assertEquals(0, what.getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void tabletUpdatesThePageBesideTheList() {
        // On the tablet the list hosts the page itself, which opens on back pain.
        Activity list = Robolectric.buildActivity(FirstAidActivity.class).setup().get();
        TextView content = list.findViewById(R.id.top_bar_content_title);
        assertEquals("First aid", ((TextView) list.findViewById(R.id.top_bar_menu_title)).getText().toString());
        assertEquals("Back pain", content.getText().toString());
        assertPages(list, "en_tablet_backpain", ADULT);

        // The buttons update the page in place: no activity is started, only the last button
        // tapped stays selected, and the title follows it.
        list.findViewById(R.id.btnBurn).performClick();
        list.findViewById(R.id.btnRash).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Rash", content.getText().toString());
        assertTrue(list.findViewById(R.id.btnRash).isSelected());
        assertFalse(list.findViewById(R.id.btnBurn).isSelected());
        assertPages(list, "en_tablet_rash", ADULT);
    }

    /**
     * Works on either layout. It uses the list's own disease fragment when there is one, as on the
     * tablet, and otherwise opens a separate page to host it. It then passes each disease to
     * updateDisease and checks every section file, adding the child files wherever the child
     * choice is visible.
     */
    private static void assertEveryPageIsAnAsset() throws Exception {
        FragmentActivity list = Robolectric.buildActivity(FirstAidActivity.class).setup().get();
        InfoDiseasesFragment fragment;
        Activity host = list;
        if (list.getSupportFragmentManager().findFragmentById(R.id.infoDisease_fragment) == null) {
            host = Robolectric.buildActivity(InfoDiseasesActivity.class,
                    new Intent().putExtra("DISEASE", DiseaseEnum.BACK_PAIN)).setup().get();
        }
        fragment = (InfoDiseasesFragment) ((FragmentActivity) host).getSupportFragmentManager()
                .findFragmentById(R.id.infoDisease_fragment);
        // Each check adds 3 pages, so a disease that offers the child choice adds 6.
        int pages = 0;
        for (DiseaseEnum de : DiseaseEnum.values()) {
            fragment.updateDisease(de);
            pages += assertAssets(host);
            if (host.findViewById(R.id.enfant).getVisibility() == View.VISIBLE) {
                ((RadioGroup) host.findViewById(R.id.Adult_Enfant)).check(R.id.enfant);
                pages += assertAssets(host);
            }
        }
        // Back pain and heartburn hide the child choice.
        assertEquals(78, pages);
    }

    /**
     * Opening the path below the asset root throws if the file is missing, which fails the test;
     * the stream is closed at once. Returns the number of sections so the caller can keep a total.
     */
    private static int assertAssets(Activity host) throws Exception {
        for (int id : SECTIONS) {
            String url = url(host, id);
            host.getAssets().open(url.substring("file:///android_asset/".length())).close();
        }
        return SECTIONS.length;
    }

    @Test
    public void everyHandsetPageIsAnAsset() throws Exception {
        assertEveryPageIsAnAsset();
    }

    /**
     * The tablet loads its own files, such as en_tablet_rash, so its pages are checked in a
     * separate run.
     */
    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void everyTabletPageIsAnAsset() throws Exception {
        assertEveryPageIsAnAsset();
    }
}
