/*
 * Builds the app's launcher activity in Robolectric, then builds whichever activity that launcher
 * asked to start, and reads the second screen's views by resource id. The recursive collector
 * flattens a view subtree into one pipe-separated line, so each printed line sums up one area of
 * the screen.
 */
package com.sellerix.bestdownloader.allvideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test (surefire runs it only when named, see README): launches the manifest's
 * launcher activity under Robolectric, follows it to the home screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();

        System.out.println("Launcher " + launcher.getClass().getSimpleName() + " opened "
                + home.getClass().getSimpleName());
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        System.out.println("Toolbar: menu button " + (toolbar.getNavigationIcon() != null ? "shown" : "hidden")
                + ", pro icon " + (home.findViewById(R.id.imageViewPurchase).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        StringBuilder tiles = new StringBuilder("Site tiles:");
        // Climbs two levels from the Instagram tile to the group holding every tile, so it depends
        // on that nesting in the layout.
        collectTexts(home.findViewById(R.id.linearLayoutInstagram).getParent().getParent(), tiles);
        System.out.println(tiles);
        RecyclerView menu = home.findViewById(R.id.recyclerViewMenu);
        // The list is not attached to a laid-out window, so it is measured with a zero,
        // unspecified spec and laid out at 800 by 1600 by hand; without this it binds no rows and
        // collectTexts finds no text.
        menu.measure(0, 0);
        menu.layout(0, 0, 800, 1600);
        StringBuilder rows = new StringBuilder("Drawer: " + ((TextView) ((ViewGroup) home.findViewById(R.id.linearLayoutSwitch)).getChildAt(0)).getText() + " |");
        collectTexts(menu, rows);
        System.out.println(rows);
        System.out.println("Ad banner containers: " + ((ViewGroup) home.findViewById(R.id.admob_banner_Container)).getChildCount()
                + " AdMob view(s), " + ((ViewGroup) home.findViewById(R.id.fb_banner_Container)).getChildCount() + " Audience Network view(s)");
    }

    /**
     * Depth-first in child order; TextView is tested first, so subclasses such as Button give
     * their text rather than being descended, and views of other kinds add nothing.
     */
    private static void collectTexts(Object view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(' ').append(((TextView) view).getText()).append(" |");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
