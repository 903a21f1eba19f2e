package com.elroria.guessthetiktoker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;

public class SplashActivity extends AppCompatActivity {

    private Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AudienceNetworkAds.initialize(this);

        // The 4000 ms wait runs on a separate thread so the main thread stays free to draw the
        // splash. onDestroy interrupts it when the splash is left before the wait ends.
        thread = new Thread(){
            public void run() {
                try {
                    sleep(4000);
                    // finish() and MainActivity are reached only if the sleep completes.
                    SplashActivity.this.finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    Intent main_ActivitySplash = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(main_ActivitySplash);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };
        thread.start();
    }

    @Override
    protected void onDestroy() {
        thread.interrupt();
        super.onDestroy();
    }
}
