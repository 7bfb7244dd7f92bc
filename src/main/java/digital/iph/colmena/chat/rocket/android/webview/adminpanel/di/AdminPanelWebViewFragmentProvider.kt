package digital.iph.colmena.chat.rocket.android.webview.adminpanel.di

/**
 * Holder module: MainActivity's subcomponent names it as a class literal only; the fragment's
 * own subcomponent and bindings are in the generated AdminPanelWebViewFragmentProvider_Provide* class.
 */
abstract class AdminPanelWebViewFragmentProvider
