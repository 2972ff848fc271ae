/*
 * Robolectric tests that check the app's compiled resources against the constants in R. They cover
 * id round-trips, colour values, non-empty strings, theme attributes, the view types in each
 * layout, the menu, drawables and the manifest's application entry. Every test reads from the app
 * and res fields, which are built from the Robolectric runtime when the test instance is created.
 */
package liyi.com.example.gzy_dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyConstantNamesItsResourceUnderItsNumber() throws Exception {
        // Each nested class of R is one resource type, so its simple name (for example "string")
        // must equal the type name that Resources reports for each of its ids.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // The fields are static, so the receiver passed to getInt is null.
                int id = field.getInt(null);
                String where = type.getSimpleName() + "." + field.getName();
                assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(where, field.getName(), res.getResourceEntryName(id));
                // getIdentifier returns 0 when no resource matches, so a missing name fails here
                // as well as a different id.
                assertEquals(where, id, res.getIdentifier(field.getName(), type.getSimpleName(), app.getPackageName()));
            }
        }
    }

    @Test
    public void coloursAreTheWebColoursOfTheirNames() {
        // Values are compared as packed ARGB ints, so each expected value includes the FF alpha
        // byte and the colour must be fully opaque.
        assertEquals(0xFFFFFFFF, res.getColor(R.color.white, null));
        assertEquals(0xFFFFF5EE, res.getColor(R.color.seaShell, null));
        assertEquals(0xFF2F4F4F, res.getColor(R.color.darkslategrey, null));
    }

    @Test
    public void everyStringGivesAText() throws Exception {
        for (Field field : R.string.class.getFields()) {
            // A string resource that resolves to "" fails, with the field name as the message.
            assertFalse(field.getName(), app.getString(field.getInt(null)).isEmpty());
        }
    }

    @Test
    public void notitleHidesTheTitleBarAndAppThemeIsLight() {
        // Index 0 is windowNoTitle and index 1 is isLightTheme, matching the getBoolean indexes
        // below.
        int[] attrs = {android.R.attr.windowNoTitle, android.R.attr.isLightTheme};
        Resources.Theme notitle = res.newTheme();
        notitle.applyStyle(R.style.notitle, true);
        TypedArray a = notitle.obtainStyledAttributes(attrs);
        // The default of false makes a theme that never sets windowNoTitle fail.
        assertTrue(a.getBoolean(0, false));
        a.recycle();

        Resources.Theme appTheme = res.newTheme();
        appTheme.applyStyle(R.style.AppTheme, true);
        a = appTheme.obtainStyledAttributes(attrs);
        // Here the default is true, so AppTheme passes only if windowNoTitle resolves to false.
        assertFalse(a.getBoolean(0, true));
        assertTrue(a.getBoolean(1, false));
        a.recycle();
    }

    @Test
    public void everyLayoutInflatesWithItsViews() {
        assertViews(R.layout.about_menu, ImageView.class, R.id.imageView1, TextView.class, R.id.textView1);
        assertViews(R.layout.activity_cover, ImageView.class, R.id.imageView1);
        assertViews(R.layout.activity_help, WebView.class, R.id.webExample);
        assertViews(R.layout.activity_main, EditText.class, R.id.editSearch,
                TextView.class, R.id.textHint_01, TextView.class, R.id.textSearch,
                TextView.class, R.id.textCharacter, TextView.class, R.id.textPronounce,
                TextView.class, R.id.textRadical, TextView.class, R.id.textNearlysound,
                TextView.class, R.id.textstrPinyin, TextView.class, R.id.textComment,
                TextView.class, R.id.textView0, TextView.class, R.id.textView2,
                TextView.class, R.id.textView3, TextView.class, R.id.textView4);
        assertViews(R.layout.gridview_menu, GridView.class, R.id.gridview);
        assertViews(R.layout.gridview_menu_1, GridView.class, R.id.gridview);
        assertViews(R.layout.item_menu, RelativeLayout.class, R.id.RelativeLayout_Item,
                ImageView.class, R.id.item_image, TextView.class, R.id.item_text);
    }

    /**
     * kindsAndIds holds pairs of expected view class then view id; an odd count throws
     * ArrayIndexOutOfBoundsException on the last pair.
     */
    private void assertViews(int layout, Object... kindsAndIds) {
        // Inflating with a null parent is enough here, because only the view tree is checked and
        // not layout params.
        View root = LayoutInflater.from(app).inflate(layout, null);
        for (int i = 0; i < kindsAndIds.length; i += 2) {
            // findViewById returns null for an absent id, and isInstance(null) is false, so a
            // missing view fails the assertion just like a view of the wrong type.
            View view = root.findViewById((Integer) kindsAndIds[i + 1]);
            assertTrue(res.getResourceEntryName(layout) + " " + kindsAndIds[i + 1],
                    ((Class<?>) kindsAndIds[i]).isInstance(view));
        }
    }

    @Test
    public void menuInflatesWithItsSettingsItem() {
        // PopupMenu needs an anchor view, and an unattached View is enough to get a Menu to
        // inflate into.
        PopupMenu popup = new PopupMenu(app, new View(app));
        Menu menu = popup.getMenu();
        popup.getMenuInflater().inflate(R.menu.activity_main, menu);
        // Exactly one item is expected, and its title must be the text of menu_settings.
        assertEquals(1, menu.size());
        assertEquals(app.getString(R.string.menu_settings), menu.getItem(0).getTitle().toString());
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            // Every drawable field is loaded by id, and any that resolves to null fails under its
            // own name.
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
        }
    }

    @Test
    public void manifestGivesTheAppItsLabelIconAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        // ApplicationInfo stores the icon and theme as resource ids, so they compare directly with
        // the R constants.
        assertEquals(R.drawable.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }
}
