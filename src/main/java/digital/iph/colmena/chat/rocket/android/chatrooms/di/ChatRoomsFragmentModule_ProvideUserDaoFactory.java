/*
 * Supplies a UserDao by passing the DatabaseManager from managerProvider to
 * ChatRoomsFragmentModule.provideUserDao. A get call goes through provideInstance, which resolves
 * the manager, to proxyProvideUserDao, where the module is called and a null DAO is rejected; the
 * constructor and create only keep the two references.
 */
package digital.iph.colmena.chat.rocket.android.chatrooms.di;

import chat.rocket.android.db.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import digital.iph.colmena.chat.rocket.android.db.DatabaseManager;

import javax.inject.Provider;

public final class ChatRoomsFragmentModule_ProvideUserDaoFactory
        implements Factory<UserDao> {
    private final ChatRoomsFragmentModule module;

    private final Provider<DatabaseManager> managerProvider;

    public ChatRoomsFragmentModule_ProvideUserDaoFactory(
            ChatRoomsFragmentModule module, Provider<DatabaseManager> managerProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
    }

    @Override
    public UserDao get() {
        return provideInstance(module, managerProvider);
    }

    public static UserDao provideInstance(
            ChatRoomsFragmentModule module, Provider<DatabaseManager> managerProvider) {
        // The manager is resolved anew on every get, so whether the same DatabaseManager is reused
        // depends on that provider's binding.
        return proxyProvideUserDao(module, managerProvider.get());
    }

    public static ChatRoomsFragmentModule_ProvideUserDaoFactory create(
            ChatRoomsFragmentModule module, Provider<DatabaseManager> managerProvider) {
        // No provider is called here; the DAO is built only when get runs.
        return new ChatRoomsFragmentModule_ProvideUserDaoFactory(module, managerProvider);
    }

    public static UserDao proxyProvideUserDao(
            ChatRoomsFragmentModule module, DatabaseManager manager) {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideUserDao(manager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
