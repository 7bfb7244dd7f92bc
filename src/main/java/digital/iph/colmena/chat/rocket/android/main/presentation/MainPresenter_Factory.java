/*
 * Builds MainPresenter objects for Dagger from fifteen Provider handles, one for each constructor
 * argument. A factory is made through create or the constructor and keeps the providers. Each get
 * call passes them to provideInstance, which resolves every provider and calls the MainPresenter
 * constructor with the results. newMainPresenter skips providers and takes values that are already
 * built. The field order, the parameter order of every method and the argument order in both
 * constructor calls follow one sequence, and all of them must change together whenever
 * MainPresenter's constructor changes.
 */
package digital.iph.colmena.chat.rocket.android.main.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.push.GroupedPush;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.core.behaviours.AppLanguageView;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentLanguageInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.RefreshPermissionsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.RefreshSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.RemoveAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  /**
   * Supplies the currentServer string passed as the presenter's first argument; it is the only
   * String dependency here, so it is told apart from the others by type alone.
   */
  private final Provider<String> currentServerProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<MainNavigator> mainNavigatorProvider;

  private final Provider<AppLanguageView> appLanguageViewProvider;

  private final Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider;

  private final Provider<RefreshPermissionsInteractor> refreshPermissionsInteractorProvider;

  private final Provider<GetSettingsInteractor> getSettingsInteractorProvider;

  private final Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private final Provider<GetCurrentLanguageInteractor> getLanguageInteractorProvider;

  private final Provider<GroupedPush> groupedPushProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<SaveAccountInteractor> saveAccountInteractorProvider;

  private final Provider<RemoveAccountInteractor> removeAccountInteractorProvider;

  /**
   * Holds the RocketChatClientFactory provider despite its generic name; newMainPresenter calls
   * the same dependency rocketChatClientFactory.
   */
  private final Provider<RocketChatClientFactory> factoryProvider;

  /**
   * Stores the providers without resolving them, so no dependency is built when the factory is
   * made; a null provider is not rejected here and only fails with a NullPointerException when get
   * later calls it.
   */
  public MainPresenter_Factory(Provider<String> currentServerProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MainNavigator> mainNavigatorProvider,
      Provider<AppLanguageView> appLanguageViewProvider,
      Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider,
      Provider<RefreshPermissionsInteractor> refreshPermissionsInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<ConnectionManagerFactory> connectionManagerFactoryProvider,
      Provider<GetCurrentLanguageInteractor> getLanguageInteractorProvider,
      Provider<GroupedPush> groupedPushProvider, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<SaveAccountInteractor> saveAccountInteractorProvider,
      Provider<RemoveAccountInteractor> removeAccountInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    // The fields are final and written only here, so a factory builds every presenter from the
    // same fifteen providers for its whole life.
    this.currentServerProvider = currentServerProvider;
    this.strategyProvider = strategyProvider;
    this.mainNavigatorProvider = mainNavigatorProvider;
    this.appLanguageViewProvider = appLanguageViewProvider;
    this.refreshSettingsInteractorProvider = refreshSettingsInteractorProvider;
    this.refreshPermissionsInteractorProvider = refreshPermissionsInteractorProvider;
    this.getSettingsInteractorProvider = getSettingsInteractorProvider;
    this.connectionManagerFactoryProvider = connectionManagerFactoryProvider;
    this.getLanguageInteractorProvider = getLanguageInteractorProvider;
    this.groupedPushProvider = groupedPushProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.userHelperProvider = userHelperProvider;
    this.saveAccountInteractorProvider = saveAccountInteractorProvider;
    this.removeAccountInteractorProvider = removeAccountInteractorProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Each call produces a new MainPresenter, because provideInstance always runs the constructor;
   * whether the dependencies inside are shared between presenters depends only on what each
   * provider returns.
   */
  @Override
  public MainPresenter get() {
    return provideInstance(currentServerProvider, strategyProvider, mainNavigatorProvider, appLanguageViewProvider, refreshSettingsInteractorProvider, refreshPermissionsInteractorProvider, getSettingsInteractorProvider, connectionManagerFactoryProvider, getLanguageInteractorProvider, groupedPushProvider, tokenRepositoryProvider, userHelperProvider, saveAccountInteractorProvider, removeAccountInteractorProvider, factoryProvider);
  }

  /**
   * Static so that a presenter can be built from a set of providers without making a factory
   * object first.
   */
  public static MainPresenter provideInstance(Provider<String> currentServerProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MainNavigator> mainNavigatorProvider,
      Provider<AppLanguageView> appLanguageViewProvider,
      Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider,
      Provider<RefreshPermissionsInteractor> refreshPermissionsInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<ConnectionManagerFactory> connectionManagerFactoryProvider,
      Provider<GetCurrentLanguageInteractor> getLanguageInteractorProvider,
      Provider<GroupedPush> groupedPushProvider, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<SaveAccountInteractor> saveAccountInteractorProvider,
      Provider<RemoveAccountInteractor> removeAccountInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    // Java evaluates these arguments left to right, so the providers are asked in the order
    // listed, from the currentServer string to the client factory; if any provider throws,
    // construction stops before a MainPresenter exists.
    return new MainPresenter(currentServerProvider.get(), strategyProvider.get(), mainNavigatorProvider.get(), appLanguageViewProvider.get(), refreshSettingsInteractorProvider.get(), refreshPermissionsInteractorProvider.get(), getSettingsInteractorProvider.get(), connectionManagerFactoryProvider.get(), getLanguageInteractorProvider.get(), groupedPushProvider.get(), tokenRepositoryProvider.get(), userHelperProvider.get(), saveAccountInteractorProvider.get(), removeAccountInteractorProvider.get(), factoryProvider.get());
  }

  /**
   * Static entry point that only forwards to the constructor, with no checks or caching, so two
   * calls give two independent factories.
   */
  public static MainPresenter_Factory create(Provider<String> currentServerProvider,
      Provider<CancelStrategy> strategyProvider, Provider<MainNavigator> mainNavigatorProvider,
      Provider<AppLanguageView> appLanguageViewProvider,
      Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider,
      Provider<RefreshPermissionsInteractor> refreshPermissionsInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<ConnectionManagerFactory> connectionManagerFactoryProvider,
      Provider<GetCurrentLanguageInteractor> getLanguageInteractorProvider,
      Provider<GroupedPush> groupedPushProvider, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<UserHelper> userHelperProvider,
      Provider<SaveAccountInteractor> saveAccountInteractorProvider,
      Provider<RemoveAccountInteractor> removeAccountInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    return new MainPresenter_Factory(currentServerProvider, strategyProvider, mainNavigatorProvider, appLanguageViewProvider, refreshSettingsInteractorProvider, refreshPermissionsInteractorProvider, getSettingsInteractorProvider, connectionManagerFactoryProvider, getLanguageInteractorProvider, groupedPushProvider, tokenRepositoryProvider, userHelperProvider, saveAccountInteractorProvider, removeAccountInteractorProvider, factoryProvider);
  }

  /**
   * Takes plain values rather than providers, so nothing is resolved lazily; it is the direct path
   * when all fifteen dependencies are already in hand, and its argument order matches
   * provideInstance.
   */
  public static MainPresenter newMainPresenter(String currentServer, CancelStrategy strategy,
      MainNavigator mainNavigator, AppLanguageView appLanguageView,
      RefreshSettingsInteractor refreshSettingsInteractor,
      RefreshPermissionsInteractor refreshPermissionsInteractor,
      GetSettingsInteractor getSettingsInteractor,
      ConnectionManagerFactory connectionManagerFactory,
      GetCurrentLanguageInteractor getLanguageInteractor, GroupedPush groupedPush,
      TokenRepository tokenRepository, UserHelper userHelper,
      SaveAccountInteractor saveAccountInteractor,
      RemoveAccountInteractor removeAccountInteractor,
      RocketChatClientFactory rocketChatClientFactory) {
    return new MainPresenter(currentServer, strategy, mainNavigator, appLanguageView, refreshSettingsInteractor, refreshPermissionsInteractor, getSettingsInteractor, connectionManagerFactory, getLanguageInteractor, groupedPush, tokenRepository, userHelper, saveAccountInteractor, removeAccountInteractor, rocketChatClientFactory);
  }
}
