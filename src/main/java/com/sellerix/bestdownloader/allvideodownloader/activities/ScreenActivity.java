/*
 * Base of the app's screens. It applies the saved light or dark theme, sets the subclass's layout
 * and toolbar, and creates the download folder. All of this happens inside onCreate, so subclass
 * code that runs after super.onCreate can rely on it.
 */
package com.sellerix.bestdownloader.allvideodownloader.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;

/**
 * A screen in the theme the user chose ("dark" in the "push" preferences), with a toolbar that
 * shows its title and an up button that closes it.
 */
public abstract class ScreenActivity extends AppCompatActivity {

    private final int layout;
    private final int title;

    ScreenActivity(int layout, int title) {
        this.layout = layout;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the views are built
        // with the previous theme.
        SharedPreferences preferences = getSharedPreferences("push", MODE_PRIVATE);
        if (preferences.getBoolean("dark", false)) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThem_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(layout);

        // Every layout passed in must hold a view with id toolbar; without one,
        // getSupportActionBar() below returns null.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Sets Utils.Folder, which FilesActivity and SiteActivity read later, for example in
        // onResume or on a download.
        Utils.createFile();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
