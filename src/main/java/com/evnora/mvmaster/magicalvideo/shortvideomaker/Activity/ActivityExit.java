/*
 * A two-button confirm screen that ends itself and hands the choice to the activity that started
 * it for a result: RESULT_OK for yes, RESULT_CANCELED for no.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

/**
 * Asks whether to leave the app: yes answers RESULT_OK, so the home screen closes; no returns.
 */
public class ActivityExit extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish() so the caller receives it. Leaving by the
                // back key sets no result, which the caller sees as RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
