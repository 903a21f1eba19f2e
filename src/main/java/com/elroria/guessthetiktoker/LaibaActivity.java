/*
 * Runs one guessing round around a picture whose URL is read from the Firebase node images/Laiba
 * and drawn into imageView with Picasso. onCreate loads a banner ad and wires five buttons.
 * btn_op2 is the correct answer and leads, through a success dialog and an interstitial request,
 * to HussainTActivity. btn_op1, btn_op3 and btn_op4 show an error dialog that relaunches this
 * screen, and btn_skip requests an interstitial and opens HussainTActivity at once. The database
 * listener is registered in onStart and removed in onStop, and onDestroy frees the banner.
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

public class LaibaActivity extends AppCompatActivity {
    ImageView imageView;
    /**
     * Obtained when the activity object is created, ahead of any lifecycle callback.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    /**
     * Parent node for all rounds; only the child selected below is read.
     */
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * Node expected to hold one image URL string; it is both the listen target in onStart and the
     * removal target in onStop.
     */
    private DatabaseReference imageReference = databaseReference.child("Laiba");
    /**
     * Keeps the registered listener so onStop removes the same object that onStart added; each
     * onStart overwrites it.
     */
    private ValueEventListener imageListener;
    /**
     * Field so that onDestroy can reach the banner that onCreate created.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any view lookup, because every findViewById below searches
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laiba);

        ///////////////////////BANNER ADS/////////////////////////

        AudienceNetworkAds.initialize(this);
        // Marks the device identified by this hash as a test device for ad requests.
        AdSettings.addTestDevice("BANNER_TEST_DEVICE_HASH"); // Test bannerAd
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Banner of the fixed 50 dp height, shown inside the banner_container layout once it is
        // added.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        // No callback does anything, so banner failures pass silently and are never retried.
        AdListener listener2 = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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
        // Passes listener2 through the load configuration built from the same AdView, so this load
        // reports to those callbacks.
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(listener2)
                        .build());

        ///////////////////////////////INTERSTITIAL ADS SKIP BUTTON///////////////////////////

        Button btn_skip = findViewById(R.id.btn_skip);

        // Skipping asks for an interstitial and starts the next round in the same click, without
        // waiting for the ad.
        btn_skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AudienceNetworkAds.initialize(LaibaActivity.this);
                AdSettings.addTestDevice("INTERSTITIAL_TEST_DEVICE_HASH"); // Test interstitialAd
                // final lets the anonymous listener reach this ad; every tap builds a separate ad
                // object.
                final InterstitialAd interstitialAd = new InterstitialAd(LaibaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A load error frees the ad immediately; no further attempt is made.
                        interstitialAd.destroy();
                    }

                    // Reached only after a successful load, so show is never called on an ad that
                    // failed.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal frees the ad after it has been shown, matching the release in
                        // onError.
                        interstitialAd.destroy();
                    }

                    protected void onDestroy() {
                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                        }
                        LaibaActivity.super.onDestroy();
                    }
                };

                // Asynchronous load; control returns at once and continues to the launch below.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());

                // LaibaActivity is not finished, so it remains on the back stack under the next
                // round.
                Intent intent = new Intent(LaibaActivity.this, HussainTActivity.class);
                startActivity(intent);
            }
        });
        // Requests slide-in and fade animations for the transition that is bringing this screen
        // up.
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_in);

        // Assigned in onCreate so it is set before onStart's listener delivers the first value.
        imageView = findViewById(R.id.imgView);


//////////////////////////////////////////CORRECT ANSWER///////////////////////////////////////////////////////

        final Button btn_correct = findViewById(R.id.btn_op2);

        // Correct answer for this round: the button with id btn_op2.
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single FLASH lasting 500 ms on the tapped button; a repeat count of 0 plays it
                // once.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                // Fixed hex colours applied to the tapped button only; the other options keep
                // their look.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));
                // Progress happens only when the success dialog is confirmed.
                new IonAlert(LaibaActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                                                     @Override
                                                     public void onClick(IonAlert sDialog) {

                                                         ///////////////////////INTERSTITIAL ADS/////////////////////////
                                                         AudienceNetworkAds.initialize(LaibaActivity.this);
                                                         AdSettings.addTestDevice("INTERSTITIAL_TEST_DEVICE_HASH"); // Test interstitialAd
                                                         // Same pattern as skip: a new final ad with a
                                                         // listener that shows it when loaded and destroys it
                                                         // on error or dismissal.
                                                         final InterstitialAd interstitialAd = new InterstitialAd(LaibaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                                                         InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                                                             @Override
                                                             public void onError(Ad ad, AdError adError) {
                                                                 interstitialAd.destroy();
                                                             }

                                                             @Override
                                                             public void onAdLoaded(Ad ad) {
                                                                 interstitialAd.show();
                                                             }

                                                             @Override
                                                             public void onAdClicked(Ad ad) {
                                                             }

                                                             @Override
                                                             public void onLoggingImpression(Ad ad) {
                                                             }

                                                             @Override
                                                             public void onInterstitialDisplayed(Ad ad) {
                                                             }

                                                             @Override
                                                             public void onInterstitialDismissed(Ad ad) {
                                                                 interstitialAd.destroy();
                                                             }

                                                             protected void onDestroy() {
                                                                 if (interstitialAd != null) {
                                                                     interstitialAd.destroy();
                                                                 }
                                                                 LaibaActivity.super.onDestroy();
                                                             }
                                                         };

                                                         // The load proceeds in the background while the next
                                                         // line opens the following round.
                                                         interstitialAd.loadAd(
                                                                 interstitialAd.buildLoadAdConfig()
                                                                         .withAdListener(interstitialAdListener)
                                                                         .build());

                                                         // The next round is started whether or not the ad
                                                         // loads, and this screen stays underneath it.
                                                         Intent intent= new Intent(LaibaActivity.this, HussainTActivity.class);
                                                         startActivity(intent);
                                                     }
                                                 }
                        )

                        .show();
            }
        });

///////////////////////////FALSE ANSWER//////////////////////
        final Button btn_f1 = findViewById(R.id.btn_op1);

        // Wrong option btn_op1; the three wrong handlers differ only in which button they
        // recolour.
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WOBBLE for 500 ms marks a wrong choice, against the FLASH given to the correct
                // one.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));
                // Confirming is the only action the dialog offers, and it restarts the round.
                new IonAlert(LaibaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                                                     @Override
                                                     public void onClick(IonAlert sDialog) {

                                                         // A new instance of this activity is started and the
                                                         // current one finished, which clears the red colour
                                                         // and re-attaches a fresh image listener without
                                                         // stacking duplicates.
                                                         Intent intent= new Intent(LaibaActivity.this, LaibaActivity.class);
                                                         startActivity(intent);
                                                         finish();
                                                     }
                                                 }
                        )
                        .show();

            }
        });

///////////////////////////FALSE ANSWER//////////////////////
        final Button btn_f2 = findViewById(R.id.btn_op3);

        // Wrong option btn_op3, handled like btn_op1.
        btn_f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                btn_f2.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f2.setTextColor(Color.parseColor("#FFFFFF"));
                new IonAlert(LaibaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                                                     @Override
                                                     public void onClick(IonAlert sDialog) {

                                                         Intent intent= new Intent(LaibaActivity.this, LaibaActivity.class);
                                                         startActivity(intent);
                                                         finish();
                                                     }
                                                 }
                        )
                        .show();
            }
        });

///////////////////////////FALSE ANSWER//////////////////////
        final Button btn_f3 = findViewById(R.id.btn_op4);

        // Wrong option btn_op4, the last distractor, handled the same way.
        btn_f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                btn_f3.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f3.setTextColor(Color.parseColor("#FFFFFF"));
                new IonAlert(LaibaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                                                     @Override
                                                     public void onClick(IonAlert sDialog) {

                                                         Intent intent= new Intent(LaibaActivity.this, LaibaActivity.class);
                                                         startActivity(intent);
                                                         finish();
                                                     }
                                                 }
                        )
                        .show();

            }
        });
    }
    @Override
    protected void onStart() {
        // Called after onCreate and again each time the screen returns to view; balanced by
        // onStop.
        super.onStart();
        // The returned reference is the same listener object, which is saved for removal in
        // onStop.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String Image = dataSnapshot.getValue(String.class);
                // The stored string goes straight to Picasso as a path. Firebase gives null here
                // if the node holds no value.
                Picasso.get().load(Image).into(imageView);
            }

            // Invoked when the read is denied, for example by database rules; the error is logged
            // and the current image is left unchanged.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("LaibaActivity", "Failed to read value: " + error.getMessage());
            }
        });


    }

    @Override
    protected void onStop() {
        // Removing the listener here means no image updates arrive while the screen is stopped.
        super.onStop();
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before super.onDestroy completes the teardown.
        adView.destroy();
        super.onDestroy();
    }}
