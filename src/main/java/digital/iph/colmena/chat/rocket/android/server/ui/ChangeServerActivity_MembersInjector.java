/*
 * Sets the presenter field of a ChangeServerActivity. injectMembers takes one presenter from the
 * provider on each call and passes it to the static injectPresenter, which assigns the field
 * directly. That field therefore has to stay visible from this package.
 */
package digital.iph.colmena.chat.rocket.android.server.ui;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.server.presentation.ChangeServerPresenter;

import javax.inject.Provider;

public final class ChangeServerActivity_MembersInjector implements MembersInjector<ChangeServerActivity> {
  private final Provider<ChangeServerPresenter> presenterProvider;

  public ChangeServerActivity_MembersInjector(
      Provider<ChangeServerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangeServerActivity> create(
      Provider<ChangeServerPresenter> presenterProvider) {
    return new ChangeServerActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangeServerActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChangeServerActivity instance,
      ChangeServerPresenter presenter) {
    instance.presenter = presenter;
  }
}
