package chat.rocket.android.pinnedmessages.di

/**
 * Holder module: the generated code names it only as a class literal in the activity's
 * subcomponent; the fragment's own bindings are in the generated PinnedMessagesFragmentProvider_Provide* class.
 */
abstract class PinnedMessagesFragmentProvider
