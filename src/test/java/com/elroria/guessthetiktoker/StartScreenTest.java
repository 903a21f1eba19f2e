/*
 * Checks the launch path and the start screen. The launcher intent opens SplashActivity, which
 * starts MainActivity after at least four seconds of real time. MainActivity shows an alert when
 * both Wi-Fi and mobile report disconnected, and its TRY AGAIN relaunches MainActivity. MORE APPS
 * sends a view intent, and START grows the button and opens AreekaActivity.
 */
package com.elroria.guessthetiktoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import id.ionbit.ionalert.IonAlert;

/** The splash, the start screen's network check, MORE APPS and START. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void launcherSplashOpensStartScreenAfterFourSeconds() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher activity must be the splash.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // One splash is left with Back before its wait ends: it opens nothing.
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class, launch).setup().pause().stop().destroy().get();
        // The clock starts before the splash is set up, so the measured time includes setup.
        long start = System.nanoTime();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // Polls every 50 ms of real time for up to 8 s (8_000_000_000 ns), without idling the
        // looper.
        while (next == null && System.nanoTime() - start < 8_000_000_000L) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // 4_000_000_000 ns is 4 s: the splash must not open the start screen any earlier.
        assertTrue(System.nanoTime() - start >= 4_000_000_000L);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash that was destroyed before its wait ended must have started nothing.
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void offlineAlertsNoInternetAndTryAgainReopensStartScreen() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both network types are set to DISCONNECTED, so the device reports no connection.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        IonAlert alert = (IonAlert) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("NO INTERNET \uD83D\uDE41", ((TextView) alert.findViewById(android.R.id.title)).getText().toString());
        // button1 is the alert's confirm button, which carries the retry text.
        TextView tryAgain = alert.findViewById(android.R.id.button1);
        assertEquals("TRY AGAIN", tryAgain.getText().toString());
        tryAgain.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineShowsNoAlert() {
        // With the network state left at Robolectric's default, no dialog appears at all.
        Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void moreAppsViewsTheDeveloperPage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_moreapps).performClick();

        // Tapping MORE APPS sends an ACTION_VIEW intent to the developer page address.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", view.getDataString());
    }

    @Test
    public void startMorphsTheButtonAndOpensTheFirstLevel() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Pausing after setup means the START animation moves only during animate's 128 ms.
        ShadowChoreographer.setPaused(true);
        TextView start = main.findViewById(R.id.btn_start);
        start.performClick();
        LevelTest.animate();

        // A scaleX above 1 shows the morph has begun enlarging the button.
        assertTrue(start.getScaleX() > 1f);
        assertEquals(AreekaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
