/*
 * Runs the app's start-up under Robolectric and prints what it shows, without asserting anything.
 * It resolves the launcher activity from the package's launch intent, builds it, grants storage
 * and waits for the intent the splash starts. It then builds MainActivity with that intent and
 * prints its title, the text of its four rows and the number of stored templates. With no
 * assertions, it fails only if a step throws.
 */
package tech.bravatec.fdesigns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.bravatec.fdesigns.helper.SQLiteHandler;

/**
 * Not a test: the README's start command. Launches the app the way the launcher does, accepts the
 * storage permission, lets the splash run on and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launched " + launcher.getSimpleName());

        // Robolectric records started intents but does not open the activities, so home is built
        // here from the intent the splash started.
        Activity home = Robolectric.buildActivity(MainActivity.class, Users.acceptStorageAndWait(splash)).setup().get();
        System.out.println("Home screen (" + home.getTitle() + "):");
        for (int id : new int[]{R.id.main_go_to_edit_card, R.id.main_go_to_new_template, R.id.main_go_to_templates, R.id.main_go_to_settings}) {
            System.out.println("  row: " + words(home.findViewById(id)));
        }
        System.out.println("Templates in the database: " + new SQLiteHandler(home).getTemplates().size());
    }

    /**
     * Joins the text of every TextView under the view depth-first in child order, with no
     * separator. A view that is neither a TextView nor a ViewGroup gives an empty string.
     */
    private static String words(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(words(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
