/*
 * Builds and holds the app's dependency graph with Dagger: a root component made by Builder from
 * an Application, plus activity, service, receiver and fragment subcomponents nested as inner
 * classes. initialize wires the root providers in dependency order, wrapping most in DoubleCheck
 * so one instance is shared, while interactors, mappers and presenters are built fresh on each
 * call. Android objects enter the graph through DispatchingAndroidInjector maps that key each
 * subcomponent builder by the concrete class being injected. Each subcomponent takes its seed
 * instance from its builder, memoizes its own view, job and lifecycle objects, and reads app-level
 * providers from the enclosing instance, so the root must be fully initialized before any activity
 * is injected.
 */
package digital.iph.colmena.chat.rocket.android.dagger;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.Worker;

import chat.rocket.android.analytics.GoogleAnalyticsForFirebase;
import chat.rocket.android.chatdetails.di.ChatDetailsFragmentModule;
import chat.rocket.android.chatdetails.di.ChatDetailsFragmentModule_ChatDetailsViewFactory;
import chat.rocket.android.chatdetails.di.ChatDetailsFragmentModule_ProvideChatRoomDaoFactory;
import chat.rocket.android.chatdetails.di.ChatDetailsFragmentProvider_ProvidesChatDetailsFragment;
import chat.rocket.android.chatdetails.presentation.ChatDetailsPresenter;
import chat.rocket.android.chatdetails.presentation.ChatDetailsView;
import chat.rocket.android.chatdetails.viewmodel.ChatDetailsViewModelFactory;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentModule;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentModule_MessageInfoViewFactory;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentModule_ProvideCancelStrategyFactory;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentModule_ProvideJobFactory;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.chatinformation.di.MessageInfoFragmentProvider_ProvideMessageInfoFragment;
import chat.rocket.android.chatinformation.presentation.MessageInfoPresenter;
import chat.rocket.android.chatinformation.presentation.MessageInfoView;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ChatRoomViewFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ProvideGetCurrentUserInteractorFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ProvideRoomMapperFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ProvideUserDaoFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentProvider_ProvideChatRoomFragment;
import chat.rocket.android.chatroom.di.ChatRoomModule;
import chat.rocket.android.chatroom.di.ChatRoomModule_ProvideCancelStrategyFactory;
import chat.rocket.android.chatroom.di.ChatRoomModule_ProvideChatRoomNavigatorFactory;
import chat.rocket.android.chatroom.di.ChatRoomModule_ProvideJobFactory;
import chat.rocket.android.chatroom.di.ChatRoomModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.chatrooms.infrastructure.ChatRoomsRepository;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.createchannel.di.CreateChannelModule;
import chat.rocket.android.createchannel.di.CreateChannelModule_CreateChannelViewFactory;
import chat.rocket.android.createchannel.presentation.CreateChannelView;
import chat.rocket.android.db.ChatRoomDao;
import chat.rocket.android.db.UserDao;
import chat.rocket.android.directory.di.DirectoryFragmentModule;
import chat.rocket.android.directory.di.DirectoryFragmentModule_DirectoryViewFactory;
import chat.rocket.android.directory.presentation.DirectoryPresenter;
import chat.rocket.android.directory.presentation.DirectoryView;
import chat.rocket.android.directory.uimodel.DirectoryUiModelMapper;
import chat.rocket.android.draw.main.di.DrawModule;
import chat.rocket.android.draw.main.di.DrawModule_ProvideCancelStrategyFactory;
import chat.rocket.android.draw.main.di.DrawModule_ProvideJobFactory;
import chat.rocket.android.draw.main.di.DrawModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.draw.main.di.DrawModule_ProvideMainViewFactory;
import chat.rocket.android.draw.main.presenter.DrawPresenter;
import chat.rocket.android.draw.main.presenter.DrawView;
import chat.rocket.android.draw.main.ui.DrawingActivity;
import chat.rocket.android.draw.main.ui.DrawingActivity_MembersInjector;
import chat.rocket.android.favoritemessages.di.FavoriteMessagesFragmentModule;
import chat.rocket.android.favoritemessages.di.FavoriteMessagesFragmentModule_ProvideFavoriteMessagesViewFactory;
import chat.rocket.android.favoritemessages.di.FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment;
import chat.rocket.android.favoritemessages.presentation.FavoriteMessagesView;
import chat.rocket.android.files.di.FilesFragmentModule;
import chat.rocket.android.files.di.FilesFragmentModule_ProvideFilesViewFactory;
import chat.rocket.android.files.di.FilesFragmentProvider_ProvideFilesFragment;
import chat.rocket.android.files.presentation.FilesView;
import chat.rocket.android.files.uimodel.FileUiModelMapper;
import chat.rocket.android.helper.MessageHelper;
import chat.rocket.android.helper.MessageHelper_Factory;
import chat.rocket.android.helper.MessageParser;
import chat.rocket.android.inviteusers.di.InviteUsersFragmentModule;
import chat.rocket.android.inviteusers.di.InviteUsersFragmentModule_InviteUsersViewFactory;
import chat.rocket.android.inviteusers.di.InviteUsersFragmentProvider_ProvideInviteUsersFragment;
import chat.rocket.android.inviteusers.presentation.InviteUsersView;
import chat.rocket.android.members.di.MembersFragmentModule;
import chat.rocket.android.members.di.MembersFragmentModule_MembersViewFactory;
import chat.rocket.android.members.di.MembersFragmentProvider_ProvideMembersFragment;
import chat.rocket.android.members.presentation.MembersPresenter;
import chat.rocket.android.members.presentation.MembersView;
import chat.rocket.android.members.uimodel.MemberUiModelMapper;
import chat.rocket.android.mentions.di.MentionsFragmentModule;
import chat.rocket.android.mentions.di.MentionsFragmentModule_ProvideMentionsViewFactory;
import chat.rocket.android.mentions.di.MentionsFragmentProvider_ProvideMentionsFragment;
import chat.rocket.android.mentions.presentention.MentionsView;
import chat.rocket.android.pinnedmessages.di.PinnedMessagesFragmentModule;
import chat.rocket.android.pinnedmessages.di.PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory;
import chat.rocket.android.pinnedmessages.di.PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment;
import chat.rocket.android.pinnedmessages.presentation.PinnedMessagesView;
import chat.rocket.android.profile.di.ProfileFragmentModule;
import chat.rocket.android.profile.di.ProfileFragmentModule_ProfileViewFactory;
import chat.rocket.android.profile.presentation.ProfileView;
import chat.rocket.android.push.GroupedPush;
import chat.rocket.android.push.PushManager;
import chat.rocket.android.server.di.ChangeServerModule;
import chat.rocket.android.server.di.ChangeServerModule_ChangeServerViewFactory;
import chat.rocket.android.server.di.ChangeServerModule_ProvideCancelStrategyFactory;
import chat.rocket.android.server.di.ChangeServerModule_ProvideChangeServerNavigatorFactory;
import chat.rocket.android.server.di.ChangeServerModule_ProvideJobFactory;
import chat.rocket.android.server.di.ChangeServerModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.server.domain.AnalyticsTrackingInteractor_Factory;
import chat.rocket.android.server.domain.AnalyticsTrackingRepository;
import chat.rocket.android.server.domain.BasicAuthRepository;
import chat.rocket.android.server.domain.GetAccountsInteractor;
import chat.rocket.android.server.domain.GetAccountsInteractor_Factory;
import chat.rocket.android.server.domain.PermissionsInteractor;
import chat.rocket.android.server.domain.PermissionsInteractor_Factory;
import chat.rocket.android.server.domain.PermissionsRepository;
import chat.rocket.android.server.domain.SortingAndGroupingInteractor;
import chat.rocket.android.server.domain.SortingAndGroupingRepository;
import chat.rocket.android.server.domain.UsersRepository;
import chat.rocket.android.server.infrastructure.CurrentLanguageRepository;
import chat.rocket.android.server.presentation.ChangeServerView;
import chat.rocket.android.sortingandgrouping.di.SortingAndGroupingBottomSheetFragmentModule;
import chat.rocket.android.sortingandgrouping.di.SortingAndGroupingBottomSheetFragmentModule_SortingAndGroupingViewFactory;
import chat.rocket.android.sortingandgrouping.presentation.SortingAndGroupingPresenter;
import chat.rocket.android.sortingandgrouping.presentation.SortingAndGroupingView;
import chat.rocket.android.userdetails.di.UserDetailsFragmentModule;
import chat.rocket.android.userdetails.di.UserDetailsFragmentModule_ProvideUserDetailsViewFactory;
import chat.rocket.android.userdetails.di.UserDetailsFragmentProvider_ProvideUserDetailsFragment;
import chat.rocket.common.util.PlatformLogger;
import chat.rocket.core.RocketChatClient;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.ColmenaApplication_MembersInjector;
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager;
import digital.iph.colmena.chat.rocket.android.analytics.AnswersAnalytics;
import digital.iph.colmena.chat.rocket.android.app.AppLifecycleObserver;
import digital.iph.colmena.chat.rocket.android.authentication.di.AuthenticationModule;
import digital.iph.colmena.chat.rocket.android.authentication.di.AuthenticationModule_ProvideAuthenticationNavigatorFactory;
import digital.iph.colmena.chat.rocket.android.authentication.di.AuthenticationModule_ProvideCancelStrategyFactory;
import digital.iph.colmena.chat.rocket.android.authentication.di.AuthenticationModule_ProvideJobFactory;
import digital.iph.colmena.chat.rocket.android.authentication.di.AuthenticationModule_ProvideLifecycleOwnerFactory;
import digital.iph.colmena.chat.rocket.android.authentication.presentation.AuthenticationNavigator;
import digital.iph.colmena.chat.rocket.android.authentication.presentation.AuthenticationPresenter;
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatdetails.ui.ChatDetailsFragment;
import digital.iph.colmena.chat.rocket.android.chatdetails.ui.ChatDetailsFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoActivity;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoActivity_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoFragment;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatroom.domain.UriInteractor;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomPresenter;
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomView;
import digital.iph.colmena.chat.rocket.android.chatroom.service.MessageService;
import digital.iph.colmena.chat.rocket.android.chatroom.service.MessageService_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper;
import digital.iph.colmena.chat.rocket.android.chatroom.uimodel.UiModelMapper_Factory;
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ChatRoomsViewFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideChatRoomDaoFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideFetchChatRoomsInteractorFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideGetCurrentUserInteractorFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideRocketChatClientFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideRoomMapperFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ProvideUserDaoFactory;
import digital.iph.colmena.chat.rocket.android.chatrooms.di.ChatRoomsFragmentProvider_ProvideChatRoomsFragment;
import digital.iph.colmena.chat.rocket.android.chatrooms.domain.FetchChatRoomsInteractor;
import digital.iph.colmena.chat.rocket.android.chatrooms.presentation.ChatRoomsPresenter;
import digital.iph.colmena.chat.rocket.android.chatrooms.presentation.ChatRoomsView;
import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment;
import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.chatrooms.viewmodel.ChatRoomsViewModelFactory;
import digital.iph.colmena.chat.rocket.android.core.behaviours.AppLanguageView;
import digital.iph.colmena.chat.rocket.android.createchannel.di.CreateChannelProvider_ProvideCreateChannelFragment;
import digital.iph.colmena.chat.rocket.android.createchannel.presentation.CreateChannelPresenter;
import digital.iph.colmena.chat.rocket.android.createchannel.ui.CreateChannelFragment;
import digital.iph.colmena.chat.rocket.android.createchannel.ui.CreateChannelFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindAuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChangeServerActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindDrawingActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindMainActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindMessageInfoActiviy;
import digital.iph.colmena.chat.rocket.android.dagger.module.ActivityBuilder_BindVideoConferenceActivity;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideAccountsRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideAnalyticsManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideAnalyticsTrackingRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideAnswersAnalyticsFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideBasicAuthRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideBasicAuthenticatorInterceptorFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideConfigurationFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideConnectingServerRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideContextFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideCurrentLanguageRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideCurrentServerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideCurrentServerRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDraweeConfigFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideDynamicLinkForFirebaseFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideGoogleAnalyticsForFirebaseFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideGroupedPushFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideHttpLoggingInterceptorFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideImagePipelineConfigFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideJobSchedulerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideJobSchedulerInteractorFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideLocalRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMessageParserFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMessageRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMessagesSharedPreferencesFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideMoshiFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideNotificationManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideOkHttpClientFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvidePermissionsRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvidePlatformLoggerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvidePushManagerFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideSendMessageJobFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideSettingsRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideSharedPreferencesFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideSortingAndGroupingRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideTokenRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.AppModule_ProvideUserRepositoryFactory;
import digital.iph.colmena.chat.rocket.android.dagger.module.ReceiverBuilder_BindDeleteReceiver;
import digital.iph.colmena.chat.rocket.android.dagger.module.ServiceBuilder_BindGcmListenerService;
import digital.iph.colmena.chat.rocket.android.dagger.module.ServiceBuilder_BindMessageService;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory;
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory_Factory;
import digital.iph.colmena.chat.rocket.android.directory.di.DirectoryFragmentProvider_ProvideDirectoryFragment;
import digital.iph.colmena.chat.rocket.android.directory.ui.DirectoryFragment;
import digital.iph.colmena.chat.rocket.android.directory.ui.DirectoryFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.dynamiclinks.DynamicLinksForFirebase;
import digital.iph.colmena.chat.rocket.android.favoritemessages.presentation.FavoriteMessagesPresenter;
import digital.iph.colmena.chat.rocket.android.favoritemessages.ui.FavoriteMessagesFragment;
import digital.iph.colmena.chat.rocket.android.favoritemessages.ui.FavoriteMessagesFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.files.presentation.FilesPresenter;
import digital.iph.colmena.chat.rocket.android.files.ui.FilesFragment;
import digital.iph.colmena.chat.rocket.android.files.ui.FilesFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.helper.ChatRoomRoleHelper;
import digital.iph.colmena.chat.rocket.android.helper.ChatRoomRoleHelper_Factory;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper;
import digital.iph.colmena.chat.rocket.android.helper.UserHelper_Factory;
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository;
import digital.iph.colmena.chat.rocket.android.inviteusers.presentation.InviteUsersPresenter;
import digital.iph.colmena.chat.rocket.android.inviteusers.ui.InviteUsersFragment;
import digital.iph.colmena.chat.rocket.android.inviteusers.ui.InviteUsersFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule_AppLanguageViewFactory;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule_ProvideCancelStrategyFactory;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule_ProvideJobFactory;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule_ProvideLifecycleOwnerFactory;
import digital.iph.colmena.chat.rocket.android.main.di.MainModule_ProvideMainNavigatorFactory;
import digital.iph.colmena.chat.rocket.android.main.presentation.MainNavigator;
import digital.iph.colmena.chat.rocket.android.main.presentation.MainPresenter;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity_MembersInjector;
import digital.iph.colmena.chat.rocket.android.members.ui.MembersFragment;
import digital.iph.colmena.chat.rocket.android.members.ui.MembersFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.mentions.presentention.MentionsPresenter;
import digital.iph.colmena.chat.rocket.android.mentions.ui.MentionsFragment;
import digital.iph.colmena.chat.rocket.android.mentions.ui.MentionsFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.pinnedmessages.presentation.PinnedMessagesPresenter;
import digital.iph.colmena.chat.rocket.android.pinnedmessages.ui.PinnedMessagesFragment;
import digital.iph.colmena.chat.rocket.android.pinnedmessages.ui.PinnedMessagesFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.profile.di.ProfileFragmentProvider_ProvideProfileFragment;
import digital.iph.colmena.chat.rocket.android.profile.presentation.ProfilePresenter;
import digital.iph.colmena.chat.rocket.android.profile.ui.ProfileFragment;
import digital.iph.colmena.chat.rocket.android.profile.ui.ProfileFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.push.DeleteReceiver;
import digital.iph.colmena.chat.rocket.android.push.DeleteReceiver_MembersInjector;
import digital.iph.colmena.chat.rocket.android.push.FirebaseMessagingService;
import digital.iph.colmena.chat.rocket.android.push.FirebaseMessagingService_MembersInjector;
import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.CurrentServerRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetAccountInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetBasicAuthInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetConnectingServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentLanguageInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentUserInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.JobSchedulerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.MessagesRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.RefreshPermissionsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.RefreshSettingsInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.RemoveAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveAccountInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveBasicAuthInteractor_Factory;
import digital.iph.colmena.chat.rocket.android.server.domain.SaveCurrentServerInteractor;
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository;
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManager;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory_Factory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory_Factory;
import digital.iph.colmena.chat.rocket.android.server.presentation.ChangeServerNavigator;
import digital.iph.colmena.chat.rocket.android.server.presentation.ChangeServerPresenter;
import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity;
import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity_MembersInjector;
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.di.SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment;
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui.SortingAndGroupingBottomSheetFragment;
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui.SortingAndGroupingBottomSheetFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.userdetails.presentation.UserDetailsPresenter;
import digital.iph.colmena.chat.rocket.android.userdetails.presentation.UserDetailsView;
import digital.iph.colmena.chat.rocket.android.userdetails.ui.UserDetailsFragment;
import digital.iph.colmena.chat.rocket.android.userdetails.ui.UserDetailsFragment_MembersInjector;
import digital.iph.colmena.chat.rocket.android.util.BasicAuthenticatorInterceptor;
import digital.iph.colmena.chat.rocket.android.util.HttpLoggingInterceptor;
import digital.iph.colmena.chat.rocket.android.videoconference.di.VideoConferenceModule;
import digital.iph.colmena.chat.rocket.android.videoconference.di.VideoConferenceModule_ProvideCancelStrategyFactory;
import digital.iph.colmena.chat.rocket.android.videoconference.di.VideoConferenceModule_ProvideJobFactory;
import digital.iph.colmena.chat.rocket.android.videoconference.di.VideoConferenceModule_ProvideLifecycleOwnerFactory;
import digital.iph.colmena.chat.rocket.android.videoconference.di.VideoConferenceModule_ProvideVideoConferenceViewFactory;
import digital.iph.colmena.chat.rocket.android.videoconference.presenter.JitsiVideoConferenceView;
import digital.iph.colmena.chat.rocket.android.videoconference.presenter.VideoConferencePresenter;
import digital.iph.colmena.chat.rocket.android.videoconference.ui.VideoConferenceActivity;
import digital.iph.colmena.chat.rocket.android.videoconference.ui.VideoConferenceActivity_MembersInjector;
import digital.iph.colmena.chat.rocket.android.webview.adminpanel.di.AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment;
import digital.iph.colmena.chat.rocket.android.webview.adminpanel.ui.AdminPanelWebViewFragment;
import digital.iph.colmena.chat.rocket.android.webview.adminpanel.ui.AdminPanelWebViewFragment_MembersInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.Job;

import okhttp3.OkHttpClient;

import ru.noties.markwon.SpannableConfiguration;

/**
 * Dagger component for the whole application. Fields are filled once by initialize(builder) in the
 * constructor, and each getter below builds its object on demand from those fields.
 *
 * Application-wide object graph behind AppComponent. A binding wrapped in DoubleCheck.provider is
 * built once, on its first get(), and that instance is kept for the life of this component. A
 * binding held as a bare factory calls its module method again on every get().
 *
 * Root component. The nested subcomponent classes are inner (non-static) classes, so they read the
 * provider fields below directly. Whatever those providers hand out is what every activity,
 * service and receiver injected through this component receives.
 *
 * Holds the application-level providers that nested activity and fragment subcomponents read
 * directly through DaggerAppComponent.this, so every subcomponent resolves these bindings against
 * the same provider objects.
 *
 * Root of the object graph. These providers are held here so every nested subcomponent reads the
 * same instances and never builds its own copies.
 *
 * Holds the application-wide providers. The nested subcomponent classes are inner classes and read
 * these fields directly, so the fields must be assigned before any subcomponent is built.
 *
 * Root component. Its fields are the app-wide providers shared by every subcomponent. The nested
 * subcomponents are inner, not static, classes, so they reach these fields through
 * DaggerAppComponent.this and the same instances stay visible at every level.
 *
 * The main application Component. This class is responsible to perform dependency injection through
 * out the entire application.
 *
 * This holds the app-wide providers. The activity and fragment subcomponents below are inner
 * classes, so they read these fields directly instead of receiving copies.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DaggerAppComponent implements AppComponent {
  // Kept for the proxy getters below (current server, database manager, message parser, job
  // scheduler, messages preferences), which call module methods directly instead of going through
  // a provider. The factories inside initialize take builder.appModule instead, which is the same
  // object.
  private AppModule appModule;

  // Unscoped factory: each get builds a new GetAccountsInteractor around the single memoized
  // accounts repository. Its one consumer in initialize is the analytics manager provider, which
  // is memoized, so that manager ends up holding one interactor for the life of this component.
  private GetAccountsInteractor_Factory getAccountsInteractorProvider;

  /**
   * Not memoized: every get() builds a new interactor, but all of them wrap the one memoized
   * CurrentServerRepository.
   */
  // These providers are shared by every subcomponent below. A subcomponent captures them when it
  // is built, so they must already be assigned by then.
  private GetCurrentServerInteractor_Factory getCurrentServerInteractorProvider;

  // Unscoped like the other interactor factories held here. The message parser and push manager
  // providers capture it, and fragment subcomponents pass it into their MessageHelper and
  // UiModelMapper factories through the enclosing instance.
  private GetSettingsInteractor_Factory getSettingsInteractorProvider;

  // Captured only by the basic-authenticator interceptor provider. That provider is memoized, so
  // one GetBasicAuthInteractor is created, the first time the OkHttp client is built.
  private GetBasicAuthInteractor_Factory getBasicAuthInteractorProvider;

  // Captured by the push manager provider. The change-server and authentication subcomponents
  // build their own GetAccountInteractor with new rather than calling this factory, though all of
  // them wrap the same accounts repository.
  private GetAccountInteractor_Factory getAccountInteractorProvider;

  // Pairs with getBasicAuthInteractorProvider: both factories wrap the same memoized
  // BasicAuthRepository, so the interceptor's save and get interactors work on one repository
  // instance.
  private SaveBasicAuthInteractor_Factory saveBasicAuthInteractorProvider;

  // Unscoped; captured by the analytics manager provider together with the current-server and
  // accounts interactor factories, so it is resolved once, when that memoized manager is first
  // built.
  private AnalyticsTrackingInteractor_Factory analyticsTrackingInteractorProvider;

  // Wraps the Application from the builder. Every get returns that same object, so factories that
  // take it need no DoubleCheck to see a single Application.
  private Provider<Application> applicationProvider;

  // Memoized; first resolved when the OkHttp client is built, which takes it as one of its two
  // interceptors.
  private Provider<BasicAuthenticatorInterceptor> provideBasicAuthenticatorInterceptorProvider;

  // Memoized, and built from the module alone with no other inputs.
  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  // Memoized, so RocketChatClientFactory and the image pipeline config share one OkHttpClient, and
  // with it one connection pool and the same two interceptors.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // Memoized Moshi instance. Its factory takes the platform logger and current-server interactor
  // providers, and since the result is memoized it is built once with whatever those yield on the
  // first get.
  private Provider<Moshi> provideMoshiProvider;

  // The raw Application, read by proxy getters that need it directly, such as the messages
  // SharedPreferences, the job scheduler, the send-message JobInfo and the message parser.
  private Application application;

  // Memoized; in this class only the analytics manager provider consumes it.
  private Provider<GoogleAnalyticsForFirebase> provideGoogleAnalyticsForFirebaseProvider;

  // Memoized; AuthenticationActivity receives it as its dynamic-links manager.
  private Provider<DynamicLinksForFirebase> provideDynamicLinkForFirebaseProvider;

  // Memoized; handed to the analytics manager alongside the Firebase analytics provider.
  private Provider<AnswersAnalytics> provideAnswersAnalyticsProvider;

  // Memoized, so the application-wide presenters and every fragment that takes an analytics
  // manager receive one shared instance for the life of this component.
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  // Memoized over the shared SharedPreferences; the analytics tracking interactor factory wraps
  // it.
  private Provider<AnalyticsTrackingRepository> provideAnalyticsTrackingRepositoryProvider;

  // Memoized; MainActivity's presenter reads it through a new GetCurrentLanguageInteractor each
  // time that presenter is built.
  private Provider<CurrentLanguageRepository> provideCurrentLanguageRepositoryProvider;

  // Memoized over the shared SharedPreferences and Moshi; both basic-auth interactor factories
  // wrap this one instance.
  private Provider<BasicAuthRepository> provideBasicAuthRepositoryProvider;

  // Memoized and built from the module alone; only ChatRoomPresenter receives it in this class.
  private Provider<UsersRepository> provideUserRepositoryProvider;

  // Memoized accounts repository. The get, save, remove and list account interactors built
  // throughout this class all wrap this one instance.
  private Provider<AccountsRepository> provideAccountsRepositoryProvider;

  // Memoized, and built over the local repository rather than over SharedPreferences, so
  // provideLocalRepositoryProvider has to be assigned before it.
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  // Memoized SharedPreferences on which most repositories here are built. The messages preferences
  // returned by getForMessagesSharedPreferences are obtained separately and never cached.
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  // Memoized; every SortingAndGroupingInteractor created in the main activity's fragment
  // subcomponents wraps it.
  private Provider<SortingAndGroupingRepository> provideSortingAndGroupingRepositoryProvider;

  // Memoized token repository over SharedPreferences and Moshi. The client factory, the database
  // manager factory, the application and many presenters and mappers share it.
  private Provider<TokenRepository> provideTokenRepositoryProvider;

  // Memoized SpannableConfiguration; both getMessageParser and provideMessageParserProvider take
  // it.
  private Provider<SpannableConfiguration> provideConfigurationProvider;

  // Memoized; injected into the application together with the image pipeline config.
  private Provider<DraweeConfig> provideDraweeConfigProvider;

  // Memoized; built from the Context and the shared OkHttp client the first time the application
  // is injected.
  private Provider<ImagePipelineConfig> provideImagePipelineConfigProvider;

  // Memoized Context derived from the Application; UriInteractor, UiModelMapper and the image
  // pipeline config take it.
  private Provider<Context> provideContextProvider;

  // Unscoped: each get asks the module again. Its only consumer here, the push manager provider,
  // is memoized, so in practice it is read once.
  private AppModule_ProvideNotificationManagerFactory provideNotificationManagerProvider;

  // Memoized, so the application, MessageService, the connection manager factory and the profile
  // presenter all hold the same DatabaseManagerFactory.
  private Provider<DatabaseManagerFactory> databaseManagerFactoryProvider;

  // Unscoped: every get calls the module again with the server current at that moment, so a change
  // of current server is seen by the next get. Providers that wrap it in DoubleCheck, such as the
  // DAO and mapper providers in fragment subcomponents, keep what they got on their first get.
  private AppModule_ProvideDatabaseManagerFactory provideDatabaseManagerProvider;

  // Memoized over the local repository and Moshi; permission interactors and
  // RefreshPermissionsInteractor use it.
  private Provider<PermissionsRepository> providePermissionsRepositoryProvider;

  // Memoized; the one CurrentServerRepository behind getCurrentServer. Every get and save
  // current-server interactor built in this class wraps this same instance.
  private Provider<CurrentServerRepository> provideCurrentServerRepositoryProvider;

  // Memoized over SharedPreferences and Moshi; the settings and permissions repositories, the
  // application and several presenters are built on it.
  private Provider<LocalRepository> provideLocalRepositoryProvider;

  // Memoized logger shared by Moshi and RocketChatClientFactory.
  private Provider<PlatformLogger> providePlatformLoggerProvider;

  // Memoized; the push manager, DeleteReceiver and MainPresenter all receive this single
  // GroupedPush.
  private Provider<GroupedPush> provideGroupedPushProvider;

  // Memoized; first built when FirebaseMessagingService is injected, from the eight providers it
  // captures in initialize.
  private Provider<PushManager> providePushManagerProvider;

  // Memoized over the client factory and database manager factory; the application,
  // MessageService, AppLifecycleObserver and most presenters take this one instance.
  private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  // Memoized; one RocketChatClientFactory for the whole app, built over the shared OkHttp client,
  // token repository and logger.
  private Provider<RocketChatClientFactory> rocketChatClientFactoryProvider;

  // Unscoped: each get asks a new GetCurrentServerInteractor for the server, so it reflects the
  // latest saved value. Subcomponent providers that memoize something built from it keep the
  // server seen on their first get.
  private AppModule_ProvideCurrentServerFactory provideCurrentServerProvider;

  // Each get returns a new builder, so every AuthenticationActivity gets a subcomponent of its own
  // and its own memoized job, lifecycle owner, strategy and navigator.
  private Provider<ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder> authenticationActivitySubcomponentBuilderProvider;

  // Keyed by MainActivity in the activity map; a fresh builder per get, so each MainActivity has
  // its own navigator, job and fragment builders.
  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  // Keyed by ChatRoomActivity; each activity instance gets its own navigator and cancel strategy,
  // shared only with its own fragments.
  private Provider<ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder> chatRoomActivitySubcomponentBuilderProvider;

  // Keyed by ChangeServerActivity; a new builder, and so a new memoized Job, per activity.
  private Provider<ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent.Builder> changeServerActivitySubcomponentBuilderProvider;

  // Keyed by MessageInfoActivity; its subcomponent only offers the MessageInfoFragment builder.
  private Provider<ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent.Builder> messageInfoActivitySubcomponentBuilderProvider;

  // Keyed by DrawingActivity; the subcomponent it leads to memoizes nothing.
  private Provider<ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent.Builder> drawingActivitySubcomponentBuilderProvider;

  // Keyed by VideoConferenceActivity; each activity gets its own memoized view, job and strategy.
  private Provider<ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent.Builder> videoConferenceActivitySubcomponentBuilderProvider;

  // Keyed by FirebaseMessagingService in the service map.
  private Provider<ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent.Builder> firebaseMessagingServiceSubcomponentBuilderProvider;

  // Keyed by MessageService in the service map; the direct inject(MessageService) method on this
  // component is a second path to the same members.
  private Provider<ServiceBuilder_BindMessageService.MessageServiceSubcomponent.Builder> messageServiceSubcomponentBuilderProvider;

  // The only entry in the receiver map.
  private Provider<ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent.Builder> deleteReceiverSubcomponentBuilderProvider;

  // Unscoped; every UiModelMapper factory in the fragment subcomponents captures it. Those mappers
  // are memoized per fragment subcomponent, so each such subcomponent ends up with its own parser.
  private AppModule_ProvideMessageParserFactory provideMessageParserProvider;

  // Private: instances come only from Builder.build, which has already checked the Application.
  // All wiring is done by initialize before the constructor returns.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  // Entry point; the caller must pass the Application to the returned builder before build, or
  // build throws IllegalStateException.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Not cached: a new interactor per call, around the one memoized CurrentServerRepository.
  private GetCurrentServerInteractor getGetCurrentServerInteractor() {
    return new GetCurrentServerInteractor(provideCurrentServerRepositoryProvider.get());
  }

  // Read anew on each call, so it returns whatever server is current when asked. Callers that
  // store the string, such as presenters and mappers, keep that value and do not follow a later
  // change of server.
  private String getCurrentServer() {
    return appModule.provideCurrentServer(getGetCurrentServerInteractor());
  }

  // Built once per injection of the application. It captures the current server string at that
  // moment along with the shared client and connection manager factories.
  private AppLifecycleObserver getAppLifecycleObserver() {
    return new AppLifecycleObserver(
        getCurrentServer(),
        rocketChatClientFactoryProvider.get(),
        connectionManagerFactoryProvider.get());
  }

  // Keys each of the seven activity classes to its subcomponent builder provider. The raw Provider
  // cast is needed because each provider is typed to its own Builder subtype, and generics do not
  // let that stand in for the map's AndroidInjector.Factory value type.
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The argument to newMapBuilder is only the expected size; adding an activity means adding its
    // put here as well as its builder provider in initialize.
    return MapBuilder.<Class<? extends Activity>,
            Provider<AndroidInjector.Factory<? extends Activity>>>
        newMapBuilder(7)
            .put(AuthenticationActivity.class, (Provider) authenticationActivitySubcomponentBuilderProvider)
            .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
            .put(ChatRoomActivity.class, (Provider) chatRoomActivitySubcomponentBuilderProvider)
            .put(ChangeServerActivity.class, (Provider) changeServerActivitySubcomponentBuilderProvider)
            .put(MessageInfoActivity.class, (Provider) messageInfoActivitySubcomponentBuilderProvider)
            .put(DrawingActivity.class, (Provider) drawingActivitySubcomponentBuilderProvider)
            .put(VideoConferenceActivity.class, (Provider) videoConferenceActivitySubcomponentBuilderProvider)
            .build();
  }

  // A new DispatchingAndroidInjector over a freshly built map on every call. dagger.android looks
  // the concrete class of the instance up in this map, so an activity class without an entry
  // cannot be injected through it.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Two service entries; the raw casts widen each typed builder provider to the map's value type,
  // as in the activity map.
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    return MapBuilder.<Class<? extends Service>,
            Provider<AndroidInjector.Factory<? extends Service>>>
        newMapBuilder(2)
            .put(FirebaseMessagingService.class, (Provider) firebaseMessagingServiceSubcomponentBuilderProvider)
            .put(MessageService.class, (Provider) messageServiceSubcomponentBuilderProvider)
            .build();
  }

  // New per call over the two-entry service map; the application keeps the one it receives at
  // injection.
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf2());
  }

  // One receiver class, so a singleton map is enough. Collections.singletonMap is immutable, so a
  // second receiver would need a MapBuilder instead.
  private Map<Class<? extends BroadcastReceiver>,
          Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
      getMapOfClassOfAndProviderOfFactoryOf3() {
    return Collections
        .<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
            singletonMap(DeleteReceiver.class, (Provider) deleteReceiverSubcomponentBuilderProvider);
  }

  // Dispatches DeleteReceiver injection to its subcomponent builder.
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf3());
  }

  // No Worker is bound, so the map is empty and this injector has no target; it is still built
  // because the application has a member for it.
  private DispatchingAndroidInjector<Worker> getDispatchingAndroidInjectorOfWorker() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections
            .<Class<? extends Worker>, Provider<AndroidInjector.Factory<? extends Worker>>>emptyMap());
  }

  // New per call over the memoized settings repository.
  private GetSettingsInteractor getGetSettingsInteractor() {
    return new GetSettingsInteractor(provideSettingsRepositoryProvider.get());
  }

  /**
   * Writes go to the same current-server repository that getGetCurrentServerInteractor reads. A
   * saved server is therefore seen by later calls to getCurrentServer.
   */
  private SaveCurrentServerInteractor getSaveCurrentServerInteractor() {
    return new SaveCurrentServerInteractor(provideCurrentServerRepositoryProvider.get());
  }

  // New per call; it wraps the shared accounts repository, the same one every
  // GetAccountsInteractor reads.
  private SaveAccountInteractor getSaveAccountInteractor() {
    return new SaveAccountInteractor(provideAccountsRepositoryProvider.get());
  }

  // Calls the module each time rather than caching. Unlike provideSharedPreferencesProvider, this
  // preference set is obtained only for the application's messagesPrefs member.
  private SharedPreferences getForMessagesSharedPreferences() {
    return AppModule_ProvideMessagesSharedPreferencesFactory.proxyProvideMessagesSharedPreferences(
        appModule, application);
  }

  // New per call over the shared accounts repository.
  private GetAccountsInteractor getGetAccountsInteractor() {
    return new GetAccountsInteractor(provideAccountsRepositoryProvider.get());
  }

  // A second CurrentServerRepository, distinct from provideCurrentServerRepositoryProvider, built
  // over the same SharedPreferences on every call. Only the authentication subcomponent reads it,
  // through GetConnectingServerInteractor.
  private CurrentServerRepository getForAuthenticationCurrentServerRepository() {
    return AppModule_ProvideConnectingServerRepositoryFactory.proxyProvideConnectingServerRepository(
        appModule, provideSharedPreferencesProvider.get());
  }

  // Goes through getCurrentServer on every call. Example: if ChangeServerActivity saves a new
  // server, a presenter built afterwards gets a manager requested for that server, while a
  // presenter built earlier keeps the manager it was given.
  private DatabaseManager getDatabaseManager() {
    return AppModule_ProvideDatabaseManagerFactory.proxyProvideDatabaseManager(
        appModule,
        databaseManagerFactoryProvider.get(),
        getCurrentServer());
  }

  // New repository per call over a DatabaseManager for the server current at that moment.
  private MessagesRepository getMessagesRepository() {
    return AppModule_ProvideMessageRepositoryFactory.proxyProvideMessageRepository(
        appModule, getDatabaseManager());
  }

  // Fetched from the module on every call; getJobSchedulerInteractor pairs it with getJobInfo.
  private JobScheduler getJobScheduler() {
    return AppModule_ProvideJobSchedulerFactory.proxyProvideJobScheduler(appModule, application);
  }

  // New JobInfo per call from the module and the Application.
  private JobInfo getJobInfo() {
    return AppModule_ProvideSendMessageJobFactory.proxyProvideSendMessageJob(appModule, application);
  }

  // Each ChatRoomPresenter built gets its own interactor with its own JobScheduler handle and
  // JobInfo.
  private JobSchedulerInteractor getJobSchedulerInteractor() {
    return AppModule_ProvideJobSchedulerInteractorFactory.proxyProvideJobSchedulerInteractor(
        appModule, getJobScheduler(), getJobInfo());
  }

  // Built per call with the memoized SpannableConfiguration and fresh interactors.
  // ChatRoomFragment's parser member comes from here, not from provideMessageParserProvider.
  private MessageParser getMessageParser() {
    return AppModule_ProvideMessageParserFactory.proxyProvideMessageParser(appModule,
        application,
        provideConfigurationProvider.get(),
        getGetCurrentServerInteractor(),
        getGetSettingsInteractor());
  }

  // Order matters: each factory receives the current value of the provider fields handed to it,
  // not the field, so a field passed before it is assigned would be captured as null and fail on
  // first get. Example: provideSharedPreferencesProvider precedes
  // provideCurrentServerRepositoryProvider, which precedes getCurrentServerInteractorProvider,
  // which Moshi then captures.
  private void initialize(final Builder builder) {
    // Every Application-dependent factory below takes this provider, so it is assigned first.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Memoized first of all because most repositories below are built on these preferences.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideSharedPreferencesFactory.create(
                builder.appModule, applicationProvider));
    // Needs the preferences provider just above; it must itself exist before the current-server
    // interactor factory.
    this.provideCurrentServerRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideCurrentServerRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider));
    // Stored now for the proxy getters; the factories in this method keep using builder.appModule,
    // which is the same object.
    this.appModule = builder.appModule;
    // Memoized; must precede the OkHttp client that captures it.
    this.provideHttpLoggingInterceptorProvider =
        DoubleCheck.provider(AppModule_ProvideHttpLoggingInterceptorFactory.create(builder.appModule));
    // Memoized; Moshi and the client factory both capture it, so it comes early.
    this.providePlatformLoggerProvider =
        DoubleCheck.provider(AppModule_ProvidePlatformLoggerFactory.create(builder.appModule));
    // Left unscoped so each get yields a new interactor over the memoized repository. It must be
    // assigned before Moshi, the analytics manager, the message parser and the push manager
    // capture it.
    this.getCurrentServerInteractorProvider =
        GetCurrentServerInteractor_Factory.create(provideCurrentServerRepositoryProvider);
    // Moshi is built only on first get, so the logger and current-server interactor are not
    // resolved at this point.
    this.provideMoshiProvider =
        DoubleCheck.provider(
            AppModule_ProvideMoshiFactory.create(
                builder.appModule,
                providePlatformLoggerProvider,
                getCurrentServerInteractorProvider));
    // Needs both the preferences and Moshi providers assigned above.
    this.provideBasicAuthRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideBasicAuthRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider, provideMoshiProvider));
    // Wraps the basic-auth repository just assigned.
    this.getBasicAuthInteractorProvider =
        GetBasicAuthInteractor_Factory.create(provideBasicAuthRepositoryProvider);
    // Same repository as the get interactor above, so both interceptor inputs share it.
    this.saveBasicAuthInteractorProvider =
        SaveBasicAuthInteractor_Factory.create(provideBasicAuthRepositoryProvider);
    // Comes after both basic-auth interactor factories, which it captures.
    this.provideBasicAuthenticatorInterceptorProvider =
        DoubleCheck.provider(
            AppModule_ProvideBasicAuthenticatorInterceptorFactory.create(
                builder.appModule, getBasicAuthInteractorProvider, saveBasicAuthInteractorProvider));
    // Captures the logging and authenticator interceptor providers; both are already assigned.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideOkHttpClientFactory.create(
                builder.appModule,
                provideHttpLoggingInterceptorProvider,
                provideBasicAuthenticatorInterceptorProvider));
    // Needs preferences and Moshi; the client factory and database manager factory below capture
    // it.
    this.provideTokenRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideTokenRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider, provideMoshiProvider));
    // Needs OkHttp, tokens and the logger, all assigned above.
    this.rocketChatClientFactoryProvider =
        DoubleCheck.provider(
            RocketChatClientFactory_Factory.create(
                provideOkHttpClientProvider,
                provideTokenRepositoryProvider,
                providePlatformLoggerProvider));
    // Depends only on the Application and the token repository.
    this.databaseManagerFactoryProvider =
        DoubleCheck.provider(
            DatabaseManagerFactory_Factory.create(applicationProvider, provideTokenRepositoryProvider));
    // Assigned after both factories it wraps; everything that takes a ConnectionManagerFactory
    // reads this one instance.
    this.connectionManagerFactoryProvider =
        DoubleCheck.provider(
            ConnectionManagerFactory_Factory.create(
                rocketChatClientFactoryProvider, databaseManagerFactoryProvider));
    // Anonymous providers: each get returns a fresh builder, so each activity instance gets a
    // subcomponent of its own. They create nothing until an activity is injected, which happens
    // after initialize has returned.
    this.authenticationActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder get() {
            return new AuthenticationActivitySubcomponentBuilder();
          }
        };
    // Same pattern; MainActivitySubcomponentBuilder defaults MainModule when none is set.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    // Same pattern; each ChatRoomActivity gets its own nine fragment builder providers.
    this.chatRoomActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder get() {
            return new ChatRoomActivitySubcomponentBuilder();
          }
        };
    // Same pattern for the change-server screen.
    this.changeServerActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent.Builder get() {
            return new ChangeServerActivitySubcomponentBuilder();
          }
        };
    // Same pattern; the message info subcomponent has no module of its own.
    this.messageInfoActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent.Builder get() {
            return new MessageInfoActivitySubcomponentBuilder();
          }
        };
    // Same pattern; DrawingActivitySubcomponentBuilder defaults DrawModule.
    this.drawingActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent.Builder get() {
            return new DrawingActivitySubcomponentBuilder();
          }
        };
    // Same pattern; VideoConferenceActivitySubcomponentBuilder defaults VideoConferenceModule.
    this.videoConferenceActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent.Builder get() {
            return new VideoConferenceActivitySubcomponentBuilder();
          }
        };
    // The service and receiver builder providers follow the same pattern; the subcomponents they
    // build read only root providers.
    this.firebaseMessagingServiceSubcomponentBuilderProvider =
        new Provider<ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent.Builder>() {
          @Override
          public ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent.Builder get() {
            return new FirebaseMessagingServiceSubcomponentBuilder();
          }
        };
    // A new MessageService builder per get.
    this.messageServiceSubcomponentBuilderProvider =
        new Provider<ServiceBuilder_BindMessageService.MessageServiceSubcomponent.Builder>() {
          @Override
          public ServiceBuilder_BindMessageService.MessageServiceSubcomponent.Builder get() {
            return new MessageServiceSubcomponentBuilder();
          }
        };
    // A new DeleteReceiver builder per get.
    this.deleteReceiverSubcomponentBuilderProvider =
        new Provider<ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent.Builder>() {
          @Override
          public ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent.Builder get() {
            return new DeleteReceiverSubcomponentBuilder();
          }
        };
    // The Context must be set before the image pipeline config, which captures it together with
    // the OkHttp client.
    this.provideContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideContextFactory.create(builder.appModule, applicationProvider));
    // Memoized; its inputs, Context and OkHttp, are both assigned above.
    this.provideImagePipelineConfigProvider =
        DoubleCheck.provider(
            AppModule_ProvideImagePipelineConfigFactory.create(
                builder.appModule, provideContextProvider, provideOkHttpClientProvider));
    // Memoized and built from the module alone.
    this.provideDraweeConfigProvider =
        DoubleCheck.provider(AppModule_ProvideDraweeConfigFactory.create(builder.appModule));
    // The local repository precedes the settings and permissions repositories, and the UserHelper
    // factories in subcomponents, all of which read it.
    this.provideLocalRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideLocalRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider, provideMoshiProvider));
    // Settings wraps the local repository, so it comes right after it.
    this.provideSettingsRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideSettingsRepositoryFactory.create(
                builder.appModule, provideLocalRepositoryProvider));
    // Memoized over preferences and Moshi; the accounts interactor factories assigned later
    // capture it.
    this.provideAccountsRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideAccountsRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider, provideMoshiProvider));
    // Read only by the proxy getters, which run after initialize, so its place among the
    // assignments does not matter.
    this.application = builder.application;
    // Memoized over the Application provider.
    this.provideDynamicLinkForFirebaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideDynamicLinkForFirebaseFactory.create(
                builder.appModule, applicationProvider));
    // Needs the local repository and Moshi, both assigned above.
    this.providePermissionsRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvidePermissionsRepositoryFactory.create(
                builder.appModule, provideLocalRepositoryProvider, provideMoshiProvider));
    // Memoized over the shared preferences.
    this.provideCurrentLanguageRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideCurrentLanguageRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider));
    // Memoized; the push manager provider, assigned last, captures it.
    this.provideGroupedPushProvider =
        DoubleCheck.provider(AppModule_ProvideGroupedPushFactory.create(builder.appModule));
    // Memoized over the shared preferences.
    this.provideSortingAndGroupingRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideSortingAndGroupingRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider));
    // Unscoped, so every get re-reads the current-server repository through a new interactor; the
    // database manager factory just below captures it.
    this.provideCurrentServerProvider =
        AppModule_ProvideCurrentServerFactory.create(
            builder.appModule, getCurrentServerInteractorProvider);
    // Unscoped DatabaseManager provider; fragment subcomponents pass it into memoized DAO, mapper
    // and role-helper providers.
    this.provideDatabaseManagerProvider =
        AppModule_ProvideDatabaseManagerFactory.create(
            builder.appModule, databaseManagerFactoryProvider, provideCurrentServerProvider);
    // Memoized; must precede the analytics tracking interactor factory.
    this.provideAnalyticsTrackingRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideAnalyticsTrackingRepositoryFactory.create(
                builder.appModule, provideSharedPreferencesProvider));
    // Wraps the tracking repository assigned just above.
    this.analyticsTrackingInteractorProvider =
        AnalyticsTrackingInteractor_Factory.create(provideAnalyticsTrackingRepositoryProvider);
    // Assigned here because the analytics manager below captures it.
    this.getAccountsInteractorProvider =
        GetAccountsInteractor_Factory.create(provideAccountsRepositoryProvider);
    // Memoized and built from the module alone.
    this.provideAnswersAnalyticsProvider =
        DoubleCheck.provider(AppModule_ProvideAnswersAnalyticsFactory.create(builder.appModule));
    // Memoized over the Application provider.
    this.provideGoogleAnalyticsForFirebaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideGoogleAnalyticsForFirebaseFactory.create(
                builder.appModule, applicationProvider));
    // Captures five providers; the tracking, current-server and accounts interactor factories and
    // both analytics backends are all assigned above it.
    this.provideAnalyticsManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAnalyticsManagerFactory.create(
                builder.appModule,
                analyticsTrackingInteractorProvider,
                getCurrentServerInteractorProvider,
                getAccountsInteractorProvider,
                provideAnswersAnalyticsProvider,
                provideGoogleAnalyticsForFirebaseProvider));
    // Memoized and built from the module alone.
    this.provideUserRepositoryProvider =
        DoubleCheck.provider(AppModule_ProvideUserRepositoryFactory.create(builder.appModule));
    // Memoized over the Application provider; the message parser factory below captures it.
    this.provideConfigurationProvider =
        DoubleCheck.provider(
            AppModule_ProvideConfigurationFactory.create(builder.appModule, applicationProvider));
    // Assigned before the message parser and push manager, which capture it; subcomponents also
    // read it through DaggerAppComponent.this.
    this.getSettingsInteractorProvider =
        GetSettingsInteractor_Factory.create(provideSettingsRepositoryProvider);
    // Unscoped; every get calls the module with a fresh pair of interactors.
    this.provideMessageParserProvider =
        AppModule_ProvideMessageParserFactory.create(
            builder.appModule,
            applicationProvider,
            provideConfigurationProvider,
            getCurrentServerInteractorProvider,
            getSettingsInteractorProvider);
    // Unscoped; read once, by the memoized push manager.
    this.provideNotificationManagerProvider =
        AppModule_ProvideNotificationManagerFactory.create(builder.appModule, applicationProvider);
    // Unscoped; captured only by the push manager provider below.
    this.getAccountInteractorProvider =
        GetAccountInteractor_Factory.create(provideAccountsRepositoryProvider);
    // Assigned last because it captures eight providers from above, including the unscoped
    // notification manager and getAccount factories.
    this.providePushManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidePushManagerFactory.create(
                builder.appModule,
                applicationProvider,
                provideGroupedPushProvider,
                provideNotificationManagerProvider,
                provideMoshiProvider,
                getAccountInteractorProvider,
                getSettingsInteractorProvider,
                getCurrentServerInteractorProvider,
                rocketChatClientFactoryProvider));
  }

  // Called with the application itself; fills every member listed in injectColmenaApplication.
  @Override
  public void inject(ColmenaApplication application) {
    injectColmenaApplication(application);
  }

  // Sets the same three members as MessageServiceSubcomponentImpl does.
  @Override
  public void inject(MessageService service) {
    injectMessageService(service);
  }

  // Each member is resolved now: memoized providers return their shared instances, while the
  // interactors, dispatching injectors, lifecycle observer and messages preferences are built new.
  // A second injection would replace those with fresh objects but keep the shared ones.
  private ColmenaApplication injectColmenaApplication(ColmenaApplication application) {
    // getAppLifecycleObserver reads the current server now, so the observer holds the server saved
    // before application injection.
    ColmenaApplication_MembersInjector.injectAppLifecycleObserver(application, getAppLifecycleObserver());
    // These four dispatching injectors are what later route activity, service, receiver and worker
    // injection to the subcomponent builders.
    ColmenaApplication_MembersInjector.injectActivityDispatchingAndroidInjector(application, getDispatchingAndroidInjectorOfActivity());
    ColmenaApplication_MembersInjector.injectServiceDispatchingAndroidInjector(application, getDispatchingAndroidInjectorOfService());
    ColmenaApplication_MembersInjector.injectBroadcastReceiverInjector(application, getDispatchingAndroidInjectorOfBroadcastReceiver());
    ColmenaApplication_MembersInjector.injectWorkerInjector(application, getDispatchingAndroidInjectorOfWorker());
    // The same OkHttpClient used by the chat client factory backs this image pipeline config.
    ColmenaApplication_MembersInjector.injectImagePipelineConfig(application, provideImagePipelineConfigProvider.get());
    ColmenaApplication_MembersInjector.injectDraweeConfig(application, provideDraweeConfigProvider.get());
    // A new current-server interactor, distinct from the one inside the lifecycle observer, but
    // over the same repository.
    ColmenaApplication_MembersInjector.injectGetCurrentServerInteractor(application, getGetCurrentServerInteractor());
    ColmenaApplication_MembersInjector.injectSettingsInteractor(application, getGetSettingsInteractor());
    ColmenaApplication_MembersInjector.injectTokenRepository(application, provideTokenRepositoryProvider.get());
    // The save interactor wraps the same repository that the current-server interactor above
    // reads.
    ColmenaApplication_MembersInjector.injectSaveCurrentServer(application, getSaveCurrentServerInteractor());
    ColmenaApplication_MembersInjector.injectSaveAccountInteractor(application, getSaveAccountInteractor());
    ColmenaApplication_MembersInjector.injectLocalRepository(application, provideLocalRepositoryProvider.get());
    ColmenaApplication_MembersInjector.injectAccountRepository(application, provideAccountsRepositoryProvider.get());
    // The shared client factory; the lifecycle observer and connection manager factory injected
    // here hold the same instance.
    ColmenaApplication_MembersInjector.injectFactory(application, rocketChatClientFactoryProvider.get());
    ColmenaApplication_MembersInjector.injectDbManagerFactory(application, databaseManagerFactoryProvider.get());
    ColmenaApplication_MembersInjector.injectConnectionManagerFactory(application, connectionManagerFactoryProvider.get());
    // The only consumer of the uncached messages preferences.
    ColmenaApplication_MembersInjector.injectMessagesPrefs(application, getForMessagesSharedPreferences());
    return application;
  }

  // The connection manager factory, database manager factory and accounts interactor given here
  // match those given by MessageServiceSubcomponentImpl, so the service is wired the same way
  // whichever path injects it.
  private MessageService injectMessageService(MessageService service) {
    MessageService_MembersInjector.injectFactory(service, connectionManagerFactoryProvider.get());
    MessageService_MembersInjector.injectDbFactory(service, databaseManagerFactoryProvider.get());
    MessageService_MembersInjector.injectGetAccountsInteractor(service, getGetAccountsInteractor());
    return service;
  }

  // One per VideoConferenceActivity: the view, lifecycle owner, job and cancel strategy are
  // memoized, so anything built later in this scope shares them. App-wide objects come from the
  // enclosing component.
  private final class VideoConferenceActivitySubcomponentImpl
      implements ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent {
    private Provider<CancelStrategy> provideCancelStrategyProvider;

    private Provider<Job> provideJobProvider;

    private Provider<LifecycleOwner> provideLifecycleOwnerProvider;

    private Provider<JitsiVideoConferenceView> provideVideoConferenceViewProvider;

    private Provider<VideoConferenceActivity> seedInstanceProvider;

    private VideoConferenceActivitySubcomponentImpl(VideoConferenceActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * New presenter per call; the current-server repository, connection manager factory and
     * analytics manager are root singletons, while the settings interactor is new.
     */
    private VideoConferencePresenter getVideoConferencePresenter() {
      return new VideoConferencePresenter(provideVideoConferenceViewProvider.get(), provideCancelStrategyProvider.get(), provideCurrentServerRepositoryProvider.get(), connectionManagerFactoryProvider.get(), getGetSettingsInteractor(), provideAnalyticsManagerProvider.get());
    }

    /**
     * Order: the seed provider first, since the view and lifecycle owner capture it, then the job,
     * then the cancel strategy that captures both the lifecycle owner and the job.
     */
    private void initialize(final VideoConferenceActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.provideVideoConferenceViewProvider = DoubleCheck.provider(VideoConferenceModule_ProvideVideoConferenceViewFactory.create(builder.videoConferenceModule, seedInstanceProvider));
      this.provideLifecycleOwnerProvider = DoubleCheck.provider(VideoConferenceModule_ProvideLifecycleOwnerFactory.create(builder.videoConferenceModule, seedInstanceProvider));
      this.provideJobProvider = DoubleCheck.provider(VideoConferenceModule_ProvideJobFactory.create(builder.videoConferenceModule));
      this.provideCancelStrategyProvider = DoubleCheck.provider(VideoConferenceModule_ProvideCancelStrategyFactory.create(builder.videoConferenceModule, provideLifecycleOwnerProvider, provideJobProvider));
    }

    @Override
    public void inject(VideoConferenceActivity activity) {
      injectVideoConferenceActivity(activity);
    }

    /**
     * Presenter injection is the only member set on this activity.
     */
    private VideoConferenceActivity injectVideoConferenceActivity(VideoConferenceActivity instance) {
      VideoConferenceActivity_MembersInjector.injectPresenter(instance, getVideoConferencePresenter());
      return instance;
    }
  }

  // Collects the seed activity and an optional module before build.
  private final class VideoConferenceActivitySubcomponentBuilder
      extends ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent.Builder {
    private VideoConferenceActivity seedInstance;

    private VideoConferenceModule videoConferenceModule;

    @Override
    public ActivityBuilder_BindVideoConferenceActivity.VideoConferenceActivitySubcomponent build() {
      // A missing module is replaced with a default one; only the seed is required.
      if (videoConferenceModule == null) {
        this.videoConferenceModule = new VideoConferenceModule();
      }
      // Reached only when seedInstance was never called, because seedInstance already rejects null
      // with NullPointerException.
      if (seedInstance == null) {
        throw new IllegalStateException(VideoConferenceActivity.class.getCanonicalName() + " must be set");
      }
      return new VideoConferenceActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoConferenceActivity activity) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null activity never
      // reaches build.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Unlike the other activity subcomponents, nothing here is memoized: each getter calls the
  // module proxies directly, so every call to getCancelStrategy makes a new Job and asks the
  // module for the lifecycle owner again.
  private final class DrawingActivitySubcomponentImpl
      implements ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent {
    private DrawModule drawModule;

    private DrawingActivity seedInstance;

    private DrawingActivitySubcomponentImpl(DrawingActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Empty map: no support fragment is bound under DrawingActivity, so this injector has nothing
     * to dispatch to.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * Empty map for framework fragments, for the same reason.
     */
    private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * Asks the module for the view each call, with the seed activity.
     */
    private DrawView getDrawView() {
      return DrawModule_ProvideMainViewFactory.proxyProvideMainView(drawModule, seedInstance);
    }

    private LifecycleOwner getLifecycleOwner() {
      return DrawModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(drawModule, seedInstance);
    }

    private CancelStrategy getCancelStrategy() {
      // A new Job per call from proxyProvideJob; nothing else in this subcomponent shares it.
      return DrawModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(drawModule, getLifecycleOwner(), DrawModule_ProvideJobFactory.proxyProvideJob(drawModule));
    }

    /**
     * Built per injection from a fresh view and a fresh cancel strategy.
     */
    private DrawPresenter getDrawPresenter() {
      return new DrawPresenter(getDrawView(), getCancelStrategy());
    }

    /**
     * Stores the module and seed directly instead of wrapping them in providers, since the getters
     * call the module proxies with them.
     */
    private void initialize(final DrawingActivitySubcomponentBuilder builder) {
      this.drawModule = builder.drawModule;
      this.seedInstance = builder.seedInstance;
    }

    @Override
    public void inject(DrawingActivity activity) {
      injectDrawingActivity(activity);
    }

    /**
     * Fills the two fragment injector members DrawingActivity inherits from
     * DaggerAppCompatActivity, then its own presenter.
     */
    private DrawingActivity injectDrawingActivity(DrawingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      DrawingActivity_MembersInjector.injectPresenter(instance, getDrawPresenter());
      return instance;
    }
  }

  // DrawModule is optional and defaulted in build; the seed is required.
  private final class DrawingActivitySubcomponentBuilder
      extends ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent.Builder {
    private DrawModule drawModule;

    private DrawingActivity seedInstance;

    @Override
    public ActivityBuilder_BindDrawingActivity.DrawingActivitySubcomponent build() {
      // Defaults DrawModule when none was set.
      if (drawModule == null) {
        this.drawModule = new DrawModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(DrawingActivity.class.getCanonicalName() + " must be set");
      }
      return new DrawingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrawingActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Exposes a single child, MessageInfoFragment. The activity itself receives only a fragment
  // injector; everything the fragment needs is built in the nested fragment subcomponent.
  private final class MessageInfoActivitySubcomponentImpl
      implements ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent {
    private Provider<MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent.Builder> messageInfoFragmentSubcomponentBuilderProvider;

    private MessageInfoActivitySubcomponentImpl(MessageInfoActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Immutable single-entry map; a second fragment type under this activity would need a
     * MapBuilder instead.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The builder provider is widened to the map's value type through a raw Provider
      return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(MessageInfoFragment.class, (Provider) messageInfoFragmentSubcomponentBuilderProvider);
    }

    /**
     * New injector per call over the one-entry map.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The fragment builder provider is the only thing created here; this activity scope memoizes
     * nothing else.
     */
    private void initialize(final MessageInfoActivitySubcomponentBuilder builder) {
      this.messageInfoFragmentSubcomponentBuilderProvider = new Provider<MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent.Builder>() {
        @Override
        public MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent.Builder get() {
          return new MessageInfoFragmentSubcomponentBuilder();
        }
      };
    }

    @Override
    public void inject(MessageInfoActivity activity) {
      injectMessageInfoActivity(activity);
    }

    private MessageInfoActivity injectMessageInfoActivity(MessageInfoActivity instance) {
      MessageInfoActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * One per MessageInfoFragment. The view, lifecycle owner, job, cancel strategy and
     * UiModelMapper are memoized; the MessageHelper and UserHelper factories are not, but the
     * memoized mapper resolves them only once.
     */
    private final class MessageInfoFragmentSubcomponentImpl
        implements MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent {
      private MessageHelper_Factory messageHelperProvider;

      private Provider<MessageInfoView> messageInfoViewProvider;

      private Provider<CancelStrategy> provideCancelStrategyProvider;

      private Provider<Job> provideJobProvider;

      private Provider<LifecycleOwner> provideLifecycleOwnerProvider;

      private Provider<MessageInfoFragment> seedInstanceProvider;

      private Provider<UiModelMapper> uiModelMapperProvider;

      private UserHelper_Factory userHelperProvider;

      private MessageInfoFragmentSubcomponentImpl(MessageInfoFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Order: the seed provider before the view and lifecycle owner that capture it, the job
       * before the strategy, and both helper factories before the mapper that takes them.
       */
      private void initialize(final MessageInfoFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.messageInfoViewProvider = DoubleCheck.provider(MessageInfoFragmentModule_MessageInfoViewFactory.create(builder.messageInfoFragmentModule, seedInstanceProvider));
        this.provideLifecycleOwnerProvider = DoubleCheck.provider(MessageInfoFragmentModule_ProvideLifecycleOwnerFactory.create(builder.messageInfoFragmentModule, seedInstanceProvider));
        this.provideJobProvider = DoubleCheck.provider(MessageInfoFragmentModule_ProvideJobFactory.create(builder.messageInfoFragmentModule));
        this.provideCancelStrategyProvider = DoubleCheck.provider(MessageInfoFragmentModule_ProvideCancelStrategyFactory.create(builder.messageInfoFragmentModule, provideLifecycleOwnerProvider, provideJobProvider));
        // Qualified with DaggerAppComponent.this to read root fields from two levels of nesting.
        this.messageHelperProvider = MessageHelper_Factory.create(DaggerAppComponent.this.getSettingsInteractorProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider);
        this.userHelperProvider = UserHelper_Factory.create(DaggerAppComponent.this.provideLocalRepositoryProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider, DaggerAppComponent.this.provideSettingsRepositoryProvider);
        // Ten providers captured. The root database manager and message parser providers are
        // unscoped, so the mapper takes one of each on its first get and keeps them.
        this.uiModelMapperProvider = DoubleCheck.provider(UiModelMapper_Factory.create(DaggerAppComponent.this.provideContextProvider
        , DaggerAppComponent.this.provideMessageParserProvider
        , DaggerAppComponent.this.provideDatabaseManagerProvider
        , messageHelperProvider, userHelperProvider
        , DaggerAppComponent.this.provideTokenRepositoryProvider
        , DaggerAppComponent.this.getCurrentServerInteractorProvider
        , DaggerAppComponent.this.getSettingsInteractorProvider
        , DaggerAppComponent.this.provideLocalRepositoryProvider
        , DaggerAppComponent.this.connectionManagerFactoryProvider));
      }

      /**
       * Mixes the fragment's memoized view, strategy and mapper with a new current-server
       * interactor and the root connection manager factory.
       */
      private MessageInfoPresenter getMessageInfoPresenter() {
        return new MessageInfoPresenter(messageInfoViewProvider.get(), provideCancelStrategyProvider.get(), uiModelMapperProvider.get(), DaggerAppComponent.this.getGetCurrentServerInteractor(), connectionManagerFactoryProvider.get());
      }

      @Override
      public void inject(MessageInfoFragment fragment) {
        injectMessageInfoFragment(fragment);
      }

      /**
       * Presenter first, then the shared analytics manager.
       */
      private MessageInfoFragment injectMessageInfoFragment(MessageInfoFragment instance) {
        MessageInfoFragment_MembersInjector.injectPresenter(instance, getMessageInfoPresenter());
        MessageInfoFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    /**
     * Defaults the fragment module when none was set; the seed fragment is required.
     */
    private final class MessageInfoFragmentSubcomponentBuilder extends MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent.Builder {
      private MessageInfoFragmentModule messageInfoFragmentModule;

      private MessageInfoFragment seedInstance;

      @Override
      public MessageInfoFragmentProvider_ProvideMessageInfoFragment.MessageInfoFragmentSubcomponent build() {
        // A default module is enough here because its factories read only the seed.
        if (messageInfoFragmentModule == null) {
          this.messageInfoFragmentModule = new MessageInfoFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(MessageInfoFragment.class.getCanonicalName() + " must be set");
        }
        return new MessageInfoFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MessageInfoFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }
  }

  // Holds no state: the constructor takes nothing from the builder and injection reads only root
  // providers, so every instance behaves the same.
  private final class MessageServiceSubcomponentImpl implements ServiceBuilder_BindMessageService.MessageServiceSubcomponent {
    private MessageServiceSubcomponentImpl(MessageServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(MessageService service) {
      injectMessageService(service);
    }

    /**
     * Same three members, in the same order, as the component's own injectMessageService.
     */
    private MessageService injectMessageService(MessageService instance) {
      MessageService_MembersInjector.injectFactory(instance, connectionManagerFactoryProvider.get());
      MessageService_MembersInjector.injectDbFactory(instance, databaseManagerFactoryProvider.get());
      MessageService_MembersInjector.injectGetAccountsInteractor(instance, getGetAccountsInteractor());
      return instance;
    }
  }

  // No module to default; only the seed is checked.
  private final class MessageServiceSubcomponentBuilder
      extends ServiceBuilder_BindMessageService.MessageServiceSubcomponent.Builder {
    private MessageService seedInstance;

    @Override
    public ServiceBuilder_BindMessageService.MessageServiceSubcomponent build() {
      // Reached only when seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(MessageService.class.getCanonicalName() + " must be set");
      }
      return new MessageServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  // Injects just the memoized push manager, which is built on the first injection of this service.
  private final class FirebaseMessagingServiceSubcomponentImpl implements ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent {
    private FirebaseMessagingServiceSubcomponentImpl(FirebaseMessagingServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(FirebaseMessagingService service) {
      injectFirebaseMessagingService(service);
    }

    /**
     * The push manager is created here on first use, from the eight providers it captured in
     * initialize.
     */
    private FirebaseMessagingService injectFirebaseMessagingService(FirebaseMessagingService instance) {
      FirebaseMessagingService_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
      return instance;
    }
  }

  // No module; the seed service is the only requirement.
  private final class FirebaseMessagingServiceSubcomponentBuilder
      extends ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent.Builder {
    private FirebaseMessagingService seedInstance;

    @Override
    public ServiceBuilder_BindGcmListenerService.FirebaseMessagingServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FirebaseMessagingService.class.getCanonicalName() + " must be set");
      }
      return new FirebaseMessagingServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FirebaseMessagingService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  // Injects the shared GroupedPush, the same instance the push manager and MainPresenter receive.
  private final class DeleteReceiverSubcomponentImpl implements ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent {
    private DeleteReceiverSubcomponentImpl(DeleteReceiverSubcomponentBuilder builder) {
    }

    @Override
    public void inject(DeleteReceiver receiver) {
      injectDeleteReceiver(receiver);
    }

    private DeleteReceiver injectDeleteReceiver(DeleteReceiver instance) {
      DeleteReceiver_MembersInjector.injectGroupedPushes(instance, provideGroupedPushProvider.get());
      return instance;
    }
  }

  // No module; only the receiver seed is checked.
  private final class DeleteReceiverSubcomponentBuilder
      extends ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent.Builder {
    private DeleteReceiver seedInstance;

    @Override
    public ReceiverBuilder_BindDeleteReceiver.DeleteReceiverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeleteReceiver.class.getCanonicalName() + " must be set");
      }
      return new DeleteReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeleteReceiver receiver) {
      this.seedInstance = Preconditions.checkNotNull(receiver);
    }
  }

  // No module field: the activity subcomponent has no bindings of its own beyond the fragment
  // builder provider.
  private final class MessageInfoActivitySubcomponentBuilder extends ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent.Builder {
    private MessageInfoActivity seedInstance;

    @Override
    public ActivityBuilder_BindMessageInfoActiviy.MessageInfoActivitySubcomponent build() {
      // Reached only when seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(MessageInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageInfoActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Only the view, navigator and Job are memoized. The lifecycle owner and cancel strategy are
  // made anew per getCancelStrategy call, but every such strategy wraps the same Job.
  private final class ChangeServerActivitySubcomponentImpl implements ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent {
    private ChangeServerModule changeServerModule;

    private ChangeServerActivity seedInstance;

    private Provider<ChangeServerActivity> seedInstanceProvider;

    private Provider<Job> provideJobProvider;

    private Provider<ChangeServerView> ChangeServerViewProvider;

    private Provider<ChangeServerNavigator> provideChangeServerNavigatorProvider;

    private ChangeServerActivitySubcomponentImpl(ChangeServerActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The view and navigator capture seedInstanceProvider, so it is set first; the module and seed
     * are also stored raw for the proxy getters.
     */
    private void initialize(final ChangeServerActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.ChangeServerViewProvider = DoubleCheck.provider(ChangeServerModule_ChangeServerViewFactory.create(builder.changeServerModule, seedInstanceProvider));
      this.provideChangeServerNavigatorProvider = DoubleCheck.provider(ChangeServerModule_ProvideChangeServerNavigatorFactory.create(builder.changeServerModule, seedInstanceProvider));
      this.changeServerModule = builder.changeServerModule;
      this.seedInstance = builder.seedInstance;
      this.provideJobProvider = DoubleCheck.provider(ChangeServerModule_ProvideJobFactory.create(builder.changeServerModule));
    }

    /**
     * Asks the module each call, with the raw seed activity.
     */
    private LifecycleOwner getLifecycleOwner() {
      return ChangeServerModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(changeServerModule, seedInstance);
    }

    private CancelStrategy getCancelStrategy() {
      // A new CancelStrategy per call, around the memoized Job.
      return ChangeServerModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(changeServerModule, getLifecycleOwner(), provideJobProvider.get());
    }

    /**
     * A new GetAccountInteractor over the shared accounts repository.
     */
    private GetAccountInteractor getGetAccountInteractor() {
      return new GetAccountInteractor(provideAccountsRepositoryProvider.get());
    }

    private ChangeServerPresenter getChangeServerPresenter() {
      // Receives both a save and a get current-server interactor; both wrap the same
      // CurrentServerRepository instance that the root getters read.
      return new ChangeServerPresenter(ChangeServerViewProvider.get(), provideChangeServerNavigatorProvider.get(), getCancelStrategy(), DaggerAppComponent.this.getSaveCurrentServerInteractor(), DaggerAppComponent.this.getGetCurrentServerInteractor(), getGetAccountInteractor(), DaggerAppComponent.this.getGetAccountsInteractor(), provideAnalyticsManagerProvider.get(), provideSettingsRepositoryProvider.get(), provideTokenRepositoryProvider.get(), provideLocalRepositoryProvider.get(), connectionManagerFactoryProvider.get());
    }

    @Override
    public void inject(ChangeServerActivity activity) {
      injectChangeServerActivity(activity);
    }

    private ChangeServerActivity injectChangeServerActivity(ChangeServerActivity instance) {
      // Presenter injection is the only member set on this activity.
      ChangeServerActivity_MembersInjector.injectPresenter(instance, getChangeServerPresenter());
      return instance;
    }
  }

  private final class ChangeServerActivitySubcomponentBuilder extends ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent.Builder {
    private ChangeServerModule changeServerModule;

    private ChangeServerActivity seedInstance;

    @Override
    public ActivityBuilder_BindChangeServerActivity.ChangeServerActivitySubcomponent build() {
      // Defaults the module; its view, navigator, lifecycle and job factories read only the seed.
      if (changeServerModule == null) {
        this.changeServerModule = new ChangeServerModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(ChangeServerActivity.class.getCanonicalName() + " must be set");
      }
      return new ChangeServerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChangeServerActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * One instance per ChatRoomActivity builder. It owns the activity-scoped objects (navigator,
   * lifecycle owner, job, cancel strategy) and creates the fragment subcomponents, which reach
   * back into it for the shared CancelStrategy.
   *
   * Scope for one ChatRoomActivity. The navigator and cancel strategy declared here are shared by
   * every fragment subcomponent nested inside it.
   *
   * Per-activity scope. Every fragment subcomponent nested here takes its cancel strategy and
   * navigator from this activity's providers, not from its own.
   *
     * Subcomponent for one ChatRoomActivity. Its chat room fragment subcomponents read its
     * navigator provider directly.
     */
  private final class ChatRoomActivitySubcomponentImpl implements ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent {
    /**
     * Wraps the ChatRoomActivity instance for the navigator and lifecycle owner factories.
     */
    private Provider<ChatRoomActivity> seedInstanceProvider;

    /**
     * Memoized per activity; the activity, and the chat room, chat details, members and user
     * details presenters, all receive this one navigator.
     */
    private Provider<ChatRoomNavigator> provideChatRoomNavigatorProvider;

    /**
     * Memoized; the cancel strategy below captures it.
     */
    private Provider<Job> provideJobProvider;

    /**
     * Memoized; captured by the cancel strategy together with the job.
     */
    private Provider<LifecycleOwner> provideLifecycleOwnerProvider;

    /**
     * A fragment re-created within the same activity receives this same strategy instance again,
     * because the strategy lives as long as this activity subcomponent.
     */
    private Provider<CancelStrategy> provideCancelStrategyProvider;

    /**
     * Nine fragment builder providers follow, one per key of the fragment map; each get returns a
     * new builder.
     */
    private Provider<ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder> chatRoomFragmentSubcomponentBuilderProvider;

    private Provider<UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent.Builder> userDetailsFragmentSubcomponentBuilderProvider;

    private Provider<ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent.Builder> chatDetailsFragmentSubcomponentBuilderProvider;

    private Provider<MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder> membersFragmentSubcomponentBuilderProvider;

    private Provider<InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent.Builder> inviteUsersFragmentSubcomponentBuilderProvider;

    private Provider<MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent.Builder> mentionsFragmentSubcomponentBuilderProvider;

    private Provider<PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder> pinnedMessagesFragmentSubcomponentBuilderProvider;

    private Provider<FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent.Builder> favoriteMessagesFragmentSubcomponentBuilderProvider;

    private Provider<FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent.Builder> filesFragmentSubcomponentBuilderProvider;

    private ChatRoomActivitySubcomponentImpl(ChatRoomActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Nine entries, one per fragment type that can be injected under ChatRoomActivity; a fragment
     * class with no entry here cannot be injected through this activity.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(9).put(ChatRoomFragment.class, (Provider) chatRoomFragmentSubcomponentBuilderProvider).put(UserDetailsFragment.class, (Provider) userDetailsFragmentSubcomponentBuilderProvider).put(ChatDetailsFragment.class, (Provider) chatDetailsFragmentSubcomponentBuilderProvider).put(MembersFragment.class, (Provider) membersFragmentSubcomponentBuilderProvider).put(InviteUsersFragment.class, (Provider) inviteUsersFragmentSubcomponentBuilderProvider).put(MentionsFragment.class, (Provider) mentionsFragmentSubcomponentBuilderProvider).put(PinnedMessagesFragment.class, (Provider) pinnedMessagesFragmentSubcomponentBuilderProvider).put(FavoriteMessagesFragment.class, (Provider) favoriteMessagesFragmentSubcomponentBuilderProvider).put(FilesFragment.class, (Provider) filesFragmentSubcomponentBuilderProvider).build();
    }

    /**
     * New injector per call over the nine-entry map.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The fragment builder providers only capture the enclosing instance, so their position is
     * free. The scoped providers after them must follow seedInstanceProvider, and the cancel
     * strategy must follow the lifecycle owner and job it captures.
     */
    private void initialize(final ChatRoomActivitySubcomponentBuilder builder) {
      this.chatRoomFragmentSubcomponentBuilderProvider =
          new Provider<ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder>() {
            @Override
            public ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder
                get() {
              return new ChatRoomFragmentSubcomponentBuilder();
            }
          };
      this.userDetailsFragmentSubcomponentBuilderProvider =
          new Provider<UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent.Builder>() {
            @Override
            public UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent.Builder
                get() {
              return new UserDetailsFragmentSubcomponentBuilder();
            }
          };
      this.chatDetailsFragmentSubcomponentBuilderProvider =
          new Provider<ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent.Builder>() {
            @Override
            public ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent.Builder
                get() {
              return new ChatDetailsFragmentSubcomponentBuilder();
            }
          };
      this.membersFragmentSubcomponentBuilderProvider =
          new Provider<MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder>() {
            @Override
            public MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder
                get() {
              return new MembersFragmentSubcomponentBuilder();
            }
          };
      this.inviteUsersFragmentSubcomponentBuilderProvider =
          new Provider<InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent.Builder>() {
            @Override
            public InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent.Builder
                get() {
              return new InviteUsersFragmentSubcomponentBuilder();
            }
          };
      this.mentionsFragmentSubcomponentBuilderProvider =
          new Provider<MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent.Builder>() {
            @Override
            public MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent.Builder
                get() {
              return new MentionsFragmentSubcomponentBuilder();
            }
          };
      this.pinnedMessagesFragmentSubcomponentBuilderProvider =
          new Provider<PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder>() {
            @Override
            public PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder
                get() {
              return new PinnedMessagesFragmentSubcomponentBuilder();
            }
          };
      this.favoriteMessagesFragmentSubcomponentBuilderProvider =
          new Provider<FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent.Builder>() {
            @Override
            public FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent.Builder
                get() {
              return new FavoriteMessagesFragmentSubcomponentBuilder();
            }
          };
      this.filesFragmentSubcomponentBuilderProvider =
          new Provider<FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent.Builder>() {
            @Override
            public FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent.Builder get() {
              return new FilesFragmentSubcomponentBuilder();
            }
          };
      // Assigned before the navigator and lifecycle owner factories that capture it.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.provideChatRoomNavigatorProvider = DoubleCheck.provider(ChatRoomModule_ProvideChatRoomNavigatorFactory.create(builder.chatRoomModule, seedInstanceProvider));
      this.provideLifecycleOwnerProvider = DoubleCheck.provider(ChatRoomModule_ProvideLifecycleOwnerFactory.create(builder.chatRoomModule, seedInstanceProvider));
      this.provideJobProvider = DoubleCheck.provider(ChatRoomModule_ProvideJobFactory.create(builder.chatRoomModule));
      // Captures the lifecycle owner and job assigned on the two lines above.
      this.provideCancelStrategyProvider = DoubleCheck.provider(ChatRoomModule_ProvideCancelStrategyFactory.create(builder.chatRoomModule, provideLifecycleOwnerProvider, provideJobProvider));
    }

    @Override
    public void inject(ChatRoomActivity activity) {
      injectChatRoomActivity(activity);
    }

    /**
     * Besides the fragment injector, the activity gets a new current-server interactor, the shared
     * navigator and the root connection manager factory.
     */
    private ChatRoomActivity injectChatRoomActivity(ChatRoomActivity instance) {
      ChatRoomActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ChatRoomActivity_MembersInjector.injectServerInteractor(instance, DaggerAppComponent.this.getGetCurrentServerInteractor());
      ChatRoomActivity_MembersInjector.injectNavigator(instance, provideChatRoomNavigatorProvider.get());
      ChatRoomActivity_MembersInjector.injectManagerFactory(instance, DaggerAppComponent.this.connectionManagerFactoryProvider.get());
      return instance;
    }

    /**
     * Requires only the seed; a null module is replaced in build.
     */
    private final class FilesFragmentSubcomponentBuilder
        extends FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent.Builder {
      private FilesFragment seedInstance;

      private FilesFragmentModule filesFragmentModule;

      @Override
      public void seedInstance(FilesFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent build() {
        // Defaults the module; it only provides the view from the seed.
        if (filesFragmentModule == null) {
          this.filesFragmentModule = new FilesFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(FilesFragment.class.getCanonicalName() + " must be set");
        }
        return new FilesFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Memoizes only the FilesView; the mapper and presenter are built anew on each injection.
     */
    private final class FilesFragmentSubcomponentImpl
        implements FilesFragmentProvider_ProvideFilesFragment.FilesFragmentSubcomponent {
      private Provider<FilesView> provideFilesViewProvider;

      private Provider<FilesFragment> seedInstanceProvider;

      private FilesFragmentSubcomponentImpl(FilesFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * New per call; reads the current server, settings and token repository from the root.
       */
      private FileUiModelMapper getFileUiModelMapper() {
        return new FileUiModelMapper(DaggerAppComponent.this.getGetCurrentServerInteractor(), DaggerAppComponent.this.getGetSettingsInteractor(), DaggerAppComponent.this.provideTokenRepositoryProvider.get());
      }

      private FilesPresenter getFilesPresenter() {
        // Takes the activity's shared cancel strategy, a DatabaseManager and server string fixed
        // when the presenter is built, and the shared client factory.
        return new FilesPresenter(provideFilesViewProvider.get(), ChatRoomActivitySubcomponentImpl.this.provideCancelStrategyProvider.get(), DaggerAppComponent.this.getDatabaseManager(), DaggerAppComponent.this.getCurrentServer(), getFileUiModelMapper(), DaggerAppComponent.this.rocketChatClientFactoryProvider.get());
      }

      /**
       * The view provider captures the seed provider, so the seed comes first.
       */
      private void initialize(final FilesFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.provideFilesViewProvider = DoubleCheck.provider(FilesFragmentModule_ProvideFilesViewFactory.create(builder.filesFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(FilesFragment fragment) {
        injectFilesFragment(fragment);
      }

      /**
       * Presenter first, then the shared analytics manager.
       */
      private FilesFragment injectFilesFragment(FilesFragment instance) {
        FilesFragment_MembersInjector.injectPresenter(instance, getFilesPresenter());
        FilesFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    /**
     * The module is optional; the seed fragment is required.
     */
    private final class FavoriteMessagesFragmentSubcomponentBuilder
        extends FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent.Builder {
      private FavoriteMessagesFragmentModule favoriteMessagesFragmentModule;

      private FavoriteMessagesFragment seedInstance;

      @Override
      public void seedInstance(FavoriteMessagesFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent build(
          ) {
        // Defaults the module when none was set.
        if (favoriteMessagesFragmentModule == null) {
          this.favoriteMessagesFragmentModule = new FavoriteMessagesFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(FavoriteMessagesFragment.class.getCanonicalName() + " must be set");
        }
        return new FavoriteMessagesFragmentSubcomponentImpl(this);
      }
    }

    /**
     * One per FavoriteMessagesFragment: memoized view and UiModelMapper, unscoped helper
     * factories.
     */
    private final class FavoriteMessagesFragmentSubcomponentImpl
        implements FavoriteMessagesFragmentProvider_ProvideFavoriteMessageFragment.FavoriteMessagesFragmentSubcomponent {
      private Provider<FavoriteMessagesFragment> seedInstanceProvider;

      private Provider<FavoriteMessagesView> provideFavoriteMessagesViewProvider;

      private MessageHelper_Factory messageHelperProvider;

      private UserHelper_Factory userHelperProvider;

      private Provider<UiModelMapper> uiModelMapperProvider;

      private FavoriteMessagesFragmentSubcomponentImpl(
          FavoriteMessagesFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Same argument shape as the pinned messages presenter: view, activity strategy, database
       * manager, server string, mapper and client factory.
       */
      private FavoriteMessagesPresenter getFavoriteMessagesPresenter() {
        return new FavoriteMessagesPresenter(provideFavoriteMessagesViewProvider.get(), ChatRoomActivitySubcomponentImpl.this.provideCancelStrategyProvider.get(), DaggerAppComponent.this.getDatabaseManager(), DaggerAppComponent.this.getCurrentServer(), uiModelMapperProvider.get(), DaggerAppComponent.this.rocketChatClientFactoryProvider.get());
      }

      /**
       * Unqualified names such as provideContextProvider resolve to DaggerAppComponent fields,
       * because neither this class nor the activity subcomponent declares them. A same-named field
       * added to either would take precedence without any error.
       */
      private void initialize(final FavoriteMessagesFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.provideFavoriteMessagesViewProvider = DoubleCheck.provider(FavoriteMessagesFragmentModule_ProvideFavoriteMessagesViewFactory.create(builder.favoriteMessagesFragmentModule, seedInstanceProvider));
        this.messageHelperProvider = MessageHelper_Factory.create(DaggerAppComponent.this.getSettingsInteractorProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider);
        this.userHelperProvider = UserHelper_Factory.create(DaggerAppComponent.this.provideLocalRepositoryProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider, DaggerAppComponent.this.provideSettingsRepositoryProvider);
        // Memoized, so the helpers and the unscoped database manager and parser providers are
        // resolved once, on the mapper's first get.
        this.uiModelMapperProvider = DoubleCheck.provider(UiModelMapper_Factory.create(provideContextProvider, provideMessageParserProvider, provideDatabaseManagerProvider, messageHelperProvider, userHelperProvider, provideTokenRepositoryProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider, DaggerAppComponent.this.getSettingsInteractorProvider, provideLocalRepositoryProvider, connectionManagerFactoryProvider));
      }

      @Override
      public void inject(FavoriteMessagesFragment fragment) {
        injectFavoriteMessagesFragment(fragment);
      }

      /**
       * Presenter first, then the shared analytics manager.
       */
      private FavoriteMessagesFragment injectFavoriteMessagesFragment(FavoriteMessagesFragment instance) {
        FavoriteMessagesFragment_MembersInjector.injectPresenter(instance, getFavoriteMessagesPresenter());
        FavoriteMessagesFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    /**
     * Per-fragment scope for pinned messages, with the same shape as favourite messages: a cached
     * view and mapper, and unscoped helpers.
     *
     * Mirrors the mentions subcomponent: it has its own memoized UiModelMapper, which is separate
     * from the one in the mentions scope.
     */
    private final class PinnedMessagesFragmentSubcomponentImpl
        implements PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent {
      /**
       * Memoized view for this fragment.
       */
      private Provider<PinnedMessagesView> providePinnedMessagesViewProvider;

      private Provider<PinnedMessagesFragment> seedInstanceProvider;

      private MessageHelper_Factory messageHelperProvider;

      private UserHelper_Factory userHelperProvider;

      /**
       * Memoized per subcomponent; no other fragment scope shares this mapper.
       */
      private Provider<UiModelMapper> uiModelMapperProvider;

      private PinnedMessagesFragmentSubcomponentImpl(
          PinnedMessagesFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * A new presenter per injection; the server string and DatabaseManager are read when it is
       * built.
       */
      private PinnedMessagesPresenter getPinnedMessagesPresenter() {
        return new PinnedMessagesPresenter(providePinnedMessagesViewProvider.get(), ChatRoomActivitySubcomponentImpl.this.provideCancelStrategyProvider.get(), DaggerAppComponent.this.getDatabaseManager(), DaggerAppComponent.this.getCurrentServer(), uiModelMapperProvider.get(), DaggerAppComponent.this.rocketChatClientFactoryProvider.get());
      }

      /**
       * Same capture order as the favourite messages scope: seed, view, helpers, then the mapper
       * that takes them.
       */
      private void initialize(final PinnedMessagesFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.providePinnedMessagesViewProvider = DoubleCheck.provider(PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory.create(builder.pinnedMessagesFragmentModule, seedInstanceProvider));
        // Unqualified, these resolve to the root component's fields.
        this.messageHelperProvider = MessageHelper_Factory.create(getSettingsInteractorProvider, getCurrentServerInteractorProvider);
        this.userHelperProvider = UserHelper_Factory.create(provideLocalRepositoryProvider, getCurrentServerInteractorProvider, provideSettingsRepositoryProvider);
        this.uiModelMapperProvider = DoubleCheck.provider(UiModelMapper_Factory.create(provideContextProvider, provideMessageParserProvider, provideDatabaseManagerProvider, messageHelperProvider, userHelperProvider, provideTokenRepositoryProvider, getCurrentServerInteractorProvider, getSettingsInteractorProvider, provideLocalRepositoryProvider, connectionManagerFactoryProvider));
      }

      @Override
      public void inject(PinnedMessagesFragment fragment) {
        injectPinnedMessagesFragment(fragment);
      }

      /**
       * Presenter first, then the shared analytics manager.
       */
      private PinnedMessagesFragment injectPinnedMessagesFragment(PinnedMessagesFragment instance) {
        PinnedMessagesFragment_MembersInjector.injectPresenter(instance, getPinnedMessagesPresenter());
        PinnedMessagesFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    /**
     * One per ChatDetailsFragment. Its ChatRoomDao is memoized, so one DAO, taken from the server
     * current at first get, serves this fragment.
     */
    private final class ChatDetailsFragmentSubcomponentImpl
        implements ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent {
      private Provider<ChatDetailsFragment> seedInstanceProvider;

      private Provider<ChatRoomDao> provideChatRoomDaoProvider;

      private Provider<ChatDetailsView> chatDetailsViewProvider;

      private ChatDetailsFragmentSubcomponentImpl(ChatDetailsFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * provideChatRoomNavigatorProvider and provideCancelStrategyProvider resolve to the
       * enclosing ChatRoomActivity scope.
       */
      private ChatDetailsPresenter getChatDetailsPresenter() {
        return new ChatDetailsPresenter(chatDetailsViewProvider.get(), provideChatRoomNavigatorProvider.get(), provideCancelStrategyProvider.get(), getGetCurrentServerInteractor(), connectionManagerFactoryProvider.get());
      }

      /**
       * New factory per call, around the memoized DAO.
       */
      private ChatDetailsViewModelFactory getChatDetailsViewModelFactory() {
        return new ChatDetailsViewModelFactory(provideChatRoomDaoProvider.get());
      }

      /**
       * The view provider captures the seed, so the seed comes first.
       */
      private void initialize(final ChatDetailsFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.chatDetailsViewProvider = DoubleCheck.provider(ChatDetailsFragmentModule_ChatDetailsViewFactory.create(builder.chatDetailsFragmentModule, seedInstanceProvider));
        // Captures the unscoped root database manager provider; DoubleCheck then keeps the first
        // DAO.
        this.provideChatRoomDaoProvider = DoubleCheck.provider(ChatDetailsFragmentModule_ProvideChatRoomDaoFactory.create(builder.chatDetailsFragmentModule, provideDatabaseManagerProvider));
      }

      @Override
      public void inject(ChatDetailsFragment fragment) {
        injectChatDetailsFragment(fragment);
      }

      /**
       * Four members: presenter, view-model factory, current-server repository and a new settings
       * interactor.
       */
      private ChatDetailsFragment injectChatDetailsFragment(ChatDetailsFragment instance) {
        ChatDetailsFragment_MembersInjector.injectPresenter(instance, getChatDetailsPresenter());
        ChatDetailsFragment_MembersInjector.injectFactory(instance, getChatDetailsViewModelFactory());
        ChatDetailsFragment_MembersInjector.injectCurrentServerRepository(instance, provideCurrentServerRepositoryProvider.get());
        ChatDetailsFragment_MembersInjector.injectSettings(instance, getGetSettingsInteractor());
        return instance;
      }
    }

    /**
     * Only the MembersView is memoized. The presenter graph, including two UserHelper instances
     * and a PermissionsInteractor, is rebuilt on each injection.
     */
    private final class MembersFragmentSubcomponentImpl
        implements MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent {
      private Provider<MembersFragment> seedInstanceProvider;

      private Provider<MembersView> membersViewProvider;

      private MembersFragmentSubcomponentImpl(MembersFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * New per call; members presenter and permissions interactor each get their own.
       */
      private UserHelper getUserHelper() {
        return new UserHelper(provideLocalRepositoryProvider.get(), getGetCurrentServerInteractor() , provideSettingsRepositoryProvider.get());
      }

      /**
       * Uses the activity's cancel strategy and the current server read at this moment.
       */
      private ChatRoomRoleHelper getChatRoomRoleHelper() {
        return new ChatRoomRoleHelper(getDatabaseManager(), provideCancelStrategyProvider.get(), getCurrentServer(), connectionManagerFactoryProvider.get());
      }

      /**
       * Built from the settings and permissions repositories plus a new UserHelper and
       * ChatRoomRoleHelper.
       */
      private PermissionsInteractor getPermissionsInteractor() {
        return new PermissionsInteractor(provideSettingsRepositoryProvider.get(), providePermissionsRepositoryProvider.get(), getGetCurrentServerInteractor() , getUserHelper() , getChatRoomRoleHelper());
      }

      /**
       * New per call from root interactors, the server string and the token repository.
       */
      private MemberUiModelMapper getMemberUiModelMapper() {
        return new MemberUiModelMapper(getGetCurrentServerInteractor() , getGetSettingsInteractor() , getCurrentServer() , provideTokenRepositoryProvider.get());
      }

      /**
       * getCurrentServer and getDatabaseManager each read the current-server repository separately
       * at call time, so they agree unless the server changes between the two reads.
       */
      private MembersPresenter getMembersPresenter() {
        return new MembersPresenter(membersViewProvider.get(), provideChatRoomNavigatorProvider.get(), getDatabaseManager() , getPermissionsInteractor() , getCurrentServer() , provideCancelStrategyProvider.get(), getMemberUiModelMapper() , rocketChatClientFactoryProvider.get(), getUserHelper());
      }

      /**
       * The view provider captures the seed, so the seed comes first.
       */
      private void initialize(final MembersFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.membersViewProvider = DoubleCheck.provider(MembersFragmentModule_MembersViewFactory.create(builder.membersFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(MembersFragment fragment) {
        injectMembersFragment(fragment);
      }

      /**
       * Presenter first, then the shared analytics manager.
       */
      private MembersFragment injectMembersFragment(MembersFragment instance) {
        MembersFragment_MembersInjector.injectPresenter(instance, getMembersPresenter());
        MembersFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    private final class MembersFragmentSubcomponentBuilder
        extends MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder {
      private MembersFragmentModule membersFragmentModule;

      private MembersFragment seedInstance;

      @Override
      public MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent build() {
        // Defaults the module when none was set; the seed is required.
        if (membersFragmentModule == null) {
          this.membersFragmentModule = new MembersFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(MembersFragment.class.getCanonicalName() + " must be set");
        }
        return new MembersFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MembersFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Memoizes only the InviteUsersView; the mapper and presenter are new per injection.
     */
    private final class InviteUsersFragmentSubcomponentImpl
        implements InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent {
      private Provider<InviteUsersFragment> seedInstanceProvider;

      private Provider<InviteUsersView> inviteUsersViewProvider;

      private InviteUsersFragmentSubcomponentImpl(InviteUsersFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Same construction as the members fragment's mapper, but a separate instance.
       */
      private MemberUiModelMapper getMemberUiModelMapper() {
        return new MemberUiModelMapper(getGetCurrentServerInteractor() , getGetSettingsInteractor() , getCurrentServer() , provideTokenRepositoryProvider.get());
      }

      /**
       * Takes the activity's strategy and a server string and DatabaseManager read at build time.
       */
      private InviteUsersPresenter getInviteUsersPresenter() {
        return new InviteUsersPresenter(inviteUsersViewProvider.get(), getDatabaseManager() , getCurrentServer() , provideCancelStrategyProvider.get(), getMemberUiModelMapper() , rocketChatClientFactoryProvider.get());
      }

      /**
       * The view provider captures the seed, so the seed comes first.
       */
      private void initialize(final InviteUsersFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.inviteUsersViewProvider = DoubleCheck.provider(InviteUsersFragmentModule_InviteUsersViewFactory.create(builder.inviteUsersFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(InviteUsersFragment fragment) {
        injectInviteUsersFragment(fragment);
      }

      /**
       * Presenter first, then the shared analytics manager.
       */
      private InviteUsersFragment injectInviteUsersFragment(InviteUsersFragment instance) {
        InviteUsersFragment_MembersInjector.injectPresenter(instance, getInviteUsersPresenter());
        InviteUsersFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    private final class InviteUsersFragmentSubcomponentBuilder
        extends InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent.Builder {
      private InviteUsersFragmentModule inviteUsersFragmentModule;

      private InviteUsersFragment seedInstance;

      @Override
      public InviteUsersFragmentProvider_ProvideInviteUsersFragment.InviteUsersFragmentSubcomponent build(
          ) {
        // Defaults the module when none was set.
        if (inviteUsersFragmentModule == null) {
          this.inviteUsersFragmentModule = new InviteUsersFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(InviteUsersFragment.class.getCanonicalName() + " must be set");
        }
        return new InviteUsersFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(InviteUsersFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Memoizes its view and UiModelMapper; the presenter is new per injection and gets the
     * activity's cancel strategy.
     */
    private final class MentionsFragmentSubcomponentImpl
        implements MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent {
      private Provider<MentionsFragment> seedInstanceProvider;

      private Provider<UiModelMapper> uiModelMapperProvider;

      private Provider<MentionsView> provideMentionsViewProvider;

      private MessageHelper_Factory messageHelperProvider;

      private UserHelper_Factory userHelperProvider;

      private MentionsFragmentSubcomponentImpl(MentionsFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Unlike the pinned and favourite messages presenters, this one receives no DatabaseManager.
       */
      private MentionsPresenter getMentionsPresenter() {
        return new MentionsPresenter(provideMentionsViewProvider.get(), getCurrentServer() , provideCancelStrategyProvider.get(), uiModelMapperProvider.get(), rocketChatClientFactoryProvider.get());
      }

      /**
       * Seed, view, helpers, then the mapper that captures them.
       */
      private void initialize(final MentionsFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.provideMentionsViewProvider = DoubleCheck.provider(MentionsFragmentModule_ProvideMentionsViewFactory.create(builder.mentionsFragmentModule, seedInstanceProvider));
        this.messageHelperProvider = MessageHelper_Factory.create(getSettingsInteractorProvider, getCurrentServerInteractorProvider);
        this.userHelperProvider = UserHelper_Factory.create(provideLocalRepositoryProvider, getCurrentServerInteractorProvider, provideSettingsRepositoryProvider);
        this.uiModelMapperProvider = DoubleCheck.provider(UiModelMapper_Factory.create(provideContextProvider, provideMessageParserProvider, provideDatabaseManagerProvider, messageHelperProvider, userHelperProvider, provideTokenRepositoryProvider, getCurrentServerInteractorProvider, getSettingsInteractorProvider, provideLocalRepositoryProvider, connectionManagerFactoryProvider));
      }

      @Override
      public void inject(MentionsFragment fragment) {
        injectMentionsFragment(fragment);
      }

      /**
       * Presenter first, then the shared analytics manager.
       */
      private MentionsFragment injectMentionsFragment(MentionsFragment instance) {
        MentionsFragment_MembersInjector.injectPresenter(instance, getMentionsPresenter());
        MentionsFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    private final class MentionsFragmentSubcomponentBuilder
        extends MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent.Builder {
      private MentionsFragmentModule mentionsFragmentModule;

      private MentionsFragment seedInstance;

      @Override
      public MentionsFragmentProvider_ProvideMentionsFragment.MentionsFragmentSubcomponent build(
          ) {
        // Defaults the module when none was set.
        if (mentionsFragmentModule == null) {
          this.mentionsFragmentModule = new MentionsFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(MentionsFragment.class.getCanonicalName() + " must be set");
        }
        return new MentionsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MentionsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    private final class PinnedMessagesFragmentSubcomponentBuilder
        extends PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder {
      private PinnedMessagesFragmentModule pinnedMessagesFragmentModule;

      private PinnedMessagesFragment seedInstance;

      @Override
      public PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent build(
          ) {
        // Defaults the module when none was set; the seed is required.
        if (pinnedMessagesFragmentModule == null) {
          this.pinnedMessagesFragmentModule = new PinnedMessagesFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(PinnedMessagesFragment.class.getCanonicalName() + " must be set");
        }
        return new PinnedMessagesFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PinnedMessagesFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * The largest fragment graph. Memoized here: view, UiModelMapper, UserDao, current-user
     * interactor and room mapper. The role helper and permissions interactor factories feed only
     * the room mapper; the presenter gets its own PermissionsInteractor from
     * getPermissionsInteractor instead.
     */
    private final class ChatRoomFragmentSubcomponentImpl implements ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent {
      private Provider<ChatRoomFragment> seedInstanceProvider;

      private Provider<ChatRoomView> chatRoomViewProvider;

      private MessageHelper_Factory messageHelperProvider;

      private UserHelper_Factory userHelperProvider;

      private Provider<UiModelMapper> uiModelMapperProvider;

      private ChatRoomRoleHelper_Factory chatRoomRoleHelperProvider;

      private Provider<UserDao> provideUserDaoProvider;

      private Provider<GetCurrentUserInteractor> provideGetCurrentUserInteractorProvider;

      private PermissionsInteractor_Factory permissionsInteractorProvider;

      private Provider<RoomUiModelMapper> provideRoomMapperProvider;

      private ChatRoomFragmentSubcomponentImpl(ChatRoomFragmentSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      /**
       * New per call; both the permissions interactor and the presenter call this, so they hold
       * different UserHelper instances.
       */
      private UserHelper getUserHelper() {
        return new UserHelper(provideLocalRepositoryProvider.get(), getGetCurrentServerInteractor(), provideSettingsRepositoryProvider.get());
      }

      /**
       * Uses the activity's cancel strategy and the server read now.
       */
      private ChatRoomRoleHelper getChatRoomRoleHelper() {
        return new ChatRoomRoleHelper(getDatabaseManager(), provideCancelStrategyProvider.get(), getCurrentServer(), connectionManagerFactoryProvider.get());
      }

      /**
       * Direct-construction path, separate from permissionsInteractorProvider; both read the same
       * memoized repositories.
       */
      private PermissionsInteractor getPermissionsInteractor() {
        return new PermissionsInteractor(provideSettingsRepositoryProvider.get(), providePermissionsRepositoryProvider.get(), getGetCurrentServerInteractor(), getUserHelper(), getChatRoomRoleHelper());
      }

      /**
       * New per call around the shared Context.
       */
      private UriInteractor getUriInteractor() {
        return new UriInteractor(provideContextProvider.get());
      }

      /**
       * New per call; separate from the MessageHelper factory used inside the UiModelMapper.
       */
      private MessageHelper getMessageHelper() {
        return new MessageHelper(getGetSettingsInteractor(), getGetCurrentServerInteractor());
      }

      /**
       * Nineteen arguments. The permissions, URI, message-repository, job-scheduler,
       * message-helper and database-manager objects and the interactors are new per call; the
       * view, navigator, strategy, mappers and repositories are shared.
       */
      private ChatRoomPresenter getChatRoomPresenter() {
        return new ChatRoomPresenter(chatRoomViewProvider.get(), provideChatRoomNavigatorProvider.get(), provideCancelStrategyProvider.get(), getPermissionsInteractor(), getUriInteractor(), getMessagesRepository(), provideUserRepositoryProvider.get(), provideLocalRepositoryProvider.get(), provideAnalyticsManagerProvider.get(), getUserHelper(), uiModelMapperProvider.get(), provideRoomMapperProvider.get(), getJobSchedulerInteractor(), getMessageHelper(), getDatabaseManager(), provideTokenRepositoryProvider.get(), getGetSettingsInteractor(), getGetCurrentServerInteractor(), connectionManagerFactoryProvider.get());
      }

      /**
       * Each provider is assigned after everything it captures: the UserDao before the
       * current-user interactor, both helpers before the permissions interactor, and that
       * interactor before the room mapper.
       */
      private void initialize(final ChatRoomFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.chatRoomViewProvider = DoubleCheck.provider(ChatRoomFragmentModule_ChatRoomViewFactory.create(builder.chatRoomFragmentModule, seedInstanceProvider));
        this.messageHelperProvider = MessageHelper_Factory.create(getSettingsInteractorProvider, getCurrentServerInteractorProvider);
        this.userHelperProvider = UserHelper_Factory.create(provideLocalRepositoryProvider, getCurrentServerInteractorProvider, provideSettingsRepositoryProvider);
        this.uiModelMapperProvider = DoubleCheck.provider(UiModelMapper_Factory.create(provideContextProvider, provideMessageParserProvider, provideDatabaseManagerProvider, messageHelperProvider, userHelperProvider, provideTokenRepositoryProvider, getCurrentServerInteractorProvider, getSettingsInteractorProvider, provideLocalRepositoryProvider, connectionManagerFactoryProvider));
        // The DAO comes from the database manager of the server current at first get, and stays
        // for this fragment.
        this.provideUserDaoProvider = DoubleCheck.provider(ChatRoomFragmentModule_ProvideUserDaoFactory.create(builder.chatRoomFragmentModule, provideDatabaseManagerProvider));
        // Memoized over the token repository, the unscoped current-server provider and the
        // memoized DAO above.
        this.provideGetCurrentUserInteractorProvider = DoubleCheck.provider(ChatRoomFragmentModule_ProvideGetCurrentUserInteractorFactory.create(builder.chatRoomFragmentModule, provideTokenRepositoryProvider, provideCurrentServerProvider, provideUserDaoProvider));
        // Qualified explicitly to take the activity's memoized cancel strategy provider, so role
        // helpers built here share the activity's strategy.
        this.chatRoomRoleHelperProvider = ChatRoomRoleHelper_Factory.create(provideDatabaseManagerProvider, ChatRoomActivitySubcomponentImpl.this.provideCancelStrategyProvider, provideCurrentServerProvider, connectionManagerFactoryProvider);
        this.permissionsInteractorProvider = PermissionsInteractor_Factory.create(provideSettingsRepositoryProvider, providePermissionsRepositoryProvider, getCurrentServerInteractorProvider, userHelperProvider, chatRoomRoleHelperProvider);
        // The room mapper is memoized, so the permissions interactor and role helper behind it are
        // created once, on the mapper's first get.
        this.provideRoomMapperProvider = DoubleCheck.provider(ChatRoomFragmentModule_ProvideRoomMapperFactory.create(builder.chatRoomFragmentModule, applicationProvider, provideSettingsRepositoryProvider, provideGetCurrentUserInteractorProvider, provideTokenRepositoryProvider, provideCurrentServerProvider, permissionsInteractorProvider));
      }

            @Override
            public void inject(ChatRoomFragment fragment) {
                injectChatRoomFragment(fragment);
            }

            private ChatRoomFragment injectChatRoomFragment(ChatRoomFragment fragment) {
                // A new presenter for each injection of the fragment.
                ChatRoomFragment_MembersInjector.injectPresenter(fragment, getChatRoomPresenter());
                // The parser comes from getMessageParser, a new instance per injection, separate
                // from the ones held inside the UiModelMapper.
                ChatRoomFragment_MembersInjector.injectParser(
                        fragment, DaggerAppComponent.this.getMessageParser());
                ChatRoomFragment_MembersInjector.injectAnalyticsManager(
                        fragment, provideAnalyticsManagerProvider.get());
                // The same navigator instance the activity and the presenter received.
                ChatRoomFragment_MembersInjector.injectNavigator(
                        fragment, ChatRoomActivitySubcomponentImpl.this.provideChatRoomNavigatorProvider.get());
                return fragment;
            }
    }

    private final class UserDetailsFragmentSubcomponentBuilder extends UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent.Builder {
      private UserDetailsFragmentModule userDetailsFragmentModule;

      private UserDetailsFragment seedInstance;

      @Override
      public UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent build() {
        // Defaults the module when none was set; the seed is required.
        if (userDetailsFragmentModule == null) {
          this.userDetailsFragmentModule = new UserDetailsFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(UserDetailsFragment.class.getCanonicalName() + " must be set");
        }
        return new UserDetailsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(UserDetailsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Memoizes only the UserDetailsView; the permissions graph and presenter are new per
     * injection.
     */
    private final class UserDetailsFragmentSubcomponentImpl implements UserDetailsFragmentProvider_ProvideUserDetailsFragment.UserDetailsFragmentSubcomponent {
      private Provider<UserDetailsFragment> seedInstanceProvider;

      private Provider<UserDetailsView> provideUserDetailsViewProvider;

      private UserDetailsFragmentSubcomponentImpl(UserDetailsFragmentSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      /**
       * New per call, over the shared local and settings repositories.
       */
      private UserHelper getUserHelper() {
        return new UserHelper(provideLocalRepositoryProvider.get(), getGetCurrentServerInteractor(), provideSettingsRepositoryProvider.get());
      }

      /**
       * Uses the activity's cancel strategy and the server read now.
       */
      private ChatRoomRoleHelper getChatRoomRoleHelper() {
        return new ChatRoomRoleHelper(getDatabaseManager(), provideCancelStrategyProvider.get(), getCurrentServer(), connectionManagerFactoryProvider.get());
      }

      /**
       * New per call, built from a new UserHelper and a new ChatRoomRoleHelper.
       */
      private PermissionsInteractor getPermissionsInteractor() {
        return new PermissionsInteractor(provideSettingsRepositoryProvider.get(), providePermissionsRepositoryProvider.get(), getGetCurrentServerInteractor(), getUserHelper(), getChatRoomRoleHelper());
      }

      /**
       * Receives the current-server repository itself rather than a server string, unlike most
       * presenters here.
       */
      private UserDetailsPresenter getUserDetailsPresenter() {
        return new UserDetailsPresenter(provideUserDetailsViewProvider.get(), getDatabaseManager(), provideCancelStrategyProvider.get(), provideChatRoomNavigatorProvider.get(), getPermissionsInteractor(), provideTokenRepositoryProvider.get(), getGetSettingsInteractor(), provideCurrentServerRepositoryProvider.get(), connectionManagerFactoryProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final UserDetailsFragmentSubcomponentBuilder builder) {
        // The view provider captures the seed, so the seed comes first.
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.provideUserDetailsViewProvider = DoubleCheck.provider(UserDetailsFragmentModule_ProvideUserDetailsViewFactory.create(builder.userDetailsFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(UserDetailsFragment fragment) {
        injectUserDetailsFragment(fragment);
      }

      private UserDetailsFragment injectUserDetailsFragment(UserDetailsFragment instance) {
        // Presenter first, then the shared analytics manager.
        UserDetailsFragment_MembersInjector.injectPresenter(instance, getUserDetailsPresenter());
        UserDetailsFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    private final class ChatDetailsFragmentSubcomponentBuilder extends ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent.Builder {
      private ChatDetailsFragmentModule chatDetailsFragmentModule;

      private ChatDetailsFragment seedInstance;

      @Override
      public ChatDetailsFragmentProvider_ProvidesChatDetailsFragment.ChatDetailsFragmentSubcomponent build() {
        // Defaults the module; it supplies the view and the DAO.
        if (chatDetailsFragmentModule == null) {
          this.chatDetailsFragmentModule = new ChatDetailsFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(ChatDetailsFragment.class.getCanonicalName() + " must be set");
        }
        return new ChatDetailsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ChatDetailsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

        /**
         * Builds the chat room fragment subcomponent; ChatRoomFragmentModule is optional, the
         * fragment is required.
         */
        private final class ChatRoomFragmentSubcomponentBuilder
                extends ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder {
            private ChatRoomFragmentModule chatRoomFragmentModule;

            private ChatRoomFragment seedInstance;

            @Override
            public ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent build() {
                // Defaults the module when none was set.
                if (chatRoomFragmentModule == null) {
                    this.chatRoomFragmentModule = new ChatRoomFragmentModule();
                }
                // Reached only when seedInstance was never called.
                if (seedInstance == null) {
                    throw new IllegalStateException(
                            ChatRoomFragment.class.getCanonicalName() + " must be set");
                }
                return new ChatRoomFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ChatRoomFragment fragment) {
                this.seedInstance = Preconditions.checkNotNull(fragment);
            }
        }
  }

    // Defaults ChatRoomModule in build; that module then backs the navigator, lifecycle owner, job
    // and strategy providers.
    private final class ChatRoomActivitySubcomponentBuilder
            extends ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder {
        private ChatRoomModule chatRoomModule;

        private ChatRoomActivity seedInstance;

        @Override
        public ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent build() {
            // Defaults the module when none was set.
            if (chatRoomModule == null) {
                this.chatRoomModule = new ChatRoomModule();
            }
            // Reached only when seedInstance was never called.
            if (seedInstance == null) {
                throw new IllegalStateException(
                        ChatRoomActivity.class.getCanonicalName() + " must be set");
            }
            return new ChatRoomActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ChatRoomActivity activity) {
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Subcomponent for one MainActivity. It holds the activity-scoped Job, navigator and language
     * view that its fragment subcomponents reuse.
     *
   * Graph for one MainActivity. The fragment subcomponents are nested inside it so they can use
   * its provideMainNavigatorProvider as well as the top-level providers.
   *
   * Being a non-static inner class, this subcomponent reads app-level providers through
   * DaggerAppComponent.this. The fragment subcomponent nested inside it can reach both those and
   * activity-level fields such as userHelperProvider and provideCancelStrategyProvider.
   */
    private final class MainActivitySubcomponentImpl
            implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
        /**
         * Stored for the proxy getters getLifecycleOwner and getCancelStrategy.
         */
        private MainModule mainModule;

        /**
         * The raw MainActivity, read by getLifecycleOwner.
         */
        private MainActivity seedInstance;

        /**
         * Memoized Job shared by every CancelStrategy made in this activity scope.
         */
        private Provider<Job> provideJobProvider;

        private Provider<MainActivity> seedInstanceProvider;

        /**
         * Memoized per MainActivity; the main, chat rooms, create channel, profile and directory
         * presenters receive this one navigator.
         */
        private Provider<MainNavigator> provideMainNavigatorProvider;

        /**
         * Memoized per activity; only MainPresenter takes it.
         */
        private Provider<AppLanguageView> appLanguageViewProvider;

        /**
         * Unscoped UserHelper factory; in the shown code only the chat rooms fragment's
         * permissions interactor factory captures it.
         */
        private UserHelper_Factory userHelperProvider;

        /**
         * Unscoped: the lifecycle owner is asked from the module on each get.
         */
        private MainModule_ProvideLifecycleOwnerFactory provideLifecycleOwnerProvider;

        /**
         * Unscoped: each get creates a new CancelStrategy over the memoized Job. Only the chat
         * rooms role helper factory captures it; the getters call the module proxies directly.
         */
        private MainModule_ProvideCancelStrategyFactory provideCancelStrategyProvider;

        /**
         * Six fragment builder providers follow, one per key in the fragment map.
         */
        private Provider<ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder>
                chatRoomsFragmentSubcomponentBuilderProvider;

        private Provider<
                        SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment.SortingAndGroupingBottomSheetFragmentSubcomponent.Builder>
                sortingAndGroupingBottomSheetFragmentSubcomponentBuilderProvider;

        private Provider<CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent.Builder>
                createChannelFragmentSubcomponentBuilderProvider;

        private Provider<ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder>
                profileFragmentSubcomponentBuilderProvider;

        private Provider<AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment.AdminPanelWebViewFragmentSubcomponent.Builder>
                adminPanelWebViewFragmentSubcomponentBuilderProvider;

        private Provider<DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent.Builder>
                directoryFragmentSubcomponentBuilderProvider;

        /**
         * All wiring happens in initialize.
         */
        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {

            initialize(builder);
        }

        /**
         * Six entries; a fragment class missing from this map cannot be injected through
         * MainActivity.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                getMapOfClassOfAndProviderOfFactoryOf() {
            return MapBuilder
                    .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
                            6)
                    .put(ChatRoomsFragment.class, (Provider) chatRoomsFragmentSubcomponentBuilderProvider)
                    .put(
                            SortingAndGroupingBottomSheetFragment.class,
                            (Provider) sortingAndGroupingBottomSheetFragmentSubcomponentBuilderProvider)
                    .put(
                            CreateChannelFragment.class,
                            (Provider) createChannelFragmentSubcomponentBuilderProvider)
                    .put(ProfileFragment.class, (Provider) profileFragmentSubcomponentBuilderProvider)
                    .put(
                            AdminPanelWebViewFragment.class,
                            (Provider) adminPanelWebViewFragmentSubcomponentBuilderProvider)
                    .put(
                            DirectoryFragment.class,
                            (Provider) directoryFragmentSubcomponentBuilderProvider)
                    .build();
        }

        /**
         * New injector per call over the six-entry map.
         */
        private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * New per call over the memoized language repository.
         */
        private GetCurrentLanguageInteractor getGetCurrentLanguageInteractor() {
            return new GetCurrentLanguageInteractor(provideCurrentLanguageRepositoryProvider.get());
        }

        private LifecycleOwner getLifecycleOwner() {
            return MainModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(
                    mainModule, seedInstance);
        }

        /**
         * A new strategy per call, sharing the memoized Job. Every fragment presenter here calls
         * this method, so their strategies differ as objects but all wrap that one Job.
         */
        private CancelStrategy getCancelStrategy() {
            return MainModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(
                    mainModule, getLifecycleOwner(), provideJobProvider.get());
        }

        /**
         * New per call over the shared client factory and settings repository.
         */
        private RefreshSettingsInteractor getRefreshSettingsInteractor() {
            return new RefreshSettingsInteractor(
                    rocketChatClientFactoryProvider.get(), provideSettingsRepositoryProvider.get());
        }

        /**
         * New per call over the shared client factory and permissions repository.
         */
        private RefreshPermissionsInteractor getRefreshPermissionsInteractor() {
            return new RefreshPermissionsInteractor(
                    rocketChatClientFactoryProvider.get(), providePermissionsRepositoryProvider.get());
        }

        /**
         * New per call; ProfilePresenter and ChatRoomsPresenter in the nested fragments call this
         * same method.
         */
        private UserHelper getUserHelper() {
            return new UserHelper(
                    provideLocalRepositoryProvider.get(),
                    DaggerAppComponent.this.getGetCurrentServerInteractor(),
                    provideSettingsRepositoryProvider.get());
        }

        /**
         * New per call over the shared accounts repository.
         */
        private RemoveAccountInteractor getRemoveAccountInteractor() {
            return new RemoveAccountInteractor(provideAccountsRepositoryProvider.get());
        }

        /**
         * Fifteen arguments; the server string is read when the presenter is built.
         */
        private MainPresenter getMainPresenter() {
            return new MainPresenter(
                    DaggerAppComponent.this.getCurrentServer(),
                    getCancelStrategy(),
                    provideMainNavigatorProvider.get(),
                    appLanguageViewProvider.get(),
                    getRefreshSettingsInteractor(),
                    getRefreshPermissionsInteractor(),
                    DaggerAppComponent.this.getGetSettingsInteractor(),
                    connectionManagerFactoryProvider.get(),
                    getGetCurrentLanguageInteractor(),
                    provideGroupedPushProvider.get(),
                    provideTokenRepositoryProvider.get(),
                    getUserHelper(),
                    DaggerAppComponent.this.getSaveAccountInteractor(),
                    getRemoveAccountInteractor(),
                    rocketChatClientFactoryProvider.get());
        }

        /**
         * The fragment builder providers only capture the enclosing instance. After them, the job
         * and seed provider precede the navigator, language view and strategy factories that
         * capture them.
         */
        private void initialize(final MainActivitySubcomponentBuilder builder) {
            this.chatRoomsFragmentSubcomponentBuilderProvider =
                    new Provider<ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder>() {
                        @Override
                        public ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder get() {
                            return new ChatRoomsFragmentSubcomponentBuilder();
                        }
                    };
            this.sortingAndGroupingBottomSheetFragmentSubcomponentBuilderProvider =
                    new Provider<SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment.SortingAndGroupingBottomSheetFragmentSubcomponent.Builder>() {
                        @Override
                        public SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment.SortingAndGroupingBottomSheetFragmentSubcomponent.Builder get() {
                            return new SortingAndGroupingBottomSheetFragmentSubcomponentBuilder();
                        }
                    };
            this.createChannelFragmentSubcomponentBuilderProvider =
                    new Provider<CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent.Builder>() {
                        @Override
                        public CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent.Builder get() {
                            return new CreateChannelFragmentSubcomponentBuilder();
                        }
                    };
            this.profileFragmentSubcomponentBuilderProvider =
                    new Provider<ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder>() {
                        @Override
                        public ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder get() {
                            return new ProfileFragmentSubcomponentBuilder();
                        }
                    };
            this.adminPanelWebViewFragmentSubcomponentBuilderProvider =
                    new Provider<AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment.AdminPanelWebViewFragmentSubcomponent.Builder>() {
                        @Override
                        public AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment.AdminPanelWebViewFragmentSubcomponent.Builder get() {
                            return new AdminPanelWebViewFragmentSubcomponentBuilder();
                        }
                    };
            this.directoryFragmentSubcomponentBuilderProvider =
                    new Provider<DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent.Builder>() {
                        @Override
                        public DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent.Builder get() {
                            return new DirectoryFragmentSubcomponentBuilder();
                        }
                    };
            // Stored raw for the proxy getters.
            this.mainModule = builder.mainModule;
            this.seedInstance = builder.seedInstance;
            // Assigned before provideCancelStrategyProvider, which captures it.
            this.provideJobProvider =
                    DoubleCheck.provider(MainModule_ProvideJobFactory.create(builder.mainModule));
            // Captured by the navigator, language view and lifecycle owner factories below.
            this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
            this.provideMainNavigatorProvider =
                    DoubleCheck.provider(
                            MainModule_ProvideMainNavigatorFactory.create(
                                    builder.mainModule, seedInstanceProvider));
            this.appLanguageViewProvider =
                    DoubleCheck.provider(
                            MainModule_AppLanguageViewFactory.create(
                                    builder.mainModule, seedInstanceProvider));
            // Unscoped factory over the root local repository, current-server interactor and
            // settings repository.
            this.userHelperProvider =
                    UserHelper_Factory.create(
                            provideLocalRepositoryProvider,
                            DaggerAppComponent.this.getCurrentServerInteractorProvider,
                            provideSettingsRepositoryProvider);
            this.provideLifecycleOwnerProvider =
                    MainModule_ProvideLifecycleOwnerFactory.create(
                            builder.mainModule, seedInstanceProvider);
            // Captures the lifecycle owner and job providers assigned above.
            this.provideCancelStrategyProvider =
                    MainModule_ProvideCancelStrategyFactory.create(
                            builder.mainModule, provideLifecycleOwnerProvider, provideJobProvider);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        /**
         * The activity also gets an activity dispatching injector from the root, a fresh one
         * carrying all seven activity keys.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            MainActivity_MembersInjector.injectActivityDispatchingAndroidInjector(
                    instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfActivity());
            MainActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(
                    instance, getDispatchingAndroidInjectorOfFragment());
            MainActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
            return instance;
        }

        /**
         * Memoizes only its DirectoryView.
         */
        private final class DirectoryFragmentSubcomponentImpl
                implements DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent {
            private Provider<DirectoryFragment> seedInstanceProvider;

            private Provider<DirectoryView> directoryViewProvider;

            private DirectoryFragmentSubcomponentImpl(DirectoryFragmentSubcomponentBuilder builder) {
                initialize(builder);
            }

            /**
             * New mapper per call. The settings interactor, current server and token repository all
             * come from the root component.
             */
            private DirectoryUiModelMapper getDirectoryUiModelMapper() {
                return new DirectoryUiModelMapper(
                        DaggerAppComponent.this.getGetSettingsInteractor(),
                        DaggerAppComponent.this.getCurrentServer(),
                        provideTokenRepositoryProvider.get());
            }

            /**
             * The navigator, cancel strategy and current server come from the enclosing activity and
             * app components. Only the DirectoryView is scoped to this fragment. As a result, work
             * started by this presenter follows the activity's lifecycle and the shared Job, not
             * the fragment's.
             */
            private DirectoryPresenter getDirectoryPresenter() {
                return new DirectoryPresenter(
                        directoryViewProvider.get(),
                        provideMainNavigatorProvider.get(),
                        MainActivitySubcomponentImpl.this.getCancelStrategy(),
                        DaggerAppComponent.this.getCurrentServer(),
                        DaggerAppComponent.this.getDatabaseManager(),
                        rocketChatClientFactoryProvider.get(),
                        getDirectoryUiModelMapper());
            }

            /**
             * The view provider captures the seed, so the seed comes first.
             */
            private void initialize(final DirectoryFragmentSubcomponentBuilder builder) {
                this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
                this.directoryViewProvider =
                        DoubleCheck.provider(
                                DirectoryFragmentModule_DirectoryViewFactory.create(
                                        builder.directoryFragmentModule, seedInstanceProvider));
            }

            @Override
            public void inject(DirectoryFragment fragment) {
                injectDirectoryFragment(fragment);
            }

      /**
       * Analytics manager set before the presenter; neither depends on the other.
       */
      private DirectoryFragment injectDirectoryFragment(DirectoryFragment instance) {
        DirectoryFragment_MembersInjector.injectAnalyticsManager(
            instance, provideAnalyticsManagerProvider.get());
        DirectoryFragment_MembersInjector.injectPresenter(instance, getDirectoryPresenter());
        return instance;
      }
        }

    /**
     * No module to default; the seed is the only requirement.
     */
    private final class AdminPanelWebViewFragmentSubcomponentBuilder
        extends AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment
            .AdminPanelWebViewFragmentSubcomponent.Builder {
      private AdminPanelWebViewFragment seedInstance;

      @Override
      public AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment
              .AdminPanelWebViewFragmentSubcomponent build() {
        // Reached only when seedInstance was never called.
        if (seedInstance == null) {
          throw new IllegalStateException(
              AdminPanelWebViewFragment.class.getCanonicalName() + " must be set");
        }
        return new AdminPanelWebViewFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(AdminPanelWebViewFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Has no fields: it injects a child fragment injector and the analytics manager.
     */
    private final class AdminPanelWebViewFragmentSubcomponentImpl
        implements
            AdminPanelWebViewFragmentProvider_ProvideAdminPanelWebViewFragment
                .AdminPanelWebViewFragmentSubcomponent {
      private AdminPanelWebViewFragmentSubcomponentImpl(
          AdminPanelWebViewFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(AdminPanelWebViewFragment fragment) {
        injectAdminPanelWebViewFragment(fragment);
      }

      private AdminPanelWebViewFragment injectAdminPanelWebViewFragment(
          AdminPanelWebViewFragment instance) {
        // getDispatchingAndroidInjectorOfFragment resolves to the enclosing MainActivity scope's
        // method, so this fragment's child injector carries the same six fragment keys as the
        // activity's.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, getDispatchingAndroidInjectorOfFragment());
        AdminPanelWebViewFragment_MembersInjector.injectAnalyticsManager(
            instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    private final class DirectoryFragmentSubcomponentBuilder
        extends DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent
            .Builder {
      private DirectoryFragment seedInstance;

      private DirectoryFragmentModule directoryFragmentModule;

      @Override
      public DirectoryFragmentProvider_ProvideDirectoryFragment.DirectoryFragmentSubcomponent
          build() {
        // Defaults the module when none was set.
        if (directoryFragmentModule == null) {
          this.directoryFragmentModule = new DirectoryFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              DirectoryFragment.class.getCanonicalName() + " must be set");
        }
        return new DirectoryFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(DirectoryFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class ProfileFragmentSubcomponentBuilder
        extends ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder {
      private ProfileFragment seedInstance;

      private ProfileFragmentModule profileFragmentModule;

      @Override
      public ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent build() {
        // Defaults the module when none was set; the seed is required.
        if (profileFragmentModule == null) {
          this.profileFragmentModule = new ProfileFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              ProfileFragment.class.getCanonicalName() + " must be set");
        }
        return new ProfileFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ProfileFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Memoizes only its ProfileView; the presenter is new per injection.
     */
    private final class ProfileFragmentSubcomponentImpl
        implements ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent {
      private Provider<ProfileFragment> seedInstanceProvider;

      private Provider<ProfileView> profileViewProvider;

      private ProfileFragmentSubcomponentImpl(ProfileFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * New per call around the shared Context.
       */
      private UriInteractor getUriInteractor() {
        return new UriInteractor(provideContextProvider.get());
      }

      /**
       * getCancelStrategy, getUserHelper and getRemoveAccountInteractor come from the enclosing
       * MainActivity scope. This presenter is one of the few that receive the
       * DatabaseManagerFactory itself.
       */
      private ProfilePresenter getProfilePresenter() {
        return new ProfilePresenter(
            profileViewProvider.get(),
            getCancelStrategy(),
            provideMainNavigatorProvider.get(),
            getUriInteractor(),
            getUserHelper(),
            getCurrentServer(),
            getGetCurrentServerInteractor(),
            rocketChatClientFactoryProvider.get(),
            getRemoveAccountInteractor(),
            provideTokenRepositoryProvider.get(),
            databaseManagerFactoryProvider.get(),
            connectionManagerFactoryProvider.get());
      }

      /**
       * The view provider captures the seed, so the seed comes first.
       */
      private void initialize(final ProfileFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.profileViewProvider =
            DoubleCheck.provider(
                ProfileFragmentModule_ProfileViewFactory.create(
                    builder.profileFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      /**
       * Presenter first, then the shared analytics manager.
       */
      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectPresenter(instance, getProfilePresenter());
        ProfileFragment_MembersInjector.injectAnalyticsManager(
            instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    private final class CreateChannelFragmentSubcomponentBuilder
        extends CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent
            .Builder {
      private CreateChannelFragment seedInstance;

      private CreateChannelModule createChannelModule;

      @Override
      public CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent
          build() {
        // Defaults the module when none was set.
        if (createChannelModule == null) {
          this.createChannelModule = new CreateChannelModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              CreateChannelFragment.class.getCanonicalName() + " must be set");
        }
        return new CreateChannelFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CreateChannelFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Memoizes only its CreateChannelView.
     */
    private final class CreateChannelFragmentSubcomponentImpl
        implements
            CreateChannelProvider_ProvideCreateChannelFragment.CreateChannelFragmentSubcomponent {
      private Provider<CreateChannelFragment> seedInstanceProvider;

      private Provider<CreateChannelView> createChannelViewProvider;

      private CreateChannelFragmentSubcomponentImpl(CreateChannelFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * New per call; same inputs as the members mapper in the chat room scope, but a separate
       * instance.
       */
      private MemberUiModelMapper getMemberUiModelMapper() {
        return new MemberUiModelMapper(
            getGetCurrentServerInteractor(),
            getGetSettingsInteractor(),
            getCurrentServer(),
            provideTokenRepositoryProvider.get());
      }

      /**
       * Takes a fresh cancel strategy from the MainActivity scope and the shared navigator.
       */
      private CreateChannelPresenter getCreateChannelPresenter() {
        return new CreateChannelPresenter(
            createChannelViewProvider.get(),
            getCancelStrategy(),
            getMemberUiModelMapper(),
            provideMainNavigatorProvider.get(),
            getGetCurrentServerInteractor(),
            rocketChatClientFactoryProvider.get());
      }

      /**
       * The view provider captures the seed, so the seed comes first.
       */
      private void initialize(final CreateChannelFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.createChannelViewProvider =
            DoubleCheck.provider(
                CreateChannelModule_CreateChannelViewFactory.create(
                    builder.createChannelModule, seedInstanceProvider));
      }

      @Override
      public void inject(CreateChannelFragment fragment) {
        injectCreateChannelFragment(fragment);
      }

      /**
       * Presenter first, then the shared analytics manager.
       */
      private CreateChannelFragment injectCreateChannelFragment(CreateChannelFragment instance) {
        CreateChannelFragment_MembersInjector.injectPresenter(instance, getCreateChannelPresenter());
        CreateChannelFragment_MembersInjector.injectAnalyticsManager(
            instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    /**
     * Graph for ChatRoomsFragment. Its view, mapper, interactor, client, connection and DAO
     * providers are per-subcomponent fields, while settings, local and sorting repositories come
     * from the top-level component.
     *
     * One instance is built per ChatRoomsFragment seed, so DoubleCheck-scoped objects here live as
     * long as that subcomponent.
     */
    private final class ChatRoomsFragmentSubcomponentImpl
        implements ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent {
      /**
       * Captured by the view factory.
       */
      private Provider<ChatRoomsFragment> seedInstanceProvider;

      private Provider<ChatRoomsView> chatRoomsViewProvider;

      /**
       * Memoized; the view-model factory receives it on each build.
       */
      private Provider<RoomUiModelMapper> provideRoomMapperProvider;

      /**
       * Unscoped; only the room mapper factory captures it.
       */
      private PermissionsInteractor_Factory permissionsInteractorProvider;

      private ChatRoomRoleHelper_Factory chatRoomRoleHelperProvider;

      /**
       * Memoized over this subcomponent's client and the unscoped root database manager provider.
       */
      private Provider<FetchChatRoomsInteractor> provideFetchChatRoomsInteractorProvider;

      private Provider<GetCurrentUserInteractor> provideGetCurrentUserInteractorProvider;

      /**
       * Memoized client for the server current at first get.
       */
      private Provider<RocketChatClient> provideRocketChatClientProvider;

      /**
       * Memoized ConnectionManager for the server current at first get; the presenter and the
       * view-model factory receive the same instance.
       */
      private Provider<ConnectionManager> provideConnectionManagerProvider;

      /**
       * Memoized; captured by the current-user interactor provider.
       */
      private Provider<UserDao> provideUserDaoProvider;

      /**
       * Memoized; each ChatRoomsRepository built wraps this DAO.
       */
      private Provider<ChatRoomDao> provideChatRoomDaoProvider;

      private ChatRoomsFragmentSubcomponentImpl(ChatRoomsFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * New per call over the shared sorting repository.
       */
      private SortingAndGroupingInteractor getSortingAndGroupingInteractor() {
        return new SortingAndGroupingInteractor(provideSortingAndGroupingRepositoryProvider.get());
      }

      /**
       * Ten arguments, mixing this fragment's memoized view and connection manager with a fresh
       * strategy, server string, database manager and UserHelper from the enclosing scopes.
       */
      private ChatRoomsPresenter getChatRoomsPresenter() {
        return new ChatRoomsPresenter(
            chatRoomsViewProvider.get(),
            getCancelStrategy(),
            provideMainNavigatorProvider.get(),
            getCurrentServer(),
            getSortingAndGroupingInteractor(),
            getDatabaseManager(),
            provideConnectionManagerProvider.get(),
            provideLocalRepositoryProvider.get(),
            getUserHelper(),
            provideSettingsRepositoryProvider.get());
      }

      /**
       * New per call around the memoized DAO.
       */
      private ChatRoomsRepository getChatRoomsRepository() {
        return new ChatRoomsRepository(provideChatRoomDaoProvider.get());
      }

      /**
       * New factory per injection, but its connection manager, fetch interactor and room mapper
       * are this subcomponent's memoized instances.
       */
      private ChatRoomsViewModelFactory getChatRoomsViewModelFactory() {
        return new ChatRoomsViewModelFactory(provideConnectionManagerProvider.get(), provideFetchChatRoomsInteractorProvider.get(), getChatRoomsRepository(), provideRoomMapperProvider.get());
      }

      /**
       * Capture order holds throughout: the seed before the view, the client before the fetch
       * interactor, the UserDao before the current-user interactor, the role helper before the
       * permissions interactor, and that before the room mapper.
       */
      private void initialize(final ChatRoomsFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        // Several assignments on one line. The connection manager and client capture the unscoped
        // root current-server provider, so each freezes the server on its first get;
        // chatRoomRoleHelperProvider takes the MainActivity scope's unscoped strategy factory.
        this.chatRoomsViewProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ChatRoomsViewFactory.create(builder.chatRoomsFragmentModule, this.seedInstanceProvider));this.provideConnectionManagerProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideConnectionManagerFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.connectionManagerFactoryProvider, DaggerAppComponent.this.provideCurrentServerProvider));this.provideRocketChatClientProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideRocketChatClientFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.rocketChatClientFactoryProvider, DaggerAppComponent.this.provideCurrentServerProvider));this.provideFetchChatRoomsInteractorProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideFetchChatRoomsInteractorFactory.create(builder.chatRoomsFragmentModule, provideRocketChatClientProvider, DaggerAppComponent.this.provideDatabaseManagerProvider));this.provideChatRoomDaoProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideChatRoomDaoFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.provideDatabaseManagerProvider));this.provideUserDaoProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideUserDaoFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.provideDatabaseManagerProvider));this.provideGetCurrentUserInteractorProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideGetCurrentUserInteractorFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.provideTokenRepositoryProvider, DaggerAppComponent.this.provideCurrentServerProvider, provideUserDaoProvider));this.chatRoomRoleHelperProvider = ChatRoomRoleHelper_Factory.create(DaggerAppComponent.this.provideDatabaseManagerProvider, provideCancelStrategyProvider, DaggerAppComponent.this.provideCurrentServerProvider, DaggerAppComponent.this.connectionManagerFactoryProvider);
        // userHelperProvider resolves to the MainActivity scope's factory. The room mapper comes
        // last because it captures the permissions interactor and current-user interactor.
        this.permissionsInteractorProvider = PermissionsInteractor_Factory.create(DaggerAppComponent.this.provideSettingsRepositoryProvider, DaggerAppComponent.this.providePermissionsRepositoryProvider, DaggerAppComponent.this.getCurrentServerInteractorProvider, userHelperProvider, chatRoomRoleHelperProvider);this.provideRoomMapperProvider = DoubleCheck.provider(ChatRoomsFragmentModule_ProvideRoomMapperFactory.create(builder.chatRoomsFragmentModule, DaggerAppComponent.this.applicationProvider, DaggerAppComponent.this.provideSettingsRepositoryProvider, provideGetCurrentUserInteractorProvider, DaggerAppComponent.this.provideTokenRepositoryProvider, DaggerAppComponent.this.provideCurrentServerProvider, permissionsInteractorProvider));
      }

      @Override
      public void inject(ChatRoomsFragment fragment) {
        injectChatRoomsFragment(fragment);
      }

      /**
       * Presenter, view-model factory, then the shared analytics manager.
       */
      private ChatRoomsFragment injectChatRoomsFragment(ChatRoomsFragment instance) {
        ChatRoomsFragment_MembersInjector.injectPresenter(instance, getChatRoomsPresenter());
        ChatRoomsFragment_MembersInjector.injectFactory(instance, getChatRoomsViewModelFactory());
        ChatRoomsFragment_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
        return instance;
      }
    }

    private final class SortingAndGroupingBottomSheetFragmentSubcomponentBuilder
        extends SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment
            .SortingAndGroupingBottomSheetFragmentSubcomponent.Builder {
      private SortingAndGroupingBottomSheetFragment seedInstance;

      private SortingAndGroupingBottomSheetFragmentModule sortingAndGroupingBottomSheetFragmentModule;

      @Override
      public SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment
              .SortingAndGroupingBottomSheetFragmentSubcomponent build() {
        // Defaults the module when none was set.
        if (sortingAndGroupingBottomSheetFragmentModule == null) {
          this.sortingAndGroupingBottomSheetFragmentModule =
              new SortingAndGroupingBottomSheetFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              SortingAndGroupingBottomSheetFragment.class.getCanonicalName() + " must be set");
        }
        return new SortingAndGroupingBottomSheetFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SortingAndGroupingBottomSheetFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Memoizes only its SortingAndGroupingView.
     */
    private final class SortingAndGroupingBottomSheetFragmentSubcomponentImpl
        implements
            SortingAndGroupingBottomSheetFragmentProvider_ProvideSortingAndGroupingBottomSheetFragment
                .SortingAndGroupingBottomSheetFragmentSubcomponent {
      private Provider<SortingAndGroupingBottomSheetFragment> seedInstanceProvider;

      private Provider<SortingAndGroupingView> sortingAndGroupingViewProvider;

      private SortingAndGroupingBottomSheetFragmentSubcomponentImpl(
          SortingAndGroupingBottomSheetFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * Same construction as the chat rooms fragment's interactor, over the same memoized
       * repository.
       */
      private SortingAndGroupingInteractor getSortingAndGroupingInteractor() {
        return new SortingAndGroupingInteractor(provideSortingAndGroupingRepositoryProvider.get());
      }

      /**
       * Takes a server string read when the presenter is built.
       */
      private SortingAndGroupingPresenter getSortingAndGroupingPresenter() {
        return new SortingAndGroupingPresenter(
            sortingAndGroupingViewProvider.get(), getSortingAndGroupingInteractor(), getCurrentServer());
      }

      private void initialize(
          final SortingAndGroupingBottomSheetFragmentSubcomponentBuilder builder) {
        // The view provider captures the seed, so the seed comes first.
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.sortingAndGroupingViewProvider =
            DoubleCheck.provider(
                SortingAndGroupingBottomSheetFragmentModule_SortingAndGroupingViewFactory.create(
                    builder.sortingAndGroupingBottomSheetFragmentModule, seedInstanceProvider));
      }

      @Override
      public void inject(SortingAndGroupingBottomSheetFragment fragment) {
        injectSortingAndGroupingBottomSheetFragment(fragment);
      }

      private SortingAndGroupingBottomSheetFragment injectSortingAndGroupingBottomSheetFragment(
          SortingAndGroupingBottomSheetFragment instance) {
        // Only the presenter is injected; this fragment gets no analytics manager.
        SortingAndGroupingBottomSheetFragment_MembersInjector.injectPresenter(
            instance, getSortingAndGroupingPresenter());
        return instance;
      }
    }

    private final class ChatRoomsFragmentSubcomponentBuilder extends ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder {
      private ChatRoomsFragmentModule chatRoomsFragmentModule;

      private ChatRoomsFragment seedInstance;

      @Override
      public ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent build() {
        // Defaults the module when none was set.
        if (chatRoomsFragmentModule == null) {
          this.chatRoomsFragmentModule = new ChatRoomsFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(ChatRoomsFragment.class.getCanonicalName() + " must be set");
        }
        return new ChatRoomsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ChatRoomsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }
    }

  // Defaults MainModule in build; the activity is required.
  private final class MainActivitySubcomponentBuilder extends ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder {
    private MainModule mainModule;

    private MainActivity seedInstance;

    @Override
    public ActivityBuilder_BindMainActivity.MainActivitySubcomponent build() {
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      // Reached only when seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // One per AuthenticationActivity; its lifecycle owner, job, cancel strategy and navigator are
  // memoized.
  private final class AuthenticationActivitySubcomponentImpl implements ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent {
    private Provider<AuthenticationActivity> seedInstanceProvider;

    private Provider<LifecycleOwner> provideLifecycleOwnerProvider;

    private Provider<Job> provideJobProvider;

    private Provider<CancelStrategy> provideCancelStrategyProvider;

    private Provider<AuthenticationNavigator> provideAuthenticationNavigatorProvider;

    private AuthenticationActivitySubcomponentImpl(AuthenticationActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Empty map: no fragment is bound under AuthenticationActivity in this component.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * New per call over the shared accounts repository.
     */
    private GetAccountInteractor getGetAccountInteractor() {
      return new GetAccountInteractor(provideAccountsRepositoryProvider.get());
    }

    /**
     * Uses the separate connecting-server repository, not the shared current-server one.
     */
    private GetConnectingServerInteractor getGetConnectingServerInteractor() {
      return new GetConnectingServerInteractor(DaggerAppComponent.this.getForAuthenticationCurrentServerRepository());
    }

    /**
     * Receives both the shared current-server interactor and the connecting-server interactor,
     * which wrap different repository instances.
     */
    private AuthenticationPresenter getAuthenticationPresenter() {
      return new AuthenticationPresenter(provideCancelStrategyProvider.get(), provideAuthenticationNavigatorProvider.get(), DaggerAppComponent.this.getGetCurrentServerInteractor(), getGetAccountInteractor(), provideSettingsRepositoryProvider.get(), provideLocalRepositoryProvider.get(), provideTokenRepositoryProvider.get(), rocketChatClientFactoryProvider.get(), getGetConnectingServerInteractor());
    }

    /**
     * Seed first, then the lifecycle owner and job, then the strategy that captures both, and the
     * navigator from the seed.
     */
    private void initialize(final AuthenticationActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.provideLifecycleOwnerProvider = DoubleCheck.provider(AuthenticationModule_ProvideLifecycleOwnerFactory.create(builder.authenticationModule, this.seedInstanceProvider));
      this.provideJobProvider = DoubleCheck.provider(AuthenticationModule_ProvideJobFactory.create(builder.authenticationModule));
      this.provideCancelStrategyProvider = DoubleCheck.provider(AuthenticationModule_ProvideCancelStrategyFactory.create(builder.authenticationModule, this.provideLifecycleOwnerProvider, this.provideJobProvider));
      this.provideAuthenticationNavigatorProvider = DoubleCheck.provider(AuthenticationModule_ProvideAuthenticationNavigatorFactory.create(builder.authenticationModule, this.seedInstanceProvider));
    }

    @Override
    public void inject(AuthenticationActivity activity) {
      injectAuthenticationActivity(activity);
    }

    /**
     * Fragment injector, presenter, then the dynamic-links manager.
     */
    private AuthenticationActivity injectAuthenticationActivity(AuthenticationActivity instance) {
      AuthenticationActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfFragment());
      AuthenticationActivity_MembersInjector.injectPresenter(instance, getAuthenticationPresenter());
      AuthenticationActivity_MembersInjector.injectDynamicLinksManager(instance, provideDynamicLinkForFirebaseProvider.get());
      return instance;
    }
  }

  private final class AuthenticationActivitySubcomponentBuilder extends ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder {
    private AuthenticationModule authenticationModule;

    private AuthenticationActivity seedInstance;

    @Override
    public ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent build() {
      // Defaults the module when none was set.
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(AuthenticationActivity.class.getCanonicalName() + " must be set");
      }
      return new AuthenticationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AuthenticationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Static nested class: it holds only the inputs, so it needs no enclosing component.
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private Application application;

    @Override
    public AppComponent build() {
      // A default AppModule is used when none was given.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // The Application has no default; build fails here when application was never called.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Returns this so the call can be chained before build; a null Application fails at once with
     * NullPointerException.
     */
    @Override
    public DaggerAppComponent.Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
