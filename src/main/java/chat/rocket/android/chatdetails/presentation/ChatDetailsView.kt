/*
 * These are the callbacks ChatDetailsPresenter makes: the fetched details, or the generic error.
 */
package chat.rocket.android.chatdetails.presentation

import chat.rocket.android.chatdetails.domain.ChatDetails

interface ChatDetailsView {

    fun displayDetails(details: ChatDetails)

    fun showGenericErrorMessage()
}
