/*
 * Robolectric tests of TemplatesList over the three default templates. Rows show the names in id
 * order, and tapping a row opens EditCard in mode 1 with that template's id. A confirmed delete
 * removes the database row and its thumbnail. Deleting when only one template is left is refused
 * with a toast. open builds the activity and returns its list, and row makes a fresh item view
 * from the adapter so that its clicks can be driven directly.
 */
package tech.bravatec.fdesigns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import tech.bravatec.fdesigns.helper.SQLiteHandler;
import tech.bravatec.fdesigns.helper.Templates;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TemplatesListTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private ListView open() {
        return Robolectric.buildActivity(TemplatesList.class).setup().get().findViewById(R.id.templates_list_view);
    }

    private static View row(ListView list, int position) {
        // With a null convertView the adapter builds a new item view that is not attached to the
        // list, and clicks on it reach whatever listeners the adapter set on it.
        return list.getAdapter().getView(position, null, list);
    }

    private static void deleteConfirmed(View row) {
        row.findViewById(R.id.templates_list_delete_template).performClick();
        // OK is pressed on the newest dialog, the confirmation opened by the delete button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
    }

    @Test
    public void listsTemplatesAndTappingOneOpensTemplateEditor() {
        ListView list = open();
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("بطاقتي - " + (i + 1), ((TextView) row(list, i).findViewById(R.id.templates_list_name)).getText().toString());
        }
        row(list, 1).performClick();
        // The list's context is the TemplatesList activity, whose shadow recorded the started
        // intent.
        Intent edit = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(EditCard.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("activityType", -1));
        // The row at position 1 holds template id 2.
        assertEquals(2, edit.getIntExtra("templateID", -1));
    }

    @Test
    public void confirmedDeleteRemovesRowAndThumbnail() {
        ListView list = open();
        File thumb = new File(Environment.getExternalStorageDirectory(), ".MyCardFiles/.Thumbs/template_2.png");
        assertTrue(thumb.isFile());
        deleteConfirmed(row(list, 1));
        // The adapter count falls to 2, so the shown list is updated, not only the database.
        assertEquals(2, list.getAdapter().getCount());
        List<Templates> left = new SQLiteHandler(app).getTemplates();
        assertEquals(2, left.size());
        // The ids left are 1 and 3: id 2 was removed and nothing was renumbered.
        assertEquals(3, left.get(1).getId());
        assertFalse(thumb.exists());
    }

    @Test
    public void deletingTheLastTemplateIsRefused() {
        // Every row with id above 1 is deleted straight through SQL before the list opens, leaving
        // template 1 alone.
        new SQLiteHandler(app).getWritableDatabase().delete("templates", "id > 1", null);
        ListView list = open();
        deleteConfirmed(row(list, 0));
        assertEquals("لا يمكن مسح هذا القالب. يجب أن يكون هناك قالب واحد على الأقل في التطبيق", ShadowToast.getTextOfLatestToast());
        // The refused template stays both in the list and in the database.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new SQLiteHandler(app).getTemplates().size());
    }
}
