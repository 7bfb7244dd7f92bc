/*
 * Lets ChatRoomActivity be injected by mapping ChatRoomActivity.class to the Builder of a
 * PerActivity subcomponent in the map of injector factories. The subcomponent gathers ten modules:
 * ChatRoomModule plus nine whose names end in FragmentProvider. Bindings declared in any of the
 * ten share the activity's PerActivity scope. Fragment injectors declared inside those modules
 * become child components of this subcomponent and can draw on its bindings.
 */
package digital.iph.colmena.chat.rocket.android.dagger.module;

import android.app.Activity;

import chat.rocket.android.chatdetails.di.ChatDetailsFragmentProvider;
import chat.rocket.android.chatroom.di.ChatRoomFragmentProvider;
import chat.rocket.android.chatroom.di.ChatRoomModule;
import chat.rocket.android.favoritemessages.di.FavoriteMessagesFragmentProvider;
import chat.rocket.android.files.di.FilesFragmentProvider;
import chat.rocket.android.inviteusers.di.InviteUsersFragmentProvider;
import chat.rocket.android.members.di.MembersFragmentProvider;
import chat.rocket.android.mentions.di.MentionsFragmentProvider;
import chat.rocket.android.pinnedmessages.di.PinnedMessagesFragmentProvider;
import chat.rocket.android.userdetails.di.UserDetailsFragmentProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.dagger.scope.PerActivity;

@dagger.Module(subcomponents = ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.class)
public abstract class ActivityBuilder_BindChatRoomActivity {
  /**
   * Private, so the class cannot be instantiated; it only holds binding declarations.
   */
  private ActivityBuilder_BindChatRoomActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ChatRoomActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(ChatRoomActivitySubcomponent.Builder builder);

  /**
   * Adding or removing a module here changes what every part of the ChatRoomActivity graph can
   * resolve. A binding that two of these modules both declare makes the graph fail to build.
   */
  @Subcomponent(modules = {
      ChatRoomModule.class,
      ChatRoomFragmentProvider.class,
      UserDetailsFragmentProvider.class,
      ChatDetailsFragmentProvider.class,
      MembersFragmentProvider.class,
      InviteUsersFragmentProvider.class,
      MentionsFragmentProvider.class,
      PinnedMessagesFragmentProvider.class,
      FavoriteMessagesFragmentProvider.class,
      FilesFragmentProvider.class
  })
  @PerActivity
  public interface ChatRoomActivitySubcomponent extends AndroidInjector<ChatRoomActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatRoomActivity> {
    }
  }
}
