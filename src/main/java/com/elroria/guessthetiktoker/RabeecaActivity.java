/*
 * Runs one round of the picture-guessing quiz, with the same flow as the other round activities.
 * Here btn_op2 is the right answer and btn_op1, btn_op3 and btn_op4 are wrong. onCreate sets up a
 * banner ad, the skip button and the answer handlers. onStart and onStop add and remove a realtime
 * database listener that loads this round's image link into imageView through Picasso. Skip and a
 * right answer both load an interstitial and then start the next activity without finishing this
 * one. A wrong answer restarts this activity and finishes the current instance. onDestroy releases
 * the banner that onCreate built.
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

public class RabeecaActivity extends AppCompatActivity {

    /**
     * Set in onCreate before onStart can attach the database listener that writes into it.
     */
    ImageView imageView;
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    /**
     * Built during field initialisation, before onCreate, against the "images" branch of the
     * database.
     */
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * This round's picture link is the string stored under this child node.
     */
    private DatabaseReference imageReference = databaseReference.child("Rabeeca");
    /**
     * Stores the listener returned by addValueEventListener, so that onStop removes the same
     * instance that onStart added.
     */
    private ValueEventListener imageListener;
    /**
     * A field only so that onDestroy can release the banner.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rabeeca);

        // The ad SDK is initialised before any ad view exists in this activity.
        AudienceNetworkAds.initialize(this);


        // Registers this device for test ads.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");
        // A 50 dp banner. It must be attached to the layout before it can show anything.
        adView =
                new AdView(
                        this,
                        "YOUR_BANNER_PLACEMENT_ID",
                        AdSize.BANNER_HEIGHT_50);

        // activity_rabeeca must contain a LinearLayout with id banner_container, or startup fails
        // here.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Set a listener to get notified on changes or when the user interact with the ad.
        AdListener adListener =
                new AdListener() {
                    // The banner callbacks are all empty. Banner results never change what the
                    // quiz does.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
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

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());


        // Skipping gives up the round and follows the same ad-then-navigate sequence as a correct
        // answer.
        final Button skip = findViewById(R.id.btn_skip);
        skip.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v ){


                // Each tap repeats SDK initialisation and builds a new interstitial with its own
                // listener. Repeated taps therefore start several independent loads.
                AudienceNetworkAds.initialize(RabeecaActivity.this);
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
                final InterstitialAd interstitialAd = new InterstitialAd(RabeecaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The ad is only reachable from this listener, so it is released when the
                        // user closes it.
                        interstitialAd.destroy();
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On a failed load the ad is only released, with no retry. Navigation
                        // below has already been requested either way.
                        interstitialAd.destroy();
                        // Ad error callback
                    }

                    // The ad is shown the moment it loads. A failed load only reaches onError,
                    // which destroys it.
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
                        RabeecaActivity.super.onDestroy();
                    }
                };

                // The load request returns immediately. onAdLoaded shows the ad later, if loading
                // succeeds.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());



                // The next activity starts without waiting for the ad. This activity stays on the
                // back stack.
                Intent i = new Intent(RabeecaActivity.this, HarrisActivity.class);
                startActivity(i);
            }});

        // Chooses the slide-from-left and fade animations for the transition into this screen.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_in);

        // imageView must be found here, because onStart's listener writes into it as soon as the
        // first value arrives.
        imageView = findViewById(R.id.imgView);

        // btn_op2 is the correct answer in this round. The button names do not say which option is
        // correct, so the handlers decide it.
        final Button btn_op2 = findViewById(R.id.btn_op2);
        btn_op2.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                // A single FLASH of 500 ms, since repeatCount is 0. The colour and dialog changes
                // below run without waiting for it.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();
                // The green background and white text remain until this activity is destroyed.
                btn_op2.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_op2.setTextColor(Color.parseColor("#FFFFFF"));
                // The success dialog acts only when its confirm button is pressed. Confirming
                // repeats the skip sequence and leads to the same next activity.
                IonAlert pDialog = new IonAlert(RabeecaActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \ud83d\ude01")
                        .setConfirmText("NEXT LEVEL \ud83d\ude0c")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {

                                // Each confirm builds a new interstitial and listener, exactly as
                                // the skip handler does.
                                AudienceNetworkAds.initialize(RabeecaActivity.this);
                                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
                                final InterstitialAd interstitialAd = new InterstitialAd(RabeecaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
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
                                        RabeecaActivity.super.onDestroy();
                                    }
                                };

                                // The load is asynchronous, and onAdLoaded shows the ad once it is
                                // ready.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListener)
                                                .build());

                                // This activity is not finished, so Back from the next round
                                // returns to this one.
                                Intent i = new Intent(RabeecaActivity.this, HarrisActivity.class);
                                startActivity(i);
                            }
                        });
                // The confirm listener is attached before the dialog is shown.
                pDialog.show();
            }
        });

        // btn_op1 is a wrong answer here. Its handler, and those of btn_op3 and btn_op4, differ
        // only in which button they colour.
        final Button btn_f1 = findViewById(R.id.btn_op1);
        btn_f1.setOnClickListener(new android.view.View.OnClickListener(){
            public void onClick(android.view.View v){
                // A one-off 500 ms WOBBLE marks a wrong pick, against the FLASH used for the right
                // one.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();
                // Red stays on the chosen button. Dismissing the dialog and picking again can
                // leave more than one button red.
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));
                // The error dialog only offers a restart of this round.
                IonAlert pDialog = new IonAlert(RabeecaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \ud83d\ude2c")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \ud83d\ude44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override public void onClick(IonAlert alert) {
                                // Retrying starts a new RabeecaActivity on top of this one. The
                                // red button colours are not carried over, and this one is
                                // finished.
                                Intent i = new Intent(RabeecaActivity.this, RabeecaActivity.class);
                                startActivity(i);
                                finish();

                            }
                        });
                pDialog.show();}
        });

        // Same wrong-answer handling as btn_op1, for btn_op3.
        final Button btn_f2 = findViewById(R.id.btn_op3);
        btn_f2.setOnClickListener(new android.view.View.OnClickListener(){
            public void onClick(android.view.View v){
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();
                btn_f2.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f2.setTextColor(Color.parseColor("#FFFFFF"));
                IonAlert pDialog = new IonAlert(RabeecaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \ud83d\ude2c")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \ud83d\ude44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override public void onClick(IonAlert alert) {
                                // A new instance restarts the round with a fresh layout, and
                                // finishing this one keeps the back stack from growing.
                                Intent i = new Intent(RabeecaActivity.this, RabeecaActivity.class);
                                startActivity(i);
                                finish();

                            }
                        });
                pDialog.show();}
        });

        // Same wrong-answer handling as btn_op1, for btn_op4.
        final Button btn_f3 = findViewById(R.id.btn_op4);
        btn_f3.setOnClickListener(new android.view.View.OnClickListener(){
            public void onClick(android.view.View v){
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();
                btn_f3.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f3.setTextColor(Color.parseColor("#FFFFFF"));
                IonAlert pDialog = new IonAlert(RabeecaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \ud83d\ude2c")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \ud83d\ude44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override public void onClick(IonAlert alert) {
                                Intent i = new Intent(RabeecaActivity.this, RabeecaActivity.class);
                                startActivity(i);
                                finish();

                            }
                        });
                pDialog.show();}
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Added on every onStart. The listener fires once with the current value and again on each
        // change until onStop removes it.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The stored value is read as a string and passed to Picasso as the image address,
                // which loads it off the main thread into imageView.
                String link = snapshot.getValue(String.class);
                Picasso.get().load(link).into(imageView);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read is only logged. The picture already in imageView stays as it
                // was.
                Log.w("RabeecaActivity", "Failed to read value: " + error.getMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with onStart's add. A stopped screen receives no updates, and each return to
        // the foreground holds one listener.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the superclass teardown. This relies on onCreate having
        // assigned adView.
        adView.destroy();
        super.onDestroy();
    }
}
