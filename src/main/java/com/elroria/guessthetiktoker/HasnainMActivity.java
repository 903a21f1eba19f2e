/*
 * Runs one quiz question. onCreate inflates activity_hasnain_m, adds a banner ad and wires the
 * skip and four answer buttons. onStart attaches a Firebase Realtime Database value listener whose
 * string URL Picasso loads into imageView, and onStop detaches it, so the add and the remove must
 * stay paired. Only btn_op4 leads to a success dialog; confirming it, like pressing skip, starts
 * an interstitial ad load and opens the next screen while this one stays on the back stack.
 * Tapping btn_op1, btn_op2 or btn_op3 colours that button and shows an error dialog whose confirm
 * replaces this activity with a new instance.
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
 * Quiz screen for one entry: the image comes from the "HasnainM" child of "images", and both skip
 * and a right answer lead to RomaisaKActivity.
 */
public class HasnainMActivity extends AppCompatActivity {
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * Resolves to images/HasnainM; the value there is read as a single string URL.
     */
    private DatabaseReference imageReference = databaseReference.child("HasnainM");
    /**
     * The instance returned when the listener is added is kept, because onStop must pass that same
     * object to removeEventListener; each onStart overwrites it.
     */
    private ValueEventListener imageListener;
    /**
     * Held as a field so onDestroy can destroy the banner that onCreate builds and attaches.
     */
    private AdView adView;



    @Override
    protected void onStart() {
        super.onStart();


        // A value listener delivers the current value first and then each later change, so an edit
        // to the stored URL swaps the picture while this screen is started.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The snapshot is read directly as a String and passed to Picasso, which downloads
                // off the main thread and sets the image when it arrives.
                String imageUrl = dataSnapshot.getValue(String.class);

                // onCreate has already assigned imageView by the time onStart and this callback
                // run.
                Picasso.get().load(imageUrl).into(imageView);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged under this class's tag; nothing retries and the
                // image stays as it was.
                Log.w("HasnainMActivity", "Failed to read value: " + databaseError.getMessage());
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the add in onStart: once the screen is stopped it gets no updates, and the
        // database client no longer keeps the listener or, through it, this activity.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass runs its own teardown.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Set from R.id.imgView in onCreate and used by onDataChange; declaring it after the lifecycle
     * methods does not change when it is assigned.
     */
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below; without the layout in place those
        // lookups return null and the following addView or setOnClickListener calls throw.
        setContentView(R.layout.activity_hasnain_m);

        // The ad SDK is initialised before any AdView exists; addTestDevice marks a device so it
        // is served test ads.
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");

        // A 50dp banner for the placement id in the second argument, placed into banner_container
        // next.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        // Every callback here is empty, so banner failures, loads, clicks and impressions have no
        // visible effect.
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
        // One click builds an interstitial, starts its load and moves on at once, without waiting
        // for the ad to arrive.
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AudienceNetworkAds.initialize(HasnainMActivity.this);
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");

                // A fresh ad object per click, final so the listener can show or destroy exactly
                // this instance.
                final InterstitialAd interstitialAd = new InterstitialAd(HasnainMActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The interstitial is single-use, so it is destroyed after it is
                        // dismissed.
                        interstitialAd.destroy();
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failed load also destroys it, and in that case show is never called.
                        interstitialAd.destroy();
                        // Ad error callback
                    }

                    // Showing from this callback ties the display to a successful load, which may
                    // finish after the next screen has opened.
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
                        HasnainMActivity.super.onDestroy();
                    }

                };

                // The load runs in the background; its result comes back through
                // interstitialAdListener.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());




                Intent intent = new Intent(HasnainMActivity.this, RomaisaKActivity.class);
                // This activity is not finished, so pressing back from the next screen returns to
                // this question.
                startActivity(intent);
            }
        });

        // Run during onCreate, this sets the transition into this screen: it slides in from the
        // left while the screen it covers uses fade_in as its exit animation.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_in);

        imageView = findViewById(R.id.imgView);

        // Here the right answer is btn_op4. Changing the layout ids moves which button counts as
        // right.
        Button optionBtn4 = findViewById(R.id.btn_op4);
        optionBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FLASH, played once for 500 ms, marks the correct tap; the wrong-answer handlers
                // use WOBBLE with the same timing.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();


                // Recolours the chosen button as correct; nothing resets it for the life of this
                // activity instance.
                optionBtn4.setBackgroundColor(Color.parseColor("#8BC34A"));
                optionBtn4.setTextColor(Color.parseColor("#FFFFFF"));

                // The success dialog holds further progress until its confirm button is pressed.
                new IonAlert(HasnainMActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            // Confirming repeats the skip flow: a new interstitial starts loading
                            // and RomaisaKActivity opens straight away over this screen.
                            public void onClick(IonAlert ionAlert) {

                                AudienceNetworkAds.initialize(HasnainMActivity.this);
                                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");

                                final InterstitialAd interstitialAd = new InterstitialAd(HasnainMActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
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
                                        HasnainMActivity.super.onDestroy();
                                    }

                                };

                                // Loading is asynchronous; onAdLoaded above shows the ad, and
                                // onError or onInterstitialDismissed destroys it.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListener)
                                                .build());

                                Intent intent = new Intent(HasnainMActivity.this, RomaisaKActivity.class);
                                startActivity(intent);


                            }
                        })

                        .show();
            }
        });

        Button optionBtn2 = findViewById(R.id.btn_op2);
        // Wrong answer: the tapped button wobbles and takes the error colouring, and an error
        // dialog offers to try again.
        optionBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                // This colouring lasts until the retry below replaces the activity.
                optionBtn2.setBackgroundColor(Color.parseColor("#FF0000"));
                optionBtn2.setTextColor(Color.parseColor("#FFFFFF"));



                // Only a confirm action is set on this dialog, and it leads to the retry below.
                new IonAlert(HasnainMActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            public void onClick(IonAlert ionAlert) {

                                // Retrying pushes a fresh copy of this screen, which resets the
                                // button colours and loads the image again, in place of this one.
                                Intent intent = new Intent(HasnainMActivity.this, HasnainMActivity.class);
                                startActivity(intent);
                                // finish() follows startActivity so the old instance leaves the
                                // back stack, and back does not return to an already-answered,
                                // recoloured copy.
                                finish();
                            }
                        })
                        .show();
            }
        });


        Button optionBtn3 = findViewById(R.id.btn_op3);
        // Wrong answer handled exactly as btn_op2: wobble, error colour, error dialog and a
        // restart on confirm.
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



                new IonAlert(HasnainMActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            public void onClick(IonAlert ionAlert) {

                                Intent intent = new Intent(HasnainMActivity.this, HasnainMActivity.class);
                                startActivity(intent);
                                // Same restart: a new instance is started and this one finished.
                                finish();
                            }
                        })
                        .show();
            }
        });

        // This wrong-answer button is btn_op1 in the layout.
        Button optionBtn1 = findViewById(R.id.btn_op1);
        optionBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same wobble, colouring and dialog sequence as the other two wrong buttons.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();

                optionBtn1.setBackgroundColor(Color.parseColor("#FF0000"));
                optionBtn1.setTextColor(Color.parseColor("#FFFFFF"));



                new IonAlert(HasnainMActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            public void onClick(IonAlert ionAlert) {

                                // Confirming restarts the question with a new instance and
                                // finishes this one, as for btn_op2 and btn_op3.
                                Intent intent = new Intent(HasnainMActivity.this, HasnainMActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();




            }
        });
    }
}
