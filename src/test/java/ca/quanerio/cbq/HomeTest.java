/*
 * Robolectric tests of the top bar and options menus. Each test builds an activity with setup()
 * and reads the Intent it started from its shadow, without running the next screen. A helper
 * inflates the menu into a borrowed Menu through onCreateOptionsMenu, items are chosen through
 * onOptionsItemSelected, and the asserts compare the started component and its flags. The
 * xlarge-land-mdpi qualifier loads the tablet layouts, which give home a title bar and leave some
 * menu entries out.
 */
package ca.quanerio.cbq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import ca.quanerio.cbq.data.DiseaseEnum;
import ca.quanerio.cbq.view.contactus.ContactUsActivity;
import ca.quanerio.cbq.view.firstaid.FirstAidActivity;
import ca.quanerio.cbq.view.firstaid.InfoDiseasesActivity;
import ca.quanerio.cbq.view.profil.ProfilActivity;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Expected flag when a menu goes back to a screen that drops everything above it, as for home
     * and the profile.
     */
    private static final int CLEAR_TOP = Intent.FLAG_ACTIVITY_CLEAR_TOP;
    /**
     * Expected flags when a menu brings a screen forward instead of stacking a new copy.
     * assertEquals on getFlags needs this exact set, so one extra flag fails the check.
     */
    private static final int TO_FRONT = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;

    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void tabletHomeTitleAndFirstAid() {
        // On the tablet layout, home shows the top bar title itself. A click on first aid still
        // starts a separate activity.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Home", ((TextView) home.findViewById(R.id.top_bar_menu_title)).getText().toString());
        home.findViewById(R.id.btnFirstaid).performClick();
        assertEquals(FirstAidActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Takes the empty Menu of a PopupMenu and lets the activity inflate its items into it. The
     * last item must be the links submenu, which is checked by its header icon resource. Any item
     * placed after the links submenu makes this check fail for every screen.
     */
    private static Menu menu(Activity activity) {
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        // The cast reaches the internal MenuBuilder class, because the public SubMenu interface
        // has no getter for the header icon.
        MenuBuilder links = (MenuBuilder) menu.getItem(menu.size() - 1).getSubMenu();
        assertEquals(R.drawable.ic_menu_opt_link, shadowOf(links.getHeaderIcon()).getCreatedFromResId());
        return menu;
    }

    /**
     * Selects the item and returns the next started Intent, or null if nothing was started. Each
     * call takes that Intent off the shadow's queue.
     */
    private static Intent select(Activity activity, Menu menu, int itemId) {
        activity.onOptionsItemSelected(menu.findItem(itemId));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> screen, int flags, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(flags, intent.getFlags());
    }

    /**
     * The four link items map in order to the four page paths; the web item has an empty path and
     * so opens the site root. Each one must start a VIEW intent, not a screen of the app.
     */
    private static void assertLinks(Activity activity, Menu menu) {
        int[] items = {R.id.subMenuPrivacy, R.id.subMenuLegal, R.id.subMenuSecurity, R.id.subMenuWeb};
        String[] pages = {"privacy", "legal", "security", ""};
        for (int i = 0; i < items.length; i++) {
            Intent view = select(activity, menu, items[i]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://www.example.com/" + pages[i], view.getDataString());
        }
    }

    @Test
    public void everyScreenMenuOpensScreensAndLinks() {
        // The home menu holds a single item, and that item must be the links submenu itself.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = menu(home);
        assertEquals(1, menu.size());
        assertLinks(home, menu);

        Activity firstAid = Robolectric.buildActivity(FirstAidActivity.class).setup().get();
        menu = menu(firstAid);
        assertStarts(MainActivity.class, CLEAR_TOP, select(firstAid, menu, R.id.mnuAccueil));
        assertStarts(ContactUsActivity.class, TO_FRONT, select(firstAid, menu, R.id.mnuContact));
        assertStarts(ProfilActivity.class, CLEAR_TOP, select(firstAid, menu, R.id.mnuProfil));
        assertLinks(firstAid, menu);

        // The disease page is given a DISEASE extra; only the presence of its contact entry is
        // checked here.
        Activity page = Robolectric.buildActivity(InfoDiseasesActivity.class,
                new Intent().putExtra("DISEASE", DiseaseEnum.COUGH)).setup().get();
        assertNotNull(menu(page).findItem(R.id.mnuContact));

        Activity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        menu = menu(contact);
        assertStarts(FirstAidActivity.class, TO_FRONT, select(contact, menu, R.id.mnuFirstAid));
        assertLinks(contact, menu);

        // From the profile screen, contact is brought forward with the front flags. When first aid
        // opens the profile, it uses CLEAR_TOP instead.
        Activity profil = Robolectric.buildActivity(ProfilActivity.class).setup().get();
        menu = menu(profil);
        assertStarts(ContactUsActivity.class, TO_FRONT, select(profil, menu, R.id.mnuContact));
        assertLinks(profil, menu);
    }

    @Test
    @Config(qualifiers = "xlarge-land-mdpi")
    public void tabletFirstAidMenuHasNoContactOrProfile() {
        // On the tablet, the first aid menu keeps its home entry but has no contact or profile
        // entries.
        Menu menu = menu(Robolectric.buildActivity(FirstAidActivity.class).setup().get());
        assertNotNull(menu.findItem(R.id.mnuAccueil));
        assertNull(menu.findItem(R.id.mnuContact));
        assertNull(menu.findItem(R.id.mnuProfil));
    }
}
