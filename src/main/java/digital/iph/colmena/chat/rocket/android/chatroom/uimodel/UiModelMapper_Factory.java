/*
 * Builds UiModelMapper objects for the dependency graph from ten providers, one per constructor
 * argument. create or the constructor stores the providers. Each get() delegates to
 * provideInstance, which resolves every provider once and passes the results positionally into
 * UiModelMapper's constructor. newUiModelMapper takes ready values instead and skips providers
 * entirely. No instance is kept here, so repeated get() calls each produce a separate mapper.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.uimodel;

import android.content.Context;

import chat.rocket.android.helper.MessageHelper;
import chat.rocket.android.helper.MessageParser;

import dagger.internal.Factory;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;

import javax.inject.Provider;

/**
 * The field and parameter lists follow the order of UiModelMapper's constructor parameters.
 * Because all ten types differ, a mismatched order fails to compile rather than wiring the wrong
 * object into a slot.
 */
public final class UiModelMapper_Factory implements Factory<UiModelMapper> {
  private final Provider<Context> contextProvider;

  private final Provider<MessageParser> parserProvider;

  private final Provider<DatabaseManager> dbManagerProvider;

  private final Provider<MessageHelper> messageHelperProvider;

  private final Provider<UserHelper> userHelperProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<GetSettingsInteractor> getSettingsInteractorProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<ConnectionManagerFactory> factoryProvider;

  /**
   * Only keeps the providers; nothing is resolved until get() runs, so a failing dependency shows
   * up at first use, not here.
   */
  public UiModelMapper_Factory(Provider<Context> contextProvider,
      Provider<MessageParser> parserProvider, Provider<DatabaseManager> dbManagerProvider,
      Provider<MessageHelper> messageHelperProvider, Provider<UserHelper> userHelperProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    this.contextProvider = contextProvider;
    this.parserProvider = parserProvider;
    this.dbManagerProvider = dbManagerProvider;
    this.messageHelperProvider = messageHelperProvider;
    this.userHelperProvider = userHelperProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.getSettingsInteractorProvider = getSettingsInteractorProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Three calls to get() mean three new mappers and thirty provider lookups, one per provider per
   * call.
   */
  @Override
  public UiModelMapper get() {
    return provideInstance(
        contextProvider,
        parserProvider,
        dbManagerProvider,
        messageHelperProvider,
        userHelperProvider,
        tokenRepositoryProvider,
        serverInteractorProvider,
        getSettingsInteractorProvider,
        localRepositoryProvider,
        factoryProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the context provider is asked first and the
   * connection manager factory last. If one throws, the later providers are never asked and no
   * mapper is built. Because the method is static, it works with any set of providers without a
   * factory object.
   */
  public static UiModelMapper provideInstance(Provider<Context> contextProvider,
      Provider<MessageParser> parserProvider, Provider<DatabaseManager> dbManagerProvider,
      Provider<MessageHelper> messageHelperProvider, Provider<UserHelper> userHelperProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    return new UiModelMapper(contextProvider.get(), parserProvider.get(), dbManagerProvider.get(),
        messageHelperProvider.get(), userHelperProvider.get(), tokenRepositoryProvider.get(),
        serverInteractorProvider.get(), getSettingsInteractorProvider.get(),
        localRepositoryProvider.get(), factoryProvider.get());
  }

  /**
   * Does the same as the constructor, but through a static method.
   */
  public static UiModelMapper_Factory create(Provider<Context> contextProvider,
      Provider<MessageParser> parserProvider, Provider<DatabaseManager> dbManagerProvider,
      Provider<MessageHelper> messageHelperProvider, Provider<UserHelper> userHelperProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    return new UiModelMapper_Factory(contextProvider, parserProvider, dbManagerProvider,
        messageHelperProvider, userHelperProvider, tokenRepositoryProvider, serverInteractorProvider,
        getSettingsInteractorProvider, localRepositoryProvider, factoryProvider);
  }

  /**
   * Bypasses the providers: the caller supplies each of the ten values, and they reach the
   * constructor unchanged and in the same order, with no null checks here.
   */
  public static UiModelMapper newUiModelMapper(Context context, MessageParser parser,
      DatabaseManager dbManager, MessageHelper messageHelper, UserHelper userHelper,
      TokenRepository tokenRepository, GetCurrentServerInteractor serverInteractor,
      GetSettingsInteractor getSettingsInteractor, LocalRepository localRepository,
      ConnectionManagerFactory factory) {
    return new UiModelMapper(context, parser, dbManager, messageHelper, userHelper, tokenRepository,
        serverInteractor, getSettingsInteractor, localRepository, factory);
  }
}
