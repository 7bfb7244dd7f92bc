/*
 * Fills the three dependency fields of an already built MessageService from Dagger providers. A
 * component creates the injector once through create or the constructor, which keep the providers.
 * It then calls injectMembers on each service instance, which asks every provider for a value and
 * hands it to one static setter per field. The static setters also work alone, for code that
 * already holds a value and has no injector.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.service;

import chat.rocket.android.server.domain.GetAccountsInteractor;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;

import javax.inject.Provider;

public final class MessageService_MembersInjector implements MembersInjector<MessageService> {
  private final Provider<ConnectionManagerFactory> factoryProvider;

  private final Provider<DatabaseManagerFactory> dbFactoryProvider;

  private final Provider<GetAccountsInteractor> getAccountsInteractorProvider;

  public MessageService_MembersInjector(Provider<ConnectionManagerFactory> factoryProvider,
      Provider<DatabaseManagerFactory> dbFactoryProvider,
      Provider<GetAccountsInteractor> getAccountsInteractorProvider) {
    this.factoryProvider = factoryProvider;
    this.dbFactoryProvider = dbFactoryProvider;
    this.getAccountsInteractorProvider = getAccountsInteractorProvider;
  }

  public static MembersInjector<MessageService> create(
      Provider<ConnectionManagerFactory> factoryProvider,
      Provider<DatabaseManagerFactory> dbFactoryProvider,
      Provider<GetAccountsInteractor> getAccountsInteractorProvider) {
    return new MessageService_MembersInjector(
        factoryProvider, dbFactoryProvider, getAccountsInteractorProvider);
  }

  /**
   * Fields are set in a fixed order: connection factory, then database factory, then accounts
   * interactor. If a provider throws partway, the fields already assigned stay set and the rest
   * keep their earlier values. Nothing here rejects a null from a provider.
   */
  @Override
  public void injectMembers(MessageService instance) {
    injectFactory(instance, factoryProvider.get());
    injectDbFactory(instance, dbFactoryProvider.get());
    injectGetAccountsInteractor(instance, getAccountsInteractorProvider.get());
  }

  public static void injectFactory(
      MessageService instance, ConnectionManagerFactory factory) {
    instance.factory = factory;
  }

  public static void injectDbFactory(
      MessageService instance, DatabaseManagerFactory dbFactory) {
    instance.dbFactory = dbFactory;
  }

  public static void injectGetAccountsInteractor(
      MessageService instance, GetAccountsInteractor getAccountsInteractor) {
    instance.getAccountsInteractor = getAccountsInteractor;
  }
}
