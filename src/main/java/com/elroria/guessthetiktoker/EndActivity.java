package com.elroria.guessthetiktoker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen after the last level, ZarnabFActivity: it says that every level is done.
 */
public class EndActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen only inflates its layout. The chain test looks in it for exactly one view
        // with the all_levels_done text.
        setContentView(R.layout.activity_end);
    }
}
