/*
 * Robolectric tests of the about screen and the test screen. The first test starts the app and
 * opens about from the main screen's drawer. It then checks the version text and the intents that
 * the rate and mail buttons start. The second test builds TestActivity straight from an intent and
 * checks that it sits in the shared shell. AppTestCase resets the app and starts its server before
 * each test.
 */
package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmebex.rmfmaxxx.activities.AboutActivity;
import com.obmebex.rmfmaxxx.activities.MainActivity;
import com.obmebex.rmfmaxxx.activities.TestActivity;
import com.obmebex.rmfmaxxx.core.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about screen shows the version and starts the rate and mail intents; the test screen opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends AppTestCase {

    @Test
    public void aboutShowsVersionAndStartsRateAndMail() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // startApp follows the splash to the main screen, so the drawer item exists when it is
        // tapped.
        MainActivity main = startApp().get();
        main.findViewById(R.id.hamburger_about).performClick();
        // Robolectric only records started activities, so the test reads the intent and builds the
        // next screen from it.
        Intent toAbout = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();

        // The expected text is built from the installed package's versionName, so the test holds
        // for whatever version the build sets.
        String installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("Wersja: " + installed, ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        about.findViewById(R.id.about_rate).performClick();
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating link is built from this package's own name.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        about.findViewById(R.id.about_mail).performClick();
        // Mail goes through a chooser; the SENDTO intent itself is its EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@radio.example", mail.getDataString());
        assertArrayEquals(new String[] {"support@radio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // Only the end of the subject is fixed: it closes with the app's user agent in
        // parentheses.
        assertTrue(subject, subject.endsWith(" - (" + Constants.USER_AGENT + ")"));
        // Starting these intents does not finish the about screen.
        assertFalse(about.isFinishing());
    }

    @Test
    public void testScreenOpensByIntentInTheBaseShell() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)).setup().get();
        ViewGroup content = test.findViewById(R.id.base_activity_content);
        // The activity's own layout is the single child placed in the shell's content frame.
        assertEquals(1, content.getChildCount());
        // The shell's drawer works there too.
        test.findViewById(R.id.hamburger_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }
}
