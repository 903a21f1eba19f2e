/*
 * Runs one quiz question. onCreate inflates the layout, places and loads a banner ad, and wires
 * the skip and four answer buttons. onStart attaches a Firebase Realtime Database listener on
 * images/Harris whose string value Picasso loads into imageView, and onStop removes that listener,
 * so those two calls must stay paired. btn_op1 is handled as the right answer: its success dialog,
 * like the skip button, starts loading an interstitial ad and opens PirActivity without finishing
 * this screen. btn_op2, btn_op3 and btn_op4 each show an error dialog whose confirm button
 * replaces this screen with a fresh copy of itself.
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

public class HarrisActivity extends AppCompatActivity {
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * The chain resolves to the node images/Harris, whose value is read below as a single string
     * URL.
     */
    private DatabaseReference imageReference = databaseReference.child("Harris");
    /**
     * Keeps the exact listener instance added in onStart, because removeEventListener in onStop
     * only detaches the object it is given; each onStart replaces it with a new one.
     */
    private ValueEventListener imageListener;
    /**
     * A field rather than a local so onDestroy can release the banner built in onCreate.
     */
    private AdView adView;

    @Override
    protected void onStart() {
        super.onStart();

        // A value listener fires once with the current value and again on every later change to
        // the node, so editing the stored URL swaps the picture while the screen is open. Each
        // onStart adds it and onStop removes it.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The node is converted straight to a String and handed to Picasso, which fetches
                // it off the main thread and sets the image on imageView when it arrives.
                String imageUrl = dataSnapshot.getValue(String.class);

                // The imageView field is assigned in onCreate, which always runs before onStart,
                // so it is set by the time data arrives.
                Picasso.get().load(imageUrl).into(imageView);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or refused read only logs a warning; no retry is made and imageView
                // keeps whatever it last showed.
                Log.w("HarrisActivity", "Failed to read value: " + databaseError.getMessage());
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the listener here, mirroring the add in onStart, stops database updates from
        // reaching a hidden screen. It also stops the database client from holding this activity
        // through the anonymous listener.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the superclass tears the activity down; adView is set early
        // in onCreate, ahead of any button setup.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Assigned from R.id.imgView in onCreate and written to by the database callback; declaring it
     * after the lifecycle methods has no effect on when it is set.
     */
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before every findViewById below, including banner_container, the
        // buttons and imgView, or those lookups return null and the calls on their results throw.
        setContentView(R.layout.activity_harris);

        // The ad SDK is initialised before the AdView is built; the test-device call marks a
        // device so it is served test ads.
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");

        // BANNER_HEIGHT_50 gives a 50dp-high banner; the second argument is the placement id the
        // request is made for.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // All four callbacks are empty, so a banner that fails, loads, is clicked or logs an
        // impression changes nothing on this screen.
        AdListener adListener = new AdListener()
        {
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
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

        Button skipBtn = findViewById(R.id.btn_skip);
        // Skip needs no answer: one click builds a new interstitial, starts loading it and opens
        // PirActivity, without waiting for the ad.
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AudienceNetworkAds.initialize(HarrisActivity.this);
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");

                // A new ad object per click; it is final so the listener below can show or destroy
                // this same instance.
                final InterstitialAd interstitialAd = new InterstitialAd(HarrisActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Each interstitial serves one showing, so it is destroyed once dismissed.
                        // onError does the same when loading fails, and then nothing is shown.
                        interstitialAd.destroy();
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        interstitialAd.destroy();
                        // Ad error callback
                    }

                    // Showing from the load callback means the ad appears only after a successful
                    // load, which may finish after PirActivity is already on screen.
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
                        HarrisActivity.super.onDestroy();
                    }

                };

                // loadAd returns at once; success or failure arrives later through
                // interstitialAdListener.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());



                Intent intent = new Intent(HarrisActivity.this, PirActivity.class);
                // No finish() is called, so this screen stays on the back stack under PirActivity.
                startActivity(intent);
            }
        });

        // Called during onCreate, this sets the animations for the switch into this screen. It
        // slides in from the left, and the screen it covers uses fade_in as its exit animation.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_in);

        imageView = findViewById(R.id.imgView);

        Button optionBtn1 = findViewById(R.id.btn_op1);
        // btn_op1 is the right answer here: it is the only button that opens a success dialog
        // rather than an error one.
        optionBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plays FLASH once for 500 ms on the tapped view; the wrong-answer buttons use
                // WOBBLE with the same timing.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();


                // Recolours the chosen button to mark it correct; nothing resets the colour for
                // the life of this activity instance.
                optionBtn1.setBackgroundColor(Color.parseColor("#8BC34A"));
                optionBtn1.setTextColor(Color.parseColor("#FFFFFF"));

                // The dialog appears over the screen, and nothing more happens until its confirm
                // button is pressed.
                new IonAlert(HarrisActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            // Confirming runs the same steps as skip: a new interstitial starts
                            // loading and PirActivity opens straight away, leaving this screen on
                            // the back stack.
                            public void onClick(IonAlert ionAlert) {

                                AudienceNetworkAds.initialize(HarrisActivity.this);
                                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");


                                final InterstitialAd interstitialAd = new InterstitialAd(HarrisActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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
                                        HarrisActivity.super.onDestroy();
                                    }

                                };

                                // Same asynchronous load as in the skip handler; the ad shows
                                // itself from onAdLoaded and is destroyed on dismissal or error.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListener)
                                                .build());

                                Intent intent = new Intent(HarrisActivity.this, PirActivity.class);
                                startActivity(intent);


                            }
                        })

                        .show();
            }
        });

        Button optionBtn2 = findViewById(R.id.btn_op2);
        // Wrong answer: the tapped button wobbles and takes the error colouring, and an error
        // dialog offers a retry.
        optionBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                // The error colouring stays until the screen is restarted from the dialog below.
                optionBtn2.setBackgroundColor(Color.parseColor("#FF0000"));
                optionBtn2.setTextColor(Color.parseColor("#FFFFFF"));



                new IonAlert(HarrisActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            public void onClick(IonAlert ionAlert) {

                                // Starting a new instance and finishing this one replaces the
                                // screen rather than stacking copies. Each retry therefore begins
                                // with default button colours and loads the image again.
                                Intent intent = new Intent(HarrisActivity.this, HarrisActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        });


        Button optionBtn3 = findViewById(R.id.btn_op3);
        // Same wrong-answer handling as btn_op2.
        optionBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                optionBtn3.setBackgroundColor(Color.parseColor("#FF0000"));
                optionBtn3.setTextColor(Color.parseColor("#FFFFFF"));



                new IonAlert(HarrisActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            public void onClick(IonAlert ionAlert) {

                                // Same restart as the btn_op2 dialog: a new instance starts and
                                // this one finishes.
                                Intent intent = new Intent(HarrisActivity.this, HarrisActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        });

        Button optionBtn4 = findViewById(R.id.btn_op4);
        // The fourth option is also wrong on this screen and is handled exactly like btn_op2 and
        // btn_op3.
        optionBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                optionBtn4.setBackgroundColor(Color.parseColor("#FF0000"));
                optionBtn4.setTextColor(Color.parseColor("#FFFFFF"));



                new IonAlert(HarrisActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            public void onClick(IonAlert ionAlert) {

                                // Confirming restarts the question the same way as the other two
                                // wrong answers.
                                Intent intent = new Intent(HarrisActivity.this, HarrisActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();




            }
        });
    }
}
