/*
 * Runs one round of a picture quiz: an image whose URL is stored in Firebase Realtime Database
 * under images/AimanZ, four answer buttons, a skip button and a Facebook Audience Network banner.
 * onCreate builds the banner and wires every button. onStart attaches a database listener that
 * passes each URL to Picasso, and onStop detaches it. The correct button and the skip button both
 * request an interstitial ad and open HasnainMActivity. Each wrong button shows an error dialog
 * whose confirm restarts this round. onDestroy releases the banner that onCreate created.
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
 * The state shared between lifecycle callbacks is the image reference, its listener and the banner
 * view; each is set in onCreate or onStart before onStop or onDestroy reads it.
 */
public class AimanZActivity extends AppCompatActivity {

    /**
     * This is the target of the Picasso load in onDataChange. It is assigned in onCreate, which
     * runs before onStart registers the listener that fills it.
     */
    ImageView imageView;

    /**
     * Field initializers run when the activity object is built, so the database handle and both
     * references exist before any lifecycle method uses them.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference("images");
    private DatabaseReference imageReference = databaseReference.child("AimanZ");
    /**
     * The listener returned by addValueEventListener is kept so that onStop can remove that exact
     * instance; removing any other object would leave it attached.
     */
    private ValueEventListener imageListener;
    /**
     * The banner is kept as a field because onDestroy must destroy the same instance that onCreate
     * made.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise they return null
        // and the later addView and setOnClickListener calls throw.
        setContentView(R.layout.activity_aiman_z);

        AudienceNetworkAds.initialize(this);
        // Register test device
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");

        // BANNER_HEIGHT_50 asks for a banner 50 dp tall, which is placed inside the
        // banner_container LinearLayout.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(adView);
        adView.loadAd();

        // Every callback here is empty, so banner load failures, clicks and impressions change
        // nothing on screen.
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

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

        Button btn_skip = findViewById(R.id.btn_skip);
        // Skip requests an interstitial and then opens the next round at once, without waiting for
        // the ad.
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AudienceNetworkAds.initialize(AimanZActivity.this);
                // Register test device
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");

                // A new InterstitialAd is made on every click, with this activity as its context.
                // Its own listener destroys it after it is dismissed or fails.
                final InterstitialAd interstitialAd = new InterstitialAd(AimanZActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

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
                        // The ad is shown only after it reports loaded, which can happen after
                        // HasnainMActivity has already started. If loading fails, nothing is
                        // shown.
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
                        AimanZActivity.super.onDestroy();
                    }
                };

                // Loading is asynchronous, so control goes straight on to startActivity; the ad is
                // shown or destroyed later from its listener.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

                // finish is not called, so this round stays on the back stack under
                // HasnainMActivity.
                Intent intent = new Intent(AimanZActivity.this, HasnainMActivity.class);
                startActivity(intent);
            }
        });

        // Requests slide_in_left as the entering animation and fade_in as the exiting one for the
        // pending transition.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_in);

        imageView = findViewById(R.id.imgView);

        // btn_op4 holds the correct answer on this screen; btn_op1, btn_op2 and btn_op3 are the
        // wrong ones.
        final Button btn_correct = findViewById(R.id.btn_op4);
        btn_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FLASH plays once (repeatCount 0) over 500 ms on the tapped view. The dialog
                // below opens without waiting for it to end.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.FLASH)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();                                    // Start Animation

                // The button turns green with white text, and these colours stay until the
                // activity is recreated.
                btn_correct.setBackgroundColor(Color.parseColor("#8BC34A"));
                btn_correct.setTextColor(Color.parseColor("#FFFFFF"));
                // The success dialog's confirm button runs the same ad-then-advance path as the
                // skip button.
                new IonAlert(AimanZActivity.this, IonAlert.SUCCESS_TYPE)
                        .setTitleText("GOOD JOB!")
                        .setContentText("YOU GUESSED IT RIGHT! \uD83D\uDE01")
                        .setConfirmText("NEXT LEVEL \uD83D\uDE0C")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {

                                AudienceNetworkAds.initialize(AimanZActivity.this);
                                // Register test device
                                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");

                                final InterstitialAd interstitialAd = new InterstitialAd(AimanZActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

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
                                        AimanZActivity.super.onDestroy();
                                    }
                                };

                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

                                Intent intent = new Intent(AimanZActivity.this, HasnainMActivity.class);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        });

        // The handlers for btn_op2, btn_op3 and btn_op1 differ only in which button they recolour.
        final Button btn_f1 = findViewById(R.id.btn_op2);
        btn_f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // WOBBLE marks a wrong pick. Like the success animation, it plays once over 500
                // ms.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();                                    // Start Animation

                btn_f1.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f1.setTextColor(Color.parseColor("#FFFFFF"));
                new IonAlert(AimanZActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // "Try again" starts a new instance of this same activity, which
                                // resets the colours and the image, and finishes this one.
                                Intent intent = new Intent(AimanZActivity.this, AimanZActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();

            }
        });

        final Button btn_f2 = findViewById(R.id.btn_op3);
        btn_f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();                                    // Start Animation

                btn_f2.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f2.setTextColor(Color.parseColor("#FFFFFF"));

                new IonAlert(AimanZActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                // Starting a new instance and then finishing this one means
                                // repeated wrong guesses never pile up copies of this round.
                                Intent intent = new Intent(AimanZActivity.this, AimanZActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
        });

        final Button btn_f3 = findViewById(R.id.btn_op1);
        btn_f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flubber.with()
                        .animation(Flubber.AnimationPreset.WOBBLE)
                        .repeatCount(0)
                        .duration(500)
                        .createFor(v)                            // Apply it to the view
                        .start();                                    // Start Animation


                btn_f3.setBackgroundColor(Color.parseColor("#FF0000"));
                btn_f3.setTextColor(Color.parseColor("#FFFFFF"));

                new IonAlert(AimanZActivity.this, IonAlert.ERROR_TYPE)
                        .setTitleText("Oops! \uD83D\uDE2C")
                        .setContentText("Wanna Try Again?")
                        .setConfirmText("YES! \uD83D\uDE44")
                        .setConfirmClickListener(new IonAlert.ClickListener() {
                            @Override
                            public void onClick(IonAlert ionAlert) {
                                Intent intent = new Intent(AimanZActivity.this, AimanZActivity.class);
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

        // A ValueEventListener fires once with the current value and again on every change, so the
        // image updates live. This runs on each onStart; onStop removes it again.
        imageListener = imageReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The node is read as one URL string; getValue returns null when the node holds no
                // value.
                String val = dataSnapshot.getValue(String.class);

                // Picasso downloads the image asynchronously. A later change starts a new request
                // for the same imageView, and that request replaces the earlier one.
                Picasso.get().load(val).into(imageView);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // This is reached when the read is rejected, for example by database rules. Only a
                // warning is logged, and the image stays as it was.
                Log.w("AimanZActivity", "Failed to read value: " + databaseError.getMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the add in onStart, so a stopped screen gets no updates and each restart
        // leaves exactly one listener attached.
        imageReference.removeEventListener(imageListener);
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass teardown; adView is non-null here because
        // onCreate always assigns it.
        adView.destroy();
        super.onDestroy();
    }
}
