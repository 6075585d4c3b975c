/*
 * Robolectric tests of SQLiteHandler on its real database file. The first checks that restoring
 * the defaults throws away an added template, leaves the three seeded rows with ids 1 to 3 and
 * shows a toast. The second writes a version-1 templates table by hand and checks that reading a
 * row through SQLiteHandler yields the footer text defaults added later.
 */
package tech.bravatec.fdesigns;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import tech.bravatec.fdesigns.helper.SQLiteHandler;
import tech.bravatec.fdesigns.helper.Templates;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHandlerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void restoreDefaultTemplatesReseedsTheThreeDefaults() {
        SQLiteHandler db = new SQLiteHandler(app);
        ContentValues added = new ContentValues();
        added.put(SQLiteHandler.KEY_TEMPLATE_NAME, "added");
        db.saveTemplate(added);
        // A fresh database already holds the three default templates, so one save makes four.
        assertEquals(4, db.getTemplates().size());

        db.restoreDefaultTemplates();

        // The rows are read through a new handler, so the check sees what restoreDefaultTemplates
        // left in the file.
        List<Templates> templates = new SQLiteHandler(app).getTemplates();
        assertEquals(3, templates.size());
        // The ids must be 1, 2 and 3 in order. The restored defaults reuse the low ids instead of
        // carrying on after the removed fourth row.
        for (int i = 0; i < 3; i++) assertEquals(i + 1, templates.get(i).getId());
        assertEquals("تمت استعادة القوالب الافتراضية", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradeFromVersionOneAddsFooterTextDefaults() {
        // The file is created and stamped version 1 before any SQLiteHandler opens it, so the
        // handler meets an old schema without the footer text columns.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("myCard"), null);
        v1.execSQL("CREATE TABLE templates(id INTEGER PRIMARY KEY, template_name TEXT, header_type INTEGER,"
                + " header_text TEXT, header_text_size REAL, header_text_font_type TEXT, header_text_color INTEGER,"
                + " text_font_type TEXT, text_size REAL, text_color INTEGER, text_shadow_color TEXT,"
                + " text_shadow_dx REAL, text_shadow_dy REAL, text_shadow_radius REAL, background_img_type INTEGER,"
                + " background_img_src TEXT, background_img_opacity REAL, background_img_color INTEGER,"
                + " text_background_color INTEGER, text_background_opacity REAL, footer_color INTEGER,"
                + " footer_one TEXT, footer_logo_one TEXT, footer_two TEXT, footer_logo_two TEXT,"
                + " footer_three TEXT, footer_logo_three TEXT, footer_four TEXT, footer_logo_four TEXT)");
        // Row 7 sets only its id, name and header type; every other column is null.
        v1.execSQL("INSERT INTO templates(id, template_name, header_type) VALUES(7, 'old', 0)");
        v1.setVersion(1);
        v1.close();

        HashMap<String, Object> old = new SQLiteHandler(app).getTemplate(7);

        // The map values are compared as Integer objects. The upgrade must therefore give the old
        // row -1 and 14 as integers, not as longs or strings.
        assertEquals(-1, old.get(SQLiteHandler.KEY_FOOTER_TEXT_COLOR));
        assertEquals(14, old.get(SQLiteHandler.KEY_FOOTER_TEXT_SIZE));
    }
}
