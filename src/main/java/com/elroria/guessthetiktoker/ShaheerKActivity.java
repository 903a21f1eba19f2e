/*
 * Runs one quiz round whose picture is read from images/ShaheerK in the database and shown in the
 * image view. onStart registers a value listener and keeps it in imageListener, and onStop removes
 * it, so updates only arrive while the screen is visible. onCreate builds the banner ad, which
 * onDestroy releases, and wires five buttons. btn_op3 is the correct answer: after the success
 * dialog, it and Skip both load an interstitial and open ZarnabFActivity. btn_op1, btn_op2 and
 * btn_op4 show an error dialog that restarts this round.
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

public class ShaheerKActivity extends AppCompatActivity {

    /**
     * These fields are set at construction, before onCreate, and fix this activity's database path
     * to images, then ShaheerK.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    private DatabaseReference imageReference = databaseReference.child("ShaheerK");
    /**
     * Set in onStart and read in onStop, so the listener that is removed is the one that was
     * added. It is null before the first onStart.
     */
    private ValueEventListener imageListener;
    /**
     * Built in onCreate and destroyed in onDestroy. onDestroy depends on onCreate having assigned
     * it.
     */
    private AdView adView;
    /**
     * Found in onCreate, and loaded by the database callback registered in onStart.
     */
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which look up views in activity_shaheer_k.
        setContentView(R.layout.activity_shaheer_k);


        // The ad SDK is initialised before the banner is created. The interstitial paths repeat
        // this setup on every tap.
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID" , AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner joins banner_container at runtime, after whatever children the layout gives
        // that container.
        adContainer.addView(adView);
        adView.loadAd();
        // No callback body has code, so a failed or clicked banner changes nothing on screen.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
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
        // The adListener above is attached to the banner only through this config.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());


        // Skip moves to the next round without an answer, using the same sequence as a confirmed
        // correct answer.
        Button SkipBtn = findViewById(R.id.btn_skip);
        SkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AudienceNetworkAds.initialize(ShaheerKActivity.this);
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                // A fresh interstitial is built on each tap. It is final so the anonymous listener
                // can call show and destroy on it.
                final InterstitialAd interstitialAd = new InterstitialAd(ShaheerKActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // A dismissed interstitial is finished, so it is released.
                        interstitialAd.destroy();
                        // Interstitial dismissed callback

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failed interstitial is released and never shown.
                        interstitialAd.destroy();
                        // Ad error callback
                    }

                    // loadAd is asynchronous, so show is called here once the ad is ready. This
                    // can happen after ZarnabFActivity has appeared.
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
                        ShaheerKActivity.super.onDestroy();
                    }
                };

                // Starts the load. The screen switch below does not wait for it.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

                // ShaheerKActivity stays in the back stack underneath, because finish() isn't
                // called here.
                Intent ZarnabFActivityIntent = new Intent(ShaheerKActivity.this, ZarnabFActivity.class);
                startActivity(ZarnabFActivityIntent);
            }

        });

        // Applies the system slide-in-left and fade-in animations to the transition into this
        // screen.
        overridePendingTransition( android.R.anim.slide_in_left,android.R.anim.fade_in);

        // Target of the Picasso load in the database callback.
        imageView =findViewById(R.id.imgView);

        // btn_op3 holds the right answer in this round. btn_op1, btn_op2 and btn_op4 are the wrong
        // ones.
        final Button btn_correct = findViewById(R.id.btn_op3);
        btn_correct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // A 500 ms FLASH on the tapped button, with repeatCount 0, signals a correct pick.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(view) // Apply it to the view
                        .start(); // Start Animation

                // Green with white text. It is not reset while the success dialog is open.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));


                // Advancing happens only in the confirm listener, so the player must press the
                // dialog's confirm button to leave.
                new IonAlert(ShaheerKActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {

                                // The same interstitial sequence as Skip: SDK setup, a new ad, a
                                // listener, an asynchronous load, then an immediate screen change.
                                AudienceNetworkAds.initialize(ShaheerKActivity.this);
                                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                                final InterstitialAd interstitialAd = new InterstitialAd(ShaheerKActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Frees the interstitial once it has been dismissed.
                                        interstitialAd.destroy();
                                        // Interstitial dismissed callback

                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Frees the interstitial when loading or showing fails.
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
                                        ShaheerKActivity.super.onDestroy();
                                    }
                                };

                                // Navigation below runs without waiting for this load.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

                                // This round stays in the back stack beneath ZarnabFActivity,
                                // because finish() is not called.
                                Intent ZarnabFActivityIntent = new Intent(ShaheerKActivity.this, ZarnabFActivity.class);
                                startActivity(ZarnabFActivityIntent);
                            }


                        })
                        .show();

            }
        });

        // btn_op2 is a wrong answer, handled like btn_op1 and btn_op4.
        final Button btn_f1 = findViewById(R.id.btn_op2);
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // WOBBLE for 500 ms marks the wrong pick; the correct answer uses FLASH.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(view) // Apply it to the view
                        .start(); // Start Animation

                // Red with white text stays visible behind the error dialog.
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));

                // The error dialog is the only exit from this handler, through its confirm button.
                new IonAlert(ShaheerKActivity.this,IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {


                                // Retry stacks a new ShaheerKActivity on top of this one and
                                // finishes this one.
                                Intent ShaheerKActivityIntent = new Intent(ShaheerKActivity.this, ShaheerKActivity.class);
                                // The new instance starts with default button colours, its own
                                // banner and its own database listener.
                                startActivity(ShaheerKActivityIntent);
                                finish();
                            }
                        })
                        .show();

            }
        });

        // btn_op1 is also a wrong answer in this round.
        final Button btn_f2 = findViewById(R.id.btn_op1);
        btn_f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(view) // Apply it to the view
                        .start(); // Start Animation

                // Marks btn_op1 red until the round is restarted.
                btn_f2.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f2.setTextColor(Color.parseColor("#FFFFFF"));

                new IonAlert(ShaheerKActivity.this,IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {

                                // This restarts ShaheerKActivity.
                                Intent ShaheerKActivityIntent = new Intent(ShaheerKActivity.this, ShaheerKActivity.class);
                                // Finishing here keeps the back stack from growing with each
                                // retry.
                                startActivity(ShaheerKActivityIntent);
                                finish();
                            }
                        })
                        .show();

            }
        });

        // btn_op4 is the third wrong answer, with the same handling.
        final Button btn_f3 = findViewById(R.id.btn_op4);
        btn_f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(view) // Apply it to the view
                        .start(); // Start Animation

                // Marks btn_op4 red behind the dialog.
                btn_f3.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f3.setTextColor(Color.parseColor("#FFFFFF"));

                new IonAlert(ShaheerKActivity.this,IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {


                                // A retry replaces this instance with a fresh one, and the picture
                                // is read again from the database.
                                Intent ShaheerKActivityIntent = new Intent(ShaheerKActivity.this, ShaheerKActivity.class);
                                startActivity(ShaheerKActivityIntent);
                                finish();
                            }
                        })
                        .show();




            }
        });


    }

    @Override
    protected void onStart() {
        // Called every time the screen becomes visible, so each start registers a fresh listener.
        super.onStart();
        // A new listener is added on every onStart and onStop removes it.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The node must hold a string, and a missing node yields null. The listener first
                // fires with the current value, then again on each change.
                String value = dataSnapshot.getValue(String.class);
                // Loads asynchronously into imageView, and a changed URL in the database replaces
                // the shown picture.
                Picasso.get().load(value).into(imageView);
            }

            // On a cancelled read the error is logged, and the image stays empty.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("ShaheerKActivity", "Failed to read value: " + databaseError.getMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the reference stored in onStart, so the same listener object is removed and
        // callbacks stop while the screen is hidden.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the superclass teardown. onCreate assigned adView.
        adView.destroy();
        super.onDestroy();
    }
}
