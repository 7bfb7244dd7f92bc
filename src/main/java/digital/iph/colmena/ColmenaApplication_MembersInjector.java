/*
 * Fills the dependency fields of a ColmenaApplication instance from eighteen javax.inject
 * providers, using Dagger's MembersInjector contract. The constructor or the static create method
 * only stores the providers, so no dependency is built until injectMembers runs. injectMembers
 * then asks each provider for a value exactly once, in a fixed order, and passes each value to a
 * matching static setter that assigns one field of the instance. The setters are public and
 * static, so other code can also fill a single field without a full injector. No state is shared
 * between calls apart from the stored providers.
 */
package digital.iph.colmena;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;

import androidx.work.Worker;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import digital.iph.colmena.chat.rocket.android.app.AppLifecycleObserver;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;

import javax.inject.Provider;

/**
 * Because it holds providers rather than values, one injector can fill several instances, and each
 * injectMembers call asks every provider again.
 */
public final class ColmenaApplication_MembersInjector implements MembersInjector<ColmenaApplication> {
  /**
   * Each provider field matches one field of ColmenaApplication. The fields, the constructor
   * parameters, the create parameters, the injectMembers calls and the setters all follow the same
   * order, so a new dependency needs an entry in each of these places.
   */
  private final Provider<AppLifecycleObserver> appLifecycleObserverProvider;

  private final Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serviceDispatchingAndroidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Worker>> workerInjectorProvider;

  private final Provider<ImagePipelineConfig> imagePipelineConfigProvider;

  private final Provider<DraweeConfig> draweeConfigProvider;

  private final Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider;

  private final Provider<GetSettingsInteractor> settingsInteractorProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<SaveCurrentServerInteractor> saveCurrentServerProvider;

  private final Provider<SaveAccountInteractor> saveAccountInteractorProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<AccountsRepository> accountRepositoryProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  private final Provider<DatabaseManagerFactory> dbManagerFactoryProvider;

  private final Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  private final Provider<SharedPreferences> messagesPrefsProvider;

  /**
   * Stores the providers as given, with no null check. A null provider is only noticed when
   * injectMembers calls get on it, and that call throws NullPointerException.
   */
  public ColmenaApplication_MembersInjector(Provider<AppLifecycleObserver> appLifecycleObserverProvider,
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      Provider<DispatchingAndroidInjector<Worker>> workerInjectorProvider,
      Provider<ImagePipelineConfig> imagePipelineConfigProvider,
      Provider<DraweeConfig> draweeConfigProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetSettingsInteractor> settingsInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<SaveCurrentServerInteractor> saveCurrentServerProvider,
      Provider<SaveAccountInteractor> saveAccountInteractorProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<AccountsRepository> accountRepositoryProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<DatabaseManagerFactory> dbManagerFactoryProvider,
      Provider<ConnectionManagerFactory> connectionManagerFactoryProvider,
      Provider<SharedPreferences> messagesPrefsProvider) {
    // These assignments never call get, so building the injector creates no dependency and cannot
    // fail because of one.
    this.appLifecycleObserverProvider = appLifecycleObserverProvider;
    this.activityDispatchingAndroidInjectorProvider = activityDispatchingAndroidInjectorProvider;
    this.serviceDispatchingAndroidInjectorProvider = serviceDispatchingAndroidInjectorProvider;
    this.broadcastReceiverInjectorProvider = broadcastReceiverInjectorProvider;
    this.workerInjectorProvider = workerInjectorProvider;
    this.imagePipelineConfigProvider = imagePipelineConfigProvider;
    this.draweeConfigProvider = draweeConfigProvider;
    this.getCurrentServerInteractorProvider = getCurrentServerInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.saveCurrentServerProvider = saveCurrentServerProvider;
    this.saveAccountInteractorProvider = saveAccountInteractorProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.factoryProvider = factoryProvider;
    this.dbManagerFactoryProvider = dbManagerFactoryProvider;
    this.connectionManagerFactoryProvider = connectionManagerFactoryProvider;
    this.messagesPrefsProvider = messagesPrefsProvider;
  }

  /**
   * Forwards its arguments in the same order to the constructor. Every parameter has a distinct
   * type, for example DispatchingAndroidInjector of Activity versus of Service, so passing
   * arguments in the wrong order fails to compile instead of wiring the wrong object.
   */
  public static MembersInjector<ColmenaApplication> create(
      Provider<AppLifecycleObserver> appLifecycleObserverProvider,
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      Provider<DispatchingAndroidInjector<Worker>> workerInjectorProvider,
      Provider<ImagePipelineConfig> imagePipelineConfigProvider,
      Provider<DraweeConfig> draweeConfigProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<GetSettingsInteractor> settingsInteractorProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<SaveCurrentServerInteractor> saveCurrentServerProvider,
      Provider<SaveAccountInteractor> saveAccountInteractorProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<AccountsRepository> accountRepositoryProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<DatabaseManagerFactory> dbManagerFactoryProvider,
      Provider<ConnectionManagerFactory> connectionManagerFactoryProvider,
      Provider<SharedPreferences> messagesPrefsProvider) {
    // Returns a new injector on each call. The returned injector holds nothing but the providers
    // passed in.
    return new ColmenaApplication_MembersInjector(appLifecycleObserverProvider, activityDispatchingAndroidInjectorProvider, serviceDispatchingAndroidInjectorProvider, broadcastReceiverInjectorProvider, workerInjectorProvider, imagePipelineConfigProvider, draweeConfigProvider, getCurrentServerInteractorProvider, settingsInteractorProvider, tokenRepositoryProvider, saveCurrentServerProvider, saveAccountInteractorProvider, localRepositoryProvider, accountRepositoryProvider, factoryProvider, dbManagerFactoryProvider, connectionManagerFactoryProvider, messagesPrefsProvider);
  }

  /**
   * Resolves and assigns all eighteen dependencies in one pass and returns nothing. The instance
   * is changed in place.
   */
  @Override
  public void injectMembers(ColmenaApplication instance) {
    // Each get is called just before its setter, starting with the lifecycle observer and ending
    // with the message preferences. If any get throws, the fields already assigned keep their new
    // values and the later fields are left untouched, so the instance ends up only partly filled.
    injectAppLifecycleObserver(instance, appLifecycleObserverProvider.get());
    // The four dispatching injectors, for activities, services, broadcast receivers and workers,
    // are fetched from separate providers. The code here does not tie them together.
    injectActivityDispatchingAndroidInjector(instance, activityDispatchingAndroidInjectorProvider.get());
    injectServiceDispatchingAndroidInjector(instance, serviceDispatchingAndroidInjectorProvider.get());
    injectBroadcastReceiverInjector(instance, broadcastReceiverInjectorProvider.get());
    injectWorkerInjector(instance, workerInjectorProvider.get());
    // The image pipeline config and the Drawee config come from separate providers and are
    // assigned as independent fields. Nothing here makes one depend on the other.
    injectImagePipelineConfig(instance, imagePipelineConfigProvider.get());
    injectDraweeConfig(instance, draweeConfigProvider.get());
    injectGetCurrentServerInteractor(instance, getCurrentServerInteractorProvider.get());
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectTokenRepository(instance, tokenRepositoryProvider.get());
    injectSaveCurrentServer(instance, saveCurrentServerProvider.get());
    injectSaveAccountInteractor(instance, saveAccountInteractorProvider.get());
    injectLocalRepository(instance, localRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectDbManagerFactory(instance, dbManagerFactoryProvider.get());
    injectConnectionManagerFactory(instance, connectionManagerFactoryProvider.get());
    // Once this line returns, every field holds whatever its provider supplied. This can be null
    // if a provider returns null, because neither this method nor the setters check values.
    injectMessagesPrefs(instance, messagesPrefsProvider.get());
  }

  /**
   * Each static setter writes one field directly, which requires that field to be non-private in
   * ColmenaApplication. Passing a null instance throws NullPointerException. Calling a setter
   * again overwrites the earlier value.
   */
  public static void injectAppLifecycleObserver(ColmenaApplication instance,
      AppLifecycleObserver appLifecycleObserver) {
    instance.appLifecycleObserver = appLifecycleObserver;
  }

  /**
   * The setters differ only in the generic argument of DispatchingAndroidInjector, so choosing the
   * wrong setter for a value is caught at compile time.
   */
  public static void injectActivityDispatchingAndroidInjector(ColmenaApplication instance,
      DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector) {
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjector;
  }

  public static void injectServiceDispatchingAndroidInjector(ColmenaApplication instance,
      DispatchingAndroidInjector<Service> serviceDispatchingAndroidInjector) {
    instance.serviceDispatchingAndroidInjector = serviceDispatchingAndroidInjector;
  }

  public static void injectBroadcastReceiverInjector(ColmenaApplication instance,
      DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector) {
    instance.broadcastReceiverInjector = broadcastReceiverInjector;
  }

  public static void injectWorkerInjector(ColmenaApplication instance,
      DispatchingAndroidInjector<Worker> workerInjector) {
    instance.workerInjector = workerInjector;
  }

  /**
   * The value is stored as passed. This setter does not read or change the Drawee config field.
   */
  public static void injectImagePipelineConfig(ColmenaApplication instance,
      ImagePipelineConfig imagePipelineConfig) {
    instance.imagePipelineConfig = imagePipelineConfig;
  }

  public static void injectDraweeConfig(ColmenaApplication instance, DraweeConfig draweeConfig) {
    instance.draweeConfig = draweeConfig;
  }

  /**
   * The field keeps a reference to the interactor instance the provider returned. Whether other
   * holders share that instance depends on the provider.
   */
  public static void injectGetCurrentServerInteractor(ColmenaApplication instance,
      GetCurrentServerInteractor getCurrentServerInteractor) {
    instance.getCurrentServerInteractor = getCurrentServerInteractor;
  }

  public static void injectSettingsInteractor(ColmenaApplication instance,
      GetSettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }

  /**
   * Assigns the token repository field only. The save interactors set below are separate fields
   * with separate providers.
   */
  public static void injectTokenRepository(ColmenaApplication instance,
      TokenRepository tokenRepository) {
    instance.tokenRepository = tokenRepository;
  }

  public static void injectSaveCurrentServer(ColmenaApplication instance,
      SaveCurrentServerInteractor saveCurrentServer) {
    instance.saveCurrentServer = saveCurrentServer;
  }

  public static void injectSaveAccountInteractor(ColmenaApplication instance,
      SaveAccountInteractor saveAccountInteractor) {
    instance.saveAccountInteractor = saveAccountInteractor;
  }

  public static void injectLocalRepository(ColmenaApplication instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }

  /**
   * The parameter and field are named accountRepository, while the type is AccountsRepository. The
   * names stay as they are, because ColmenaApplication must declare a field with this exact name.
   */
  public static void injectAccountRepository(ColmenaApplication instance,
      AccountsRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * Stores the RocketChatClientFactory in the field named factory. That is the only field of this
   * type that the injector sets.
   */
  public static void injectFactory(ColmenaApplication instance, RocketChatClientFactory factory) {
    instance.factory = factory;
  }

  /**
   * The database manager factory and the connection manager factory, set in the next setter, are
   * independent fields. Neither setter reads the other field.
   */
  public static void injectDbManagerFactory(ColmenaApplication instance,
      DatabaseManagerFactory dbManagerFactory) {
    instance.dbManagerFactory = dbManagerFactory;
  }

  public static void injectConnectionManagerFactory(ColmenaApplication instance,
      ConnectionManagerFactory connectionManagerFactory) {
    instance.connectionManagerFactory = connectionManagerFactory;
  }

  /**
   * This is the last setter that injectMembers calls. A SharedPreferences object supplied by a
   * provider is stored as given, with no checks on its contents.
   */
  public static void injectMessagesPrefs(ColmenaApplication instance,
      SharedPreferences messagesPrefs) {
    instance.messagesPrefs = messagesPrefs;
  }
}
