/*
 * Provides the room-list fragment's dependencies to Dagger. The fragment itself serves as the view
 * and the lifecycle owner, and the per-server objects are all built for the same injected
 * currentServer string: the client, the connection manager, the fetch interactor, the DAOs, the
 * current-user interactor, the room mapper and the public settings. None of the methods has a
 * scope annotation, so each injection request runs the method again.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.db.ChatRoomDao
import chat.rocket.android.db.UserDao
import chat.rocket.android.server.domain.PermissionsInteractor
import chat.rocket.core.RocketChatClient
import chat.rocket.core.model.Value
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper
import digital.iph.colmena.chat.rocket.android.chatrooms.domain.FetchChatRoomsInteractor
import digital.iph.colmena.chat.rocket.android.chatrooms.presentation.ChatRoomsView
import digital.iph.colmena.chat.rocket.android.chatrooms.ui.ChatRoomsFragment
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentUserInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManager
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory

@Module
class ChatRoomsFragmentModule {

    /**
     * The same fragment object is handed out wherever a ChatRoomsView is needed.
     */
    @Provides
    fun chatRoomsView(frag: ChatRoomsFragment): ChatRoomsView = frag

    @Provides
    fun provideLifecycleOwner(frag: ChatRoomsFragment): LifecycleOwner = frag

    /**
     * The client comes from the factory for currentServer; the fetch interactor below receives
     * this client.
     */
    @Provides
    fun provideRocketChatClient(factory: RocketChatClientFactory, currentServer: String): RocketChatClient =
        factory.get(currentServer)

    /**
     * The connection manager comes from the factory for the same server.
     */
    @Provides
    fun provideConnectionManager(factory: ConnectionManagerFactory, currentServer: String): ConnectionManager =
        factory.create(currentServer)

    /**
     * Fetches rooms through this server's client and works with the local database.
     */
    @Provides
    fun provideFetchChatRoomsInteractor(client: RocketChatClient, dbManager: DatabaseManager): FetchChatRoomsInteractor =
        FetchChatRoomsInteractor(client, dbManager)

    /**
     * The DAOs come from the DatabaseManager.
     */
    @Provides
    fun provideChatRoomDao(manager: DatabaseManager): ChatRoomDao = manager.chatRoomDao()

    @Provides
    fun provideUserDao(manager: DatabaseManager): UserDao = manager.userDao()

    /**
     * The current user is found from the token for currentServer and the user DAO.
     */
    @Provides
    fun provideGetCurrentUserInteractor(
        tokenRepository: TokenRepository,
        currentServer: String,
        userDao: UserDao
    ): GetCurrentUserInteractor = GetCurrentUserInteractor(tokenRepository, currentServer, userDao)

    /**
     * Builds RoomUiModelMapper with the same server string, so settings, tokens and permissions
     * all refer to one server.
     */
    @Provides
    fun provideRoomMapper(
        context: Application,
        repository: SettingsRepository,
        userInteractor: GetCurrentUserInteractor,
        tokenRepository: TokenRepository,
        currentServer: String,
        permissionsInteractor: PermissionsInteractor
    ): RoomUiModelMapper = RoomUiModelMapper(
        context, repository, userInteractor, tokenRepository, currentServer, permissionsInteractor
    )

    /**
     * The raw public settings map for the current server, as kept by the repository.
     */
    @Provides
    fun providePublicSettings(repository: SettingsRepository, currentServer: String): Map<String, Value<Any>> =
        repository.get(currentServer)
}
