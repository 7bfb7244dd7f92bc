package digital.iph.colmena;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the backend stand-in and the app from its launcher, as a user opens it.
 * With -Duser.login and -Duser.password it logs in and shows the main screen. It saves the screen
 * as target/start.png and prints the screen's texts. Not part of the test run (pom: surefire excludes).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = start(LoginActivity.class);
        String user = System.getProperty("user.login");
        if (user != null) {
            ((EditText) screen.findViewById(R.id.name_imput)).setText(user);
            ((EditText) screen.findViewById(R.id.password_input)).setText(System.getProperty("user.password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            waitFor("the main screen or an error", () -> shadowOf(screen).peekNextStartedActivity() != null
                    || !texts(screen.findViewById(R.id.bad_credentials)).isEmpty());
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                Activity main = next(screen, MainMenuActivity.class);
                waitFor("the news", () -> texts(main.getWindow().getDecorView()).size() > 5);
                show(main);
                return;
            }
        }
        show(screen);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (saved as " + png.getPath() + ")");
        for (String text : texts(root)) System.out.println("  " + text);
    }
}
