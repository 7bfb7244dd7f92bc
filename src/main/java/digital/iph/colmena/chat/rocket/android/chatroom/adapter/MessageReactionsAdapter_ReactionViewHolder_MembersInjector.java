/*
 * Fills the LocalRepository field of a reaction view holder, following Dagger's member-injection
 * contract. The create method wraps a provider. Each injectMembers call takes one repository from
 * that provider and passes it to the static injectLocalRepository, which does the plain field
 * write and can also be called directly with an instance already in hand.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.adapter;

import dagger.MembersInjector;

import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;

import javax.inject.Provider;

public final class MessageReactionsAdapter_ReactionViewHolder_MembersInjector
    implements MembersInjector<MessageReactionsAdapter.ReactionViewHolder> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public MessageReactionsAdapter_ReactionViewHolder_MembersInjector(
      Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  public static MembersInjector<MessageReactionsAdapter.ReactionViewHolder> create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new MessageReactionsAdapter_ReactionViewHolder_MembersInjector(localRepositoryProvider);
  }

  @Override
  public void injectMembers(MessageReactionsAdapter.ReactionViewHolder instance) {
    // This calls get on every injection, so holders share one repository only if the provider's
    // scope makes them do so.
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  public static void injectLocalRepository(
      MessageReactionsAdapter.ReactionViewHolder instance, LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }
}
