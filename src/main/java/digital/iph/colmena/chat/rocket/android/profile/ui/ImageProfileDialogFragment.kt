/*
 * Shows a profile image in a dialog. The image URL arrives through the fragment arguments in
 * onCreate, onCreateView inflates the layout, and Glide loads the URL into it once the view
 * exists.
 */
package digital.iph.colmena.chat.rocket.android.profile.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

import digital.iph.colmena.R

class ImageProfileDialogFragment: DialogFragment() {

    private lateinit var imageUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the require fails with an IllegalArgumentException. A missing
        // image_url key falls back to the default given here.
        arguments?.let {
            imageUrl = it.getString("image_url", "")
        } ?: require(arguments != null) { "no arguments supplied when the fragment was instantiated" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching, so a view exists even when there is no container.
        return inflater.inflate(R.layout.image_profile_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showImage()
    }

    /**
     * Returns null and loads nothing when the fragment has no context. The view!! relies on being
     * called from onViewCreated.
     */
    private fun showImage(): ViewTarget<ImageView, Drawable>? = context?.let { context ->
        Glide.with(context)
            .load(imageUrl.toUri())
            .into(view!!.findViewById<ImageView>(R.id.image_profile))
    }

}
