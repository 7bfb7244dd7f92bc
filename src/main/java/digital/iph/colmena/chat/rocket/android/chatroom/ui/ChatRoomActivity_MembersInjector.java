/*
 * Puts four dependencies into a ChatRoomActivity after the activity exists, since Android, not the
 * dependency graph, creates activities. The injector keeps one provider per field, captured at
 * construction. injectMembers pulls a value from each provider and passes it to a matching static
 * setter that writes straight into the activity's field. Those setters need the fields to be
 * reachable from this package, so making any of them private would stop this class from compiling.
 */
package digital.iph.colmena.chat.rocket.android.chatroom.ui;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;

import javax.inject.Provider;

public final class ChatRoomActivity_MembersInjector implements MembersInjector<ChatRoomActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<ChatRoomNavigator> navigatorProvider;

  private final Provider<ConnectionManagerFactory> managerFactoryProvider;

  /**
   * Only stores the providers, so building the injector does not yet resolve any dependency.
   */
  public ChatRoomActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ChatRoomNavigator> navigatorProvider,
      Provider<ConnectionManagerFactory> managerFactoryProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.navigatorProvider = navigatorProvider;
    this.managerFactoryProvider = managerFactoryProvider;
  }

  public static MembersInjector<ChatRoomActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ChatRoomNavigator> navigatorProvider,
      Provider<ConnectionManagerFactory> managerFactoryProvider) {
    return new ChatRoomActivity_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider,
        serverInteractorProvider,
        navigatorProvider,
        managerFactoryProvider);
  }

  /**
   * Every call asks all four providers again. Whether two injected activities share objects or get
   * separate ones depends only on how each provider is bound. Assignment runs in the order shown
   * and stops at the first provider that throws, leaving earlier fields set.
   */
  @Override
  public void injectMembers(ChatRoomActivity instance) {
    injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider.get());
    injectServerInteractor(instance, serverInteractorProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectManagerFactory(instance, managerFactoryProvider.get());
  }

  /**
   * Used alone, this sets only the fragment injector field; the other three fields keep whatever
   * values they had.
   */
  public static void injectFragmentDispatchingAndroidInjector(
      ChatRoomActivity instance, DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }

  public static void injectServerInteractor(
      ChatRoomActivity instance, GetCurrentServerInteractor serverInteractor) {
    instance.serverInteractor = serverInteractor;
  }

  public static void injectNavigator(
      ChatRoomActivity instance, ChatRoomNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectManagerFactory(
      ChatRoomActivity instance, ConnectionManagerFactory managerFactory) {
    instance.managerFactory = managerFactory;
  }
}
