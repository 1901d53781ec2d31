/*
 * Developer launch run through the test runner. It opens MainActivity in Robolectric with native
 * graphics, taking the page and extras from system properties, and lets queued work run. It then
 * prints the shown texts, the latest toast and a PNG of the window.
 */
import com.chat.chaliao.AppTest;
import com.chat.chaliao.MainActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app against the stub server started by hand, with the extras given as -D properties
 * (page, tabName, spanCount, type, data); prints the texts on its screen and saves it to
 * target/screen.png. See README.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {

    /**
     * Does nothing, so the test starts no server of its own and its requests go to the one already
     * running.
     */
    @Override
    public void startServer() {
    }

    @Test
    public void launch() throws Exception {
        // The device's part: it can play every video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Holds keys and values alternately, the form create() takes after the page name;
        // properties that are not set are left out.
        List<Object> extras = new ArrayList<>();
        for (String key : new String[]{"tabName", "data", "spanCount", "type"}) {
            String value = System.getProperty(key);
            if (value != null) {
                extras.add(key);
                // spanCount and type become Integer extras and the rest stay strings; for example,
                // -DspanCount=3 adds "spanCount", 3.
                extras.add(key.equals("spanCount") || key.equals("type") ? (Object) Integer.valueOf(value) : value);
            }
        }
        MainActivity activity = create(System.getProperty("page", "video"), extras.toArray()).start().postCreate(null).resume().visible().get();
        // A fixed 100 rounds of idle(), not a condition, decide when the screen is read.
        for (int i = 0; i < 100; i++) {
            idle();
        }
        View screen = activity.getWindow().getDecorView();
        print(screen);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Only texts actually shown, with every ancestor visible, are printed, in tree order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
