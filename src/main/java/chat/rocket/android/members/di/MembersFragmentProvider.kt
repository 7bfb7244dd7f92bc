package chat.rocket.android.members.di

/**
 * Holder module: the generated code names it only as a class literal in the activity's
 * subcomponent; the fragment's own bindings are in the generated MembersFragmentProvider_Provide* class.
 */
abstract class MembersFragmentProvider
