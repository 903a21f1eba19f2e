/*
 * Runs the quiz level tied to the Firebase path images/Janice. It shows the picture stored there,
 * four answer buttons, a skip button and an Audience Network banner in banner_container. Lifecycle
 * work is split across methods: onCreate builds the banner and wires the buttons, onStart
 * subscribes to the picture URL, onStop unsubscribes and onDestroy releases the banner. The
 * btn_op1 answer and the skip button both request an interstitial ad and open WardaActivity. The
 * other three answers show an error dialog whose confirm button restarts this level.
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
 * Holds no level progress of its own. Moving on means starting WardaActivity, and retrying means
 * starting a fresh JaniceActivity.
 */
public class JaniceActivity extends AppCompatActivity {
    /**
     * Initialised at construction, ahead of onCreate, so the reference chain below is complete
     * before onStart uses it.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();//Firebase Instance
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * Only this one child is read, and its value is treated as a String URL. It is what links this
     * screen to its picture.
     */
    private DatabaseReference imageReference = databaseReference.child("Janice");//Path to the Db
    /**
     * Remembered so that onStop removes the very listener onStart registered. A new one replaces
     * it on every onStart.
     */
    private ValueEventListener imageListener;
    private AdView adView;
    /**
     * Filled in onCreate. The Firebase callback writes into it, and because onStart always follows
     * onCreate, the callback never sees it unset.
     */
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run first, since every findViewById call below looks up views in this layout.
        setContentView(R.layout.activity_janice);

        //Initializing Facebook ADs Here
        AudienceNetworkAds.initialize(this);

        //Adding Test Devices for Testing ADs
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        //Instantiate an AdView Object With ID in Constructor
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        //Find Banner Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        //Add Ad View to Our Layout
        adContainer.addView(adView);

        //Request for an ad
        adView.loadAd();

        //Add Listener
        AdListener adListener = new AdListener() {
            // None of the banner callbacks does anything, so banner loading and errors have no
            // effect on the rest of the screen.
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






        //Skip This Level
        Button skip = findViewById(R.id.btn_skip);
        // Skipping leads to the same next screen as a right answer, after an interstitial request,
        // but shows no success dialog.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Initializing Facebook ADs Here
                AudienceNetworkAds.initialize(JaniceActivity.this);

                //Adding Test Devices for Testing ADs
                AdSettings.addTestDevice("YOUR_SECOND_TEST_DEVICE_HASH");

                // Each press creates its own ad object. It is final so the anonymous listener can
                // reference it for show and destroy.
                final InterstitialAd interstitialAd = new InterstitialAd(JaniceActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The ad is destroyed after it has been closed, so one object serves at
                        // most one showing.
                        interstitialAd.destroy();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        interstitialAd.destroy();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The ad is shown only once it has loaded. A load error leads to onError,
                        // which only destroys it, so skipping still moves on without an ad.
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
                        JaniceActivity.super.onDestroy();
                    }
                };
                // Loading is asynchronous, so the lines below run immediately and WardaActivity
                // opens without waiting for the ad.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

                // This activity is left running, so it remains on the back stack under
                // WardaActivity.
                Intent intent = new Intent(JaniceActivity.this,WardaActivity.class);
                JaniceActivity.this.startActivity(intent);

            }


        });

        // Registers adListener with the banner via the load config. Because its callbacks are
        // empty, nothing visible depends on this.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());



        // Placed in onCreate, so it overrides the transition that launched this screen, using
        // slide_in_left for the incoming screen and fade_in for the outgoing one.
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_in);
        // Needs to be found here, before onStart attaches the Firebase listener that loads the
        // picture into it.
        imageView = findViewById(R.id.imgView);




        // Our Correct Answer
        final Button btn_correct = findViewById(R.id.btn_op1);
        // btn_op1 holds the right answer for this level. btn_op2, btn_op3 and btn_op4 get the
        // wrong-answer handling below.
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // FLASH is used only for the right answer, while the wrong answers use WOBBLE.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)                              // No repeat
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(view)                             // Apply it to the view
                        .start();
                // The new colours remain on this screen, which stays on the back stack once the
                // level advances.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));
                // Nothing happens to the level until the dialog's confirm button is pressed.
                IonAlert dialog = new IonAlert(JaniceActivity.this, IonAlert.SUCCESS_TYPE);
                dialog.setTitleText("GOOD JOB!").setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                          .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            // Same steps as the skip button: request a fresh interstitial, then
                            // start WardaActivity without waiting for it.
                            @Override
                            public void onClick(IonAlert sDialog) {
                                //Initializing Facebook ADs Here
                                AudienceNetworkAds.initialize(JaniceActivity.this);

                                //Adding Test Devices for Testing ADs
                                AdSettings.addTestDevice("YOUR_SECOND_TEST_DEVICE_HASH");

                                final InterstitialAd interstitialAd = new InterstitialAd(JaniceActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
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
                                        // Reached only after a successful load. A failed load goes
                                        // to onError, which destroys the ad without showing
                                        // anything.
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
                                        JaniceActivity.super.onDestroy();
                                    }
                                };
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

                                Intent intent = new Intent(JaniceActivity.this,WardaActivity.class);
                                JaniceActivity.this.startActivity(intent);
                            }
                        }).show();

            }




        });









        // Answers
        Button btn_f1 = findViewById(R.id.btn_op2);
        // btn_op2 is a wrong answer. btn_op3 and btn_op4 below copy these steps, each for its own
        // button.
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)                              // No repeat
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(view)                             // Apply it to the view
                        .start();
                // A red background with white text shows the wrong pick until the screen is
                // rebuilt by the restart.
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));
                IonAlert dialog = new IonAlert(JaniceActivity.this, IonAlert.ERROR_TYPE);
                dialog.setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                // A retry starts a new copy of this activity instead of resetting
                                // this one, and the current copy is finished.
                                Intent intent = new Intent(JaniceActivity.this, JaniceActivity.class);
                                JaniceActivity.this.startActivity(intent);
                                JaniceActivity.this.finish();
                            }
                        })
                        .show();
            }

        });


        // btn_op3 is another wrong answer and is handled just like btn_op2.
        Button btn_f2 = findViewById(R.id.btn_op3);
        btn_f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)                              // No repeat
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(view)                             // Apply it to the view
                        .start();
                btn_f2.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f2.setTextColor(Color.parseColor("#FFFFFF"));
                IonAlert dialog = new IonAlert(JaniceActivity.this, IonAlert.ERROR_TYPE);
                dialog.setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                // Starting a new copy restores the original colours and reloads
                                // the picture, instead of reverting the changes made here.
                                Intent intent = new Intent(JaniceActivity.this, JaniceActivity.class);
                                JaniceActivity.this.startActivity(intent);
                                JaniceActivity.this.finish();
                            }
                        })
                        .show();
            }

        });

        // btn_op4 is the last wrong answer and follows the same steps.
        Button btn_f3 = findViewById(R.id.btn_op4);
        btn_f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)                              // No repeat
                        .duration(500)                              // Last for 500 milliseconds
                        .createFor(view)                             // Apply it to the view
                        .start();
                btn_f3.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f3.setTextColor(Color.parseColor("#FFFFFF"));
                IonAlert dialog = new IonAlert(JaniceActivity.this, IonAlert.ERROR_TYPE);
                dialog.setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                Intent intent = new Intent(JaniceActivity.this, JaniceActivity.class);
                                JaniceActivity.this.startActivity(intent);
                                // Finishing this copy after starting the new one keeps the failed
                                // attempt off the back stack, so Back does not return to it.
                                JaniceActivity.this.finish();
                            }
                        })
                        .show();
            }

        });


    }
    ////Firebase Part

    @Override
    protected void onStart() {
        super.onStart();

        // The listener fires once with the current value and again on each change. It is
        // registered on every onStart and removed on every onStop.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {


            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Converted straight to a String, so the node must store the URL itself rather
                // than an object holding it.
                String mPhotoUrl = dataSnapshot.getValue(String.class);
                // Picasso fetches the image in the background and then places it in imageView. Any
                // later change at images/Janice calls this again and swaps the picture.
                Picasso.get().load(mPhotoUrl).into(imageView);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged under the tag JaniceActivity, and the currently
                // shown image stays as it is.
                Log.w("JaniceActivity", "Failed to read value: " + databaseError.getMessage());
            }
        });



    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends picture updates while the screen is hidden. It must be given the same object that
        // onStart added, which is why it was kept in a field.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner built in onCreate before the framework's own teardown runs.
        adView.destroy();
        super.onDestroy();
    }
    }
