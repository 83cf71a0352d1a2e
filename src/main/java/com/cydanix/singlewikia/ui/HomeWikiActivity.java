package com.cydanix.singlewikia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.cydanix.singlewikia.R;

public class HomeWikiActivity extends Activity {

    /** Set by a push whose discussion can't be opened, to say so. */
    public static final String KEY_SHOW_ERROR = "show_error";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(KEY_SHOW_ERROR, false)) {
            Toast.makeText(this, R.string.push_error, Toast.LENGTH_SHORT).show();
        }
    }
}
