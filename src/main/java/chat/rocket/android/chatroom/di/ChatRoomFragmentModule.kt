/*
 * Dagger bindings for the chat room screen. The fragment stands in as ChatRoomView and
 * LifecycleOwner, and the room and user DAOs come from DatabaseManager. The user DAO feeds the
 * current-user lookup, which in turn feeds RoomUiModelMapper. Both of those take a plain String
 * binding as the current server, so the graph must hold exactly one unqualified String.
 */
package chat.rocket.android.chatroom.di

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import chat.rocket.android.db.ChatRoomDao
import chat.rocket.android.db.UserDao
import chat.rocket.android.server.domain.PermissionsInteractor
import dagger.Module
import dagger.Provides
import digital.iph.colmena.chat.rocket.android.chatroom.presentation.ChatRoomView
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModelMapper
import digital.iph.colmena.chat.rocket.android.db.DatabaseManager
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentUserInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SettingsRepository
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository

@Module
class ChatRoomFragmentModule {

    @Provides
    fun chatRoomView(fragment: ChatRoomFragment): ChatRoomView = fragment

    @Provides
    fun provideLifecycleOwner(fragment: ChatRoomFragment): LifecycleOwner = fragment

    @Provides
    fun provideChatRoomDao(manager: DatabaseManager): ChatRoomDao = manager.chatRoomDao()

    /**
     * The user DAO is also the third argument of provideGetCurrentUserInteractor below.
     */
    @Provides
    fun provideUserDao(manager: DatabaseManager): UserDao = manager.userDao()

    /**
     * A new GetCurrentUserInteractor is built on each request from the token store, the current
     * server string and the user cache.
     */
    @Provides
    fun provideGetCurrentUserInteractor(
        tokenRepository: TokenRepository,
        currentServer: String,
        userDao: UserDao
    ): GetCurrentUserInteractor = GetCurrentUserInteractor(tokenRepository, currentServer, userDao)

    /**
     * Each argument is passed straight to the RoomUiModelMapper constructor in this order,
     * including a current-user interactor from the method above; a new mapper is built on each
     * request.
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
}
