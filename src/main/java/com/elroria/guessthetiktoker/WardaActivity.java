/*
 * Runs one quiz level: a picture read from the Realtime Database is shown with four answer
 * buttons, a banner ad and a skip button. onStart attaches a value listener on images/Warda that
 * loads each new string into imageView through Picasso, and onStop detaches it, so the picture
 * only updates while the screen is visible. btn_op4 is the right answer; its success dialog's
 * confirm loads an interstitial and opens LaibaActivity, the same steps the skip button runs
 * without a dialog. The other three buttons show an error dialog whose confirm restarts this
 * activity. onDestroy releases the banner.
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

public class WardaActivity extends AppCompatActivity {
    /**
     * Set in onCreate. The database listener draws into it, which works because onCreate runs
     * before onStart attaches that listener.
     */
    ImageView imageView;
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * The node read is images/Warda. These references are built by field initializers, so they
     * exist before onCreate runs.
     */
    private DatabaseReference imageReference = databaseReference.child("Warda");
    /**
     * Kept so onStop can remove exactly the listener that onStart added. Each onStart replaces it
     * with a new one.
     */
    private ValueEventListener imageListener;
    /**
     * Created in onCreate and released in onDestroy.
     */
    private AdView adView;

  @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warda);
      // The ad SDK is initialized before any ad view is built. The skip and next-level handlers
      // call initialize again before building their interstitials.
      AudienceNetworkAds.initialize(this);
      AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");
      // The banner has a fixed 50-height size. It only becomes visible once it is added to
      // banner_container below.
      adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
      // Find the Ad Container
      LinearLayout adContainer = findViewById(R.id.banner_container);

      // Add the ad view to your activity layout
      adContainer.addView(adView);
      // First load request, issued with no listener attached.
      adView.loadAd();

      // Every callback here is empty, so load errors, clicks and impressions cause no app
      // behavior.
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

      // Second load request, this time with the listener above attached through a load config.
      adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

      // Skipping moves to the next level without answering. It runs the same ad-and-navigate steps
      // as confirming a correct answer.
      Button btn_skip = findViewById(R.id.btn_skip);
      btn_skip.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AudienceNetworkAds.initialize(WardaActivity.this);
          AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
          // A new interstitial is built on each tap. It is final so the listener callbacks below
          // can reach it.
          final InterstitialAd interstitialAd = new InterstitialAd(WardaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

          InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
              // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
              // Releases the interstitial once the user closes it.
              interstitialAd.destroy();
              // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
              // A failed load also releases it. Navigation has already started by then, so the
              // user simply sees no ad.
              interstitialAd.destroy();

            }

            @Override
            public void onAdLoaded(Ad ad) {
              // Show the ad when it's loaded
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
              WardaActivity.super.onDestroy();
            }
          };

          // Loading runs asynchronously, so the next activity starts right away, and the
          // interstitial is shown only when onAdLoaded fires later.
          interstitialAd.loadAd(
                  interstitialAd.buildLoadAdConfig()
                          .withAdListener(interstitialAdListener)
                          .build());
          // This activity is not finished here, so it stays on the back stack beneath
          // LaibaActivity.
          Intent intent = new Intent(WardaActivity.this, LaibaActivity.class);
          startActivity(intent);
        }
      });
        // Applies the slide-in and fade-in animations to the transition into this screen.
        WardaActivity.this.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.fade_in);
        imageView = findViewById(R.id.imgView);

        // btn_op4 is the correct answer for this level. The other three option buttons are wired
        // as wrong answers.
        final Button btn_correct = findViewById(R.id.btn_op4);
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays one FLASH animation of 500 ms on the tapped button. A repeatCount of 0
                // means it does not repeat.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                             // Apply it to the view
                        .start();
                // Recolors the tapped button to mark it correct before the dialog appears. The
                // colors stay until a new instance of the activity is created.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));
                // Success dialog. Nothing moves on until its confirm button is pressed.
                new IonAlert(WardaActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \ud83d\ude01")
                        .setConfirmText("NEXT LEVEL \ud83d\ude0c")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                // Confirming runs the same interstitial load and navigation to
                                // LaibaActivity as the skip button.
                                AudienceNetworkAds.initialize(WardaActivity.this);
                                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
                                final InterstitialAd interstitialAd = new InterstitialAd(WardaActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                  @Override
                                  public void onInterstitialDisplayed(Ad ad) {
                                    // Interstitial displayed callback
                                  }

                                  @Override
                                  public void onInterstitialDismissed(Ad ad) {
                                    interstitialAd.destroy();
                                    // Interstitial dismissed callback
                                  }

                                  @Override
                                  public void onError(Ad ad, AdError adError) {
                                    interstitialAd.destroy();

                                  }

                                  @Override
                                  public void onAdLoaded(Ad ad) {
                                    // Show the ad when it's loaded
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
                                    WardaActivity.super.onDestroy();
                                  }
                                };

                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListener)
                                                .build());
                                // As on the skip path, this activity is left on the back stack.
                                Intent intent = new Intent(WardaActivity.this, LaibaActivity.class);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        });

        // btn_op2 is a wrong answer: it wobbles, turns the error color and offers a retry.
        final Button btn_f1 = findViewById(R.id.btn_op2);
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WOBBLE marks a wrong answer. Its duration and single play match the
                // correct-answer flash.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                             // Apply it to the view
                        .start();
                // Marks the chosen button in the error color and keeps its text readable in white.
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));
                // Error dialog. The retry happens only when its confirm button is pressed.
                new IonAlert(WardaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \ud83d\ude2c")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \ud83d\ude44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                // Retry starts a fresh WardaActivity on top of this one and
                                // finishes this one.
                                Intent intent = new Intent(WardaActivity.this, WardaActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        });

        // btn_op3 follows the same wrong-answer path as btn_op2.
        final Button btn_f2 = findViewById(R.id.btn_op3);
        btn_f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                             // Apply it to the view
                        .start();
                btn_f2.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f2.setTextColor(Color.parseColor("#FFFFFF"));
                new IonAlert(WardaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \ud83d\ude2c")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \ud83d\ude44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                // Retrying builds the level from scratch, so button colors reset
                                // and the new instance's onStart attaches its own database
                                // listener.
                                Intent intent = new Intent(WardaActivity.this, WardaActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        });

        // btn_op1, the last wrong answer, repeats the same path.
        final Button btn_f3 = findViewById(R.id.btn_op1);
        btn_f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                             // Apply it to the view
                        .start();
                btn_f3.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f3.setTextColor(Color.parseColor("#FFFFFF"));
                new IonAlert(WardaActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \ud83d\ude2c")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \ud83d\ude44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert sDialog) {
                                Intent intent = new Intent(WardaActivity.this, WardaActivity.class);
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


        // A listener is added on every onStart and onStop removes it. It reloads the image on
        // every change.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The node holds a single string, which is read as the picture location handed to
                // Picasso.
                String img = dataSnapshot.getValue(String.class);
                // Picasso fetches the picture in the background and sets it into imageView. Each
                // later change starts a new load into the same view.
                Picasso.get().load(img).into(imageView);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Read failures, such as denied access, are only logged under this activity's tag.
                // The picture stays as it was.
                Log.w("WardaActivity", "Failed to read value: " + databaseError.getMessage());
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the listener added in onStart. Updates stop while the activity is stopped, and
        // listeners do not pile up across start and stop cycles.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the superclass finishes destruction.
        adView.destroy();
        super.onDestroy();
    }

}
