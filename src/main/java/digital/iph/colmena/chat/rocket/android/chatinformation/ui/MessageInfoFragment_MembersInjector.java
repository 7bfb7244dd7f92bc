/*
 * Sets the presenter and analytics manager of a MessageInfoFragment, each from its own provider.
 * injectMembers resolves the presenter first, then the analytics manager. The static setters let a
 * caller assign either field on its own.
 */
package digital.iph.colmena.chat.rocket.android.chatinformation.ui;

import chat.rocket.android.chatinformation.presentation.MessageInfoPresenter;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class MessageInfoFragment_MembersInjector implements MembersInjector<MessageInfoFragment> {
  private final Provider<MessageInfoPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public MessageInfoFragment_MembersInjector(Provider<MessageInfoPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MessageInfoFragment> create(
      Provider<MessageInfoPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MessageInfoFragment_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MessageInfoFragment instance) {
    // If the presenter provider throws, the analytics manager field is left unchanged; if the
    // analytics provider throws, the presenter has already been replaced.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectPresenter(MessageInfoFragment instance,
      MessageInfoPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsManager(MessageInfoFragment instance,
      AnalyticsManager analyticsManager) {
    // Overwrites any earlier value; the fragment is not kept after the call.
    instance.analyticsManager = analyticsManager;
  }
}
