/*
 * Fills four injected fields of a ChatDetailsFragment: presenter, view model factory, current
 * server repository and settings interactor. injectMembers resolves one value from each provider
 * per call and stores it through a matching static setter. Those setters can also be called alone,
 * with a value the caller already has, to set one field. The fragment is passed to each call and
 * never kept here, so one injector can serve many fragments.
 */
package digital.iph.colmena.chat.rocket.android.chatdetails.ui;

import chat.rocket.android.chatdetails.presentation.ChatDetailsPresenter;
import chat.rocket.android.chatdetails.viewmodel.ChatDetailsViewModelFactory;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;

import javax.inject.Provider;

/**
 * Holds one provider per field; they are read only inside injectMembers.
 */
public final class ChatDetailsFragment_MembersInjector implements MembersInjector<ChatDetailsFragment> {
  private final Provider<ChatDetailsPresenter> presenterProvider;

  private final Provider<ChatDetailsViewModelFactory> factoryProvider;

  private final Provider<CurrentServerRepository> currentServerRepositoryProvider;

  private final Provider<GetSettingsInteractor> settingsProvider;

  public ChatDetailsFragment_MembersInjector(Provider<ChatDetailsPresenter> presenterProvider,
      Provider<ChatDetailsViewModelFactory> factoryProvider,
      Provider<CurrentServerRepository> currentServerRepositoryProvider,
      Provider<GetSettingsInteractor> settingsProvider) {
    this.presenterProvider = presenterProvider;
    this.factoryProvider = factoryProvider;
    this.currentServerRepositoryProvider = currentServerRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Equal to the constructor but typed as MembersInjector; the argument order must match the
   * constructor's, and all four parameter types differ.
   */
  public static MembersInjector<ChatDetailsFragment> create(
      Provider<ChatDetailsPresenter> presenterProvider,
      Provider<ChatDetailsViewModelFactory> factoryProvider,
      Provider<CurrentServerRepository> currentServerRepositoryProvider,
      Provider<GetSettingsInteractor> settingsProvider) {
    return new ChatDetailsFragment_MembersInjector(presenterProvider, factoryProvider, currentServerRepositoryProvider, settingsProvider);
  }

  @Override
  public void injectMembers(ChatDetailsFragment instance) {
    // Order is presenter, factory, currentServerRepository, settings. A provider that throws
    // leaves the later fields unset, while earlier ones keep their new values.
    injectPresenter(instance, presenterProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectCurrentServerRepository(instance, currentServerRepositoryProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Each setter writes exactly one field and does nothing else, so calling it alone leaves the
   * other three fields untouched.
   */
  public static void injectPresenter(ChatDetailsFragment instance,
      ChatDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFactory(ChatDetailsFragment instance,
      ChatDetailsViewModelFactory factory) {
    instance.factory = factory;
  }

  public static void injectCurrentServerRepository(ChatDetailsFragment instance,
      CurrentServerRepository currentServerRepository) {
    instance.currentServerRepository = currentServerRepository;
  }

  /**
   * The field is named settings while its type is GetSettingsInteractor; the setter keeps the
   * field's name.
   */
  public static void injectSettings(ChatDetailsFragment instance, GetSettingsInteractor settings) {
    instance.settings = settings;
  }
}
