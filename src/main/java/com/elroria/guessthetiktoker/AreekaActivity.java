/*
 * Runs one round of a picture-guessing quiz. The image is the String stored at images/Areeka in
 * Firebase Realtime Database, drawn by Picasso, and four answer buttons plus a skip button decide
 * where the player goes next. onCreate builds an Audience Network banner and wires the buttons.
 * onStart attaches the database listener and onStop detaches that same instance, so the image
 * refreshes only while the screen is visible, and onDestroy releases the banner. Confirming a
 * press on btn_op1, or pressing skip, requests an interstitial and opens AlishbaActivity; any
 * other answer shows an error dialog whose confirm reopens this activity and finishes the current
 * one.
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
 * The correct answer is fixed in code as btn_op1, and btn_op2, btn_op3 and btn_op4 share the same
 * wrong-answer handling, so changing the answer means moving the success handler to another button
 * id.
 */
public class AreekaActivity extends AppCompatActivity {
    /**
     * The default database instance; the two reference fields below are built from it, and field
     * initializers run in textual order, so this field must stay declared first.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    /**
     * Parent node "images"; this screen reads only its own child under it.
     */
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * Points at the single child "Areeka" under "images", whose value is read as a String
     * holding the image location.
     */
    private DatabaseReference imageReference = databaseReference.child("Areeka");
    /**
     * Holds what addValueEventListener returned in onStart so that onStop can remove that exact
     * listener; it is null before the first onStart.
     */
    private ValueEventListener imageListener;
    /**
     * Assigned in onCreate and destroyed in onDestroy, so onDestroy relies on onCreate having
     * reached the assignment.
     */
    private AdView adView;

    /**
     * Stays null until onCreate assigns it.
     */
    ImageView imageView;

    /**
     * Runs once per instance. The wrong-answer path relies on this, because a new instance
     * inflates fresh buttons with none of the colours set by earlier presses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide banner_container, btn_skip, imgView and btn_op1 to btn_op4,
        // since findViewById returns null for a missing id and the calls that follow would then
        // throw.
        setContentView(R.layout.activity_areeka);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        AdSettings.addTestDevice("YOUR_BANNER_TEST_DEVICE_HASH");
        // BANNER_HEIGHT_50 requests a banner 50 dp tall, which is placed inside banner_container
        // below.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // Every callback is empty, so banner failures, clicks and impressions change nothing on
        // screen; the listener takes effect only through the load config built from it below.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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

        // Build the config
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();

        // Load the ad
        adView.loadAd(loadAdConfig);

        // Skip button code
        Button btn_skip = findViewById(R.id.btn_skip);
        // Skip moves on without a guess. It requests an interstitial and opens AlishbaActivity but
        // never calls finish, so this screen stays beneath the next one.
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Initialize the Audience Network SDK
                AudienceNetworkAds.initialize(AreekaActivity.this);
                AdSettings.addTestDevice("YOUR_INTERSTITIAL_TEST_DEVICE_HASH");

                // Each tap creates a new ad object, which the listener captures so its callbacks
                // show or destroy this same instance.
                final InterstitialAd interstitialAd = new InterstitialAd(AreekaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                // Loading is asynchronous. onAdLoaded calls show once the ad arrives, and
                // onInterstitialDismissed and onError call destroy, so the ad is released after it
                // is closed or fails.
                InterstitialAdListener adListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                        // Interstitial ad displayed callback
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
                        // Show the ad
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
                        AreekaActivity.super.onDestroy();
                    }
                };

                // loadAd returns before the ad is fetched, so the Intent below starts
                // AlishbaActivity at once, and the ad is shown later from onAdLoaded if it loads.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(adListener)
                                .build());

                Intent intent = new Intent(AreekaActivity.this, AlishbaActivity.class);
                startActivity(intent);
            }
        });

        //Transition here
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_in);

        // imageView must be set before onStart runs, because the database callback loads into it;
        // the lifecycle always completes onCreate before onStart.
        imageView = findViewById(R.id.imgView);
        // btn_op1 is the right answer for this screen.
        Button btn_correct = findViewById(R.id.btn_op1);
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // FLASH plays once, since repeatCount is 0, over 500 ms; start does not wait, so
                // the dialog below opens while the animation runs.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)// Flash animation
                        .repeatCount(0)                              // No repeat
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                               // Apply it to the view
                        .start();                                    // Start Animation


                // A green background with white text marks the pressed button as correct, and
                // nothing on this path resets the colours.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));


                // After a correct answer this dialog is the only way forward. Its confirm handler
                // repeats the skip button's interstitial-then-navigate sequence, so both routes
                // end at AlishbaActivity.
                new IonAlert(AreekaActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // Initialize the Audience Network SDK
                                AudienceNetworkAds.initialize(AreekaActivity.this);
                                AdSettings.addTestDevice("YOUR_INTERSTITIAL_TEST_DEVICE_HASH");

                                // Each confirm builds its own interstitial, separate from any that
                                // the skip button created.
                                final InterstitialAd interstitialAd = new InterstitialAd(AreekaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                                InterstitialAdListener adListener = new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                        // Interstitial ad displayed callback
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
                                        // Show the ad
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
                                        AreekaActivity.super.onDestroy();
                                    }
                                };

                                // As with skip, navigation does not wait for the ad;
                                // AlishbaActivity starts right after the load request, and this
                                // activity stays on the back stack.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(adListener)
                                                .build());

                                Intent intent = new Intent(AreekaActivity.this, AlishbaActivity.class);
                                startActivity(intent);
                            }
                        }).show();


            }
        });

        // btn_op2 is a wrong answer; btn_op3 and btn_op4 below follow the same flow.
        Button btn_f1 = findViewById(R.id.btn_op2);
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // A wrong guess gets WOBBLE instead of FLASH, played once for 500 ms.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)// Wobble animation
                        .repeatCount(0)                              // No repeat
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                               // Apply it to the view
                        .start();                                    // Start Animation


                // A red background with white text marks the wrong choice, and it lasts until the
                // retry path replaces this instance.
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));

                // The only action offered is the confirm button, which retries this level instead
                // of moving on.
                new IonAlert(AreekaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // Starting a fresh AreekaActivity and finishing this one clears
                                // every button colour, and the new instance attaches its own
                                // listener in onStart; this also keeps a second copy of the screen
                                // from stacking on top of this one.
                                Intent intent = new Intent(AreekaActivity.this, AreekaActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();

            }
        });

        // btn_op3 is a wrong answer with the same retry flow as btn_op2.
        Button btn_f2 = findViewById(R.id.btn_op3);
        btn_f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)// Wobble animation
                        .repeatCount(0)                              // No repeat
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                               // Apply it to the view
                        .start();                                    // Start Animation

                btn_f2.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f2.setTextColor(Color.parseColor("#FFFFFF"));

                new IonAlert(AreekaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                Intent intent = new Intent(AreekaActivity.this, AreekaActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();

            }
        });

        // btn_op4, the last wrong answer, again uses the retry flow.
        Button btn_f3 = findViewById(R.id.btn_op4);
        btn_f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)// Wobble animation
                        .repeatCount(0)                              // No repeat
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                               // Apply it to the view
                        .start();                                    // Start Animation

                btn_f3.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f3.setTextColor(Color.parseColor("#FFFFFF"));

                new IonAlert(AreekaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                Intent intent = new Intent(AreekaActivity.this, AreekaActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        });

    }
    /**
     * Each onStart adds a listener on the reference and onStop removes it. While registered, it
     * reloads the image when the value changes.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Read from the database
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            // Firebase delivers this callback on the main thread, so Picasso can target imageView
            // directly, and a later change to images/Areeka swaps the picture without restarting
            // the screen.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                // Picasso fetches in the background and sets the result on imageView; a new load
                // into the same view replaces any request still pending for it.
                Picasso.get().load(value).into(imageView);
            }

            // A failed read only logs a warning, and the screen keeps whatever image it already
            // shows.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("AreekaActivity", "Failed to read value: " + error.getMessage());
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with the add in onStart, so a hidden screen gets no updates and repeated
        // start and stop cycles do not pile up listeners on the reference.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the superclass teardown runs.
        adView.destroy();
        super.onDestroy();
    }
}
