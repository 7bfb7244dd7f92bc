package digital.iph.colmena.chat.rocket.android.userdetails.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import dagger.android.support.AndroidSupportInjection
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.analytics.AnalyticsManager
import digital.iph.colmena.chat.rocket.android.userdetails.presentation.UserDetailsPresenter
import digital.iph.colmena.chat.rocket.android.userdetails.presentation.UserDetailsView
import javax.inject.Inject

private const val BUNDLE_USER_ID = "user_id"

/** A user's avatar, names and status, and a button to write to the user directly. */
class UserDetailsFragment : Fragment(), UserDetailsView {
    @Inject
    lateinit var presenter: UserDetailsPresenter
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var userId: String

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = requireNotNull(arguments?.getString(BUNDLE_USER_ID)) { "no user id supplied" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_user_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button_direct_message).setOnClickListener { presenter.createDirectMessage() }
        presenter.loadUserDetails(userId)
        analyticsManager.logScreenView(TAG)
    }

    override fun showUserDetails(avatarUrl: String?, name: String, username: String, status: String?) {
        val view = view ?: return
        activity?.title = name
        view.findViewById<TextView>(R.id.text_name).text = name
        view.findViewById<TextView>(R.id.text_username).text = "@$username"
        view.findViewById<TextView>(R.id.text_status).text = status.orEmpty()
        val imageAvatar = view.findViewById<ImageView>(R.id.image_avatar)
        Glide.with(imageAvatar).load(avatarUrl)
            .placeholder(R.drawable.chat_room_avatar_placeholder)
            .into(imageAvatar)
    }

    override fun showGenericErrorMessage() {
        context?.let { Toast.makeText(it, R.string.chat_room_unknown_error, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        const val TAG = "UserDetailsFragment"

        fun newInstance(userId: String) = UserDetailsFragment().apply {
            arguments = Bundle().apply { putString(BUNDLE_USER_ID, userId) }
        }
    }
}
