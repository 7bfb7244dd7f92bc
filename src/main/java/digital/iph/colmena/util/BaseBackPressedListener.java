package digital.iph.colmena.util;

import digital.iph.colmena.fragment.RepositorioFragment;

/**
 * Back handler that RepositorioFragment sets on MainMenuActivity while a folder is open: Back goes
 * up one folder instead of leaving the screen.
 */
public class BaseBackPressedListener implements OnBackPressedListener {

    private final RepositorioFragment fragment;

    public BaseBackPressedListener(RepositorioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doBack() {
        fragment.doBack();
    }
}
