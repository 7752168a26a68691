/*
 * Shows the saved image with a message chosen by which screen made the save, and offers a way back
 * to the main screen.
 */
package com.jddmob.shuiyin.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ui.BaseActivity;

import com.jddmob.shuiyin.R;

/**
 * Shows the saved image (extra IMAGE_RESULT); FROM is 100 from the add screen, 101 from the remove
 * screen. The button goes back to the main screen.
 */
public class SaveResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_result);
        // The image comes from the IMAGE_RESULT Uri; below, any FROM other than 101, including a
        // missing extra, gets the add-screen text.
        Uri uri = getIntent().getParcelableExtra("IMAGE_RESULT");
        ((ImageView) findViewById(R.id.iv_result)).setImageURI(uri);
        ((TextView) findViewById(R.id.tv_result)).setText(getIntent().getIntExtra("FROM", 100) == 101
                ? R.string.save_result_remove : R.string.save_result_add);
        findViewById(R.id.btn_home).setOnClickListener(v -> {
            // CLEAR_TOP returns to an existing MainActivity in the task by closing the activities
            // above it, and finish also removes this screen.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }
}
