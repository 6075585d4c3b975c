/*
 * Robolectric tests that drive EditCard through its real views, menu items and dialogs, then check
 * the saved PNG, the share intent, template rows read back through SQLiteHandler, text sizes,
 * alpha and colours. The static helpers start the activity with storage permissions and an
 * activityType/templateID pair, and fetch the newest dialog after draining the main looper. The
 * tests share the application's database, preferences and external storage, so each asserts only
 * on what it just wrote.
 */
package tech.bravatec.fdesigns;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import tech.bravatec.fdesigns.billing.TestStore;
import tech.bravatec.fdesigns.helper.SQLiteHandler;
import tech.bravatec.fdesigns.helper.Static;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 4 (card mode) and the editor rules every mode shares. */
@RunWith(RobolectricTestRunner.class)
public class EditCardTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * JUnit runs this after every test, failed ones included, because the premium test changes
     * store state through TestStore.payForPurchases.
     */
    @After
    public void resetStore() {
        TestStore.reset();
    }

    /**
     * Permissions are granted before building because the save writes to external storage. setup()
     * runs create, start and resume, so the returned activity already shows the template.
     */
    static EditCard start(int type, int templateId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EditCard.class).putExtra("activityType", type).putExtra("templateID", templateId);
        return Robolectric.buildActivity(EditCard.class, intent).setup().get();
    }

    /**
     * The looper is idled first so that dialogs shown through posted messages exist before
     * ShadowDialog is asked for the latest one.
     */
    static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Converts sp to pixels with the test display metrics, because getTextSize reports pixels.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, app.getResources().getDisplayMetrics());
    }

    /**
     * Each loop sends DOWN and then UP with no time passing, so the view sees separate taps, never
     * a held press.
     */
    private static void touch(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

    @Test
    public void cardModeAppliesTemplateSavesPngAndOffersShare() throws Exception {
        EditCard card = start(0, 1);
        EditText text = card.findViewById(R.id.edit_text);
        // These are the expected values after template 1 loads in card mode: text at 12 sp and
        // colour 0xFFFF2317.
        assertEquals(sp(12), text.getTextSize(), 0.01f);
        assertEquals(0xFFFF2317, text.getCurrentTextColor());

        text.setText("عيد مبارك");
        // cardNameNow is read before the save and compared again after it. The file name must
        // start with one of the two values, so the check holds even if the value changes during
        // the save.
        String before = Users.cardNameNow();
        shadowOf(card).clickMenuItem(R.id.action_download_card);

        // Exactly one file is expected, so the directory must hold nothing else when the test
        // starts.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "بطاقتي").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("MyCard_\\d+\\.png") && saved[0].length() > 0);
        assertTrue(saved[0].getName().startsWith(before) || saved[0].getName().startsWith(Users.cardNameNow()));
        // The save ends by showing a dialog whose OK button carries the share label.
        TextView share = latest().findViewById(R.id.dialog_button_ok);
        assertEquals("مشاركة", share.getText().toString());
        share.performClick();
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith(saved[0].getName()));
        // Reading the URI back through the content resolver must give the same byte length as the
        // file on disk.
        assertEquals(saved[0].length(), app.getContentResolver().openAssetFileDescriptor(stream, "r").getLength());
    }

    @Test
    public void headerLogoPickedWithoutAFilePathShowsTheErrorToast() {
        EditCard card = start(0, 1);
        // The content URI is given a cursor with only a display-name column and no file path, so
        // the editor cannot resolve a file and must show its header-logo error toast.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList("_display_name"));
        row.setResults(new Object[][]{{"logo.png"}});
        shadowOf(card.getContentResolver()).setCursor(picked, row);
        card.findViewById(R.id.edit_header_editor_image_select_phone).performClick();
        // The picker intent the button started is fed back as RESULT_OK with the content URI as
        // its data.
        shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("حدث خطأ أثناء حفظ صورة الترويسة", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the given font in the text panel's font list; returns whether the list closed. */
    private static boolean pickFont(EditCard card, int position) {
        card.findViewById(R.id.edit_text_font_linear_layout).performClick();
        Dialog fonts = latest();
        AdapterView<?> list = fonts.findViewById(R.id.template_selector_list_view);
        // With a null view, the position is passed as both the item index and the id.
        list.performItemClick(null, position, position);
        // Read before dismissing: if the list is still showing, the editor refused that font.
        boolean closed = !fonts.isShowing();
        fonts.dismiss();
        return closed;
    }

    /**
     * Opens the footer panel, then its dialog, and returns the first logo slot so callers can test
     * whether it takes clicks.
     */
    private static View footerLogoOne(EditCard card) {
        card.findViewById(R.id.edit_footer_links_editor_switch).performClick();
        card.findViewById(R.id.edit_footer_show_dialog).performClick();
        return latest().findViewById(R.id.edit_footer_links_image_one);
    }

    /**
     * The update-template menu item writes template 1's row, so the stored font name shows which
     * pick the editor accepted.
     */
    private String updatedFont(EditCard card) {
        shadowOf(card).clickMenuItem(R.id.action_update_template);
        return (String) new SQLiteHandler(app).getTemplate(1).get("text_font_type");
    }

    @Test
    public void premiumFeaturesAreRefusedUnpaidAndOpenOncePaid() {
        EditCard unpaid = start(1, 1);
        unpaid.findViewById(R.id.edit_foreground_text_editor_switch).performClick();
        // Unpaid, index 30 is refused with the full-version font toast while index 29 is accepted
        // and saved, so the free fonts end at 29 in Static.FONT_FILES_LIST.
        assertFalse(pickFont(unpaid, 30));
        assertEquals(app.getString(R.string.full_version_only_font), ShadowToast.getTextOfLatestToast());
        assertTrue(pickFont(unpaid, 29));
        assertEquals(Static.FONT_FILES_LIST[29], updatedFont(unpaid));
        unpaid.findViewById(R.id.edit_image_background_select_phone).performClick();
        assertEquals(app.getString(R.string.full_version_only), ShadowToast.getTextOfLatestToast());
        // A refused phone-image pick starts no activity at all.
        assertNull(shadowOf(unpaid).getNextStartedActivity());
        // Unpaid, the first footer logo slot has no click listener.
        assertFalse(footerLogoOne(unpaid).hasOnClickListeners());

        // After payForPurchases, the test clicks the Settings upgrade preference (found under the
        // fragment tag SETTING_FRAGMENT) and drains the looper, so its work finishes before a new
        // EditCard starts.
        TestStore.payForPurchases();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        PreferenceFragment prefs = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTING_FRAGMENT");
        Preference toPro = prefs.findPreference("prefUpdateToPro");
        toPro.getOnPreferenceClickListener().onPreferenceClick(toPro);
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh activity is started so the editor reads the paid state when it is created.
        EditCard paid = start(1, 1);
        paid.findViewById(R.id.edit_foreground_text_editor_switch).performClick();
        assertTrue(pickFont(paid, 30));
        assertEquals(Static.FONT_FILES_LIST[30], updatedFont(paid));
        paid.findViewById(R.id.edit_image_background_select_phone).performClick();
        Intent chooser = shadowOf(paid).getNextStartedActivity();
        // Paid, the phone pick starts a chooser wrapping ACTION_GET_CONTENT instead of showing the
        // toast.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        footerLogoOne(paid).performClick();
        assertNotNull(latest().findViewById(R.id.image_select_grid_view));
    }

    /** Opens the panel, holds "-" then "+" well past the bounds, checking the size shown. */
    private void assertBounds(EditCard card, int panel, int small, int big, int shown, float min, float max) {
        // min and max are in sp. After 80 taps of each button, the shown view's pixel size must
        // sit exactly on the bound.
        card.findViewById(panel).performClick();
        TextView view = card.findViewById(shown);
        touch(card.findViewById(small), 80);
        assertEquals(sp(min), view.getTextSize(), 0.01f);
        touch(card.findViewById(big), 80);
        assertEquals(sp(max), view.getTextSize(), 0.01f);
    }

    @Test
    public void sizeButtonsStopAtTheirBounds() {
        EditCard card = start(1, 1);
        assertBounds(card, R.id.edit_foreground_text_editor_switch, R.id.edit_font_small, R.id.edit_font_big, R.id.edit_text, 6, 150);
        assertBounds(card, R.id.edit_header_editor_switch, R.id.edit_header_font_small, R.id.edit_header_font_big, R.id.edit_header_text, 6, 150);
        // Footer text is capped at 20 sp instead of 150. All three editors share the 6 sp floor.
        assertBounds(card, R.id.edit_footer_links_editor_switch, R.id.edit_footer_font_small, R.id.edit_footer_font_big, R.id.edit_footer_text_one, 6, 20);
    }

    @Test
    public void opacitySlidersMapPercentToAlpha() {
        EditCard card = start(0, 1);
        card.findViewById(R.id.edit_text_background_editor_switch).performClick();
        // Progress p sets alpha p/100, so 37 gives 0.37. The background bar below is checked at
        // both ends, 0 and 100.
        card.<SeekBar>findViewById(R.id.edit_text_background_opacity_seek_bar).setProgress(37);
        assertEquals(0.37f, card.findViewById(R.id.edit_text_background_image).getAlpha(), 1e-4f);

        card.findViewById(R.id.edit_image_background_editor_switch).performClick();
        SeekBar background = card.findViewById(R.id.edit_image_background_opacity_seek_bar);
        background.setProgress(0);
        assertEquals(0f, card.findViewById(R.id.edit_background_image).getAlpha(), 1e-4f);
        background.setProgress(100);
        assertEquals(1f, card.findViewById(R.id.edit_background_image).getAlpha(), 1e-4f);
    }

    @Test
    public void panelsOpenOneAtATime() {
        EditCard card = start(1, 1);
        // The switches and panels arrays are index-aligned: switch i toggles panel i.
        int[] switches = {R.id.edit_foreground_text_editor_switch, R.id.edit_text_background_editor_switch,
                R.id.edit_image_background_editor_switch, R.id.edit_header_editor_switch, R.id.edit_footer_links_editor_switch};
        int[] panels = {R.id.edit_foreground_text_editor, R.id.edit_text_background_editor,
                R.id.edit_image_background_editor, R.id.edit_header_editor, R.id.edit_footer_editor};
        // For every ordered pair of distinct switches, opening the first and then the second must
        // leave only the second panel shown. Clicking the second again must close it, so no panel
        // is open when the next pair starts.
        for (int first = 0; first < switches.length; first++) {
            for (int open = 0; open < switches.length; open++) {
                if (open == first) continue;
                card.findViewById(switches[first]).performClick();
                card.findViewById(switches[open]).performClick();
                for (int p = 0; p < panels.length; p++) {
                    // isShown also needs every parent to be visible, so this checks what the user
                    // actually sees.
                    assertEquals(first + " then " + open + ": panel " + p, p == open, card.findViewById(panels[p]).isShown());
                }
                card.findViewById(switches[open]).performClick();
                assertFalse(card.findViewById(panels[open]).isShown());
            }
        }
    }

    @Test
    public void pickedTextColourShowsOnTheCard() {
        EditCard card = start(0, 1);
        card.findViewById(R.id.edit_foreground_text_editor_switch).performClick();
        card.findViewById(R.id.edit_font_color).performClick();
        AlertDialog dialog = (AlertDialog) latest();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // The picker is measured and laid out by hand at 600 by 600, so the touch at (300, 560)
        // lands inside its colour area.
        picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 600, 600);
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 560, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 560, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int shown = card.<TextView>findViewById(R.id.edit_text).getCurrentTextColor();
        // The colour must differ from template 1's starting colour, so the next assertion proves
        // the picked colour was applied and not just kept.
        assertNotEquals(0xFFFF2317, shown);
        assertEquals(picker.getSelectedColor(), shown);
    }

    /**
     * Depth-first search that returns the first view of the given type, or null when the tree
     * holds none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void backgroundGridOffers42ImagesAndThePickIsStored() {
        EditCard card = start(1, 1);
        card.findViewById(R.id.edit_image_background_editor_switch).performClick();
        card.findViewById(R.id.edit_image_background_select_drawable).performClick();
        AdapterView<?> grid = latest().findViewById(R.id.image_select_grid_view);
        // The background grid must offer 42 images.
        assertEquals(42, grid.getAdapter().getCount());
        // Position 4, the fifth cell, must be saved as bg_005, so grid positions map to one-based
        // resource names.
        grid.performItemClick(null, 4, 4);
        shadowOf(card).clickMenuItem(R.id.action_update_template);
        assertEquals("bg_005", new SQLiteHandler(app).getTemplate(1).get("background_img_src"));
    }

    @Test
    public void hintsHideWhenTheSettingIsOn() {
        // The first start checks that hints show while hideHints is unset. commit() writes
        // synchronously, so the second start reads hideHints as true.
        assertEquals(View.VISIBLE, start(0, 1).findViewById(R.id.hint_001).getVisibility());
        app.getSharedPreferences("MyCardPref", Context.MODE_PRIVATE).edit().putBoolean("hideHints", true).commit();
        EditCard card = start(0, 1);
        int[] hints = {R.id.hint_001, R.id.hint_002, R.id.hint_003, R.id.hint_004, R.id.hint_005, R.id.hint_006,
                R.id.hint_007, R.id.hint_008, R.id.hint_009, R.id.hint_010, R.id.hint_011};
        for (int hint : hints) {
            assertEquals(View.GONE, card.findViewById(hint).getVisibility());
        }
    }

    @Test
    public void backClosesAnOpenPanelElseConfirmsLeaving() {
        EditCard card = start(0, 1);
        card.findViewById(R.id.edit_header_editor_switch).performClick();
        // Back with a panel open must only close that panel: no new dialog appears and the
        // activity keeps running.
        Dialog before = ShadowDialog.getLatestDialog();
        card.onBackPressed();
        assertFalse(card.findViewById(R.id.edit_header_editor).isShown());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(card.isFinishing());

        // The second back, with nothing open, shows a confirmation. Only its OK button finishes
        // the activity.
        card.onBackPressed();
        TextView yes = latest().findViewById(R.id.dialog_button_ok);
        assertEquals("نعم", yes.getText().toString());
        assertFalse(card.isFinishing());
        yes.performClick();
        assertTrue(card.isFinishing());
    }
}
