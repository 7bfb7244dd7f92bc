/*
 * Fills a FirebaseMessagingService's pushManager field from a provider after the service has been
 * created, not through its constructor. Each injectMembers call takes one PushManager from the
 * provider and passes it to the static setter, which writes the field and can be called directly.
 */
package digital.iph.colmena.chat.rocket.android.push;

import chat.rocket.android.push.PushManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseMessagingService_MembersInjector implements MembersInjector<FirebaseMessagingService> {
  private final Provider<PushManager> pushManagerProvider;

  public FirebaseMessagingService_MembersInjector(Provider<PushManager> pushManagerProvider) {
    this.pushManagerProvider = pushManagerProvider;
  }

  public static MembersInjector<FirebaseMessagingService> create(
      Provider<PushManager> pushManagerProvider) {
    return new FirebaseMessagingService_MembersInjector(pushManagerProvider);
  }

  @Override
  public void injectMembers(FirebaseMessagingService instance) {
    injectPushManager(instance, pushManagerProvider.get());
  }

  public static void injectPushManager(FirebaseMessagingService instance,
      PushManager pushManager) {
    instance.pushManager = pushManager;
  }
}
