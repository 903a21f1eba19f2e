/*
 * Runs one round of a picture quiz for the images/Alishba entry in Firebase Realtime Database: the
 * stored URL is loaded into an ImageView, and the screen offers four answer buttons, a skip button
 * and a Facebook Audience Network banner. onCreate sets up the banner and every click handler.
 * onStart and onStop add and remove the database listener that drives the image. A correct answer
 * or a skip loads an interstitial ad and opens JannatActivity, while a wrong answer colours its
 * button red and offers a restart of this round. onDestroy releases the banner.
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

public class AlishbaActivity extends AppCompatActivity {

    /**
     * Filled by Picasso from onDataChange. It is assigned in onCreate, before onStart's listener
     * can deliver a URL.
     */
    ImageView imageView;

    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * Points at images/Alishba; the reference is built once, when the activity is constructed.
     */
    private DatabaseReference imageReference = databaseReference.child("Alishba");
    /**
     * This field keeps the registered listener so onStop can remove exactly the instance that
     * onStart added.
     */
    private ValueEventListener imageListener;
    /**
     * The banner view is stored so that onDestroy can destroy the same object created in onCreate.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById lookups below, because each lookup searches this
        // layout.
        setContentView(R.layout.activity_alishba);

        AudienceNetworkAds.initialize(this);
        // Register test device
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");

        // A 50 dp tall banner, added to the banner_container LinearLayout from the layout.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(adView);
        adView.loadAd();

        // All four callbacks are empty, so banner errors and clicks are ignored.
        AdListener adListener = new AdListener() {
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

        Button btn_skip = findViewById(R.id.btn_skip);
        // Skipping shows an interstitial if one loads and moves to JannatActivity without waiting
        // for it.
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AudienceNetworkAds.initialize(AlishbaActivity.this);
                // Register test device
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");

                // A separate InterstitialAd is created for each click, and its listener destroys
                // it once it is dismissed or has failed.
                final InterstitialAd interstitialAd = new InterstitialAd(AlishbaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                // The ad is shown only from onAdLoaded, so a failed load simply destroys it and
                // shows nothing.
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        interstitialAd.destroy();

                    }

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

                    protected void onDestroy() {

                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                        }
                        AlishbaActivity.super.onDestroy();
                    }
                };

                // loadAd returns before the ad is ready, so the startActivity call below always
                // runs first.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

                // This activity is left running, so pressing back from JannatActivity returns
                // here.
                Intent intent = new Intent(AlishbaActivity.this, JannatActivity.class);
                startActivity(intent);
            }
        });
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_in);

        imageView = findViewById(R.id.imgView);

        // btn_op2 is the correct answer here; btn_op1, btn_op3 and btn_op4 are wrong.
        final Button btn_correct = findViewById(R.id.btn_op2);
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // FLASH runs once (repeatCount 0) for 500 ms on the tapped view, alongside the
                // dialog that follows.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();                                    // Start Animation

                // Green background with white text marks the right answer and stays until the
                // screen is recreated.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));

                // The confirm button of this success dialog repeats the skip path: it loads an
                // interstitial and opens JannatActivity.
                new IonAlert(AlishbaActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {

                                AudienceNetworkAds.initialize(AlishbaActivity.this);
                                // Register test device
                                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");

                                final InterstitialAd interstitialAd = new InterstitialAd(AlishbaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        interstitialAd.destroy();

                                    }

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

                                    protected void onDestroy() {

                                        if (interstitialAd != null) {
                                            interstitialAd.destroy();
                                        }
                                        AlishbaActivity.super.onDestroy();
                                    }
                                };

                                // The ad result arrives later through the listener above, after
                                // JannatActivity has been started.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

                                Intent intent = new Intent(AlishbaActivity.this, JannatActivity.class);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        });

        // Each wrong-answer handler wobbles and reddens only its own button, then offers a retry.
        final Button btn_f1 = findViewById(R.id.btn_op1);
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // WOBBLE plays once over 500 ms, the same duration and repeat count as the success
                // animation.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();                                    // Start Animation

                // A red background with white text marks the chosen wrong answer.
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));
                new IonAlert(AlishbaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // A retry opens a fresh instance of this round, with default
                                // colours and a new image load, and finishes the current one so
                                // copies do not stack.
                                Intent intent = new Intent(AlishbaActivity.this, AlishbaActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();

            }
        });

        final Button btn_f2 = findViewById(R.id.btn_op3);
        btn_f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();                                    // Start Animation

                btn_f2.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f2.setTextColor(Color.parseColor("#FFFFFF"));

                new IonAlert(AlishbaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                Intent intent = new Intent(AlishbaActivity.this, AlishbaActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        });

        final Button btn_f3 = findViewById(R.id.btn_op4);
        btn_f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();                                    // Start Animation


                btn_f3.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f3.setTextColor(Color.parseColor("#FFFFFF"));
                new IonAlert(AlishbaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                Intent intent = new Intent(AlishbaActivity.this, AlishbaActivity.class);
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

        // The listener is called with the current value and then on every change, so the picture
        // follows the database. It is added on each onStart and removed on each onStop.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The stored value is read as a String URL; a missing node yields null.
                String val = dataSnapshot.getValue(String.class);

                // The image loads asynchronously into imageView. A later value triggers a new
                // request for the same view, and that request replaces the earlier one.
                Picasso.get().load(val).into(imageView);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only a warning is logged when the read is refused, so the image keeps whatever
                // it last showed.
                Log.w("AlishbaActivity", "Failed to read value: " + databaseError.getMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching here means a stopped screen ignores database changes and each onStart
        // registers exactly one listener.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Banner resources are released before super.onDestroy. adView is set in onCreate, so it
        // is non-null by this point.
        adView.destroy();
        super.onDestroy();
    }
}
