/*
 * Base for the Robolectric tests. Before each test it resets the static state in LanguageSettings
 * and MainActivity, which would otherwise carry over between tests in the same process. Tests
 * reach screens the way a user does: first the manifest's launcher intent, then each intent the
 * previous screen started, each built with setup so it runs through resume. Helpers pick drawer
 * items, click views while draining the main looper, and read the latest toast.
 */
package com.elletor.banglato.englishtranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as the host does: the LAUNCHER activity of the manifest, then what it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void resetStatics() {
        app = RuntimeEnvironment.getApplication();
        LanguageSettings.sourceLang = LanguageSettings.defaultSourceLang;
        LanguageSettings.targetLang = LanguageSettings.defaultTargetLang;
        LanguageSettings.fontSize = 20;
        MainActivity.clickCount = 0;
    }

    protected Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    protected MainActivity launch() {
        return (MainActivity) open(launcher());
    }

    /** Builds and shows the activity that an intent names, as the host would. */
    protected Activity open(Intent intent) {
        try {
            // The class is resolved from the intent's component name, so any screen an intent
            // names can be built.
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks a drawer item of MainActivity and opens the screen it starts. */
    protected Activity openFromDrawer(MainActivity main, int item) {
        pick(main, item);
        // getNextStartedActivity removes the start it returns, so each start is opened only once.
        return open(shadowOf(main).getNextStartedActivity());
    }

    protected void pick(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
