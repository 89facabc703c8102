package com.nordetra.ui.activities;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's screens with a toolbar: the toolbar becomes the action bar and its home button
 * leaves the screen through redirect, which each screen defines.
 */
public abstract class DiariosActivity extends AppCompatActivity {

    /**
     * Makes the toolbar the action bar and shows the given icon as its home button.
     */
    protected void setToolbar(Toolbar toolbar, int homeIndicatorRes) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(homeIndicatorRes);
    }

    /**
     * Leaves the screen; called when the toolbar's home button is pressed.
     */
    protected abstract void redirect();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            redirect();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
