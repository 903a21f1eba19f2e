/*
 * Runs one quiz level with a picture read from the realtime database, a banner ad, four answer
 * buttons and a skip button. onStart attaches a listener to images/Hareem that hands each string
 * value to Picasso for imgView, and onStop detaches it, so the picture only changes while the
 * level is visible. btn_op4 and the skip button both go through nextLevel, which requests an
 * interstitial and starts MishaActivity. Each of btn_op1 to btn_op3 opens an error alert whose
 * confirm button relaunches this level.
 */
package com.elroria.guessthetiktoker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appolica.flubber.Flubber;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import id.ionbit.ionalert.IonAlert;

/**
 * One quiz level. The image comes from the database key images/Hareem. Only btn_op4 counts as
 * correct. Both the correct answer and the skip button lead to MishaActivity, and any wrong
 * answer relaunches this same activity.
 */
public class HareemActivity extends AppCompatActivity {
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    private DatabaseReference imageReference = databaseReference.child("Hareem");
    /**
     * Holds the listener that onStart attached, so that onStop can remove exactly that instance.
     */
    private ValueEventListener imageListener;
    private AdView adView;

    /**
     * Set in onCreate; the database callback from onStart writes the loaded picture into it.
     */
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hareem);

        // The ad SDK is initialized before the banner exists, and nextLevel repeats the
        // initialization for each interstitial.
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_BANNER_TEST_DEVICE_HASH");
        // A 50 dp banner, which is round(50 × density) pixels tall: for example 100 px at density
        // 2.0.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner joins banner_container before it loads, so a loaded ad appears in that slot.
        adContainer.addView(adView);
        // All callbacks are empty, so a banner that fails or loads has no further effect on the
        // level.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());

        Button btn_skip = findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SKIP reaches the next level through the same path as a right answer, but without
                // any alert.
                nextLevel();
            }
        });

        // Sets the enter and exit animations for the transition into this level.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_in);

        imageView = findViewById(R.id.imgView);
        // The correct option for this level is btn_op4; the three other option ids share
        // wrongAnswer.
        Button btn_correct = findViewById(R.id.btn_op4);
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs one FLASH of 500 ms on the tapped button, then the button turns green with
                // white text.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));

                // The tap only opens this alert; moving on waits for its confirm button.
                new IonAlert(HareemActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                nextLevel();
                            }
                        })
                        .show();
            }
        });

        // btn_op1, btn_op2 and btn_op3 are wrong answers: each wobbles, turns red and offers a retry.
        View.OnClickListener wrongAnswer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                // The pressed view is recolored, so the same listener works for each of the three
                // wrong options.
                Button btn_wrong = (Button) v;
                btn_wrong.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_wrong.setTextColor(Color.parseColor("#FFFFFF"));

                // The only way forward from this alert is its confirm button, which restarts the
                // level.
                new IonAlert(HareemActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // Opening a new instance and then finishing this one resets the
                                // colored button and removes the old level from the back stack.
                                Intent intent = new Intent(HareemActivity.this, HareemActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        };
        findViewById(R.id.btn_op1).setOnClickListener(wrongAnswer);
        findViewById(R.id.btn_op2).setOnClickListener(wrongAnswer);
        findViewById(R.id.btn_op3).setOnClickListener(wrongAnswer);
    }

    /**
     * Requests an interstitial and opens MishaActivity at once: the ad shows over the next level
     * if it ever loads.
     */
    private void nextLevel() {
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_INTERSTITIAL_TEST_DEVICE_HASH");
        // Built fresh on each call; it is final so its listener can call show and destroy on it.
        final InterstitialAd interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Released once the player closes the interstitial.
                interstitialAd.destroy();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Released on a load error; MishaActivity has already been started regardless.
                interstitialAd.destroy();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads, which is after MishaActivity was started, so it
                // appears over that level.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());

        // The next level starts immediately, without waiting for the ad, and this level is not
        // finished.
        Intent intent = new Intent(this, MishaActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Fires with the value present when attached and again after each change at images/Hareem.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An absent key gives null here; the image then stays empty over the layout's
                // placeholder background.
                String value = dataSnapshot.getValue(String.class);
                // Picasso fetches and decodes the picture off the main thread, then sets it on
                // imgView.
                Picasso.get().load(value).into(imageView);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed read is only logged, and the level keeps whatever picture it already
                // has.
                Log.w("HareemActivity", "Failed to read value: " + error.getMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener so that a stopped level receives no further pictures.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Frees the banner before the activity itself is destroyed.
        adView.destroy();
        super.onDestroy();
    }
}
