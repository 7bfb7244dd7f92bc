package chat.rocket.android.push.di

/**
 * Holder module: the FirebaseMessagingService subcomponent names it as a class literal only; the
 * service's bindings are in the generated FirebaseMessagingServiceProvider_Provide* class.
 */
abstract class FirebaseMessagingServiceProvider
