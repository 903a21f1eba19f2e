/*
 * Runs one round of a picture quiz. It shows the image whose address is stored at images/Mina in
 * Firebase Realtime Database, with four answer buttons, a skip button and a banner ad. Only
 * btn_op3 counts as right: it turns green and shows a success alert, and confirming that alert
 * loads an interstitial ad and opens SeharActivity. The other three answers turn red and offer a
 * retry that relaunches this activity. Skip reaches SeharActivity through the same ad step. The
 * database listener lives from onStart to onStop, so the picture follows the database only while
 * the screen is visible.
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

public class MinaActivity extends AppCompatActivity {



    /**
     * Resolved when the activity object is constructed, before onCreate, so the two references
     * below can be derived in their own field initializers.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * Points at images/Mina. The value there is read as a single String and handed unchanged to
     * Picasso as the image address.
     */
    private   DatabaseReference imageReference = databaseReference.child("Mina");
    /**
     * Holds the listener added in onStart so that onStop removes that same object. Each start
     * replaces it with a new one, so at most one stays registered.
     */
    private ValueEventListener imageListener;
    /**
     * Kept as a field because the banner is created in onCreate but released in onDestroy.
     */
    private AdView adView;
    /**
     * Assigned in onCreate, which runs before onStart, so the database callback has a view to load
     * into.
     */
    ImageView imageView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, since each lookup searches this layout.
        setContentView(R.layout.activity_mina);

        // Starts the Audience Network SDK before any ad object on this screen is created.
        com.facebook.ads.AudienceNetworkAds.initialize(this);

        // Registers a test device hash, so that device gets test ads from the banner instead of
        // live ones.
        AdSettings.addTestDevice("YOUR_BANNER_TEST_DEVICE_HASH");

        // 50dp banner. banner_container in activity_mina must be a LinearLayout, or onCreate throws.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // None of these banner callbacks acts, so a failed or empty banner load leaves the
        // container blank and never affects the quiz.
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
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

        // Loads the banner with adListener attached. The call returns at once, and the result
        // arrives later through the listener.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

        // Leaves the question unanswered: no alert and no color change, just the ad step and then
        // SeharActivity.
        Button btn_skip = findViewById(R.id.btn_skip);

        btn_skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Each tap initializes the SDK again and builds a new InterstitialAd, so two taps
                // start two separate ad loads.
                AudienceNetworkAds.initialize(MinaActivity.this);

                AdSettings.addTestDevice("YOUR_INTERSTITIAL_TEST_DEVICE_HASH");

                // Final so the anonymous listener can capture it and show or destroy this exact
                // instance.
                final InterstitialAd interstitialAd = new InterstitialAd(MinaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        interstitialAd.destroy();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The ad is shown only once it finishes loading, which can happen after
                        // the next screen has already opened. If loading fails, onError only
                        // destroys it and no ad appears.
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
                        // Releases the ad after the user closes it. The object is never reused,
                        // because every tap makes its own.
                        interstitialAd.destroy();
                    }

                    protected void onDestroy() {

                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                        }
                        MinaActivity.super.onDestroy();
                    }
                };



                // Asynchronous: this returns immediately, and the listener later shows the ad or
                // destroys it.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());


                // Navigation does not wait for the ad, and this activity is not finished here.
                Intent intent = new Intent(MinaActivity.this, SeharActivity.class);
                MinaActivity.this.startActivity(intent);

            }
        });



        // Sets the animations for the transition that opened this screen: slide_in_left for the
        // entering screen and fade_in for the one leaving.
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_in);
        imageView = findViewById(R.id.imgView);






        // Wrong answer bound to btn_op2. The three wrong-answer handlers (btn_op2, btn_op1,
        // btn_op4) differ only in which button they recolor.
        final Button btn_f1 = findViewById(R.id.btn_op2);
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shakes the tapped view once: a single 500 ms wobble with no repeats.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                              // Apply it to the view
                        .start();
                // Marks the tapped choice as wrong with a red background and white text. It is not
                // reset before the retry alert appears.
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));

                // The question restarts only when this alert's confirm button is pressed.
                new IonAlert(MinaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                // Retrying starts a new instance of this same activity on top of
                                // the current one, which is finished.
                                Intent intent = new Intent(MinaActivity.this, MinaActivity.class);
                                MinaActivity.this.startActivity(intent);
                                MinaActivity.this.finish();
                            }
                        })
                        .show();

            }
        });

        // Wrong answer bound to btn_op1. It gets the same wobble, red styling and retry alert as
        // btn_f1.
        final Button btn_f2 = findViewById(R.id.btn_op1);
        btn_f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                              // Apply it to the view
                        .start();
                btn_f2.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f2.setTextColor(Color.parseColor("#FFFFFF"));

                new IonAlert(MinaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                // Same retry as btn_f1: start a new instance of this activity,
                                // then finish the current one.
                                Intent intent = new Intent(MinaActivity.this, MinaActivity.class);
                                MinaActivity.this.startActivity(intent);
                                MinaActivity.this.finish();
                            }
                        })
                        .show();

            }
        });

        // Wrong answer bound to btn_op4, handled exactly like the other two.
        final Button btn_f3 = findViewById(R.id.btn_op4);
        btn_f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                              // Apply it to the view
                        .start();
                btn_f3.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f3.setTextColor(Color.parseColor("#FFFFFF"));

                new IonAlert(MinaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                Intent intent = new Intent(MinaActivity.this, MinaActivity.class);
                                MinaActivity.this.startActivity(intent);
                                MinaActivity.this.finish();
                            }
                        })
                        .show();

            }
        });

        // The single right answer on this screen, bound to btn_op3. To move the correct choice,
        // swap this handler with one of the wrong-answer handlers.
        final Button btn_correct = findViewById(R.id.btn_op3);
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FLASH instead of WOBBLE marks a right answer. It also plays once for 500 ms.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                              // Apply it to the view
                        .start();
                // Green background and white text for the chosen answer.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));

                // Nothing moves on after the color and animation until this alert's confirm button
                // is pressed.
                new IonAlert(MinaActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!").
                        setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C" )
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {


                                // The confirm handler repeats the skip button's steps: initialize
                                // the SDK, build and load a new interstitial, then open
                                // SeharActivity.
                                com.facebook.ads.AudienceNetworkAds.initialize(MinaActivity.this);

                                AdSettings.addTestDevice("YOUR_INTERSTITIAL_TEST_DEVICE_HASH");

                                final InterstitialAd interstitialAd = new InterstitialAd(MinaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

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
                                        MinaActivity.super.onDestroy();
                                    }
                                };



                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListener)
                                                .build());


                                // Unlike the retry path, this calls no finish(), so the current
                                // instance is kept.
                                Intent intent = new Intent(MinaActivity.this, SeharActivity.class);
                                MinaActivity.this.startActivity(intent);

                            }
                        })


                        .show();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();


        // Runs on every onStart. The listener fires once with the current value and again whenever
        // images/Mina changes, reloading the picture each time, until onStop removes it.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Reads the node's value as text, which becomes the image address.
                String link = dataSnapshot.getValue(String.class);
                // Picasso fetches the image in the background and sets it on imageView. Each later
                // change under the node replaces the shown picture.
                Picasso.get().load(link).into(imageView);
            }

            // Read errors are logged, and the picture stays empty.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w("MinaActivity", "Failed to read value: " + databaseError.getMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the listener stored by onStart, so nothing reloads while the screen is hidden.
        // The next onStart registers a fresh one.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }
}
