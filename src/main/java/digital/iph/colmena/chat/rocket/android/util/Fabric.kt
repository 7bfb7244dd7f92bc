package digital.iph.colmena.chat.rocket.android.util

import android.content.Context
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric

/** Starts crash reporting (Crashlytics through Fabric) for the chat. */
fun setupFabric(context: Context) {
    Fabric.with(context, Crashlytics())
}
