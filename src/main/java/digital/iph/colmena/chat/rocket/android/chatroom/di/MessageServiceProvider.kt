package digital.iph.colmena.chat.rocket.android.chatroom.di

/**
 * Holder module: the generated ServiceBuilder_BindMessageService names it only as a class literal;
 * MessageService's own bindings are in the generated MessageServiceProvider_ProvideMessageService.
 */
abstract class MessageServiceProvider
