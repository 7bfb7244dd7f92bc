/*
 * Profile screen on top of ProfilePresenter. onViewCreated finds the fields, wires the buttons to
 * presenter calls and asks for the profile, and the presenter answers through the ProfileView
 * methods below. Picking an avatar goes out to the system document picker and comes back through
 * onActivityResult under REQUEST_CODE_FOR_AVATAR_IMAGE. Callbacks can arrive after the view is
 * gone, so the show methods check view first and the toasts check context first.
 */
package digital.iph.colmena.chat.rocket.android.profile.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import chat.rocket.android.profile.presentation.ProfileView
import com.bumptech.glide.Glide
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.profile.presentation.ProfilePresenter
import javax.inject.Inject

/**
 * Matched in onActivityResult to tell the avatar pick apart from other results.
 */
private const val REQUEST_CODE_FOR_AVATAR_IMAGE = 1

/**
 * The user's own profile (ProfileFragment.kt holds its constants and newInstance()): name,
 * username, email and avatar to change, logging out and deleting the account.
 */
class ProfileFragment : Fragment(), ProfileView {
    @Inject
    lateinit var presenter: ProfilePresenter
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var avatar: ImageView
    private lateinit var name: EditText
    private lateinit var username: EditText
    private lateinit var email: EditText

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so presenter and analyticsManager are set before
        // any later lifecycle step uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        avatar = view.findViewById(R.id.image_avatar)
        name = view.findViewById(R.id.text_name)
        username = view.findViewById(R.id.text_username)
        email = view.findViewById(R.id.text_email)
        avatar.setOnClickListener { presenter.toProfileImage() }
        view.findViewById<Button>(R.id.button_change_avatar).setOnClickListener { pickAvatarImage() }
        view.findViewById<Button>(R.id.button_save_profile).setOnClickListener {
            // Values are trimmed, so surrounding spaces never reach the server, e.g. " Ana " is
            // sent as "Ana".
            presenter.updateUserProfile(email.text.toString().trim(), name.text.toString().trim(), username.text.toString().trim())
        }
        view.findViewById<Button>(R.id.button_logout).setOnClickListener { presenter.logout() }
        // Deletion needs confirmation; cancel closes the dialog without calling the presenter.
        view.findViewById<Button>(R.id.button_delete_account).setOnClickListener {
            AlertDialog.Builder(view.context)
                .setMessage(R.string.chat_msg_delete_account_confirm)
                .setPositiveButton(R.string.chat_action_delete_account) { _, _ -> presenter.deleteAccount() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        // Loading starts only after all fields are found, since showProfile writes into them.
        presenter.loadUserProfile()
        analyticsManager.logScreenView(TAG_PROFILE_FRAGMENT)
    }

    private fun pickAvatarImage() {
        // Only images that can be opened as a stream are offered, which is what updateAvatar
        // reads.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        startActivityForResult(intent, REQUEST_CODE_FOR_AVATAR_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, or a result without a URI, is ignored.
        if (requestCode == REQUEST_CODE_FOR_AVATAR_IMAGE && resultCode == Activity.RESULT_OK && uri != null) {
            presenter.updateAvatar(uri)
        }
    }

    override fun showProfile(avatarUrl: String, name: String, username: String, email: String?) {
        // view is null before onCreateView and after the view is destroyed, and the lateinit
        // fields are then unset or point to a dead layout.
        if (view == null) return
        this.name.setText(name)
        this.username.setText(username)
        // A null email clears the field.
        this.email.setText(email.orEmpty())
        reloadUserAvatar(avatarUrl)
    }

    override fun reloadUserAvatar(avatarUrl: String) {
        if (view == null) return
        // Glide.with(this) ties the load to the fragment's lifecycle, so the load stops along with
        // the fragment.
        Glide.with(this).load(avatarUrl).placeholder(R.drawable.chat_avatar_placeholder).into(avatar)
    }

    override fun showProfileUpdateSuccessfullyMessage() {
        // With no context, as when the fragment is detached, no toast is shown.
        Toast.makeText(context ?: return, R.string.chat_msg_profile_updated, Toast.LENGTH_SHORT).show()
    }

    override fun showMessage(message: String) {
        Toast.makeText(context ?: return, message, Toast.LENGTH_SHORT).show()
    }

    override fun showGenericErrorMessage() {
        Toast.makeText(context ?: return, R.string.chat_msg_generic_error, Toast.LENGTH_SHORT).show()
    }
}
