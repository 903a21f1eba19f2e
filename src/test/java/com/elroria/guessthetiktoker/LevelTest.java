/*
 * Drives the level activities under Robolectric with the choreographer paused, so that animations
 * advance only when the tests move the main looper's clock. Tests that need data write a JSON file
 * into a temporary folder and point FirebaseDatabase.FILE_PROPERTY at it, and tearDown clears that
 * property. Helpers idle the looper, step through animation frames, read the next started
 * activity's class, and fetch the latest IonAlert after checking its title. AreekaActivity is
 * checked in detail, and then a right answer is clicked on each level in turn up to EndActivity.
 */
package com.elroria.guessthetiktoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import id.ionbit.ionalert.IonAlert;

/** A level's picture, banner, right and wrong answers, SKIP and the whole chain. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    /**
     * TemporaryFolder gives each test its own new files and deletes them after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Android creates the manifest's providers at start; Robolectric leaves that to its user.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.elroria.guessthetiktoker.com.squareup.picasso");
        // With the choreographer paused, animation frames only run as shadow time is advanced,
        // which animate does 16 ms at a time.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Clears the property so that one test's database file is never read by the next test.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    /**
     * Writes the JSON as UTF-8 to database.json and points the property at it; it must run before
     * the level starts. TemporaryFolder.newFile fails if the same name is requested twice in one
     * test.
     */
    private void database(String json) throws Exception {
        File file = folder.newFile("database.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    private static void idle() {
        // Runs every main-looper task that falls due within the next 100 ms of shadow time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Plays about 125 ms of a started animation, a frame at a time. */
    static void animate() {
        // Eight frames of 16 ms each make 128 ms, enough to catch FLASH or WOBBLE partway through.
        for (int frame = 0; frame < 8; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String nextStarted(Activity activity) {
        // Pops the next started intent; if nothing was started, this throws a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static IonAlert alertTitled(String title) {
        // The cast requires the latest dialog to be an IonAlert; the assertions then require it to
        // be showing with the given title.
        IonAlert alert = (IonAlert) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(title, ((TextView) alert.findViewById(android.R.id.title)).getText().toString());
        return alert;
    }

    @Test
    public void levelShowsTheDatabasePicture() throws Exception {
        File picture = folder.newFile("picture.png");
        // Writes a 7 × 5 image, and its file URI becomes the value at images/Areeka.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", picture);
        database("{\"images\": {\"Areeka\": \"" + picture.toURI() + "\"}}");
        // One level is left before the database answers: the picture doesn't reach it.
        ImageView left = Robolectric.buildActivity(AreekaActivity.class).create().start().stop().get().findViewById(R.id.imgView);
        ImageView imgView = Robolectric.setupActivity(AreekaActivity.class).findViewById(R.id.imgView);

        // Picasso decodes off the main thread, so the loop sleeps 20 ms of real time and then
        // idles the looper, up to 100 times (about 2 s), until a bitmap appears.
        for (int i = 0; i < 100 && !(imgView.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        BitmapDrawable shown = (BitmapDrawable) imgView.getDrawable();
        // A 7 × 5 bitmap shows that the written file reached the screen.
        assertEquals(7, shown.getBitmap().getWidth());
        assertEquals(5, shown.getBitmap().getHeight());
        // The stopped level detached its listener in onStop, so its image stays empty.
        assertNull(left.getDrawable());
    }

    @Test
    public void keyWithNoValueKeepsThePlaceholder() throws Exception {
        // Only images/Alishba holds a value, while AreekaActivity reads images/Areeka.
        database("{\"images\": {\"Alishba\": \"file:///elsewhere.png\"}}");
        ImageView imgView = Robolectric.setupActivity(AreekaActivity.class).findViewById(R.id.imgView);
        idle();

        assertNull(imgView.getDrawable());
        assertEquals(R.drawable.placeholder, shadowOf(imgView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void bannerSitsInBannerContainerAndLeavesTheLevelOnScreen() {
        AreekaActivity level = Robolectric.setupActivity(AreekaActivity.class);
        idle();
        // The AdView is expected to be the first child of banner_container.
        View banner = ((ViewGroup) level.findViewById(R.id.banner_container)).getChildAt(0);
        View skip = level.findViewById(R.id.btn_skip);
        int[] skipAt = new int[2];
        skip.getLocationInWindow(skipAt);

        assertTrue(banner instanceof AdView);
        // The expected height is round(50 × density): 50 px at density 1.0.
        assertEquals(Math.round(50 * level.getResources().getDisplayMetrics().density), banner.getHeight());
        // The bottom of SKIP must lie within the window, so the banner must not push it off
        // screen.
        assertTrue(skipAt[1] + skip.getHeight() <= level.getWindow().getDecorView().getHeight());
    }

    @Test
    public void rightAnswerFlashesGreenAndNextLevelOpensTheNextLevel() {
        AreekaActivity level = Robolectric.setupActivity(AreekaActivity.class);
        Button right = level.findViewById(R.id.btn_op1);
        right.performClick();
        animate();

        assertEquals(Color.parseColor("#8BC34A"), ((ColorDrawable) right.getBackground()).getColor());
        assertEquals(Color.WHITE, right.getCurrentTextColor());
        // Partway through the FLASH animation, the button's alpha is below 1.
        assertTrue(right.getAlpha() < 1f);
        // button1 is the alert's confirm button, and clicking it reaches nextLevel.
        alertTitled("GOOD JOB!").findViewById(android.R.id.button1).performClick();
        assertEquals(AlishbaActivity.class.getName(), nextStarted(level));
    }

    @Test
    public void wrongAnswerWobblesRedAndYesOpensTheSameLevel() {
        AreekaActivity level = Robolectric.setupActivity(AreekaActivity.class);
        Button wrong = level.findViewById(R.id.btn_op2);
        wrong.performClick();
        animate();

        assertEquals(Color.parseColor("#FF0000"), ((ColorDrawable) wrong.getBackground()).getColor());
        assertEquals(Color.WHITE, wrong.getCurrentTextColor());
        // WOBBLE moves the button sideways, so its translationX is not 0, within a 0.01 tolerance.
        assertNotEquals(0f, wrong.getTranslationX(), 0.01f);
        alertTitled("Oops! \uD83D\uDE2C").findViewById(android.R.id.button1).performClick();
        assertEquals(AreekaActivity.class.getName(), nextStarted(level));
        // Besides starting a new instance, the level must finish itself.
        assertTrue(level.isFinishing());
    }

    @Test
    public void skipOpensTheNextLevel() {
        AreekaActivity level = Robolectric.setupActivity(AreekaActivity.class);
        level.findViewById(R.id.btn_skip).performClick();
        assertEquals(AlishbaActivity.class.getName(), nextStarted(level));
    }

    @Test
    public void rightAnswersWalkEveryLevelToTheEnd() {
        // Each pair is a level and its correct button. The chain has 24 entries, and the loop
        // clicks 23 of them, so EndActivity's 0 is never used as an id.
        Object[][] chain = {
                {AreekaActivity.class, R.id.btn_op1}, {AlishbaActivity.class, R.id.btn_op2},
                {JannatActivity.class, R.id.btn_op4}, {MinaActivity.class, R.id.btn_op3},
                {SeharActivity.class, R.id.btn_op1}, {UmerFActivity.class, R.id.btn_op3},
                {AimanZActivity.class, R.id.btn_op4}, {HasnainMActivity.class, R.id.btn_op4},
                {RomaisaKActivity.class, R.id.btn_op3}, {ReejaActivity.class, R.id.btn_op4},
                {JaniceActivity.class, R.id.btn_op1}, {WardaActivity.class, R.id.btn_op4},
                {LaibaActivity.class, R.id.btn_op2}, {HussainTActivity.class, R.id.btn_op3},
                {HafsaActivity.class, R.id.btn_op2}, {RabeecaActivity.class, R.id.btn_op2},
                {HarrisActivity.class, R.id.btn_op1}, {PirActivity.class, R.id.btn_op1},
                {HareemActivity.class, R.id.btn_op4}, {MishaActivity.class, R.id.btn_op1},
                {FatimahJ.class, R.id.btn_op3}, {ShaheerKActivity.class, R.id.btn_op3},
                {ZarnabFActivity.class, R.id.btn_op1}, {EndActivity.class, 0}};
        for (int i = 0; i + 1 < chain.length; i++) {
            // Each level is built fresh from the table rather than from the intent the previous
            // level started.
            Activity level = Robolectric.buildActivity(((Class<?>) chain[i][0]).asSubclass(Activity.class)).setup().get();
            level.findViewById((int) chain[i][1]).performClick();
            alertTitled("GOOD JOB!").findViewById(android.R.id.button1).performClick();
            assertEquals(((Class<?>) chain[i + 1][0]).getName(), nextStarted(level));
        }
        Activity end = Robolectric.setupActivity(EndActivity.class);
        ArrayList<View> done = new ArrayList<>();
        // Exactly one view on the end screen must show the all_levels_done string.
        end.getWindow().getDecorView().findViewsWithText(done, end.getString(R.string.all_levels_done), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, done.size());
    }
}
