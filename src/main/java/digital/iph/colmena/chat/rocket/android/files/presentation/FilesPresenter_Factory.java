/*
 * Creates FilesPresenter objects from six providers. create stores them, get passes them to
 * provideInstance, and provideInstance resolves each one and calls the presenter constructor with
 * view, cancel strategy, database manager, current server, file mapper and client factory in that
 * order. The factory keeps no instance, so every get constructs a new presenter.
 */
package digital.iph.colmena.chat.rocket.android.files.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.files.presentation.FilesView;
import chat.rocket.android.files.uimodel.FileUiModelMapper;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

public final class FilesPresenter_Factory implements Factory<FilesPresenter> {
  private final Provider<FilesView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<DatabaseManager> dbManagerProvider;

  /**
   * The current server arrives through a plain String provider and is resolved at the moment each
   * presenter is constructed.
   */
  private final Provider<String> currentServerProvider;

  /**
   * This factory uses the file-specific FileUiModelMapper, whereas the favorite-messages presenter
   * factory takes UiModelMapper.
   */
  private final Provider<FileUiModelMapper> mapperProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  public FilesPresenter_Factory(
      Provider<FilesView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<String> currentServerProvider,
      Provider<FileUiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.currentServerProvider = currentServerProvider;
    this.mapperProvider = mapperProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * get delegates to the static method, so direct static callers and this instance share the same
   * construction path.
   */
  @Override
  public FilesPresenter get() {
    return provideInstance(
        viewProvider,
        strategyProvider,
        dbManagerProvider,
        currentServerProvider,
        mapperProvider,
        factoryProvider);
  }

  /**
   * The arguments are evaluated left to right, so an exception from one provider's get leaves the
   * later providers unasked and no presenter is built.
   */
  public static FilesPresenter provideInstance(
      Provider<FilesView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<String> currentServerProvider,
      Provider<FileUiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    return new FilesPresenter(
        viewProvider.get(),
        strategyProvider.get(),
        dbManagerProvider.get(),
        currentServerProvider.get(),
        mapperProvider.get(),
        factoryProvider.get());
  }

  /**
   * Nothing is resolved yet; provider lookups are deferred until get.
   */
  public static FilesPresenter_Factory create(
      Provider<FilesView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<DatabaseManager> dbManagerProvider,
      Provider<String> currentServerProvider,
      Provider<FileUiModelMapper> mapperProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    return new FilesPresenter_Factory(
        viewProvider,
        strategyProvider,
        dbManagerProvider,
        currentServerProvider,
        mapperProvider,
        factoryProvider);
  }

  /**
   * Builds the presenter from values the caller has already resolved, bypassing the providers
   * entirely.
   */
  public static FilesPresenter newFilesPresenter(
      FilesView view,
      CancelStrategy strategy,
      DatabaseManager dbManager,
      String currentServer,
      FileUiModelMapper mapper,
      RocketChatClientFactory factory) {
    return new FilesPresenter(
        view, strategy, dbManager, currentServer, mapper, factory);
  }
}
