package digital.iph.colmena.chat.rocket.android.chatdetails.ui;

import chat.rocket.android.chatdetails.presentation.ChatDetailsPresenter;
import chat.rocket.android.chatdetails.viewmodel.ChatDetailsViewModelFactory;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;

import javax.inject.Provider;

/**
 * Sets four fields on ChatDetailsFragment by direct assignment, so they must stay non-private for
 * this class to compile.
 */
public final class ChatDetailsFragment_MembersInjector implements MembersInjector<ChatDetailsFragment> {
  private final Provider<ChatDetailsPresenter> presenterProvider;

  private final Provider<ChatDetailsViewModelFactory> factoryProvider;

  private final Provider<CurrentServerRepository> serverUrlProvider;

  private final Provider<GetSettingsInteractor> settingsProvider;

  public ChatDetailsFragment_MembersInjector(Provider<ChatDetailsPresenter> presenterProvider,
      Provider<ChatDetailsViewModelFactory> factoryProvider,
      Provider<CurrentServerRepository> serverUrlProvider,
      Provider<GetSettingsInteractor> settingsProvider) {
    this.presenterProvider = presenterProvider;
    this.factoryProvider = factoryProvider;
    this.serverUrlProvider = serverUrlProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ChatDetailsFragment> create(
      Provider<ChatDetailsPresenter> presenterProvider,
      Provider<ChatDetailsViewModelFactory> factoryProvider,
      Provider<CurrentServerRepository> serverUrlProvider,
      Provider<GetSettingsInteractor> settingsProvider) {
    return new ChatDetailsFragment_MembersInjector(presenterProvider, factoryProvider, serverUrlProvider, settingsProvider);
  }

  @Override
  public void injectMembers(ChatDetailsFragment instance) {
    // Order is presenter, factory, serverUrl, settings. A provider that throws leaves the later
    // fields unset, while earlier ones keep their new values.
    injectPresenter(instance, presenterProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectServerUrl(instance, serverUrlProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectPresenter(ChatDetailsFragment instance,
      ChatDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFactory(ChatDetailsFragment instance,
      ChatDetailsViewModelFactory factory) {
    instance.factory = factory;
  }

  /**
   * serverUrl receives the CurrentServerRepository itself, not a URL string.
   */
  public static void injectServerUrl(ChatDetailsFragment instance,
      CurrentServerRepository serverUrl) {
    instance.serverUrl = serverUrl;
  }

  public static void injectSettings(ChatDetailsFragment instance, GetSettingsInteractor settings) {
    instance.settings = settings;
  }
}
