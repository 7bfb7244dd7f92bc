/*
 * Declares the profile fragment's request codes and tag, plus a factory that creates a fresh
 * ProfileFragment.
 */
package digital.iph.colmena.chat.rocket.android.profile.ui

private const val REQUEST_CODE_FOR_PERFORM_SAF = 1
private const val REQUEST_CODE_FOR_PERFORM_CAMERA = 2
const val TAG_PROFILE_FRAGMENT = "ProfileFragment"

fun newInstance(): ProfileFragment = ProfileFragment()
