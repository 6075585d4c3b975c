/*
 * Stores card design templates in one SQLite table and keeps the image files under .MyCardFiles on
 * external storage in step with those rows. Creating the table, restoring defaults and finding the
 * table empty all run addDefaultTemplate, which wipes the whole .MyCardFiles folder, inserts three
 * built-in templates and writes their thumbnails. Callers insert and update rows with
 * ContentValues keyed by the public KEY_ constants. They read one full row back as a map under the
 * same keys, or a light list of Templates for pickers. Deleting a row also removes its thumbnail,
 * header and background files and drops them from Picasso's cache.
 */
package tech.bravatec.fdesigns.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.bravatec.fdesigns.customs.CustomToast;

public class SQLiteHandler extends SQLiteOpenHelper {

    /**
     * These column names double as ContentValues keys for saveTemplate and updateTemplate and as
     * map keys in getTemplate's result, so renaming one changes the schema and every caller's
     * lookups together.
     */
    public static final String KEY_TEMPLATE_NAME = "template_name";
    public static final String KEY_HEADER_TYPE = "header_type";
    public static final String KEY_HEADER_TEXT = "header_text";
    public static final String KEY_HEADER_TEXT_SIZE = "header_text_size";
    public static final String KEY_HEADER_TEXT_FONT_TYPE = "header_text_font_type";
    public static final String KEY_HEADER_TEXT_COLOR = "header_text_color";
    public static final String KEY_TEXT_FONT_TYPE = "text_font_type";
    public static final String KEY_TEXT_SIZE = "text_size";
    public static final String KEY_TEXT_COLOR = "text_color";
    public static final String KEY_TEXT_SHADOW_COLOR = "text_shadow_color";
    public static final String KEY_TEXT_SHADOW_DX = "text_shadow_dx";
    public static final String KEY_TEXT_SHADOW_DY = "text_shadow_dy";
    public static final String KEY_TEXT_SHADOW_RADIUS = "text_shadow_radius";
    public static final String KEY_BACKGROUND_IMAGE_TYPE = "background_img_type";
    public static final String KEY_BACKGROUND_IMAGE = "background_img_src";
    public static final String KEY_BACKGROUND_OPACITY = "background_img_opacity";
    public static final String KEY_BACKGROUND_COLOR = "background_img_color";
    public static final String KEY_TEXT_BACKGROUND_COLOR = "text_background_color";
    public static final String KEY_TEXT_BACKGROUND_OPACITY = "text_background_opacity";
    public static final String KEY_FOOTER_COLOR = "footer_color";
    public static final String KEY_FOOTER_TEXT_ONE = "footer_one";
    public static final String KEY_FOOTER_TEXT_TWO = "footer_two";
    public static final String KEY_FOOTER_TEXT_THREE = "footer_three";
    public static final String KEY_FOOTER_TEXT_FOUR = "footer_four";
    public static final String KEY_FOOTER_LOGO_ONE = "footer_logo_one";
    public static final String KEY_FOOTER_LOGO_TWO = "footer_logo_two";
    public static final String KEY_FOOTER_LOGO_THREE = "footer_logo_three";
    public static final String KEY_FOOTER_LOGO_FOUR = "footer_logo_four";
    public static final String KEY_FOOTER_TEXT_COLOR = "footer_text_color";
    public static final String KEY_FOOTER_TEXT_SIZE = "footer_text_size";

    private static final String TAG = SQLiteHandler.class.getSimpleName();
    // Database Version
    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "myCard";
    // Table Names
    private static final String TABLE_TEMPLATES = "templates";
    /**
     * Declared INTEGER PRIMARY KEY, so this is the rowid and SQLite assigns max(id)+1 on insert.
     * The same value names the template's files on disk.
     */
    private static final String KEY_ID = "id";

    /**
     * Kept for Picasso, resource lookups and the toast in restoreDefaultTemplates.
     */
    private Context context;

    public SQLiteHandler(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds the version 2 schema directly, including the two footer columns that onUpgrade
        // adds, so fresh installs never pass through onUpgrade. Footer text colour defaults to -1,
        // the int value of opaque white (Color.WHITE), and footer text size defaults to 14.
        String CREATE_TEMPLATES_TABLE = "CREATE TABLE " + TABLE_TEMPLATES +"("
                + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_TEMPLATE_NAME + " TEXT, "
                + KEY_HEADER_TYPE + " INTEGER, " + KEY_HEADER_TEXT + " TEXT, "
                + KEY_HEADER_TEXT_SIZE + " REAL, " + KEY_HEADER_TEXT_FONT_TYPE + " TEXT, "
                + KEY_HEADER_TEXT_COLOR + " INTEGER, " + KEY_TEXT_FONT_TYPE + " TEXT, "
                + KEY_TEXT_SIZE + " REAL, " + KEY_TEXT_COLOR + " INTEGER, "
                + KEY_TEXT_SHADOW_COLOR + " TEXT, " + KEY_TEXT_SHADOW_DX + " REAL, "
                + KEY_TEXT_SHADOW_DY + " REAL, " + KEY_TEXT_SHADOW_RADIUS + " REAL, "
                + KEY_BACKGROUND_IMAGE_TYPE + " INTEGER, " + KEY_BACKGROUND_IMAGE + " TEXT, "
                + KEY_BACKGROUND_OPACITY + " REAL, " + KEY_BACKGROUND_COLOR + " INTEGER, "
                + KEY_TEXT_BACKGROUND_COLOR + " INTEGER, " + KEY_TEXT_BACKGROUND_OPACITY + " REAL, "
                + KEY_FOOTER_COLOR + " INTEGER, " + KEY_FOOTER_TEXT_ONE + " TEXT, " + KEY_FOOTER_LOGO_ONE + " TEXT, "
                + KEY_FOOTER_TEXT_TWO + " TEXT, " + KEY_FOOTER_LOGO_TWO + " TEXT, "
                + KEY_FOOTER_TEXT_THREE + " TEXT, " + KEY_FOOTER_LOGO_THREE + " TEXT, "
                + KEY_FOOTER_TEXT_FOUR + " TEXT, " + KEY_FOOTER_LOGO_FOUR + " TEXT, "
                + KEY_FOOTER_TEXT_COLOR + " INTEGER DEFAULT -1," + KEY_FOOTER_TEXT_SIZE + " INTEGER DEFAULT 14)";
        db.execSQL(CREATE_TEMPLATES_TABLE);
        Log.d(TAG, "Database table created");

        // Uses the db handed in rather than getWritableDatabase, since the helper is still opening
        // the database at this point.
        addDefaultTemplate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step up from version 1 exists, so a database already at version 2 is left as it
        // is. Existing rows pick up the column defaults, -1 and 14.
        if(oldVersion < 2) {
            String UPDATE_TABLE = "ALTER TABLE " + TABLE_TEMPLATES + " ADD COLUMN "
                    + KEY_FOOTER_TEXT_COLOR + " INTEGER DEFAULT -1";
            db.execSQL(UPDATE_TABLE);
            UPDATE_TABLE = "ALTER TABLE " + TABLE_TEMPLATES + " ADD COLUMN "
                    + KEY_FOOTER_TEXT_SIZE + " INTEGER DEFAULT 14";
            db.execSQL(UPDATE_TABLE);
        }
    }

    /**
     * Returns the new row id, or -1 when insert fails, since insert reports failure as -1 and the
     * cast keeps it. That id is what later names the template's files.
     */
    public int saveTemplate(ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = db.insert(TABLE_TEMPLATES, null, values);
        db.close();
        Log.d(TAG, "New Template inserted into sqLite with id: " + id);
        return (int) id;
    }

    /**
     * Returns false when no row has this id, because update then reports zero changed rows.
     */
    public boolean updateTemplate(int temID, ContentValues values) {
        boolean updated = true;
        int result;
        SQLiteDatabase db = this.getWritableDatabase();
        String where = KEY_ID + "=?";
        String[] whereArgs = { String.valueOf(temID) };
        result = db.update(TABLE_TEMPLATES, values, where, whereArgs);
        db.close();

        if (result > 0) {
            Log.d(TAG, "Template Updated WHERE id: " + temID);
        } else {
            Log.e(TAG, "Template Update FAILED WHERE id: " + temID);
            updated = false;
        }
        return updated;
    }

    /**
     * Refuses to remove the last remaining template and returns false, so this call never empties
     * the table. The row is deleted first, then its three files.
     */
    boolean deleteOneTemplate(int id) {
        boolean deleted = true;
        if(getTemplatesCount() > 1) {
            String deleteQuery = "DELETE FROM " + TABLE_TEMPLATES + " WHERE " + KEY_ID + " = " + id;
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(deleteQuery);

            // Paths follow the per-id naming used elsewhere: the thumbnail ends in .png, while the
            // header and background files have no extension.
            final File thumbnail = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/.MyCardFiles/.Thumbs/template_" + id + ".png");

            final File headerIMG = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/.MyCardFiles/.Headers/header_" + id);

            final File backgroundIMG = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/.MyCardFiles/.Backgrounds/background_" + id);

            // Cached copies must go because ids can return: with ids 1, 2 and 3, deleting 3 makes
            // the next insert get 3 again, which would otherwise show the old images.
            Picasso.with(context).invalidate(thumbnail);
            Picasso.with(context).invalidate(headerIMG);
            Picasso.with(context).invalidate(backgroundIMG);

            // Results are ignored, so a file that never existed just yields false.
            deleteFile(thumbnail);
            deleteFile(headerIMG);
            deleteFile(backgroundIMG);

            Log.d(TAG, "One Row Deleted: " + id);
        } else {
            deleted = false;
        }

        return deleted;
    }

    private boolean deleteFile(File file) {
        return file.delete();
    }

    /**
     * Drops the table with all its rows and recreates it through onCreate. That also clears
     * .MyCardFiles and inserts the three defaults, so user templates and their images are gone
     * afterwards.
     */
    public void restoreDefaultTemplates() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMPLATES);
        Log.d(TAG, "all Templates Deleted from sqLite");
        // Create tables again
        onCreate(db);

        CustomToast.makeText(context, "تمت استعادة القوالب الافتراضية",
                CustomToast.LENGTH_SHORT).show();
    }

    /**
     * Deletes a folder tree depth-first: subfolders recursively, then files one by one with a
     * Picasso cache invalidation for each, then the folder itself, whose delete result is
     * returned. A path that does not exist gives false. A path that exists but cannot be listed
     * gives true without deleting anything.
     */
    private boolean deleteStorageFolder(File path) {
        if( path.exists() ) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            for(File file : files) {
                if(file.isDirectory()) {
                    // The nested result is ignored; if a subfolder stays, the parent stays
                    // non-empty and its own final delete returns false.
                    deleteStorageFolder(file);
                }
                else {
                    file.delete();
                    try {
                        // Wrapped so that a cache failure on one file does not stop the rest of
                        // the folder from being removed.
                        Picasso.with(context).invalidate(file);
                    } catch (Exception ex) {
                        Log.e(TAG, "Picasso invalidate ERROR.");
                        Log.e(TAG, ex.toString());
                    }
                }
            }
        }
        return(path.delete());
    }

    /**
     * Counts all rows with queryNumEntries and narrows the long result to int.
     */
    private int getTemplatesCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        long cnt = DatabaseUtils.queryNumEntries(db, TABLE_TEMPLATES);
        db.close();
        return (int) cnt;
    }

    /**
     * Returns null when no row has this id. Otherwise it returns a map from each KEY_ column to an
     * Integer, Float or String, according to the getter used for it; the id itself is not
     * included.
     */
    public HashMap<String, Object> getTemplate(int id){
        HashMap<String, Object> template = new HashMap<String, Object>();
        // Select the template with the given id
        String selectQuery = "SELECT  * FROM " + TABLE_TEMPLATES + " WHERE " + KEY_ID + " = " + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        cursor.moveToFirst();

        // moveToFirst on an empty result just returns false, so this count check decides whether
        // any reads happen.
        if (cursor.getCount() > 0) {
            template.put(KEY_TEMPLATE_NAME , cursor.getString(cursor.getColumnIndex(KEY_TEMPLATE_NAME)));
            template.put(KEY_HEADER_TYPE , cursor.getInt(cursor.getColumnIndex(KEY_HEADER_TYPE)));
            template.put(KEY_HEADER_TEXT , cursor.getString(cursor.getColumnIndex(KEY_HEADER_TEXT)));
            template.put(KEY_HEADER_TEXT_SIZE , cursor.getFloat(cursor.getColumnIndex(KEY_HEADER_TEXT_SIZE)));
            template.put(KEY_HEADER_TEXT_FONT_TYPE , cursor.getString(cursor.getColumnIndex(KEY_HEADER_TEXT_FONT_TYPE)));
            template.put(KEY_HEADER_TEXT_COLOR , cursor.getInt(cursor.getColumnIndex(KEY_HEADER_TEXT_COLOR)));
            template.put(KEY_TEXT_FONT_TYPE , cursor.getString(cursor.getColumnIndex(KEY_TEXT_FONT_TYPE)));
            template.put(KEY_TEXT_SIZE , cursor.getFloat(cursor.getColumnIndex(KEY_TEXT_SIZE)));
            template.put(KEY_TEXT_COLOR , cursor.getInt(cursor.getColumnIndex(KEY_TEXT_COLOR)));
            template.put(KEY_TEXT_SHADOW_COLOR , cursor.getInt(cursor.getColumnIndex(KEY_TEXT_SHADOW_COLOR)));
            template.put(KEY_TEXT_SHADOW_DX , cursor.getFloat(cursor.getColumnIndex(KEY_TEXT_SHADOW_DX)));
            template.put(KEY_TEXT_SHADOW_DY , cursor.getFloat(cursor.getColumnIndex(KEY_TEXT_SHADOW_DY)));
            template.put(KEY_TEXT_SHADOW_RADIUS , cursor.getFloat(cursor.getColumnIndex(KEY_TEXT_SHADOW_RADIUS)));
            template.put(KEY_BACKGROUND_IMAGE_TYPE , cursor.getInt(cursor.getColumnIndex(KEY_BACKGROUND_IMAGE_TYPE)));
            template.put(KEY_BACKGROUND_IMAGE , cursor.getString(cursor.getColumnIndex(KEY_BACKGROUND_IMAGE)));
            template.put(KEY_BACKGROUND_OPACITY , cursor.getFloat(cursor.getColumnIndex(KEY_BACKGROUND_OPACITY)));
            template.put(KEY_BACKGROUND_COLOR , cursor.getInt(cursor.getColumnIndex(KEY_BACKGROUND_COLOR)));
            template.put(KEY_TEXT_BACKGROUND_COLOR , cursor.getInt(cursor.getColumnIndex(KEY_TEXT_BACKGROUND_COLOR)));
            template.put(KEY_TEXT_BACKGROUND_OPACITY , cursor.getFloat(cursor.getColumnIndex(KEY_TEXT_BACKGROUND_OPACITY)));
            template.put(KEY_FOOTER_COLOR , cursor.getInt(cursor.getColumnIndex(KEY_FOOTER_COLOR)));
            template.put(KEY_FOOTER_TEXT_ONE , cursor.getString(cursor.getColumnIndex(KEY_FOOTER_TEXT_ONE)));
            template.put(KEY_FOOTER_TEXT_TWO , cursor.getString(cursor.getColumnIndex(KEY_FOOTER_TEXT_TWO)));
            template.put(KEY_FOOTER_TEXT_THREE , cursor.getString(cursor.getColumnIndex(KEY_FOOTER_TEXT_THREE)));
            template.put(KEY_FOOTER_TEXT_FOUR , cursor.getString(cursor.getColumnIndex(KEY_FOOTER_TEXT_FOUR)));
            template.put(KEY_FOOTER_LOGO_ONE , cursor.getString(cursor.getColumnIndex(KEY_FOOTER_LOGO_ONE)));
            template.put(KEY_FOOTER_LOGO_TWO , cursor.getString(cursor.getColumnIndex(KEY_FOOTER_LOGO_TWO)));
            template.put(KEY_FOOTER_LOGO_THREE , cursor.getString(cursor.getColumnIndex(KEY_FOOTER_LOGO_THREE)));
            template.put(KEY_FOOTER_LOGO_FOUR, cursor.getString(cursor.getColumnIndex(KEY_FOOTER_LOGO_FOUR)));
            template.put(KEY_FOOTER_TEXT_COLOR, cursor.getInt(cursor.getColumnIndex(KEY_FOOTER_TEXT_COLOR)));
            // Read as an int, matching the INTEGER column and its default of 14.
            template.put(KEY_FOOTER_TEXT_SIZE, cursor.getInt(cursor.getColumnIndex(KEY_FOOTER_TEXT_SIZE)));
        } else {
            template = null;
        }
        cursor.close();
        db.close();

        return template;
    }

    /**
     * Loads only id, name and header type for each row, which is enough for selection lists. When
     * the table is empty it inserts the three defaults and calls itself again, and that second
     * call finds three rows.
     */
    public List<Templates> getTemplates() {
        // Select All Query
        List<Templates> templates = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_TEMPLATES, null);
        if(cursor.getCount() != 0) {
            cursor.moveToFirst();

            do  {
                Templates template = new Templates();
                template.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                template.setTemplateName(cursor.getString(cursor.getColumnIndex(KEY_TEMPLATE_NAME)));
                template.setHeaderType(cursor.getInt(cursor.getColumnIndex(KEY_HEADER_TYPE)));

                templates.add(template);
            } while (cursor.moveToNext());

            // Errors while closing are swallowed, because the list is already complete.
            try {
                cursor.close();
                db.close();
            } catch (Exception ignored) {}
        } else {
            cursor.close();
            // The same open db is passed on for the inserts; this path also wipes .MyCardFiles
            // through addDefaultTemplate.
            addDefaultTemplate(db);
            templates = getTemplates();
        }

        return templates;
    }

    /**
     * Deletes everything under .MyCardFiles first, then inserts three fixed templates and writes a
     * thumbnail for each. Thumbnail names are fixed as template_1 to template_3 and not taken from
     * insert. Both callers run this on an empty table, where SQLite assigns ids 1, 2 and 3, so the
     * names match the template_<id>.png path that TemplateSelectorAdapter and deleteOneTemplate
     * build.
     */
    private void addDefaultTemplate(SQLiteDatabase db) {
        ContentValues template = new ContentValues();
        long newTemplateId;
        // Preparing new template, inserting into sqLite and getting its ID
        // FIRST DEFAULT TEMPLATE
        // Clearing .MyCardFiles folder
        File myStorageDir = new File(Environment.getExternalStorageDirectory()
                .getPath()+"/.MyCardFiles/");

        Log.d(TAG, String.valueOf(deleteStorageFolder(myStorageDir)));

        template.put(KEY_TEMPLATE_NAME, "بطاقتي - 1");
        template.put(KEY_HEADER_TYPE, 0);
        template.put(KEY_HEADER_TEXT, "بطاقتي");
        template.put(KEY_HEADER_TEXT_SIZE, 28f);
        template.put(KEY_HEADER_TEXT_FONT_TYPE, "bein_bold.ttf");
        template.put(KEY_HEADER_TEXT_COLOR, 0xFFFF0000);
        template.put(KEY_TEXT_FONT_TYPE, "bein_normal.ttf");
        template.put(KEY_TEXT_SIZE, 12f);
        template.put(KEY_TEXT_COLOR, 0xFFFF2317);
        template.put(KEY_TEXT_SHADOW_COLOR, 0xFFFFFFFF);
        template.put(KEY_TEXT_SHADOW_DX, -6f);
        template.put(KEY_TEXT_SHADOW_DY, 6f);
        template.put(KEY_TEXT_SHADOW_RADIUS, 16f);
        template.put(KEY_BACKGROUND_IMAGE_TYPE, 0);
        template.put(KEY_BACKGROUND_IMAGE, "bg_037");
        template.put(KEY_BACKGROUND_COLOR, 0xFF000000);
        template.put(KEY_BACKGROUND_OPACITY, 1f);
        template.put(KEY_TEXT_BACKGROUND_COLOR, 0xFFE7B292);
        template.put(KEY_TEXT_BACKGROUND_OPACITY, 0.81f);
        template.put(KEY_FOOTER_COLOR, 0xCC222294);
        template.put(KEY_FOOTER_TEXT_ONE, "");
        template.put(KEY_FOOTER_TEXT_TWO, "");
        template.put(KEY_FOOTER_TEXT_THREE, "");
        template.put(KEY_FOOTER_TEXT_FOUR, "");
        template.put(KEY_FOOTER_LOGO_ONE, "footer_twitter");
        template.put(KEY_FOOTER_LOGO_TWO, "footer_facebook");
        template.put(KEY_FOOTER_LOGO_THREE, "footer_instagram");
        template.put(KEY_FOOTER_LOGO_FOUR, "footer_website");
        // Color.WHITE is -1, the same value as this column's default.
        template.put(KEY_FOOTER_TEXT_COLOR, Color.WHITE);
        template.put(KEY_FOOTER_TEXT_SIZE, 14);
        // The returned id is only logged; -1 here would mean the insert failed.
        newTemplateId = db.insert(TABLE_TEMPLATES, null, template);
        // Written after the insert, under a fixed name rather than one built from newTemplateId.
        copyThumbForTemplate("template_1");
        Log.d(TAG, "Default Template inserted into sqLite with id: " + newTemplateId);

        // Preparing new template, inserting into sqLite and getting its ID
        // SECOND DEFAULT TEMPLATE
        template = new ContentValues();
        template.put(KEY_TEMPLATE_NAME, "بطاقتي - 2");
        template.put(KEY_HEADER_TYPE, 1);
        template.put(KEY_HEADER_TEXT, "بطاقتي");
        template.put(KEY_HEADER_TEXT_SIZE, 14f);
        template.put(KEY_HEADER_TEXT_FONT_TYPE, "arial.ttf");
        template.put(KEY_HEADER_TEXT_COLOR, 0xFF740000);
        template.put(KEY_TEXT_FONT_TYPE, "b_shadi.ttf");
        template.put(KEY_TEXT_SIZE, 18f);
        template.put(KEY_TEXT_COLOR, 0xFFFFFFFF);
        template.put(KEY_TEXT_SHADOW_COLOR, 0xFF0000FF);
        template.put(KEY_TEXT_SHADOW_DX, 0f);
        template.put(KEY_TEXT_SHADOW_DY, 0f);
        template.put(KEY_TEXT_SHADOW_RADIUS, 0f);
        template.put(KEY_BACKGROUND_IMAGE_TYPE, 0);
        template.put(KEY_BACKGROUND_IMAGE, "bg_020");
        template.put(KEY_BACKGROUND_COLOR, 0xFF000000);
        template.put(KEY_BACKGROUND_OPACITY, 0.5f);
        template.put(KEY_TEXT_BACKGROUND_COLOR, 0xFFFFFFFF);
        template.put(KEY_TEXT_BACKGROUND_OPACITY, 0.5f);
        template.put(KEY_FOOTER_COLOR, 0xCC222294);
        template.put(KEY_FOOTER_TEXT_ONE, "");
        template.put(KEY_FOOTER_TEXT_TWO, "");
        template.put(KEY_FOOTER_TEXT_THREE, "");
        template.put(KEY_FOOTER_TEXT_FOUR, "");
        template.put(KEY_FOOTER_LOGO_ONE, "footer_twitter");
        template.put(KEY_FOOTER_LOGO_TWO, "footer_facebook");
        template.put(KEY_FOOTER_LOGO_THREE, "footer_instagram");
        template.put(KEY_FOOTER_LOGO_FOUR, "footer_website");
        template.put(KEY_FOOTER_TEXT_COLOR, Color.WHITE);
        template.put(KEY_FOOTER_TEXT_SIZE, 14);
        newTemplateId = db.insert(TABLE_TEMPLATES, null, template);
        copyThumbForTemplate("template_2");
        Log.d(TAG, "Default Template inserted into sqLite with id: " + newTemplateId);

        // Preparing new template, inserting into sqLite and getting its ID
        // THIRD DEFAULT TEMPLATE
        template = new ContentValues();
        template.put(KEY_TEMPLATE_NAME, "بطاقتي - 3");
        template.put(KEY_HEADER_TYPE, 2);
        template.put(KEY_HEADER_TEXT, "بطاقتي");
        template.put(KEY_HEADER_TEXT_SIZE, 24f);
        template.put(KEY_HEADER_TEXT_FONT_TYPE, "droid_kufi_bold.ttf");
        template.put(KEY_HEADER_TEXT_COLOR, 0xFF740000);
        template.put(KEY_TEXT_FONT_TYPE, "fanan.ttf");
        template.put(KEY_TEXT_SIZE, 14f);
        template.put(KEY_TEXT_COLOR, 0xFFC02222);
        template.put(KEY_TEXT_SHADOW_COLOR, 0xFF000000);
        template.put(KEY_TEXT_SHADOW_DX, -2f);
        template.put(KEY_TEXT_SHADOW_DY, 2f);
        template.put(KEY_TEXT_SHADOW_RADIUS, 1f);
        template.put(KEY_BACKGROUND_IMAGE_TYPE, 0);
        template.put(KEY_BACKGROUND_IMAGE, "bg_018");
        template.put(KEY_BACKGROUND_COLOR, 0xFF000000);
        template.put(KEY_BACKGROUND_OPACITY, 1f);
        template.put(KEY_TEXT_BACKGROUND_COLOR, 0xFF5DFFDE);
        template.put(KEY_TEXT_BACKGROUND_OPACITY, 0.34f);
        template.put(KEY_FOOTER_COLOR, 0xCC222294);
        template.put(KEY_FOOTER_TEXT_ONE, "");
        template.put(KEY_FOOTER_TEXT_TWO, "");
        template.put(KEY_FOOTER_TEXT_THREE, "");
        template.put(KEY_FOOTER_TEXT_FOUR, "");
        template.put(KEY_FOOTER_LOGO_ONE, "footer_twitter");
        template.put(KEY_FOOTER_LOGO_TWO, "footer_facebook");
        template.put(KEY_FOOTER_LOGO_THREE, "footer_instagram");
        template.put(KEY_FOOTER_LOGO_FOUR, "footer_website");
        template.put(KEY_FOOTER_TEXT_COLOR, Color.WHITE);
        template.put(KEY_FOOTER_TEXT_SIZE, 14);
        newTemplateId = db.insert(TABLE_TEMPLATES, null, template);
        copyThumbForTemplate("template_3");
        Log.d(TAG, "Default Template inserted into sqLite with id: " + newTemplateId);

    }

    /**
     * Decodes the drawable whose resource name equals the template string and writes it as a PNG
     * into .MyCardFiles/.Thumbs. A drawable with that name must exist in the package.
     */
    private void copyThumbForTemplate(String template) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                context.getResources().getIdentifier("drawable/"+template, null,
                        context.getPackageName()));

        File file = new File(Environment.getExternalStorageDirectory().getPath()
                + "/.MyCardFiles/.Thumbs/"+ template +".png");
        // Making sure the thumbnails folder exists
        File direct = new File(Environment.getExternalStorageDirectory().getPath()
                + "/.MyCardFiles/.Thumbs/");

        // Needed because addDefaultTemplate has just deleted the whole .MyCardFiles tree,
        // including this folder.
        if (!direct.exists())
            direct.mkdirs();

        try {
            FileOutputStream fOut = new FileOutputStream(file);

            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            // Only the stack trace is printed; the template row is already in the table.
            e.printStackTrace();
        }
    }
}
