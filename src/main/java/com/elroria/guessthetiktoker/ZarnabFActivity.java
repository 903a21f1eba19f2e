/*
 * Shows one guess-the-person quiz screen: an image whose URL is read from the database node
 * images/ZarnabF, and four answer buttons. Button btn_op1 is the right answer; its success dialog
 * leads to EndActivity after starting an interstitial ad load. The other three buttons show an
 * error dialog that restarts this activity. The skip button follows the same ad-then-EndActivity
 * path as a right answer. A banner ad is set up in onCreate and released in onDestroy, and the
 * image listener is attached in onStart and removed in onStop, so the image only follows database
 * changes while the screen is visible.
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

public class ZarnabFActivity extends AppCompatActivity {
    ImageView imageView;
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    /**
     * Field initialisers run when the activity object is constructed, before onCreate, so this
     * reference to images/ZarnabF is ready for onStart; the value stored there is read as a single
     * String URL.
     */
    private DatabaseReference imageReference = databaseReference.child("ZarnabF");
    /**
     * Keeps the exact listener instance added in onStart so onStop can remove that same object; it
     * stays null until onStart first runs.
     */
    private ValueEventListener imageListener;
    /**
     * Set in onCreate and dereferenced in onDestroy, so onDestroy relies on onCreate having run to
     * the point of creating it.
     */
    private AdView adView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, otherwise those lookups
        // return null.
        setContentView(R.layout.activity_zarnab_f);


        // The Audience Network SDK is initialised before the banner view is created from it.
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);

        // The banner is attached to the container before loading so it has a parent to draw into
        // once an ad arrives.
        adContainer.addView(adView);

        // This load runs with no listener attached; the load below requests again with the
        // listener config.
        adView.loadAd();

        // Every callback is empty, so a failed, loaded, clicked or logged banner changes nothing
        // on screen.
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



        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();

        adView.loadAd(loadAdConfig);

        Button skip = findViewById(R.id.btn_skip);

        // Each tap builds a new interstitial, starts loading it, and opens EndActivity right away;
        // loadAd does not wait, so the ad appears later through onAdLoaded. This activity is not
        // finished, so Back returns here.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudienceNetworkAds.initialize(ZarnabFActivity.this);
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
                // A fresh ad object per tap; each is released only by its own dismiss or error
                // callback.
                final InterstitialAd interstitialAd = new InterstitialAd(ZarnabFActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                InterstitialAd.InterstitialAdLoadConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Releases the ad once the user closes it, since this instance is never
                        // shown again.
                        interstitialAd.destroy();
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On a load or display failure the ad is released and nothing is shown;
                        // EndActivity has already been started regardless.
                        interstitialAd.destroy();
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        // Show the ad
                        interstitialAd.show();
                    }

                    protected void onDestroy() {
                        InterstitialAd ad = interstitialAd;
                        if (ad != null) {
                            ad.destroy();
                        }
                        ZarnabFActivity.super.onDestroy();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                }).build();

                interstitialAd.loadAd(loadAdConfig);
                // Started straight after loadAd, not after the ad closes, so navigation never
                // depends on ad success.
                Intent intent = new Intent(ZarnabFActivity.this, EndActivity.class);
                ZarnabFActivity.this.startActivity(intent);




            }







        });

        // Called during onCreate after the layout is set, so it sets the enter transition for this
        // screen: slide in from the left with a fade.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_in);

        // Bound here in onCreate, which runs before onStart attaches the listener that fills it.
        imageView = findViewById(R.id.imgView);

        // btn_op1 is the right option; btn_op2 to btn_op4 below are all handled as wrong answers.
        final Button btn_correct = findViewById(R.id.btn_op1);
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // One FLASH play of 500 ms, since repeatCount is 0; it runs alongside the dialog
                // opened below rather than before it.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();
                // Marks the tapped button with a fixed colour and white text; the colours stay
                // until the activity is left or recreated.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));
                new IonAlert(ZarnabFActivity.this,  IonAlert.SUCCESS_TYPE)

                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // Same flow as the skip button: a new interstitial starts loading
                                // and EndActivity opens at once, with the ad shown whenever
                                // onAdLoaded fires.
                                AudienceNetworkAds.initialize(ZarnabFActivity.this);
                                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
                                final InterstitialAd interstitialAd = new InterstitialAd(ZarnabFActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

                                InterstitialAd.InterstitialAdLoadConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Releases this tap's ad after the user closes it.
                                        interstitialAd.destroy();
                                        // Interstitial dismissed callback
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // On failure the ad is released and nothing is shown;
                                        // EndActivity has already been started.
                                        interstitialAd.destroy();
                                        // Ad error callback
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // Interstitial ad is loaded and ready to be displayed
                                        // Show the ad
                                        interstitialAd.show();
                                    }

                                    protected void onDestroy() {
                                        InterstitialAd ad = interstitialAd;
                                        if (ad != null) {
                                            ad.destroy();
                                        }
                                        ZarnabFActivity.super.onDestroy();
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        // Ad clicked callback
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                    }
                                }).build();

                                interstitialAd.loadAd(loadAdConfig);
                                Intent intent = new Intent(ZarnabFActivity.this, EndActivity.class);
                                ZarnabFActivity.this.startActivity(intent);


                            }
                        })

                        .show();
            }
        });

        // Wrong option: WOBBLE instead of FLASH, red background with white text, and an error
        // dialog whose confirm restarts the screen.
        final Button btn_f1 = findViewById(R.id.btn_op2);
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();
                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));
                // The dialog opens while the 500 ms wobble is still playing.
                new IonAlert(ZarnabFActivity.this, IonAlert.ERROR_TYPE)

                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // A wrong answer starts a fresh copy of this same activity on top
                                // of the current one. The recoloured buttons reset because the new
                                // instance inflates the layout again. The old instance is
                                // finished.
                                Intent intent = new Intent(ZarnabFActivity.this, ZarnabFActivity.class);
                                ZarnabFActivity.this.startActivity(intent);
                                ZarnabFActivity.this.finish();
                            }
                        })

                        .show();
            }
        });

        // Same handling as btn_op2; only the recoloured button differs.
        final Button btn_f2 = findViewById(R.id.btn_op3);
        btn_f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();
                btn_f2.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f2.setTextColor(Color.parseColor("#FFFFFF"));
                new IonAlert(ZarnabFActivity.this, IonAlert.ERROR_TYPE)

                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // Same restart as btn_op2: a new instance of this screen with
                                // fresh button colours, and this one finished.
                                Intent intent = new Intent(ZarnabFActivity.this, ZarnabFActivity.class);
                                ZarnabFActivity.this.startActivity(intent);
                                ZarnabFActivity.this.finish();
                            }
                        })

                        .show();
            }
        });

        // Same handling as btn_op2 and btn_op3, recolouring btn_op4.
        final Button btn_f3 = findViewById(R.id.btn_op4);
        btn_f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)
                        .start();
                btn_f3.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f3.setTextColor(Color.parseColor("#FFFFFF"));
                new IonAlert(ZarnabFActivity.this,  IonAlert.ERROR_TYPE)

                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                Intent intent = new Intent(ZarnabFActivity.this, ZarnabFActivity.class);
                                ZarnabFActivity.this.startActivity(intent);
                                ZarnabFActivity.this.finish();
                            }
                        })

                        .show();
            }
        });






    }



    /**
     * Attaching here and detaching in onStop keeps at most one listener on the node while the
     * screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Loads the image URL stored in the database into the image view
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A value listener fires once with the current value right after being attached
                // and again on every change, so a new URL in the database swaps the picture while
                // the screen is shown.
                String Value = snapshot.getValue(String.class);
                // imageView here is the field bound in onCreate, which always runs before onStart,
                // so it is set by the time this callback fires.
                Picasso.get().load(Value).into(imageView);
            }


            @Override
            public void onCancelled(DatabaseError error) {
                // On a cancelled read, such as denied access, only a warning is logged and the
                // image view keeps whatever the layout gave it.
                Log.w("ZarnabFActivity", "Failed to read value: " + error.getMessage());
            }


        });

    }

    /**
     * Paired with onStart: leaving the screen stops database callbacks, and returning attaches a
     * new listener.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Removes the same instance stored in onStart; a different object would leave the original
        // listener attached.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the base class tears the activity down.
        adView.destroy();
        super.onDestroy();
    }

}
