package digital.iph.colmena.util;

/**
 * Set on MainMenuActivity by a screen that handles Back itself. While one is set, the activity's
 * onBackPressed calls doBack and does nothing else.
 */
public interface OnBackPressedListener {
    void doBack();
}
