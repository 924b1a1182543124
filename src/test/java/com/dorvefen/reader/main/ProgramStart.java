/*
 * Launches the app as its launcher would, under Robolectric with native graphics and a fixed
 * 360x640 dp xhdpi screen, and follows every screen it starts in turn. It then prints the texts of
 * the last screen, renders that screen to a PNG and checks it is LoginActivity. start builds each
 * activity fully and visibly, and collectTexts walks the last screen's view tree.
 */
package com.dorvefen.reader.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B test -Dtest=ProgramStart): starts the stub server, launches the launcher activity of the
 * manifest as a user would, prints the texts on the screen shown and saves a picture of it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStart extends AppTestCase {

    @Test
    public void startsOnTheLoginScreenWhenNobodyIsLoggedIn() throws Exception {
        System.out.println("Stub server: " + server.baseUrl());
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity and gives null
        // when there is none.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Activity screen = start(launch);
        System.out.println("Launched " + launch.getComponent().getClassName());
        // The launcher opens the screens the user needs first (the login when nobody is logged in).
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            // Each pass pops one intent from the current screen's queue and makes the new activity
            // current, so a chain of redirects is followed to its end.
            screen = start(next);
            System.out.println("It opened " + next.getComponent().getClassName());
        }
        View decor = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows:" + texts);
        // The bitmap takes the decor view's laid-out size, which the visible() step in start
        // provides.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
        // The check comes last so the texts and picture are written even when the wrong screen
        // shows.
        assertEquals(LoginActivity.class, screen.getClass());
    }

    /**
     * Loads the class named by the intent's component; asSubclass throws if it is not an Activity.
     * visible() attaches the window so the decor view gets a size.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        idle();
        return activity;
    }

    /**
     * Appends shown texts depth first, one per indented line, skipping hidden views with all their
     * children. An EditText with no text is written as its hint in brackets, and as [null] when it
     * has no hint; other empty texts add nothing.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.length() > 0 || !(tv instanceof EditText) ? tv.getText() : "[" + tv.getHint() + "]";
            if (text != null && text.length() > 0) {
                texts.append("\n  ").append(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
