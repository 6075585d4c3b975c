/*
 * Robolectric tests of EditCard in its two template modes, using start and latest from
 * EditCardTest. In mode 2 a name dialog comes first; saving then adds template 4 and switches the
 * menu to update. In mode 1 template 1's header type, four footer texts and name are edited, and
 * update writes them to its row and rewrites its thumbnail. Thumbnails are checked as files named
 * by template id under the hidden thumbs folder on external storage.
 */
package tech.bravatec.fdesigns;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

import tech.bravatec.fdesigns.helper.SQLiteHandler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tech.bravatec.fdesigns.EditCardTest.latest;
import static tech.bravatec.fdesigns.EditCardTest.start;

/** Job 5 (new template, mode 2) and job 7 (template editor, mode 1). */
@RunWith(RobolectricTestRunner.class)
public class TemplateEditorTest {

    private static File thumb(int id) {
        return new File(Environment.getExternalStorageDirectory(), ".MyCardFiles/.Thumbs/template_" + id + ".png");
    }

    @Test
    public void newTemplateNeedsANameThenSavesAndBecomesAnExistingOne() {
        EditCard editor = start(2, 0);
        Dialog name = latest();
        // OK with an empty name is refused with a toast, and the dialog stays open.
        name.findViewById(R.id.dialog_button_ok).performClick();
        assertEquals("يرجى اختيار اسم للقالب", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());

        name.<EditText>findViewById(R.id.dialog_edit_text).setText("قالبي");
        name.findViewById(R.id.dialog_button_ok).performClick();
        assertFalse(name.isShowing());
        TextView text = editor.findViewById(R.id.edit_text);
        // The size is compared in pixels: 18 sp converted with the display metrics, with 0.01 px
        // tolerance.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, editor.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        assertEquals("بطاقتي", editor.<TextView>findViewById(R.id.edit_header_text).getText().toString());

        shadowOf(editor).clickMenuItem(R.id.action_save_template);
        SQLiteHandler db = new SQLiteHandler(editor);
        // The new template takes id 4, after the three defaults, and stores the name typed in the
        // dialog.
        assertEquals(4, db.getTemplates().size());
        assertEquals("قالبي", db.getTemplate(4).get("template_name"));
        assertTrue(thumb(4).length() > 0);
        latest();
        // Once saved, the editor treats the template as an existing one: update is shown and save
        // is hidden.
        Menu menu = editor.<Toolbar>findViewById(R.id.action_bar).getMenu();
        assertTrue(menu.findItem(R.id.action_update_template).isVisible());
        assertFalse(menu.findItem(R.id.action_save_template).isVisible());
    }

    @Test
    public void cancellingTheNewTemplateNameLeaves() {
        EditCard editor = start(2, 0);
        // Cancelling the name dialog of a new template finishes the editor.
        latest().findViewById(R.id.dialog_button_cancel).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void templateEditorUpdatesHeaderTypeFooterTextsNameAndThumbnail() {
        EditCard editor = start(1, 1);
        // The header editor is opened first so its change-type button can be used. Choosing
        // header_type_change_2 gives header type 2, which is checked in the saved row.
        editor.findViewById(R.id.edit_header_editor_switch).performClick();
        editor.findViewById(R.id.edit_header_change_type).performClick();
        latest().findViewById(R.id.header_type_change_2).performClick();

        editor.findViewById(R.id.edit_footer_links_editor_switch).performClick();
        editor.findViewById(R.id.edit_footer_show_dialog).performClick();
        Dialog footer = latest();
        int[] fields = {R.id.edit_footer_links_one, R.id.edit_footer_links_two, R.id.edit_footer_links_three, R.id.edit_footer_links_four};
        for (int i = 0; i < 4; i++) {
            footer.<EditText>findViewById(fields[i]).setText("f" + i);
        }
        // The footer dialog's OK applies the four texts f0 to f3 to the card.
        footer.findViewById(R.id.template_footer_edit_ok).performClick();

        shadowOf(editor).clickMenuItem(R.id.action_edit_name);
        Dialog name = latest();
        // The name dialog opens filled with the template's current name.
        assertEquals("بطاقتي - 1", name.<EditText>findViewById(R.id.dialog_edit_text).getText().toString());
        name.<EditText>findViewById(R.id.dialog_edit_text).setText("جديد");
        name.findViewById(R.id.dialog_button_ok).performClick();

        // The thumbnail is deleted first, so its presence afterwards shows that update rewrote it.
        // assertTrue also checks that the file existed.
        assertTrue(thumb(1).delete());
        shadowOf(editor).clickMenuItem(R.id.action_update_template);
        HashMap<String, Object> row = new SQLiteHandler(editor).getTemplate(1);
        assertEquals("جديد", row.get("template_name"));
        assertEquals(2, row.get("header_type"));
        String[] keys = {"footer_one", "footer_two", "footer_three", "footer_four"};
        for (int i = 0; i < 4; i++) {
            assertEquals("f" + i, row.get(keys[i]));
        }
        assertTrue(thumb(1).length() > 0);
    }
}
