/*
 * Hosts the chat home. onCreate injects dependencies and applies the saved language before
 * inflating the layout. It then starts the presenter's connection and, on a fresh start only,
 * shows the room list. The options menu is built in code from the MENU_ ids, and each chosen item
 * goes to the presenter, which hands it on to MainNavigator. The activity is also the Dagger
 * injector for the activities and fragments below it, and the AppLanguageView that the presenter
 * calls to change the locale.
 */
package digital.iph.colmena.chat.rocket.android.main.ui

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector
import digital.iph.colmena.R
import digital.iph.colmena.chat.rocket.android.core.behaviours.AppLanguageView
import digital.iph.colmena.chat.rocket.android.main.presentation.MainPresenter
import java.util.Locale
import javax.inject.Inject

/**
 * Item ids for the menu built in onCreateOptionsMenu; they must stay distinct, since
 * onOptionsItemSelected and findItem tell the items apart only by these values.
 */
private const val MENU_SORT = 1
private const val MENU_CREATE_CHANNEL = 2
private const val MENU_DIRECTORY = 3
private const val MENU_PROFILE = 4
private const val MENU_ADMIN_PANEL = 5
private const val MENU_CHANGE_SERVER = 6

/**
 * The chat home: the list of rooms, and from its menu the other screens of the chat (sorting,
 * new channel, directory, profile, admin panel, other server).
 */
class MainActivity : AppCompatActivity(), HasActivityInjector, HasSupportFragmentInjector, AppLanguageView {
    @Inject
    lateinit var activityDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var presenter: MainPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the fields, presenter included, are set by the
        // time restored fragments are re-created and injected inside super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The language is applied before setContentView, so the inflated layout already resolves
        // its strings with the new configuration.
        presenter.setupLanguage()
        setContentView(R.layout.activity_chat_main)
        // Runs on every creation, including after a configuration change.
        presenter.connect()
        // After re-creation the fragment manager restores the earlier screens itself; showing the
        // list again would replace what it restored.
        if (savedInstanceState == null) presenter.toChatList()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so this server's notifications that arrived
        // while the user was away are removed.
        presenter.clearNotifications()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_SORT, Menu.NONE, R.string.chat_title_sort)
        menu.add(Menu.NONE, MENU_CREATE_CHANNEL, Menu.NONE, R.string.chat_title_create_channel)
        menu.add(Menu.NONE, MENU_DIRECTORY, Menu.NONE, R.string.chat_title_directory)
        menu.add(Menu.NONE, MENU_PROFILE, Menu.NONE, R.string.chat_title_profile)
        menu.add(Menu.NONE, MENU_ADMIN_PANEL, Menu.NONE, R.string.chat_title_admin_panel)
        menu.add(Menu.NONE, MENU_CHANGE_SERVER, Menu.NONE, R.string.chat_title_change_server)
        // Returning true lets the menu be shown.
        return true
    }

    /** The admin panel is offered to administrators only. */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Called before the menu is shown, so a change in admin status appears the next time the
        // menu opens.
        menu.findItem(MENU_ADMIN_PANEL)?.isVisible = presenter.isAdmin()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled id ends in the true below, which marks the selection as consumed; any other
        // id, such as the up button, goes to the superclass.
        when (item.itemId) {
            MENU_SORT -> presenter.toSortingAndGrouping()
            MENU_CREATE_CHANNEL -> presenter.toCreateChannel()
            MENU_DIRECTORY -> presenter.toDirectory()
            MENU_PROFILE -> presenter.toProfile()
            MENU_ADMIN_PANEL -> presenter.toAdminPanel()
            MENU_CHANGE_SERVER -> presenter.toChangeServer()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    @Suppress("DEPRECATION")
    override fun updateLanguage(language: String, country: String?) {
        // A null country gives a language-only locale, e.g. ("es", null) gives es and ("es", "MX")
        // gives es_MX.
        val locale = if (country != null) Locale(language, country) else Locale(language)
        Locale.setDefault(locale)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        // updateConfiguration is deprecated, hence the suppression. It changes this activity's
        // resources in place, so strings loaded after the call use the new locale.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun activityInjector(): AndroidInjector<Activity> = activityDispatchingAndroidInjector

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector
}
