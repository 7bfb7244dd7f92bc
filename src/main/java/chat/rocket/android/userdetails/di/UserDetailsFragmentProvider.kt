package chat.rocket.android.userdetails.di

/**
 * Holder module: the generated code names it only as a class literal in the activity's
 * subcomponent; the fragment's own bindings are in the generated UserDetailsFragmentProvider_Provide* class.
 */
abstract class UserDetailsFragmentProvider
