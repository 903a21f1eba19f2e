/*
 * Runs one quiz round whose picture is the String stored at images/FatimahJ in Firebase Realtime
 * Database, shown through Picasso, with an Audience Network banner along the bottom container.
 * onCreate sets up the banner and the five buttons. onStart registers a value listener that
 * reloads the image on every change, and onStop unregisters it. A correct answer, btn_op3, leads
 * through a success dialog to ShaheerKActivity after requesting an interstitial, as skip does
 * directly; the other three answers open an error dialog that restarts this screen and finishes
 * the current one.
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
 * Only btn_op3 is handled as correct here; the fields btn_f1, btn_f2 and btn_f3 are bound to
 * btn_op2, btn_op1 and btn_op4, so a field's number does not match its button's number.
 */
public class FatimahJ extends AppCompatActivity {

    /**
     * The default database instance; the reference fields below read it during construction, so it
     * must stay declared above them.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    /**
     * The shared "images" node; this screen uses only its FatimahJ child.
     */
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * Points at the child "FatimahJ" under "images", whose String value is the image location.
     */
    private DatabaseReference imageReference = databaseReference.child("FatimahJ");
    /**
     * Keeps the exact listener added in onStart so onStop can remove it; it is null until the
     * first onStart.
     */
    private ValueEventListener imageListener;
    /**
     * Set in onCreate and destroyed in onDestroy.
     */
    private AdView adView;

    /**
     * Stays null until onCreate assigns it.
     */
    ImageView imageView;

    /**
     * Runs once per instance, so the coloured buttons of a wrong guess are cleared only by the
     * restart in the error dialog, which builds a new instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout has to contain banner_container, btn_skip, imgView and btn_op1 to btn_op4,
        // or findViewById returns null and the calls below throw.
        setContentView(R.layout.activity_fatimah_j);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        AdSettings.addTestDevice("YOUR_BANNER_TEST_DEVICE_HASH");
        // Requests a 50 dp banner, which is added into banner_container below.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // All four callbacks do nothing, so banner load errors and clicks have no effect on the
        // quiz; the listener is used only through the config built below.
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
        // Skip requests an interstitial and opens ShaheerKActivity without a guess, and since
        // finish is not called, back returns to this screen.
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Initialize the Audience Network SDK
                AudienceNetworkAds.initialize(FatimahJ.this);
                AdSettings.addTestDevice("YOUR_INTERSTITIAL_TEST_DEVICE_HASH");

                // A new interstitial is created for every tap, and the final local lets the
                // listener below refer back to it.
                final InterstitialAd interstitialAd = new InterstitialAd(FatimahJ.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                // onAdLoaded shows the ad once it has loaded, while dismissal and errors both
                // destroy it, so the ad is released on either outcome.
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
                        FatimahJ.super.onDestroy();
                    }
                };

                // The load request is asynchronous, so the Intent below does not wait for it, and
                // any ad appears later from onAdLoaded.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(adListener)
                                .build());

                Intent intent = new Intent(FatimahJ.this, ShaheerKActivity.class);
                startActivity(intent);
            }
        });
        //Transition here
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_in);

        // Assigned before onStart can run, which matters because the database callback loads the
        // image into this view.
        imageView = findViewById(R.id.imgView);
        // btn_op3 is the correct answer for this screen.
        Button btn_correct = findViewById(R.id.btn_op3);
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // A single 500 ms FLASH, with repeatCount 0 meaning no repeats, runs at the same
                // time as the dialog that opens below.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)// Flash animation
                        .repeatCount(0)                              // No repeat
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                               // Apply it to the view
                        .start();                                    // Start Animation

                // Green with white text marks the correct answer; nothing resets these colours
                // while this instance lives.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));


                // Confirming this success dialog is the only way a correct answer advances; its
                // handler performs the same interstitial request and navigation as skip.
                new IonAlert(FatimahJ.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // Initialize the Audience Network SDK
                                AudienceNetworkAds.initialize(FatimahJ.this);
                                AdSettings.addTestDevice("YOUR_INTERSTITIAL_TEST_DEVICE_HASH");

                                // This confirm creates its own interstitial instance, unrelated to
                                // any made by the skip button.
                                final InterstitialAd interstitialAd = new InterstitialAd(FatimahJ.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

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
                                        FatimahJ.super.onDestroy();
                                    }
                                };

                                // Navigation to ShaheerKActivity happens right after the load
                                // request without waiting for the ad, and this activity is left on
                                // the back stack.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(adListener)
                                                .build());

                                Intent intent = new Intent(FatimahJ.this, ShaheerKActivity.class);
                                startActivity(intent);

                            }

                        }).show();

            }
        });

        // btn_op2 is wrong, and btn_op1 and btn_op4 below use the same handling.
        Button btn_f1 = findViewById(R.id.btn_op2);
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // A wrong guess gets a single 500 ms WOBBLE instead of the FLASH used for the
                // right answer.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)// Wobble animation
                        .repeatCount(0)                              // No repeat
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                               // Apply it to the view
                        .start();                                    // Start Animation

                // Red with white text marks the wrong button until the retry replaces this
                // instance.
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));

                // The dialog offers only a retry of this level, through its confirm button.
                new IonAlert(FatimahJ.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // Launching a new FatimahJ and finishing this one restores the
                                // default button colours and gives the new instance its own
                                // onStart listener, without leaving the old screen underneath.
                                Intent intent = new Intent(FatimahJ.this, FatimahJ.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();

            }
        });

        // btn_op1 is a wrong answer here, even though it is the correct one in AreekaActivity.
        Button btn_f2 = findViewById(R.id.btn_op1);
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

                new IonAlert(FatimahJ.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                Intent intent = new Intent(FatimahJ.this, FatimahJ.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();

            }
        });

        // btn_op4, the final wrong answer, uses the same retry flow.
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

                new IonAlert(FatimahJ.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                Intent intent = new Intent(FatimahJ.this, FatimahJ.class);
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
     * reloads the image on each change.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Read from the database
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            // Firebase calls this on the main thread, so the image view can be updated directly,
            // and each later change under images/FatimahJ reloads the picture while the listener
            // is attached.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                // Picasso loads in the background and sets the result on imageView, and starting
                // another load into the same view replaces any request still pending for it.
                Picasso.get().load(value).into(imageView);
            }

            // A cancelled read is only logged, and the currently shown image stays.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("FatimahJ", "Failed to read value: " + error.getMessage());
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the listener saved in onStart stops updates while the screen is hidden and
        // keeps repeated start and stop cycles from adding duplicate listeners.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner made in onCreate, then lets the superclass finish teardown.
        adView.destroy();
        super.onDestroy();
    }
}
