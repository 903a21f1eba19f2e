package com.elroria.guessthetiktoker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host, Android under Robolectric, as the home screen does: the manifest's
 * content providers first, then its launcher activity. It lets the splash run and prints each
 * screen that opens with the texts it shows, ending on the start screen. The README's start
 * command runs it; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        // Android creates these providers before any activity, and the levels load pictures
        // through PicassoProvider.
        for (ProviderInfo provider : packageManager.getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        // With no launcher activity this is null, and the loop never runs.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            // setup() takes the screen through create, start, resume and visible.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println(screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
            // The intent is cleared so the loop below waits for this screen's own next start.
            intent = null;
            // The splash opens the start screen after its wait; the start screen waits for the player.
            for (long waited = 0; intent == null && waited < 6000; waited += 100) {
                // Real time and main-looper time both pass, because the splash's wait runs on real
                // time.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }
    }

    private static List<CharSequence> texts(View view) {
        List<CharSequence> texts = new ArrayList<>();
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // TextViews with no text are left out of the listing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
