/*
 * Extends the toolbar's drawer toggle so every slide callback also reaches a BlurAndDimView, and
 * closing resets that view to offset 0.
 */
package digital.iph.colmena.views;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The toolbar's drawer toggle, which also passes the drawer's slide to a BlurAndDimView so the
 * content behind the open drawer is blurred and darkened.
 */
public class BlurActionBarDrawerToggle extends ActionBarDrawerToggle {

    private final BlurAndDimView blurAndDimView;

    public BlurActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                     int openDrawerContentDescRes, int closeDrawerContentDescRes,
                                     BlurAndDimView blurAndDimView) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.blurAndDimView = blurAndDimView;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // The superclass call comes first so the toggle keeps its own icon animation.
        super.onDrawerSlide(drawerView, slideOffset);
        // With no BlurAndDimView given, the toggle behaves as a plain one.
        if (blurAndDimView != null) {
            blurAndDimView.handleScroll(slideOffset);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Offset 0 makes the view hide and recycle its snapshot, so the next opening captures the
        // content afresh.
        if (blurAndDimView != null) {
            blurAndDimView.handleScroll(0f);
        }
    }
}
