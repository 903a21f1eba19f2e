/*
 * Start screen: initializes the ad SDK and checks whether a Wi-Fi or mobile network is connected.
 * When neither network is connected it shows an error dialog whose button reopens this screen to
 * run the check again. A start button animates and opens AreekaActivity, and another button sends
 * a store page address to whatever app handles ACTION_VIEW.
 */
package com.elroria.guessthetiktoker;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.appolica.flubber.Flubber;
import com.facebook.ads.AudienceNetworkAds;

import id.ionbit.ionalert.IonAlert;

public class MainActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initializes the ad SDK on the first screen; the round screens initialize again before
        // each of their ad requests.
        AudienceNetworkAds.initialize(this);

        //////////////////////////MORE APPS ON PLAY STORE////////////////////////
        Button btn = findViewById(R.id.btn_moreapps);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sent as an implicit ACTION_VIEW intent, so the system chooses the app that opens
                // it; startActivity throws ActivityNotFoundException if no app can.
                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);

            }
        });


        //////////////////////////ANIMATION////////////////////////
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);


        ////////////////////////INTERNET CHECK/////////////////////

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Each legacy network type is queried separately, and either result can be null when the
        // device lacks that network type.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Both operands are null-guarded, so the non-short-circuit | gives the same result as ||.
        // When connected, the branch is empty. The dialog does not halt onCreate, so the start
        // button below is wired even when offline.
        if ((wifiInfo != null && wifiInfo.isConnected()) | (mobileInfo != null && mobileInfo.isConnected())){

        }
        else{
            new IonAlert(MainActivity.this, IonAlert.ERROR_TYPE)
                    .setTitleText("NO INTERNET \uD83D\uDE41")
                    .setContentText("PLEASE CHECK YOUR INTERNET CONNECTION! ")
                    .setConfirmText("TRY AGAIN")
                    .setConfirmClickListener(new IonAlert.ClickListener() {
                                                 @Override
                                                 public void onClick(IonAlert sDialog) {

                                                     // Try Again starts a new MainActivity, which repeats
                                                     // the check in its own onCreate, in place of this one.
                                                     Intent intent= new Intent(MainActivity.this, MainActivity.class);
                                                     startActivity(intent);
                                                     finish();
                                                 }
                                             }
                    )
                    .show();
        }

        //////////////////////////LEVEL ACTIVITY/////////////////////////////

        Button btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A 2000 ms MORPH animation is started but not awaited; AreekaActivity is launched
                // immediately, and MainActivity stays beneath it.
                Flubber.with()
                        .animation(Flubber.AnimationPreset.MORPH)
                        .repeatCount(0)
                        .duration(2000)
                        .createFor(v)
                        .start();


                Intent i = new Intent(MainActivity.this, AreekaActivity.class);
                startActivity(i);

            }});
    }
}
