/*
 * Robolectric tests for Rate_More: its list of apps, and the store, search and home intents
 * started by its rows and buttons. Each call to open builds and resumes a new activity, and every
 * check reads the intent the activity started next.
 */
package v.streets.app.abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RateMoreTest {

    private static Rate_More open() {
        return Robolectric.buildActivity(Rate_More.class).setup().get();
    }

    @Test
    public void listsEachAppOnceWhenOpenedTwice() {
        // The first instance is thrown away; the second must still show 8 rows, so opening the
        // screen twice does not add the apps again.
        open();
        ListView list = (ListView) open().findViewById(R.id.listView);
        assertEquals(8, list.getAdapter().getCount());
        // Index 7 is the last of the 8 rows.
        TextView title = (TextView) list.getAdapter().getView(7, null, list).findViewById(R.id.txt);
        assertEquals("Flash Alert Call/Sms Lite", title.getText().toString());
    }

    @Test
    public void tapOpensStorePageOrWebPageWithoutStore() {
        Rate_More activity = open();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Row at position 1 with id 1; the first intent expected is the market Uri for that app.
        list.performItemClick(null, 1, 1);
        assertEquals("market://details?id=locator.phone.ibm.databasetest",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Only a browser is installed now: the market intent throws ActivityNotFoundException.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=locator.phone.ibm.databasetest"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With this on, startActivity fails for any intent that has no registered ResolveInfo;
        // only the web intent has one, so the tap must fall back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        list.performItemClick(null, 1, 1);
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateMoreAndExitStartTheirIntents() {
        Rate_More activity = open();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=v.streets.app.abcd", shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.more).performClick();
        // The search uses the publisher name from the more_link string resource, in double quotes.
        assertEquals("market://search?q=pub:\"" + activity.getString(R.string.more_link) + "\"",
                shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.exit).performClick();
        // Exit starts an intent with the home category rather than only finishing.
        assertTrue(shadow.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
