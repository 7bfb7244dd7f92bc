package digital.iph.colmena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import digital.iph.colmena.backend.BackendServer;

/**
 * Runs the app as a user would: the Application from the manifest, the backend stand-in on a free
 * port of this machine (one per Robolectric sandbox, since ServiceFactory reads its URL once),
 * its store seeded anew before each test, and the activities started from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {

    private static final long TIMEOUT_MS = 20000;

    static {
        // Retrofit hands its answers to the main thread only on Android's VM, which it tells by name.
        System.setProperty("java.vm.name", "Dalvik");
    }
    protected static BackendServer server;
    private static int port;

    @Before
    public void startBackend() throws Exception {
        // This host has no native libraries for Fresco's SoLoader: its test mode loads none. Set
        // before the Application (created lazily, on first use) initializes Fresco.
        SoLoader.setInTestMode();
        if (server == null) {
            server = new BackendServer();
            port = server.start(0);
            System.setProperty("colmena.backend.url", server.getUrl());
        } else {
            server.stop();
            server.start(port);
        }
        System.setProperty("colmena.video.url", server.getUrl());
        // A device has an ANDROID_ID; Robolectric's is empty.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        // A device's public directories (Downloads) lie in its external storage, which FileProvider
        // shares; Robolectric puts them apart, and each test in a directory of its own, while
        // FileProvider keeps the roots it found first.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screens a test opened with open(): closed after it, as a device would, so none polls the next test's server. */
    protected static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeOpenedScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).close();
        opened.clear();
    }

    /** Creates and shows the screen that intent starts (of that type), to be closed after the test. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        return controller.get();
    }

    /** The activity the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("Expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts shown under a view, in order (visible views only). */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /**
     * The main screen's current fragment as the system rebuilds it (rotation, process restore): a new
     * instance of its class, given its arguments back through a Parcel.
     */
    protected static Fragment rebuilt(AppCompatActivity main) {
        FragmentManager manager = main.getSupportFragmentManager();
        Fragment shown = manager.findFragmentById(R.id.content_main_include);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(shown.getArguments());
        parcel.setDataPosition(0);
        Fragment copy = Fragment.instantiate(main, shown.getClass().getName(), parcel.readBundle(shown.getClass().getClassLoader()));
        parcel.recycle();
        manager.beginTransaction().replace(R.id.content_main_include, copy).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return copy;
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
