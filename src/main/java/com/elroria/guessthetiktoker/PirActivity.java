/*
 * Runs one round of a picture-guessing quiz. onCreate places a banner ad and wires a skip button
 * and four answer buttons, where btn_op1 is the right answer and btn_op2 to btn_op4 are wrong.
 * onStart attaches a realtime database listener that loads an image link into imageView with
 * Picasso, and onStop detaches it. A right answer or a skip requests an interstitial ad and starts
 * another activity, while a wrong answer opens an error dialog that restarts this one. adView is
 * created in onCreate and released in onDestroy, so onDestroy depends on onCreate having run.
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

public class PirActivity extends AppCompatActivity {

        /**
         * Assigned in onCreate and read only in the database callback. onStart always follows
         * onCreate, so it is set before any image link can arrive.
         */
        ImageView imageView;
        private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        /**
         * The database references are built as field initialisers, before onCreate runs. They are
         * resolved once per activity instance.
         */
        private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
        /**
         * The value stored under this child of "images" must be a string, because onDataChange
         * reads it with getValue(String.class).
         */
        private DatabaseReference imageReference = databaseReference.child("Pirahmed");
        /**
         * Keeps the exact listener added in onStart, so onStop can remove that same object and no
         * other.
         */
        private ValueEventListener imageListener;
        /**
         * Kept as a field only so that onDestroy can release the banner created in onCreate.
         */
        private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pir);

        // The ad SDK is initialised before any ad object is built in this screen.
        AudienceNetworkAds.initialize(this);


        // Marks this device as a test device, so it gets test ads rather than live ones.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");
        // A banner 50 dp tall. It is built here and attached to the layout before any load request
        // is made.
        adView =
                new AdView(
                        this,
                        "YOUR_BANNER_PLACEMENT_ID",
                        AdSize.BANNER_HEIGHT_50);

        // banner_container must exist in activity_pir and be a LinearLayout, or the cast or the
        // addView call fails at startup.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Set a listener to get notified on changes or when the user interact with the ad.
        AdListener adListener =
                new AdListener() {
                    // Every banner callback is empty, so a failed, loaded or clicked banner has no
                    // effect on the quiz flow.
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



        // Skip leaves this round without an answer and takes the same ad-then-navigate path as the
        // success dialog's confirm button.
        final Button skip = findViewById(R.id.btn_skip);
        skip.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v ){


                // Initialisation and test-device registration are repeated on every tap. Each tap
                // also creates a new InterstitialAd with its own listener, so two quick taps make
                // two independent ads.
                AudienceNetworkAds.initialize(PirActivity.this);
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
                final InterstitialAd interstitialAd = new InterstitialAd(PirActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The ad is local to this click, so nothing else holds it. It is released
                        // here once the user closes it.
                        interstitialAd.destroy();
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failed load only releases the ad, with no retry. Navigation does not
                        // depend on it, because the intent below is sent anyway.
                        interstitialAd.destroy();
                        // Ad error callback
                    }

                    // The ad is shown as soon as it loads. If loading fails, onError only destroys
                    // it and navigation still happens.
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
                        PirActivity.super.onDestroy();
                    }
                };

                // loadAd returns at once. The ad is shown later from onAdLoaded, if loading
                // succeeds.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());



                // The next screen is started straight after the load request without waiting for
                // the ad. This activity is not finished, so Back returns to this round.
                Intent i = new Intent(PirActivity.this, HareemActivity.class);
                startActivity(i);
            }});


        // Sets the slide-in-from-left and fade animations used for the transition that brought
        // this screen up.
        overridePendingTransition(android.R.anim.slide_in_left , android.R.anim.fade_in);



        imageView = findViewById(R.id.imgView);

        // btn_op1 is the correct answer in this round. Only this handler leads forward to the next
        // activity.
        final Button btn_correct = findViewById(R.id.btn_op1);
        btn_correct.setOnClickListener(new android.view.View.OnClickListener(){
            public void onClick(android.view.View v){
                // FLASH plays once, because repeatCount is 0, and lasts 500 ms. The colour change
                // and dialog below start at the same time and do not wait for it.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();
                // The green background and white text stay on the button for the life of this
                // activity. Nothing resets them.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));
                // The success dialog does nothing until its confirm button is pressed. Its handler
                // repeats the skip sequence: it builds and loads an interstitial, then starts the
                // same next activity.
                IonAlert pDialog = new IonAlert(PirActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \ud83d\ude01")
                        .setConfirmText("NEXT LEVEL \ud83d\ude0c")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override public void onClick(IonAlert ionAlert) {

                                // A fresh ad and listener are created for each confirm press,
                                // exactly as in the skip handler.
                                AudienceNetworkAds.initialize(PirActivity.this);
                                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
                                final InterstitialAd interstitialAd = new InterstitialAd(PirActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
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
                                        PirActivity.super.onDestroy();
                                    }
                                };

                                // The load is asynchronous, and the ad shows itself from
                                // onAdLoaded if it arrives.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListener)
                                                .build());



                                // Unlike a wrong answer's retry, this does not finish the current
                                // activity.
                                Intent i = new Intent(PirActivity.this, HareemActivity.class);
                                startActivity(i);}

                        });
                // The dialog is shown only after its confirm listener is attached, so the confirm
                // button works from the first frame.
                pDialog.show();
            }
        });

        // btn_op2 is a wrong answer. btn_op3 and btn_op4 below have identical handlers that differ
        // only in which button they colour.
        final Button btn_f1 = findViewById(R.id.btn_op2);
        btn_f1.setOnClickListener(new android.view.View.OnClickListener(){
            public void onClick(android.view.View v){
                // WOBBLE plays once for 500 ms, in contrast to the FLASH used for the correct
                // answer.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();
                // Red marks the wrong choice. Several wrong buttons can be red at once if the
                // dialog is dismissed without confirming.
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));
                // The error dialog only offers a retry. Nothing here moves the player to the next
                // round.
                IonAlert pDialog = new IonAlert(PirActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \ud83d\ude2c")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \ud83d\ude44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override public void onClick(IonAlert alert) {
                                // Retrying starts a new PirActivity on top of this one instead of
                                // resetting the buttons, and finishes this one.
                                Intent i = new Intent(PirActivity.this, PirActivity.class);
                                startActivity(i);
                                finish();

                            }
                        });
                pDialog.show();}
        });

        // Same wrong-answer behaviour as btn_op2, applied to btn_op3.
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
                IonAlert pDialog = new IonAlert(PirActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \ud83d\ude2c")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \ud83d\ude44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override public void onClick(IonAlert alert) {
                                // The new instance starts with default button colours, and this
                                // instance is finished so rounds do not pile up on the back stack.
                                Intent i = new Intent(PirActivity.this, PirActivity.class);
                                startActivity(i);
                                finish();

                            }
                        });
                pDialog.show();}
        });

        // Same wrong-answer behaviour as btn_op2, applied to btn_op4.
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
                IonAlert pDialog = new IonAlert(PirActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \ud83d\ude2c")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \ud83d\ude44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override public void onClick(IonAlert alert) {
                                Intent i = new Intent(PirActivity.this, PirActivity.class);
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

        // Registered on every onStart. It fires once straight away with the current value, then
        // again each time the node changes while the listener is attached, until onStop.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The node's value is read as a string and handed to Picasso as the image address.
                // Picasso fetches it in the background and sets the result into imageView.
                String link = snapshot.getValue(String.class);
                Picasso.get().load(link).into(imageView);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read is only logged. imageView keeps whatever it showed before, and
                // the listener is not re-added.
                Log.w("PirActivity", "Failed to read value: " + error.getMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with the add in onStart. A stopped activity gets no updates, and each restart
        // holds exactly one listener.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the superclass teardown. adView is non-null here only
        // because onCreate assigned it.
        adView.destroy();
        super.onDestroy();
    }
}
