/*
 * Robolectric checks that AboutApp and PrivacyPolicy fill the same view ids in different ways. The
 * about screen shows the app name, a version containing 1.5 and non-blank text, author and contact
 * lines. The privacy screen puts the policy title in the name slot, keeps the body text and hides
 * the version, author and contact views.
 */
package tech.bravatec.fdesigns;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Jobs 9 and 10: the about screen and the privacy policy that reuses its layout. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppTest {

    /**
     * The cast is unchecked, so every id passed must resolve to a TextView in that activity's
     * layout.
     */
    private static TextView view(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void aboutShowsNameVersionAuthorAndContacts() {
        Activity about = Robolectric.buildActivity(AboutApp.class).setup().get();
        assertEquals(about.getString(R.string.app_name), view(about, R.id.about_name).getText().toString());
        assertTrue(view(about, R.id.about_version).getText().toString().contains("1.5"));
        for (int id : new int[]{R.id.about_text, R.id.about_author, R.id.about_author_contacts}) {
            assertEquals(View.VISIBLE, view(about, id).getVisibility());
            // trim() makes whitespace-only text count as empty.
            assertFalse(view(about, id).getText().toString().trim().isEmpty());
        }
    }

    @Test
    public void privacyShowsPolicyAndHidesAboutLines() {
        Activity privacy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        // The privacy screen reuses the about_name view for its own title.
        assertEquals(privacy.getString(R.string.privacy_policy), view(privacy, R.id.about_name).getText().toString());
        assertFalse(view(privacy, R.id.about_text).getText().toString().trim().isEmpty());
        for (int id : new int[]{R.id.about_version, R.id.about_author, R.id.about_author_contacts}) {
            assertEquals(View.GONE, view(privacy, id).getVisibility());
        }
    }
}
