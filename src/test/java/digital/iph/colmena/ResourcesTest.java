/*
 * Checks under Robolectric, with a plain Application, that ids from androidx.core's own R class
 * resolve in the app's resources to entries of the same name. Four resource kinds are covered:
 * dimen, drawable, layout and string.
 */
package digital.iph.colmena;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    /** androidx.core reads its own R (src/main/java/androidx/core/R.java): its ids must name its resources. */
    @Test
    public void androidxCoreIdsNameTheirResources() {
        // getResourceEntryName returns only the bare name, with no package or type, so each
        // assertion compares against just the resource's name; an id with no resource behind it
        // makes the call throw instead.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("notification_top_pad", res.getResourceEntryName(androidx.core.R.dimen.notification_top_pad));
        assertEquals("notification_template_icon_bg", res.getResourceEntryName(androidx.core.R.drawable.notification_template_icon_bg));
        assertEquals("notification_action", res.getResourceEntryName(androidx.core.R.layout.notification_action));
        assertEquals("status_bar_notification_info_overflow", res.getResourceEntryName(androidx.core.R.string.status_bar_notification_info_overflow));
    }
}
