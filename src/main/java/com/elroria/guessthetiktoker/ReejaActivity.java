/*
 * Runs one quiz level: it shows a picture whose URL is read from the realtime database under
 * images/Reeja, plus four answer buttons, and btn_op4 counts as the correct one. onCreate sets up
 * a banner ad, the skip button and the four answer handlers. onStart attaches a database listener
 * that loads each new URL into imageView with Picasso, and onStop detaches it. A correct answer or
 * a skip requests an interstitial ad, which shows itself once loaded, and at once starts
 * JaniceActivity, leaving this screen on the back stack. A wrong answer turns the button red,
 * shows an error dialog and, on confirm, restarts this level.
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

import androidx.annotation.NonNull;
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
 * Holds one Firebase listener and one banner ad for the life of the screen; both are released in
 * the lifecycle methods at the end of the class.
 */
public class ReejaActivity extends AppCompatActivity {
    /**
     * Set in onCreate after setContentView; the database callback writes into it, so the first
     * image can only be shown after onCreate has run.
     */
    ImageView imageView;
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    /**
     * Root node "images" holds one URL string per level, keyed by the level's name.
     */
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * The node read by this level; its value is expected to be a single String, because
     * onDataChange asks for String.class.
     */
    private DatabaseReference imageReference = databaseReference.child("Reeja");
    /**
     * Kept so onStop can remove exactly the listener that onStart added; it is replaced on each
     * onStart.
     */
    private ValueEventListener imageListener;
    /**
     * Created in onCreate and destroyed in onDestroy, so it is non-null whenever onDestroy runs.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById below, or the buttons, the image view and the banner
        // container would be null.
        setContentView(R.layout.activity_reeja);

        // Initializes the Audience Network SDK before the first ad object is built in this screen.
        AudienceNetworkAds.initialize(this);
        // Marks the device with this hash as a test device, so that device receives test ads
        // instead of live ones.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");
        // The banner is a fixed 50 dp high strip; it has no parent until it is added to
        // banner_container below.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID",
                AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The container must exist in activity_reeja, otherwise this call throws and the screen
        // fails to open.
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Every callback here is empty, so a failed or successful banner load changes nothing on
        // screen.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Attaches adListener through a load config; the listener only takes part in loads made
        // through this config.
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

        // Skipping moves to the next level with no penalty, but it still costs the player an
        // interstitial ad.
        Button skip = findViewById(R.id.btn_skip);

        // Each tap builds a new InterstitialAd, so rapid repeated taps request several ads and
        // start several copies of the next screen.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Initializes the SDK again inside the click, before this handler builds its own
                // ad.
                AudienceNetworkAds.initialize(ReejaActivity.this);
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
                // A local variable captured by the anonymous listener below, so each tap owns and
                // destroys its own ad.
                InterstitialAd interstitialAd = new InterstitialAd(ReejaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Frees the ad once the user closes it; the object is not reused, because
                        // the next tap builds a new one.
                        interstitialAd.destroy();
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failed load is released here, so nothing is shown and the move to the
                        // next level is unaffected.
                        interstitialAd.destroy();
                        // Ad error callback
                    }

                    // The ad is shown as soon as it finishes loading, which is usually after
                    // JaniceActivity has already started, so it appears over the next level.
                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Interstitial ad is loaded and ready to be displayed
                        interstitialAd.show();

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }

                    protected void onDestroy() {
                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                        }
                        ReejaActivity.super.onDestroy();
                    }
                };

                // Loading is asynchronous; this call returns at once and the listener above
                // decides when the ad is shown.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());

                // The next level starts without waiting for the ad and without calling finish, so
                // Back returns to this screen.
                Intent intent = new Intent(ReejaActivity.this, JaniceActivity.class);
                startActivity(intent);
            }
        });
        // Sets slide-in-left and fade-in as the animations for the transition into this screen.
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.fade_in);

        imageView = findViewById(R.id.imgView);

        // On this level the fourth option is the right answer; the other three buttons share the
        // wrong-answer handling below.
        final Button btn_correct = findViewById(R.id.btn_op4);

        // A correct tap shows a success dialog; only its confirm button moves on, with the same ad
        // and navigation steps as skip.
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // repeatCount(0) plays the flash once, over 500 ms, on the tapped button.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(view)                            // Apply it to the view
                        .start();

                // Green background with white text marks the chosen button as correct; it stays
                // that way while this screen stays on the back stack.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));

                // A success-style dialog; nothing happens until its confirm button is tapped, so
                // the player stays on this level until then.
                new IonAlert(ReejaActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // Same steps as the skip handler: initialize, build a fresh
                                // interstitial, load it, and go on without waiting for it.
                                AudienceNetworkAds.initialize(ReejaActivity.this);
                                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
                                InterstitialAd interstitialAd = new InterstitialAd(ReejaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        interstitialAd.destroy();
                                        // Interstitial dismissed callback
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        interstitialAd.destroy();
                                        // Ad error callback
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {

                                        // Interstitial ad is loaded and ready to be displayed
                                        interstitialAd.show();

                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                    }

                                    protected void onDestroy() {
                                        if (interstitialAd != null) {
                                            interstitialAd.destroy();
                                        }
                                        ReejaActivity.super.onDestroy();
                                    }
                                };

                                // The ad request starts before the navigation below, so its result
                                // arrives while JaniceActivity is already showing.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListener)
                                                .build());

                                // Like skip, this does not finish the current screen, so the
                                // solved level remains on the back stack.
                                Intent intent = new Intent(ReejaActivity.this, JaniceActivity.class);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        });

        // btn_op2 is one of the three wrong options; its handler differs from the others only in
        // which button it colours.
        final Button btn_f1 = findViewById(R.id.btn_op2);

        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // WOBBLE, unlike the correct button's FLASH, signals a wrong pick; it plays once
                // for 500 ms.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(view)                            // Apply it to the view
                        .start();

                // Red background and white text mark the wrong choice until the level is
                // restarted.
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));

                // An error-style dialog whose confirm button restarts the level; it builds no ad.
                new IonAlert(ReejaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // A wrong answer starts a fresh copy of this activity on top of
                                // the current one instead of resetting it, and finishes this one.
                                Intent intent = new Intent(ReejaActivity.this, ReejaActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        });

        // btn_op3 is another wrong option, handled exactly as btn_op2.
        final Button btn_f2 = findViewById(R.id.btn_op3);

        btn_f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(view)                            // Apply it to the view
                        .start();

                btn_f2.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f2.setTextColor(Color.parseColor("#FFFFFF"));

                new IonAlert(ReejaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // Restarting through a new activity clears the red colouring and
                                // loads the image again through onStart.
                                Intent intent = new Intent(ReejaActivity.this, ReejaActivity.class);
                                startActivity(intent);
                                // Finishing removes the old copy, so repeated wrong answers do not
                                // build up copies of this level on the back stack.
                                finish();
                            }
                        })
                        .show();
            }
        });

        // btn_op1 is the third wrong option, with the same animation, colouring and restart as the
        // other two.
        final Button btn_f3 = findViewById(R.id.btn_op1);

        btn_f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(view)                            // Apply it to the view
                        .start();

                btn_f3.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f3.setTextColor(Color.parseColor("#FFFFFF"));

                new IonAlert(ReejaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // Same restart as the other wrong buttons: start a fresh copy of
                                // this level, then finish the current one.
                                Intent intent = new Intent(ReejaActivity.this, ReejaActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is added on each onStart and removed on each onStop, so any change to the
        // URL loads the image once while the screen is shown.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            // Runs once with the current value when the listener is attached, and again each time
            // the node changes.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Yields null if the node is missing, and the value is passed on to Picasso as it
                // is.
                String url = dataSnapshot.getValue(String.class);
                // Picasso fetches and caches the image off the main thread and then sets it on
                // imageView.
                Picasso.get().load(url).into(imageView);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read, for example one the database rules refuse, is only logged; the
                // image view keeps whatever it showed before.
                Log.w("ReejaActivity", "Failed to read value: " + databaseError.getMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop always follows an onStart, so imageListener already holds the listener that was
        // added.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }
}
