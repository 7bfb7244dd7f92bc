package chat.rocket.android.push.di

/**
 * Holder module: the DeleteReceiver subcomponent names it as a class literal only; the receiver's
 * bindings are in the generated DeleteReceiverProvider_Provide* class.
 */
abstract class DeleteReceiverProvider
