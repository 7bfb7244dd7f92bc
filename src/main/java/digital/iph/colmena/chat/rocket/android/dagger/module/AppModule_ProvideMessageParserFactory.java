/*
 * Builds a MessageParser from four dependencies, the Application, a Markwon SpannableConfiguration
 * and the current-server and settings interactors, by delegating to
 * AppModule.provideMessageParser. The instance keeps the module and providers from construction.
 * get() routes through the static provideInstance, which resolves each provider and calls the
 * static proxy that null-checks the module's result. The static methods let callers follow the
 * same path without holding an instance.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Application;

import chat.rocket.android.helper.MessageParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;

import javax.inject.Provider;

import ru.noties.markwon.SpannableConfiguration;

public final class AppModule_ProvideMessageParserFactory implements Factory<MessageParser> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  private final Provider<SpannableConfiguration> configurationProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<GetSettingsInteractor> settingsInteractorProvider;

  public AppModule_ProvideMessageParserFactory(
      AppModule module,
      Provider<Application> contextProvider,
      Provider<SpannableConfiguration> configurationProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> settingsInteractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  @Override
  public MessageParser get() {
    return provideInstance(
        module,
        contextProvider,
        configurationProvider,
        serverInteractorProvider,
        settingsInteractorProvider);
  }

  public static MessageParser provideInstance(
      AppModule module,
      Provider<Application> contextProvider,
      Provider<SpannableConfiguration> configurationProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> settingsInteractorProvider) {
    // Providers are resolved in parameter order (context, configuration, server interactor,
    // settings interactor) on every call. No parser is cached here, so each get() runs
    // provideMessageParser again.
    return proxyProvideMessageParser(
        module,
        contextProvider.get(),
        configurationProvider.get(),
        serverInteractorProvider.get(),
        settingsInteractorProvider.get());
  }

  /**
   * create only stores its arguments in a new instance; no provider is touched until get() is
   * called.
   */
  public static AppModule_ProvideMessageParserFactory create(
      AppModule module,
      Provider<Application> contextProvider,
      Provider<SpannableConfiguration> configurationProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> settingsInteractorProvider) {
    return new AppModule_ProvideMessageParserFactory(
        module,
        contextProvider,
        configurationProvider,
        serverInteractorProvider,
        settingsInteractorProvider);
  }

  public static MessageParser proxyProvideMessageParser(
      AppModule instance,
      Application context,
      SpannableConfiguration configuration,
      GetCurrentServerInteractor serverInteractor,
      GetSettingsInteractor settingsInteractor) {
    // checkNotNull turns a null from provideMessageParser into a NullPointerException carrying the
    // message below, so consumers never receive null.
    return Preconditions.checkNotNull(
        instance.provideMessageParser(
            context, configuration, serverInteractor, settingsInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
