/*
 * Fills three injected fields of an AuthenticationActivity: the fragment dispatching injector, the
 * presenter and the dynamic links manager. injectMembers resolves each provider once per call and
 * writes the fields in that order. The static inject methods set a single field from a value the
 * caller already has. Because fields are assigned directly, the activity's fields must be visible
 * from this package.
 */
package digital.iph.colmena.chat.rocket.android.authentication.ui;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import digital.iph.colmena.chat.rocket.android.authentication.presentation.AuthenticationPresenter;
import digital.iph.colmena.chat.rocket.android.dynamiclinks.DynamicLinksForFirebase;

import javax.inject.Provider;

/**
 * Keeps only providers; the activity instance is passed in on each call and is not retained.
 */
public final class AuthenticationActivity_MembersInjector implements MembersInjector<AuthenticationActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  private final Provider<AuthenticationPresenter> presenterProvider;

  private final Provider<DynamicLinksForFirebase> dynamicLinksManagerProvider;

  public AuthenticationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<AuthenticationPresenter> presenterProvider,
      Provider<DynamicLinksForFirebase> dynamicLinksManagerProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.dynamicLinksManagerProvider = dynamicLinksManagerProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<AuthenticationActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<AuthenticationPresenter> presenterProvider,
      Provider<DynamicLinksForFirebase> dynamicLinksManagerProvider) {
    return new AuthenticationActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider, presenterProvider, dynamicLinksManagerProvider);
  }

  @Override
  public void injectMembers(AuthenticationActivity instance) {
    // Each call asks every provider again, so injecting the same activity twice replaces all three
    // fields. If a provider throws, the fields written before it keep their new values.
    injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDynamicLinksManager(instance, dynamicLinksManagerProvider.get());
  }

  public static void injectFragmentDispatchingAndroidInjector(AuthenticationActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    // Plain assignment: any earlier value is overwritten, and a null argument is stored as is.
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }

  public static void injectPresenter(AuthenticationActivity instance,
      AuthenticationPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDynamicLinksManager(AuthenticationActivity instance,
      DynamicLinksForFirebase dynamicLinksManager) {
    instance.dynamicLinksManager = dynamicLinksManager;
  }
}
