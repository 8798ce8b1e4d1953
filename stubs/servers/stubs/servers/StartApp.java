// The start command (see README): starts the stand-in servers and runs the app under Robolectric,
// its Android host here, from LunchAct as a user would: start-up, the guide on a first run, the
// main screen, the server list and the IP screen. Prints what each screen shows as it goes.
package stubs.servers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.vpn.fast.R;
import com.pelsatra.vpn.fast.activity.LunchAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServers.start();
        Activity screen = show(Robolectric.buildActivity(LunchAct.class).setup().get());
        while (!screen.getClass().getSimpleName().equals("MainActivity")) {
            if (screen.getClass().getSimpleName().equals("GuideAct")) {
                for (int id : new int[] {R.id.btna, R.id.btnb, R.id.btnc, R.id.btnd}) {
                    screen.findViewById(id).performClick();
                }
            }
            screen = next(screen);
        }
        screen.findViewById(R.id.tv).performClick();
        next(screen);
        screen.findViewById(R.id.menu_ip).performClick();
        next(screen);
    }

    /** Waits up to five seconds for the screen to open another one, then shows it. */
    private static Activity next(Activity from) throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                return show(Robolectric.buildActivity(type, intent).setup().get());
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException(from.getClass().getSimpleName() + " opened no screen");
    }

    /** Lets the screen's background work run for two seconds, then prints its visible texts. */
    private static Activity show(Activity screen) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        return screen;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
