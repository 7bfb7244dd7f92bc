package digital.iph.colmena

import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository

/** True until [setOldMessagesCleanedUp] has recorded the one-time clean-up of the messages prefs. */
fun needOldMessagesCleanUp(localRepository: LocalRepository): Boolean =
    !localRepository.getBoolean(LocalRepository.OLD_MESSAGES_CLEANED_UP_KEY)

fun setOldMessagesCleanedUp(localRepository: LocalRepository) =
    localRepository.save(LocalRepository.OLD_MESSAGES_CLEANED_UP_KEY, true)
