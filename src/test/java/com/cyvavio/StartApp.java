package com.cyvavio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvavio.business.login.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: launches WelcomeActivity under the manifest's Plan101Application,
 * follows it to the screen it opens and prints what that screen holds. Run by the README's start
 * command; the test run leaves it out (its name matches no test pattern).
 */
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        Activity welcome = launch(WelcomeActivity.class);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(cls, next).setup().get();
        waitFor("the first screen's answers", () -> true);
        Thread.sleep(1500);
        waitFor("the first screen's answers", () -> true);
        System.out.println("First screen: " + cls.getSimpleName());
        print(first.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!name.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
