/*
 * The host that runs the app here in place of a device: Robolectric, with the stand-in server.
 * Its test "start" is the README's start command: Splash, followed until FirstActivity shows,
 * then that screen's activity name and visible texts. Tests use its set-up and wait too.
 */
package stubhost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.ironsource.mediationsdk.IronSource;
import com.miririx.ffdiamondfreegain.Activities.Splash;
import com.miririx.ffdiamondfreegain.R;
import com.squareup.picasso.PicassoProvider;
import com.unity3d.ads.UnityAds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * What the app needs from its host before it starts: the servers with their own files,
     * Picasso's provider, and the ad stand-ins with no fill.
     */
    public static void setUp() throws Exception {
        StubHttpsServer.start();
        StubHttpsServer.OVERRIDES.clear();
        Robolectric.setupContentProvider(PicassoProvider.class);
        AudienceNetworkAds.testFill = AppLovinSdk.testFill = UnityAds.testFill = IronSource.testFill = UnityAds.testSkip = false;
    }

    /** Waits for the next activity that this one starts, and opens it as the device would. */
    public static Activity follow(Activity from) throws Exception {
        if (!waitFor(() -> started(from) != null)) throw new AssertionError(from.getClass().getSimpleName() + " opened nothing");
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(loadClass(next), next).setup().get();
    }

    /** Splash, followed to the home screen: the config is stored as the app stores it. */
    public static Activity home() throws Exception {
        return follow(Robolectric.buildActivity(Splash.class).setup().get());
    }

    /** Runs the main looper until the condition holds; false after ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return true;
    }

    /** The next activity that this one started, or null while there is none. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The word on the screen's back control, or null where none shows; a word that shows is centred on the control's circle. */
    public static View backWord(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.back), View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) return null;
        View word = found.get(0), circle = ((ViewGroup) word.getParent()).getChildAt(0);
        assertTrue(circle.getWidth() > 0);
        assertArrayEquals(centre(circle), centre(word), 0f);
        return word;
    }

    /** The view's middle, in window coordinates. */
    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** Taps the middle of the view as a finger would: the window hands the touch to whichever view takes it. */
    public static void tap(View view) {
        float[] at = centre(view);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0], at[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        setUp();
        Activity first = home();
        System.out.println(first.getClass().getSimpleName());
        for (String text : visibleTexts(first.getWindow().getDecorView())) System.out.println("  " + text);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
