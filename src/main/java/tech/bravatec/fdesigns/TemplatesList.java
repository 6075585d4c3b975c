package tech.bravatec.fdesigns;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import tech.bravatec.fdesigns.helper.SQLiteHandler;
import tech.bravatec.fdesigns.helper.TemplatesListAdapter;

/**
 * Lists every template with its thumbnail; the adapter deletes a template with confirmation and
 * opens EditCard on a tapped one.
 */
public class TemplatesList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates_list);
    }

    /**
     * Reloaded on every resume, so names and thumbnails changed in EditCard show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        ListView listView = (ListView) findViewById(R.id.templates_list_view);
        listView.setAdapter(new TemplatesListAdapter(this, new SQLiteHandler(this).getTemplates(), size.x / 4));
    }
}
