package chat.rocket.android.inviteusers.di

/**
 * Holder module: the generated code names it only as a class literal in the activity's
 * subcomponent; the fragment's own bindings are in the generated InviteUsersFragmentProvider_Provide* class.
 */
abstract class InviteUsersFragmentProvider
