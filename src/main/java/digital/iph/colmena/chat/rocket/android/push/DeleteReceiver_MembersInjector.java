/*
 * Fills a DeleteReceiver's groupedPushes field from a provider once the receiver exists. Each call
 * to injectMembers fetches one GroupedPush from the provider and passes it to the static setter,
 * which assigns the field directly and can also be used on its own.
 */
package digital.iph.colmena.chat.rocket.android.push;

import chat.rocket.android.push.GroupedPush;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteReceiver_MembersInjector implements MembersInjector<DeleteReceiver> {
  private final Provider<GroupedPush> groupedPushesProvider;

  public DeleteReceiver_MembersInjector(Provider<GroupedPush> groupedPushesProvider) {
    this.groupedPushesProvider = groupedPushesProvider;
  }

  public static MembersInjector<DeleteReceiver> create(
      Provider<GroupedPush> groupedPushesProvider) {
    return new DeleteReceiver_MembersInjector(groupedPushesProvider);
  }

  @Override
  public void injectMembers(DeleteReceiver instance) {
    injectGroupedPushes(instance, groupedPushesProvider.get());
  }

  public static void injectGroupedPushes(DeleteReceiver instance,
      GroupedPush groupedPushes) {
    instance.groupedPushes = groupedPushes;
  }
}
