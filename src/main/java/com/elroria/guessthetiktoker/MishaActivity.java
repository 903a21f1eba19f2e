/*
 * Presents one quiz question: a picture whose address is read from images/Misha in Firebase
 * Realtime Database, four answer buttons, a skip button and a 50dp banner ad. btn_op1 is the
 * correct choice. Tapping it flashes it green and shows a success alert, and confirming loads an
 * interstitial ad and opens FatimahJ. btn_op2, btn_op3 and btn_op4 wobble, turn red and offer a
 * retry that replaces this activity with a new instance of itself. Skipping opens FatimahJ through
 * the same ad step. The database listener is added in onStart and removed in onStop.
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

public class MishaActivity extends AppCompatActivity {


    /**
     * Obtained at construction time, so the references below can be built in their field
     * initializers before onCreate runs.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * Targets images/Misha. Its value is read as a String and passed unchanged to Picasso as the
     * picture's address.
     */
    private   DatabaseReference imageReference = databaseReference.child("Misha");
    /**
     * Stores the listener registered in onStart so onStop can remove exactly that object. A new
     * one is stored on every start.
     */
    private ValueEventListener imageListener;
    /**
     * Field so that onDestroy can release the banner created in onCreate.
     */
    private AdView adView;
    /**
     * Set in onCreate, before onStart adds the database listener that loads into it.
     */
    ImageView imageView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_misha);


        // Initializes the Audience Network SDK before the banner is created.
        com.facebook.ads.AudienceNetworkAds.initialize(this);

        // Marks a test device by its hash, so that device receives test banner ads.
        AdSettings.addTestDevice("YOUR_BANNER_TEST_DEVICE_HASH");

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // banner_container in activity_misha must be a LinearLayout, because the lookup is
        // assigned to one. Otherwise onCreate stops with a ClassCastException.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // All of these callbacks are empty, so however the banner load ends, the quiz screen is
        // unaffected.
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

        // Starts a banner load with adListener attached. Results come back asynchronously through
        // that listener.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());


        // Moves past the question with no answer given, no alert and no recoloring, going straight
        // to the ad step and FatimahJ.
        Button btn_skip = findViewById(R.id.btn_skip);

        btn_skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Runs on every tap, so each tap initializes the SDK and creates its own
                // interstitial.
                AudienceNetworkAds.initialize(MishaActivity.this);

                AdSettings.addTestDevice("YOUR_INTERSTITIAL_TEST_DEVICE_HASH");

                // Final so the listener's callbacks can refer to this same instance.
                final InterstitialAd interstitialAd = new InterstitialAd(MishaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        interstitialAd.destroy();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shown only after loading finishes, possibly once FatimahJ is already on
                        // screen. A load error only destroys it, so no ad appears.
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
                        // Frees this tap's ad once it is closed. It is never shown again.
                        interstitialAd.destroy();
                    }

                    protected void onDestroy() {

                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                        }
                        MishaActivity.super.onDestroy();
                    }
                };



                // Returns at once. The listener later either shows the loaded ad or destroys it on
                // error.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());


                // Opens FatimahJ right away without waiting for the ad, and leaves this activity
                // unfinished.
                Intent intent = new Intent(MishaActivity.this, FatimahJ.class);
                MishaActivity.this.startActivity(intent);

            }
        });





        // Picks the animations for the transition that brought this screen up: slide_in_left for
        // the incoming screen and fade_in for the outgoing one.
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_in);

        // Target of the picture load in onStart.
        imageView = findViewById(R.id.imgView);


        // The one correct answer here, bound to btn_op1. The other three buttons all use the
        // wrong-answer handler.
        final Button btn_correct = findViewById(R.id.btn_op1);
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A single FLASH lasting 500 ms, played once, marks a right answer.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                              // Apply it to the view
                        .start();
                // Turns the chosen answer green with white text.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));

                // The move to the next question waits for this alert's confirm button.
                new IonAlert(MishaActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!").
                        setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C" )
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {




                                // Same sequence as the skip button: initialize the SDK, create and
                                // load a new interstitial, and open FatimahJ without waiting for
                                // it.
                                com.facebook.ads.AudienceNetworkAds.initialize(MishaActivity.this);

                                AdSettings.addTestDevice("YOUR_INTERSTITIAL_TEST_DEVICE_HASH");

                                // A separate ad object per confirm tap, captured by its listener
                                // through this final local.
                                final InterstitialAd interstitialAd = new InterstitialAd(MishaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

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
                                        MishaActivity.super.onDestroy();
                                    }
                                };



                                // Asynchronous load. Showing happens in onAdLoaded, and cleanup
                                // happens in onError or onInterstitialDismissed.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListener)
                                                .build());


                                // No finish() here, unlike the retry path, so this instance is
                                // kept.
                                Intent intent = new Intent(MishaActivity.this, FatimahJ.class);
                                MishaActivity.this.startActivity(intent);

                            }
                        })


                        .show();
            }
        });

        // Wrong answer bound to btn_op2. The handlers for btn_op2, btn_op3 and btn_op4 are
        // identical apart from the button they recolor.
        final Button btn_f1 = findViewById(R.id.btn_op2);
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One 500 ms wobble of the tapped button, with no repeat.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(v)                              // Apply it to the view
                        .start();
                // Red background and white text mark the wrong choice. The retry alert shows
                // without resetting them.
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));

                // The question is retried only when this alert's confirm button is pressed.
                new IonAlert(MishaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                // Retrying starts a new instance of this activity on top of the
                                // current one, which is finished.
                                Intent intent = new Intent(MishaActivity.this, MishaActivity.class);
                                MishaActivity.this.startActivity(intent);
                                MishaActivity.this.finish();
                            }
                        })
                        .show();

            }
        });

        // Wrong answer bound to btn_op3, with the same shake, red styling and retry alert as
        // btn_f1.
        final Button btn_f2 = findViewById(R.id.btn_op3);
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

                new IonAlert(MishaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                // Retry as in btn_f1: launch a fresh MishaActivity and finish this
                                // one.
                                Intent intent = new Intent(MishaActivity.this, MishaActivity.class);
                                MishaActivity.this.startActivity(intent);
                                MishaActivity.this.finish();
                            }
                        })
                        .show();

            }
        });

        // Wrong answer bound to btn_op4, handled the same as the other two.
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

                new IonAlert(MishaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                Intent intent = new Intent(MishaActivity.this, MishaActivity.class);
                                MishaActivity.this.startActivity(intent);
                                MishaActivity.this.finish();
                            }
                        })
                        .show();

            }
        });






    }

    @Override
    protected void onStart() {
        super.onStart();


        // Runs on every onStart. The listener fires with the current value and again on every
        // change under images/Misha, reloading the picture, until onStop removes it.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // The node's value is taken as text and used as the picture's address.
                String link = dataSnapshot.getValue(String.class);
                // Picasso loads the image in the background into imageView. A later change under
                // the node replaces it.
                Picasso.get().load(link).into(imageView);
            }

            // Read errors are logged, and the picture stays empty.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w("MishaActivity", "Failed to read value: " + databaseError.getMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the listener saved in onStart, stopping reloads while hidden. onStart adds a
        // new one when the screen returns.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ad before the base class tears the activity down.
        adView.destroy();
        super.onDestroy();
    }
}
