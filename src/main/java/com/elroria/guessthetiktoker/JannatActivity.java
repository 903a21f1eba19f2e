/*
 * Runs one guessing round built around a single picture. The picture's URL is read from the
 * Firebase node images/Jannat and drawn into imageView by Picasso. onCreate loads a banner ad and
 * wires five buttons. btn_op4 is the correct answer: after a success dialog it requests an
 * interstitial ad and opens MinaActivity. btn_op1, btn_op2 and btn_op3 show an error dialog that
 * restarts this screen, and btn_skip requests an interstitial and opens MinaActivity directly. The
 * database listener exists only between onStart and onStop, so the picture follows database
 * changes only while the screen is visible, and onDestroy frees the banner.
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

public class JannatActivity extends AppCompatActivity {
    ImageView imageView;
    /**
     * Resolved when the activity object is constructed, so the database handle already exists
     * before onCreate or onStart run.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    /**
     * Parent node that holds one child per round; this class only ever reads the child taken on
     * the next line.
     */
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * Node whose value is read as a single image URL string; onStart attaches the listener here
     * and onStop detaches it from the same reference.
     */
    private DatabaseReference imageReference = databaseReference.child("Jannat");
    /**
     * Stored so onStop can remove exactly the listener object that onStart registered; every
     * onStart replaces it with a new instance, keeping each start and stop paired.
     */
    private ValueEventListener imageListener;
    /**
     * Held in a field rather than a local because it is created in onCreate and has to be reached
     * again in onDestroy to be destroyed.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout set on the next line must come before every findViewById below, since those
        // lookups search this content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jannat);

        ///////////////////////BANNER ADS/////////////////////////

        AudienceNetworkAds.initialize(this);
        // Registers a device hash with the ad SDK so that requests made from that device are
        // served test ads.
        AdSettings.addTestDevice("BANNER_TEST_DEVICE_HASH"); // Test bannerAd
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Banner of the fixed 50 dp height; it only becomes visible because the next line adds it
        // to the container from the layout.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        // Every callback here is empty, so a failed banner load leaves the container blank, with
        // no retry and no log entry.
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
        // The listener is attached by passing it inside a load configuration built from the same
        // AdView, which starts a load carrying these callbacks.
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(listener2)
                        .build());

        ///////////////////////////////INTERSTITIAL ADS SKIP BUTTON///////////////////////////

        Button btn_skip = findViewById(R.id.btn_skip);

        // Skip leaves the round without answering. The ad request and the activity launch happen
        // in the same click, so the launch never waits for the ad.
        btn_skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                AudienceNetworkAds.initialize(JannatActivity.this);
                AdSettings.addTestDevice("INTERSTITIAL_TEST_DEVICE_HASH"); // Test interstitialAd
                // Declared final so the anonymous listener below can call show and destroy on it.
                // A new ad object is created on every tap, and only this click's locals refer to
                // it.
                final InterstitialAd interstitialAd = new InterstitialAd(JannatActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failed load releases the ad at once and nothing retries; MinaActivity
                        // has been started by then in either case.
                        interstitialAd.destroy();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The interstitial is shown only after it has finished loading. If loading
                        // fails, onError only destroys it and no ad appears.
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
                        // Dismissal is the second place the ad is released, alongside onError, so
                        // both the shown and the failed paths end with destroy.
                        interstitialAd.destroy();
                    }

                    protected void onDestroy() {
                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                        }
                        JannatActivity.super.onDestroy();
                    }
                };

                // Loading runs asynchronously: this call returns immediately, and the show happens
                // later from onAdLoaded.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());

                // This activity is not finished here, so it stays on the back stack beneath the
                // next round.
                Intent intent = new Intent(JannatActivity.this, MinaActivity.class);
                startActivity(intent);
            }
        });
        // Asks for slide-in and fade animations for the window transition under way as this screen
        // comes up.
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_in);

        // Target of the Picasso loads made by the listener in onStart; it is assigned here, in
        // onCreate, so it is set before that listener can fire.
        imageView = findViewById(R.id.imgView);


//////////////////////////////////////////CORRECT ANSWER///////////////////////////////////////////////////////

        final Button btn_correct = findViewById(R.id.btn_op4);

        // Handler for the correct option, which in this round is the button with id btn_op4.
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One FLASH pass lasting 500 ms on the tapped view; a repeat count of 0 means it
                // plays once with no repeats.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                // Recolours only the tapped button, using fixed hex colours parsed at each click.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));
                // Nothing moves the player forward until the dialog's confirm button is pressed;
                // that press runs the ad request and the launch below.
                new IonAlert(JannatActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                                                     @Override
                                                     public void onClick(IonAlert sDialog) {

                                                         ///////////////////////INTERSTITIAL ADS/////////////////////////
                                                         AudienceNetworkAds.initialize(JannatActivity.this);
                                                         AdSettings.addTestDevice("INTERSTITIAL_TEST_DEVICE_HASH"); // Test interstitialAd
                                                         // Same sequence as the skip button: a new final ad,
                                                         // plus a listener that shows it once loaded and
                                                         // destroys it on error or dismissal.
                                                         final InterstitialAd interstitialAd = new InterstitialAd(JannatActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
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
                                                                 JannatActivity.super.onDestroy();
                                                             }
                                                         };

                                                         // Starts the asynchronous load; the next round is
                                                         // opened straight afterwards whether or not the ad
                                                         // ever arrives.
                                                         interstitialAd.loadAd(
                                                                 interstitialAd.buildLoadAdConfig()
                                                                         .withAdListener(interstitialAdListener)
                                                                         .build());

                                                         // As with skip, JannatActivity is left running
                                                         // underneath MinaActivity rather than finished.
                                                         Intent intent= new Intent(JannatActivity.this, MinaActivity.class);
                                                         startActivity(intent);
                                                     }
                                                 }
                        )

                        .show();
            }
        });

///////////////////////////FALSE ANSWER//////////////////////
        final Button btn_f1 = findViewById(R.id.btn_op2);

        // Wrong option btn_op2; it is handled exactly like the other two wrong options apart from
        // the button it recolours.
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A WOBBLE pass of 500 ms marks a wrong pick, in place of the FLASH used for the
                // correct one.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));
                // The error dialog's only action restarts the round; dismissing it without
                // confirming leaves the red button as it is.
                new IonAlert(JannatActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                                                     @Override
                                                     public void onClick(IonAlert sDialog) {

                                                         // Starting a fresh instance and then finishing this
                                                         // one resets the button colours and reloads the
                                                         // image through a new listener, without adding a
                                                         // second copy of this screen to the back stack.
                                                         Intent intent= new Intent(JannatActivity.this, JannatActivity.class);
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

        // Wrong option btn_op3; it uses the same wobble, recolour and restart sequence as btn_op2.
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
                new IonAlert(JannatActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                                                     @Override
                                                     public void onClick(IonAlert sDialog) {

                                                         Intent intent= new Intent(JannatActivity.this, JannatActivity.class);
                                                         startActivity(intent);
                                                         finish();
                                                     }
                                                 }
                        )
                        .show();
            }
        });

///////////////////////////FALSE ANSWER//////////////////////
        final Button btn_f3 = findViewById(R.id.btn_op1);

        // Wrong option btn_op1, the third distractor, with identical handling.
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
                new IonAlert(JannatActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                                                     @Override
                                                     public void onClick(IonAlert sDialog) {

                                                         Intent intent= new Intent(JannatActivity.this, JannatActivity.class);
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
        // Runs after onCreate every time the screen becomes visible, and is paired with onStop.
        super.onStart();
        // addValueEventListener returns the listener it was given, and that object is kept so
        // onStop can remove the same one.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String Image = dataSnapshot.getValue(String.class);
                // The stored value is passed straight to Picasso as a path. getValue yields null
                // when nothing is stored at the node.
                Picasso.get().load(Image).into(imageView);
            }

            // Called when the read is refused, for example by database rules. The failure is only
            // logged, so the image view keeps whatever it last showed.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("JannatActivity", "Failed to read value: " + error.getMessage());
            }
        });


    }

    @Override
    protected void onStop() {
        // Detaching here stops image updates while the screen is hidden; the next onStart
        // registers a new listener.
        super.onStop();
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity's own teardown runs.
        adView.destroy();
        super.onDestroy();
    }}
