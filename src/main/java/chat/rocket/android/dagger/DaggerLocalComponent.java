/*
 * Wires the local-storage object graph and injects a LocalRepository into reaction view holders.
 * The builder supplies a Context and a LocalModule, and initialize then chains providers in
 * dependency order. The context feeds SharedPreferences, SharedPreferences feeds the
 * current-server repository and its interactor, the logger and interactor feed Moshi, and
 * SharedPreferences with Moshi feeds LocalRepository. Each provider wrapped in DoubleCheck builds
 * its object once per component and then reuses it. The SharedPreferences and interactor factories
 * build a new object every time they are asked.
 */
package chat.rocket.android.dagger;

import android.content.Context;

import chat.rocket.android.dagger.module.LocalModule;
import chat.rocket.android.dagger.module.LocalModule_ProvideCurrentServerRepositoryFactory;
import chat.rocket.android.dagger.module.LocalModule_ProvideLocalRepositoryFactory;
import chat.rocket.android.dagger.module.LocalModule_ProvideMoshiFactory;
import chat.rocket.android.dagger.module.LocalModule_ProvidePlatformLoggerFactory;
import chat.rocket.android.dagger.module.LocalModule_ProvideSharedPreferencesFactory;
import chat.rocket.common.util.PlatformLogger;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.chatroom.adapter.MessageReactionsAdapter;
import digital.iph.colmena.chat.rocket.android.chatroom.adapter.MessageReactionsAdapter_ReactionViewHolder_MembersInjector;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor_Factory;

import javax.inject.Provider;

public final class DaggerLocalComponent implements LocalComponent {
  private Provider<Context> contextProvider;

  private LocalModule_ProvideSharedPreferencesFactory provideSharedPreferencesProvider;

  private Provider<PlatformLogger> providePlatformLoggerProvider;

  private GetCurrentServerInteractor_Factory getCurrentServerInteractorProvider;

  private Provider<CurrentServerRepository> provideCurrentServerRepositoryProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private DaggerLocalComponent(Builder builder) {
    initialize(builder);
  }

  public static LocalComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each provider must be assigned before it is passed to a later factory,
   * because a field that is still null at that point would be captured as null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.contextProvider = InstanceFactory.create(builder.context);
    this.provideSharedPreferencesProvider =
        LocalModule_ProvideSharedPreferencesFactory.create(
            builder.localModule, contextProvider);
    this.providePlatformLoggerProvider =
        DoubleCheck.provider(LocalModule_ProvidePlatformLoggerFactory.create(builder.localModule));
    // The current-server repository provider is assigned inside this argument expression, so it is
    // set before the interactor factory receives it.
    this.getCurrentServerInteractorProvider =
        GetCurrentServerInteractor_Factory.create(
            provideCurrentServerRepositoryProvider =
                DoubleCheck.provider(
                    LocalModule_ProvideCurrentServerRepositoryFactory.create(
                        builder.localModule, provideSharedPreferencesProvider)));
    this.provideMoshiProvider =
        DoubleCheck.provider(
            LocalModule_ProvideMoshiFactory.create(
                builder.localModule,
                providePlatformLoggerProvider,
                getCurrentServerInteractorProvider));
    this.provideLocalRepositoryProvider =
        DoubleCheck.provider(
            LocalModule_ProvideLocalRepositoryFactory.create(
                builder.localModule, provideSharedPreferencesProvider, provideMoshiProvider));
  }

  @Override
  public void inject(MessageReactionsAdapter.ReactionViewHolder reactionViewHolder) {
    injectReactionViewHolder(reactionViewHolder);
  }

  /**
   * The method body is empty, so an AddReactionViewHolder passed here is left unchanged.
   */
  @Override
  public void inject(MessageReactionsAdapter.AddReactionViewHolder addReactionViewHolder) {
  }

  /**
   * Sets the holder's LocalRepository from the DoubleCheck provider, so every holder injected
   * through one component shares a single repository.
   */
  private MessageReactionsAdapter.ReactionViewHolder injectReactionViewHolder(
      MessageReactionsAdapter.ReactionViewHolder instance) {
    MessageReactionsAdapter_ReactionViewHolder_MembersInjector.injectLocalRepository(
        instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  private static final class Builder implements LocalComponent.Builder {
    private LocalModule localModule;

    private Context context;

    /**
     * A missing LocalModule is replaced by a new default one, but a missing Context is an error.
     * build throws IllegalStateException unless context was called first.
     */
    @Override
    public LocalComponent build() {
      if (localModule == null) {
        this.localModule = new LocalModule();
      }
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      return new DaggerLocalComponent(this);
    }

    @Override
    public Builder context(Context context) {
      // Rejects a null Context at once with a NullPointerException, instead of waiting for build.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }
}
