package chat.rocket.android.files.di

/**
 * Holder module: the generated code names it only as a class literal in the activity's
 * subcomponent; the fragment's own bindings are in the generated FilesFragmentProvider_Provide* class.
 */
abstract class FilesFragmentProvider
