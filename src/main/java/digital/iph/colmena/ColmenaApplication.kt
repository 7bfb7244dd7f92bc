/*
 * Sets up the app process and then serves as a shared store that any screen can reach. onCreate
 * runs Dagger injection, then sets the static context, then starts the libraries, loads the fonts
 * and opens two encrypted preference files. Most methods after it read or write single keys in
 * mySharedPreferences: profile fields, permission flags, unread counters, and JSON forms of the
 * notification, base, form, order and cart lists. Some lists are held only in memory. Others are
 * cached in a field and filled from their JSON on first read. Cart methods check
 * edicionPedidoActiva() to pick between two storage keys.
 */
package digital.iph.colmena

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.provider.Settings

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Worker

import chat.rocket.android.emoji.EmojiRepository
import chat.rocket.android.push.retrieveCurrentPushNotificationToken
import chat.rocket.common.model.Token
import chat.rocket.core.internal.realtime.socket.model.State

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.crashlytics.android.Crashlytics
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.threetenabp.AndroidThreeTen
import com.securepreferences.SecurePreferences

import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasBroadcastReceiverInjector
import dagger.android.HasServiceInjector

import digital.iph.colmena.chat.rocket.android.app.AppLifecycleObserver
import digital.iph.colmena.chat.rocket.android.dagger.DaggerAppComponent
import digital.iph.colmena.chat.rocket.android.dagger.injector.HasWorkerInjector
import digital.iph.colmena.chat.rocket.android.dagger.qualifier.ForMessages
import digital.iph.colmena.chat.rocket.android.db.DatabaseManagerFactory
import digital.iph.colmena.chat.rocket.android.helper.CrashlyticsTree
import digital.iph.colmena.chat.rocket.android.infrastructure.LocalRepository
import digital.iph.colmena.chat.rocket.android.server.domain.AccountsRepository
import digital.iph.colmena.chat.rocket.android.server.domain.GetCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.GetSettingsInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SaveAccountInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.SaveCurrentServerInteractor
import digital.iph.colmena.chat.rocket.android.server.domain.TokenRepository
import digital.iph.colmena.chat.rocket.android.server.domain.favicon
import digital.iph.colmena.chat.rocket.android.server.domain.wideTile
import digital.iph.colmena.chat.rocket.android.server.domain.model.Account
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManagerFactory
import digital.iph.colmena.chat.rocket.android.server.infrastructure.RocketChatClientFactory
import digital.iph.colmena.chat.rocket.android.util.setupFabric
import digital.iph.colmena.chat.rocket.android.util.extensions.avatarUrl
import digital.iph.colmena.chat.rocket.android.util.extensions.serverLogoUrl
import digital.iph.colmena.model.Asistente
import digital.iph.colmena.model.Base
import digital.iph.colmena.model.Contact
import digital.iph.colmena.model.Formulario
import digital.iph.colmena.model.FormularioCompleto
import digital.iph.colmena.model.Institucional
import digital.iph.colmena.model.News
import digital.iph.colmena.model.Notification
import digital.iph.colmena.model.Pedido
import digital.iph.colmena.model.PedidoData
import digital.iph.colmena.model.PreguntaEncuestaEvento
import digital.iph.colmena.model.Producto
import digital.iph.colmena.model.Repositorio
import digital.iph.colmena.model.enums.AreaUsuario
import digital.iph.colmena.service.NotificationService
import digital.iph.colmena.service.ServiceFactory
import digital.iph.colmena.service.request.NotificationRequest
import digital.iph.colmena.service.response.TransactionResultNotificationUnShowed
import digital.iph.colmena.util.events.EventManager

import io.fabric.sdk.android.Fabric

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * The four injector overrides return the dispatching injectors filled by DaggerAppComponent in
 * onCreate. They hold values only after injection has run.
 */
class ColmenaApplication : Application(), HasActivityInjector, HasServiceInjector, HasBroadcastReceiverInjector, HasWorkerInjector {

    /**
     * Kept so setCurrentMediaPlayer can pause the player it replaces.
     */
    private var currentMediaPlayer: MediaPlayer? = null

    /**
     * News paging position. It is null until getCurrentPage first reads it as 0 or setCurrentPage
     * sets it.
     */
    private var currentPage: Int? = null
    /**
     * File name given to SecurePreferences for mySharedPreferences. Every profile, flag, counter
     * and cart key below lives in that file.
     */
    private val MY_PREFERENCE = "DIRECTVSOCIALNETWORK"
    /**
     * Rated product ids are kept as one string, joined by RATED_ITEMS_SEPARATOR, such as
     * "12--00000--40" for ids 12 and 40.
     */
    private val RATED_ITEMS = "rated_benefits"
    private val RATED_ITEMS_SEPARATOR = "--00000--"
    /**
     * In-memory copy of the COLMENA_NOTIFICACION_LIST JSON. It stays null until
     * getNotificationList finds stored data or setNotificationList runs.
     */
    private var notificationList: ArrayList<Notification>? = null
    /**
     * News are held only in memory and are never written to preferences. getNoticias, setNoticias
     * and addNoticias create the list when it is null.
     */
    private var noticias: ArrayList<News>? = null
    /**
     * Created once, on first read of defaultTracker.
     */
    private var mTracker: Tracker? = null
    private var visibleThreshold: Int? = 10
    private var sendingBeaconReaquest: Boolean? = false
    /**
     * Held only in memory. getPresentismoDeHoy reads null as false.
     */
    private var presentismoDeHoy: Boolean? = null
    /**
     * Never null. getBasesListForOjt treats an empty list as not yet loaded and then reads
     * BARNS_LIST.
     */
    private var basesList: ArrayList<Base> = ArrayList<Base>()
    /**
     * An empty list makes getFormularioOjtList reload from COLMENA_QUESTIONARIES.
     * setFormularioOjtList dereferences it with !!.
     */
    private var formularioOjtList: ArrayList<Formulario>? = ArrayList<Formulario>()
    /**
     * Public and nullable, because cleanContactList sets it to null. Readers must handle null as
     * well as empty.
     */
    var contactList: List<Contact>? = ArrayList<Contact>()
    private var institucionales: List<Institucional>? = null
    /**
     * getBluetoothStateSended reads null as false.
     */
    private var bluetoothStateSended: Boolean? = null

    /**
     * Both lists are replaced whole by their setters. Their getters create an empty list when the
     * field is null.
     */
    private var asistentesList: ArrayList<Asistente>? = null
    private var encuestasList: ArrayList<PreguntaEncuestaEvento>? = null

    /**
     * The DIN typefaces and faSolid are loaded from assets in onCreate. They are null before that,
     * and only this class can set them.
     */
    var dinLight : Typeface? = null
        private set
    var dinRegular : Typeface? = null
        private set
    var dinMedium : Typeface? = null
        private set
    var dinBold : Typeface? = null
        private set
    var dinBlack : Typeface? = null
        private set

    var faSolid: Typeface? = null
        private set

    /** One Volley queue for the video config requests of the news and the repository. */
    val videoRequestQueue: RequestQueue by lazy { Volley.newRequestQueue(this) }

    @Inject
    lateinit var tokenRepository: TokenRepository
    @Inject
    lateinit var localRepository: LocalRepository
    @Inject
    lateinit var getCurrentServerInteractor: GetCurrentServerInteractor
    @Inject
    lateinit var saveCurrentServer: SaveCurrentServerInteractor
    @Inject
    lateinit var factory: RocketChatClientFactory
    @Inject
    lateinit var settingsInteractor: GetSettingsInteractor
    @Inject
    lateinit var accountRepository: AccountsRepository
    @Inject
    lateinit var connectionManagerFactory: ConnectionManagerFactory
    @Inject
    lateinit var saveAccountInteractor: SaveAccountInteractor
    @Inject
    lateinit var appLifecycleObserver: AppLifecycleObserver
    @ForMessages
    @Inject
    lateinit var messagesPrefs : SharedPreferences
    @Inject
    lateinit var dbManagerFactory: DatabaseManagerFactory
    @Inject
    lateinit var imagePipelineConfig: ImagePipelineConfig
    @Inject
    lateinit var draweeConfig: DraweeConfig

    /**
     * Returned by activityInjector, serviceInjector, broadcastReceiverInjector and workerInjector.
     */
    @Inject
    lateinit var activityDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>
    @Inject
    lateinit var serviceDispatchingAndroidInjector: DispatchingAndroidInjector<Service>
    @Inject
    lateinit var broadcastReceiverInjector: DispatchingAndroidInjector<BroadcastReceiver>
    @Inject
    lateinit var workerInjector: DispatchingAndroidInjector<Worker>
    /**
     * Encrypted store that almost every method here uses through !!. It is null until onCreate
     * opens it, so those methods throw if called earlier.
     */
    var mySharedPreferences: SharedPreferences?=null
        private set
    /**
     * A separate encrypted file, "LOGINPREFERENCES". Only getLastUserLogIn and setLastUserLogIn
     * use it.
     */
    private var userLogInSharedPreferences:SharedPreferences?=null
    /**
     * In-memory only, set and read through setRepositorio and getRepositorio.
     */
    private var repositorio: Repositorio? = null
    public var formularioCompleto: FormularioCompleto? = null

    companion object {
        /**
         * Weak reference to the application context, set in onCreate. It lets code without a
         * Context reach this instance.
         */
        var context: WeakReference<Context>? = null

        /**
         * Returns null if onCreate has not yet stored the context.
         */
        fun getAppContext(): Context? = context?.get()
        val appContextAsApp: ColmenaApplication get() = context?.get() as ColmenaApplication
    }

    override fun onCreate() {
        super.onCreate()
        // Must run first, because every later step reads injected fields such as localRepository,
        // imagePipelineConfig and appLifecycleObserver.
        DaggerAppComponent.builder().application(this).build().inject(this)

        // Registers the injected observer for process-wide foreground and background events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
        // This is set before the SecurePreferences calls below, which take their Context from
        // getAppContext(). getAppContextAsApp() casts this same reference, so it fails if called
        // before this line runs.
        ColmenaApplication.context = WeakReference(applicationContext)
        // ThreeTen time zone data, Crashlytics and Fabric are started before Fresco and Timber.
        AndroidThreeTen.init(this)
        Fabric.with(this, Crashlytics())
        setupFabric(this)
        setupFresco()
        setupTimber()

        // Clears the message preferences once, then records in localRepository that the cleanup is
        // done, so later launches skip it.
        if (needOldMessagesCleanUp(localRepository)) {
            messagesPrefs.edit().clear().apply()
            setOldMessagesCleanedUp(localRepository)
        }

        // createFromAsset throws if a font file is missing from assets, which would stop onCreate
        // at this point.
        dinLight = Typeface.createFromAsset(assets, "DINPro-Light.otf")
        dinRegular = Typeface.createFromAsset(assets, "DINPro-Regular.otf")
        dinMedium = Typeface.createFromAsset(assets, "DINPro-Medium.otf")
        dinBold = Typeface.createFromAsset(assets, "DINPro-Bold.otf")
        dinBlack = Typeface.createFromAsset(assets, "DINPro-Black.otf")
        faSolid = Typeface.createFromAsset(assets, "fa-solid-900.ttf")

        // The two stores take the same password argument but use different file names, so their
        // keys do not overlap.
        mySharedPreferences = SecurePreferences(ColmenaApplication.getAppContext(),"<SECURE_PREFERENCES_PASSWORD>",MY_PREFERENCE)
        userLogInSharedPreferences = SecurePreferences(ColmenaApplication.getAppContext(),"<SECURE_PREFERENCES_PASSWORD>","LOGINPREFERENCES")

        getLocation()

        // Only writes diagnostic logs. It neither returns nor throws.
        checkCurrentServer()

        // Runs last. Emoji loading starts on a background coroutine, so onCreate does not wait for
        // it.
        loadEmojis()

    }

    /**
     * Logs three cases through Timber: no current server, no settings for it, and a missing
     * "Site_Url". A missing server falls back to the "<unknown>" string, so settingsInteractor.get
     * still gets a non-null key.
     */
    private fun checkCurrentServer() {
        val currentServer = getCurrentServerInteractor.get() ?: "<unknown>"
        if (currentServer == "<unknown>") {
            Timber.d(IllegalStateException("null currentServer"), "null currentServer")
        }
        val settings = settingsInteractor.get(currentServer)
        if (settings.isEmpty()) {
            val errMsg = "Empty settings for: " + currentServer
            Timber.d(IllegalStateException(errMsg), errMsg)
        }
        val siteUrl = settings["Site_Url"]
        if (siteUrl == null) {
            val errMsg = "Server " + currentServer + " SITE_URL"
            Timber.d(IllegalStateException(errMsg), errMsg)
        }
    }

    /**
     * Uses the injected configs, so this must run after injection in onCreate.
     */
    private fun setupFresco() {
        Fresco.initialize(this, imagePipelineConfig, draweeConfig)
    }

    /**
     * Timber drops log calls until a tree is planted, so logs written before this point reach no
     * tree.
     */
    private fun setupTimber() {
        Timber.plant(CrashlyticsTree())
    }

    override fun activityInjector(): DispatchingAndroidInjector<Activity> {
        return activityDispatchingAndroidInjector
    }

    override fun serviceInjector(): DispatchingAndroidInjector<Service> {
        return serviceDispatchingAndroidInjector
    }

    override fun broadcastReceiverInjector(): DispatchingAndroidInjector<BroadcastReceiver> {
        return broadcastReceiverInjector
    }

    override fun workerInjector(): DispatchingAndroidInjector<Worker> {
        return workerInjector
    }

    /**
     * Load user emojis if user is authenticated.
     */
    private fun loadEmojis() {
        // EmojiRepository.init runs on every start. Loading the custom emojis runs only when a
        // current server exists and its stored token has a userId.
        EmojiRepository.init(this)
        val currentServer = getCurrentServerInteractor.get()
        if (currentServer != null) {
            // GlobalScope is not tied to any screen, so the load keeps running while activities
            // come and go. Exceptions from EmojiRepository.load are printed and not rethrown.
            GlobalScope.launch {
                val token = tokenRepository.get(currentServer)
                val userId = token?.userId

                if (userId != null) {
                    try {
                        EmojiRepository.load(ColmenaApplication.getAppContext(), currentServer)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    public var firebaseToken:String? = null


    /**
     * Tries the last known GPS fix, then the last passive fix. If both are null, it returns a copy
     * of a Location at 0.0, 0.0 whose provider is "dummyprovider". A SecurityException, thrown
     * when location permission is missing, yields the same placeholder. No fresh fix is requested.
     */
    fun getLocation(): Location {
        try {

            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

            if (currentLocation == null) {
                val passiveLocationTry = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                currentLocation = passiveLocationTry
                if (passiveLocationTry == null){
                    val dummylocation = Location("dummyprovider")
                    dummylocation.setLatitude(0.0)
                    dummylocation.setLongitude(0.0)
                    currentLocation = Location(dummylocation)
                }
            }
            // Cannot be null here, because both null branches above assign a Location.
            return currentLocation!!
        }catch (e : SecurityException) {

            val dummylocation = Location("dummyprovider")
            dummylocation.setLatitude(0.0)
            dummylocation.setLongitude(0.0)
            val currentLocation = Location(dummylocation)
            return currentLocation
        }
    }

    /**
     * Reads "ID" with 0 as the default. The catch also turns a null store or a value stored under
     * another type into 0, so the result is never null despite the Long? type.
     */
    val userId_2: Long? get() {
        var res:Long=0
        try {
            res=mySharedPreferences!!.getLong("ID",0)
        }catch(e:Exception){

        }
        return res
    }

    fun getUserDni():String?{
        // Defaults to the string "0" rather than "", unlike the other string getters.
        return mySharedPreferences!!.getString("DNI","0")
    }

    fun getUserName():String?{
        return mySharedPreferences!!.getString("USERNAME","")
    }

    fun getUserPassword():String?{
        return mySharedPreferences!!.getString("PASSWORD","")
    }

    fun getUserNameAndLastName(): String? {
        return mySharedPreferences!!.getString("NAME","")
    }

    fun getUserRol():String?{
        return mySharedPreferences!!.getString("ROL","")
    }

    /**
     * Same guarded read as userId_2: a missing key, a null store or a type mismatch all give 0.
     */
    fun getUserRolId():Long?{
        var res:Long=0
        try {
            res= mySharedPreferences!!.getLong("ROLID",0)
        }catch(e:Exception){

        }
        return res
    }

    fun getUserNivelRol(): Long?{
       // Unlike the Id getters, this read has no try/catch, so a null store or a wrong stored type
       // throws.
       return mySharedPreferences!!.getLong("NIVEL_ROL",0)
    }

    fun getUserRegion():String?{
        return mySharedPreferences!!.getString("REGION","")
    }

    fun getUserBase():String?{
        return mySharedPreferences!!.getString("BASE","")
    }

    fun getUserBaseId():Long?{
        var res:Long=0
        try {
            res=mySharedPreferences!!.getLong("BASEID",0)
        }catch(e:Exception){

        }
        return res
    }

    fun getUserArea():String?{
        return mySharedPreferences!!.getString("AREA","")
    }

    /**
     * Reads "AREAID". When that is 0, it looks up the stored area name in AreaUsuario and returns
     * that entry's id. For example, with no AREAID but a known AREA text, the enum id is returned.
     * If the name is also unknown, the result stays 0.
     */
    fun getUserAreaId():Long?{
        var res:Long=0
        try {
            res=mySharedPreferences!!.getLong("AREAID",0)
        } catch (e: Exception) {
        }

        if (res == 0L && AreaUsuario.getFromDesc(getUserArea())!=null){
            return AreaUsuario.getFromDesc(getUserArea())!!.id
        }
        return res
    }

    fun getUserGerencia():String?{
        return mySharedPreferences!!.getString("GERENCIA","")
    }

    fun getUserGerenciaId():Long?{
        var res:Long=0
        try {
            res=mySharedPreferences!!.getLong("GERENCIAID",0)
        }catch(e:Exception){

        }
        return res
    }

    fun getUserJefatura():String?{
        return mySharedPreferences!!.getString("JEFATURA","")
    }

    fun getUserJefaturaId():Long?{
        var res:Long=0
        try {
            res=mySharedPreferences!!.getLong("JEFATURAID",0)
        }catch(e:Exception){

        }
        return res
    }

    fun getUserPhoto():String?{
        return mySharedPreferences!!.getString("PHOTO","")
    }

    /**
     * Missing flags read as false.
     */
    fun getUserCanComment(): Boolean{
        return mySharedPreferences!!.getBoolean("CAN_COMMENT",false)
    }

    fun getUserEsExterno(): Boolean{
        return mySharedPreferences!!.getBoolean("ES_EXTERNO",false)
    }

    /**
     * The feature flags below default to false, so a feature stays hidden until the flag is stored
     * as true.
     */
    fun canSeeRepository(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_REPOSITORY", false)
    }

    fun canSeeSolicitudes(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_SOLICITUDES", false)
    }

    fun canSeeSurvey(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_SURVEYS", false)
    }

    fun canSeeTitec(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_TITEC", false)
    }

    fun canSeeSellers(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_SELLERS", false)
    }

    fun canSeeRewards(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_REWARDS", false)
    }

    fun canSeeReports(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_REPORTS", false)
    }

    fun canSeeEvents(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_EVENTS", false)
    }

    fun canSeePedidos(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_PEDIDOS", false)
    }

    /**
     * The menu flags default to true, so these menus show unless a false value has been stored.
     */
    fun canSeeMenuNews(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_MENU_NEWS", true)
    }

    fun canSeeMenuAlerts(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_MENU_ALERTS", true)
    }

    fun canSeeMenuChat(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_MENU_CHAT", true)
    }

    fun canSeeMenuMetrics(): Boolean? {
        return mySharedPreferences!!.getBoolean("CAN_SEE_MENU_METRICS", true)
    }

    /**
     * Both values are single strings as stored. Nothing here splits them.
     */
    fun getPaises():String?{
        return mySharedPreferences!!.getString("PAISES","")
    }

    fun getPaisesIds():String?{
        return mySharedPreferences!!.getString("PAISESIDS","")
    }

    fun getYaRegistroPresentismo():Boolean?{
        return mySharedPreferences!!.getBoolean("YA_REGISTRO_PRESENTISMO",false)
    }
    /**
     * Returns null when no registration date has been written.
     */
    fun getFechaRegistroPresentismo(): String?{
        return mySharedPreferences!!.getString("FECHA_REGISTRO_PRESENTISMO",null)
    }

    /**
     * Writes the flag and today's date as dd/MM/yyyy, in the default locale, for both true and
     * false. commit is synchronous, so listeners of "refrescarPresentismo", which is notified only
     * for true, read the new values.
     */
    fun setYaRegistroPresentismo(yaRegistroPresentismo:Boolean){
        val editor = mySharedPreferences!!.edit()
        editor.putBoolean("YA_REGISTRO_PRESENTISMO", yaRegistroPresentismo)

        val format = SimpleDateFormat("dd/MM/yyyy")
        val fechaStr = format.format(Date())
        editor.putString("FECHA_REGISTRO_PRESENTISMO",fechaStr)
        editor.commit()

        if (yaRegistroPresentismo) EventManager.getInstance().notify("refrescarPresentismo",null)
    }

    fun getPresentismoDeHoy():Boolean{
        return this.presentismoDeHoy ?: false
    }

    fun setPresentismoDeHoy(presentismoDeHoy: Boolean){
        this.presentismoDeHoy = presentismoDeHoy
    }

    fun setRepositorio(repositorio: Repositorio){
        this.repositorio = repositorio
    }

    fun getRepositorio(): Repositorio? {
        return this.repositorio
    }

    /**
     * The getter is synchronized, so two threads reading at once do not build two trackers. The
     * tracker comes from R.xml.global_tracker and is reused afterwards.
     */
    val defaultTracker: Tracker
        @Synchronized get() {
        if (mTracker == null) {
            val analytics = GoogleAnalytics.getInstance(this)
            mTracker = analytics.newTracker(R.xml.global_tracker)
        }
        return mTracker!!
    }

    /**
     * Empties the list in place. It does nothing while the list is null.
     */
    fun clearNoticias(){
        this.noticias?.clear()
    }
    /**
     * Returns the live cached list. Changes made by callers to its elements show up in later reads
     * and in getNoticiasById.
     */
    fun getNoticias():List<News>{
        if(this.noticias==null){
            this.noticias = ArrayList<News>()
        }
        return this.noticias!!
    }
    /**
     * Appends just like addNoticias and does not replace. To replace the list, call clearNoticias
     * first.
     */
    fun setNoticias(_noticias:List<News>){
        if(this.noticias==null){
            this.noticias = ArrayList<News>()
        }
        this.noticias!!.addAll(_noticias)
    }

    /**
     * Linear search that returns the first news with a matching id. It returns null when none
     * matches or the list was never created.
     */
    fun getNoticiasById(idNoticia: Long): News? {
        this.noticias?.forEach { noticia ->
            if (noticia.id == idNoticia) return noticia
        }
        return null
    }

    fun getCurrentPage():Int?{
        if(currentPage ==null) {currentPage =0}
        return currentPage
    }

    fun setCurrentPage(_page:Int){
        currentPage =_page
    }

    /**
     * The field starts at 10 and nothing assigns it, so this returns 10. The null branch would
     * give 0.
     */
    fun getVisibleThreshold():Int{
        if(visibleThreshold == null) {visibleThreshold = 0}
        return visibleThreshold!!
    }

    fun addNoticias(_noticias:List<News>){
        if(this.noticias==null){
            this.noticias = ArrayList<News>()
        }
        this.noticias!!.addAll(_noticias)
    }

    /**
     * Updates, in place, every cached news whose id equals newId. It does nothing when the list is
     * null or no id matches.
     */
    fun updateNewsLikes(newId:Long?, qLikes:Int?, hasMyLike:Boolean){
        this.noticias?.let { news ->
            news.forEach { it: News -> if (it.id == newId) {
                it.likes = qLikes
                it.tieneLike = hasMyLike
            } }
        }
    }

    fun getLastUserLogIn():Long?{
        var res:Long=0
        try {
            res= userLogInSharedPreferences!!.getLong("COLMENA_LAST_USER_LOGIN_ID", 0)
        }catch(e:Exception){

        }
        return res
    }

    /**
     * Copies userId_2 into the login store. That getter returns 0 rather than null when no user is
     * stored, so the !! does not fail.
     */
    fun setLastUserLogIn(){
        val editor = userLogInSharedPreferences!!.edit()
        editor.putLong("COLMENA_LAST_USER_LOGIN_ID", userId_2!!)
        editor.commit()
    }

    /**
     * Read, add one, write. For example, a stored 3 becomes 4, and a missing key becomes 1.
     */
    fun addMensajesNoLeidos(){
        val editor = mySharedPreferences!!.edit()
        editor.putInt("MENSAJES_NO_LEIDOS", (getMensajesNoLeidos() ?: 0) + 1)
        editor.commit()
    }

    fun getMensajesNoLeidos():Int?{
        return mySharedPreferences!!.getInt("MENSAJES_NO_LEIDOS", 0)
    }

    /**
     * getEditor opens the same mySharedPreferences file as the other counters.
     */
    fun setMensajesNoLeidos(cant:Int){
        val editor = getEditor()
        editor.putInt("MENSAJES_NO_LEIDOS", cant)
        editor.commit()
    }

    fun getNotificacionesNoLeidos():Int{
        return mySharedPreferences!!.getInt("COLMENA_NOTIFICACIONES_NO_LEIDOS", 0)
    }

    /**
     * A null cant throws at the !! before anything is written.
     */
    fun setNotificacionesNoLeidos(cant:Int?){
        val editor = mySharedPreferences!!.edit()
        editor.putInt("COLMENA_NOTIFICACIONES_NO_LEIDOS", cant!!)
        editor.commit()
    }

    fun addNotificacionesNoLeidos(){
        val editor = mySharedPreferences!!.edit()
        editor.putInt("COLMENA_NOTIFICACIONES_NO_LEIDOS", getNotificacionesNoLeidos() + 1)
        editor.commit()
    }

    /**
     * Subtracts but never goes below zero. 5 minus 2 stores 3, while 2 minus 5 and 3 minus 3 both
     * store 0.
     */
    fun removeNotificacionNoLeidos(cantidadARemover: Int) {
        val cantNotificaciones = getNotificacionesNoLeidos()
        val cant = if (cantNotificaciones > cantidadARemover) (cantNotificaciones - cantidadARemover) else 0
        val editor = mySharedPreferences!!.edit()
        editor.putInt("COLMENA_NOTIFICACIONES_NO_LEIDOS", cant)
        editor.commit()
    }

    fun clearAllNotificacionesNoLeidos() {
        val editor = mySharedPreferences!!.edit()
        editor.putInt("COLMENA_NOTIFICACIONES_NO_LEIDOS", 0)
        editor.commit()
    }

    /**
     * Parses the stored JSON on the first call and caches it. When nothing is stored, it returns a
     * new empty list without caching it, so the next call reads preferences again.
     */
    fun getNotificationList(): List<Notification> {
        if (notificationList == null) {
            val notificationListJsonString = mySharedPreferences!!.getString("COLMENA_NOTIFICACION_LIST", null)
            if (notificationListJsonString!=null && notificationListJsonString!="") {
                notificationList =
                    Gson().fromJson(notificationListJsonString, object : TypeToken<ArrayList<Notification>>() {}.type)
                return notificationList!!
            }
            return ArrayList<Notification>()
        }
        else {
            return notificationList!!
        }
    }

    /**
     * Writes the JSON first, then copies the items into the cache with clear and addAll. Later
     * changes to the caller's list do not change the cache.
     */
    fun setNotificationList(_notificationList:List<Notification>){
        val notificationListJsonString = Gson().toJson(_notificationList)
        val editor = mySharedPreferences!!.edit()
        editor.putString("COLMENA_NOTIFICACION_LIST", notificationListJsonString)
        editor.commit()

        if (notificationList==null){
            notificationList = ArrayList<Notification>()
        }
        notificationList!!.clear()
        notificationList!!.addAll(_notificationList)
    }

     /**
      * Runs only when a network is connected or connecting. The request is asynchronous. A
      * successful response with success true and non-null data stores the unread count and
      * notifies "refrescarCantidadesEnBarraDeOpciones". Failures are ignored.
      */
     fun getNewNotifications(){
        if (this.isConnectedOrConnecting) {
            var serviceManager:NotificationService
            serviceManager= ServiceFactory.NOTIFICATION_SERVICE.create() as NotificationService

            val call = serviceManager.getUnShowedNotifications(NotificationRequest(userId_2))

            call.enqueue(object : Callback<TransactionResultNotificationUnShowed> {
                override fun onResponse(
                    call: Call<TransactionResultNotificationUnShowed>,
                    response: Response<TransactionResultNotificationUnShowed>
                ) {

                    try {
                        // A null success field throws at the !!, and the catch below prints that
                        // exception.
                        if (response.isSuccessful && response.body() != null && response.body()!!.success!!) {
                            if (response.body()!!.data != null){
                                setNotificacionesNoLeidos(response.body()!!.data)
                                EventManager.getInstance().notify("refrescarCantidadesEnBarraDeOpciones",null)
                            }
                        }
                    }catch(e:Exception){
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<TransactionResultNotificationUnShowed>, t: Throwable) {
                }
            })
        }
    }

    /**
     * Loads BARNS_LIST only while the in-memory list is empty. It returns the live field, so a
     * stored "[]" is parsed again on every call.
     */
    fun getBasesListForOjt(): List<Base> {
        if(this.basesList.size==0) {
            val basesListJsonString = mySharedPreferences!!.getString("BARNS_LIST", "")!!
            if (basesListJsonString != ""){
                this.basesList = Gson().fromJson(basesListJsonString, object : TypeToken<ArrayList<Base>>() {}.type)
            }
        }
        return this.basesList
    }

    /**
     * Replaces the cached contents, then persists the whole list as JSON under BARNS_LIST.
     */
    fun setBasesForOjt(bases: List<Base>){
        this.basesList.clear()
        this.basesList.addAll(bases)

        val basesListJsonString = Gson().toJson(this.basesList)
        val editor = mySharedPreferences!!.edit()
        editor.putString("BARNS_LIST", basesListJsonString)
        editor.commit()
    }

    /**
     * Reloads from COLMENA_QUESTIONARIES only when the cached list is non-null and empty. A
     * missing key leaves the empty list in place.
     */
    fun getFormularioOjtList(): ArrayList<Formulario>? {
        if(this.formularioOjtList != null && this.formularioOjtList!!.size==0) {
            val formulariosListJsonString = mySharedPreferences!!.getString("COLMENA_QUESTIONARIES", "")
            if (formulariosListJsonString != ""){
                this.formularioOjtList = Gson().fromJson(formulariosListJsonString, object : TypeToken<ArrayList<Formulario>>() {}.type)
            }
        }
        return this.formularioOjtList
    }

    /**
     * Replaces the cached contents, then writes the same list as JSON.
     */
    fun setFormularioOjtList(newFormularioOjtList: List<Formulario>){
        this.formularioOjtList!!.clear()
        this.formularioOjtList!!.addAll(newFormularioOjtList)

        val formulariosListJsonString = Gson().toJson(this.formularioOjtList!!)
        val editor = mySharedPreferences!!.edit()
        editor.putString("COLMENA_QUESTIONARIES", formulariosListJsonString)
        editor.commit()
    }


    fun cleanContactList(){
        contactList = null
    }

    /**
     * Null if setInstitucionales has not been called since the process started.
     */
    fun getInstitucionales(): List<Institucional>? {
        return this.institucionales
    }

    fun setInstitucionales(institucionales: List<Institucional>) {
        this.institucionales = institucionales
    }

    /**
     * Reads ANDROID_ID from secure settings on every access. The value is not cached.
     */
    val deviceId_2: String get() {
        return Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getBluetoothStateSended(): Boolean? {
        return this.bluetoothStateSended ?: false
    }

    fun setBluetoothStateSended(set: Boolean?) {
        this.bluetoothStateSended = set
    }

    fun getAsistentesList(): ArrayList<Asistente> {
        if(this.asistentesList==null) {
            this.asistentesList = ArrayList<Asistente>()
        }
        return this.asistentesList!!
    }

    fun setAsistentesList(list: ArrayList<Asistente>) {
        this.asistentesList = list
    }

    fun getEncuestasList(): ArrayList<PreguntaEncuestaEvento> {
        if (this.encuestasList == null) {
            this.encuestasList = ArrayList<PreguntaEncuestaEvento>()
        }
        return this.encuestasList!!
    }

    fun setEncuestasList(list: ArrayList<PreguntaEncuestaEvento>) {
        this.encuestasList = list
    }

    /**
     * Splits the stored string on the separator. "12--00000--40" gives ["12", "40"], and an empty
     * store gives a list holding one empty string.
     */
    fun getProductsRated(): ArrayList<String> {
        val ratedProductsConcatenated :String  =  mySharedPreferences!!.getString(RATED_ITEMS, "")!!
        return ArrayList<String>(ratedProductsConcatenated.split(RATED_ITEMS_SEPARATOR))
    }
    /**
     * Adds the separator only when something is already stored. "12" plus id 40 becomes
     * "12--00000--40". The same id can be added more than once.
     */
    fun addRatedProduct(productId: String){
        var ratedProductsConcatenated :String  =  mySharedPreferences!!.getString(RATED_ITEMS, "")!!
        ratedProductsConcatenated += if(ratedProductsConcatenated.length>0) RATED_ITEMS_SEPARATOR else ""
        ratedProductsConcatenated += productId
        getEditor()
            .putString(RATED_ITEMS, ratedProductsConcatenated)
            .commit()
    }

    fun isNullOrEmpty(stringToCheck :String?):Boolean{
        return (stringToCheck==null || stringToCheck.length==0)
    }

    private fun getEditor(): SharedPreferences.Editor {
        return mySharedPreferences!!.edit()
    }

    /**
     * Returns false when there is no active network.
     */
    val isConnectedOrConnecting: Boolean get() {
        val cm = getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork?.isConnectedOrConnecting  ?: false
    }

    /**
     * Reads COLMENA_SHOPPING_CAR_EDITED while an order edit is active, and COLMENA_SHOPPING_CAR
     * otherwise. Each call parses a fresh list, so changes must be written back through
     * setShoppingList or the add and remove methods.
     */
    fun getShoppingList(): ArrayList<Producto> {

        var shoppingListJSon: String? = ""
        var listaProductos: ArrayList<Producto> = ArrayList()

        shoppingListJSon = mySharedPreferences!!.getString("COLMENA_SHOPPING_CAR", "")

        val edicionPedidoActiva = edicionPedidoActiva()!!
        if (edicionPedidoActiva){
            shoppingListJSon = mySharedPreferences!!.getString("COLMENA_SHOPPING_CAR_EDITED", "")
        }

        if (shoppingListJSon!=""){
            listaProductos = Gson().fromJson(shoppingListJSon, object : TypeToken<ArrayList<Producto>>() {}.type)
        }

        return listaProductos
    }

    /**
     * Keeps products whose category, upper-cased, does not contain "INDUMENTARIA". With
     * getIndumentariaShoppingList, this splits the active cart into two lists with no overlap.
     */
    fun getMaterialesShoppingList(): List<Producto> {

        var shoppingListJSon: String? = ""
        var listaProductos = ArrayList<Producto>()
        var listaTotal: List<Producto>? = ArrayList()

        shoppingListJSon = mySharedPreferences!!.getString("COLMENA_SHOPPING_CAR", "")

        val edicionPedidoActiva = edicionPedidoActiva()!!
        if (edicionPedidoActiva){
            shoppingListJSon = mySharedPreferences!!.getString("COLMENA_SHOPPING_CAR_EDITED", "")
        }

        if (shoppingListJSon!=""){
            listaTotal = Gson().fromJson(shoppingListJSon, object : TypeToken<List<Producto>>() {}.type)
        }

        listaTotal?.let { list ->
            for (producto in list){
                val categoria = producto.data.categoria
                if (!categoria.toUpperCase().contains("INDUMENTARIA")) listaProductos.add(producto)
            }
        }

        return listaProductos
    }

    /**
     * The opposite filter. A category such as "Indumentaria Verano" matches whatever its case,
     * while "Herramientas" does not.
     */
    fun getIndumentariaShoppingList(): List<Producto> {

        var shoppingListJSon: String? = ""
        var listaProductos = ArrayList<Producto>()
        var listaTotal: List<Producto>? = ArrayList()

        shoppingListJSon = mySharedPreferences!!.getString("COLMENA_SHOPPING_CAR", "")

        val edicionPedidoActiva = edicionPedidoActiva()!!
        if (edicionPedidoActiva){
            shoppingListJSon = mySharedPreferences!!.getString("COLMENA_SHOPPING_CAR_EDITED", "")
        }

        if (shoppingListJSon!=""){
            listaTotal = Gson().fromJson(shoppingListJSon, object : TypeToken<List<Producto>>() {}.type)
        }

        listaTotal?.let { list ->
            for (producto in list){
                    val categoria = producto.data.categoria
                    if (categoria.toUpperCase().contains("INDUMENTARIA")) listaProductos.add(producto)
            }
        }

        return listaProductos
    }


    /**
     * Stores only six header fields of the order as JSON under COLMENA_PEDIDA_DATA. The products
     * stay in the cart keys.
     */
    fun setPedidoData(pedido : Pedido){
        val pedidoData = PedidoData()
        pedidoData.basePedido       = pedido.basePedido
        pedidoData.estado           = pedido.estado
        pedidoData.fechaPedido      = pedido.fechaPedido
        pedidoData.numeroPedido     = pedido.numeroPedido
        pedidoData.solicitanteDni   = pedido.solicitanteDni
        pedidoData.solicitanteNombre= pedido.solicitanteNombre


        val PedidoDataJsonString = Gson().toJson(pedidoData)
        val editor = mySharedPreferences!!.edit()
        editor.putString("COLMENA_PEDIDA_DATA", PedidoDataJsonString)
        editor.commit()
    }

    /**
     * Returns a default PedidoData when the key is missing or empty, which is the state
     * clearPedidoData leaves behind.
     */
    fun getPedidoData(): PedidoData {

        var shoppingListJSon: String? = ""
        var pedidoData=PedidoData()

        shoppingListJSon = mySharedPreferences!!.getString("COLMENA_PEDIDA_DATA", "")

        if (shoppingListJSon!=""){
            pedidoData = Gson().fromJson(shoppingListJSon, object : TypeToken<PedidoData>() {}.type)
        }

        return pedidoData
    }

    fun clearPedidoData() {
        val editor = mySharedPreferences!!.edit()
        editor.putString("COLMENA_PEDIDA_DATA", "")
        editor.commit()
    }

    /**
     * Writes to the key that matches the current edit mode, so during an edit the original cart is
     * not overwritten.
     */
    fun setShoppingList(_shoppingList:List<Producto>){
        var shoppingList = ArrayList<Producto>()
        shoppingList.clear()
        shoppingList.addAll(_shoppingList)

        val shoppingListJsonString = Gson().toJson(shoppingList)
        val editor = mySharedPreferences!!.edit()

        val edicionPedidoActiva = edicionPedidoActiva()!!
        if (edicionPedidoActiva){
            editor.putString("COLMENA_SHOPPING_CAR_EDITED", shoppingListJsonString)
        }else{
            editor.putString("COLMENA_SHOPPING_CAR", shoppingListJsonString)
        }

        editor.commit()
    }

    /**
     * Matches items by sku. A match takes the new quantity and data fields and is set not pending,
     * even when cantidad is 0. An unmatched product is added only if cantidad > 0. For example,
     * with A×2 in the cart, adding A with 5 gives A×5, adding B with 0 adds nothing, and adding A
     * with 0 leaves A×0 in the list.
     */
    fun addProductToShoppingList(producto: Producto, cantidad: Int){

        var shoppingList = getShoppingList()
        var yaExiste = false
        shoppingList.forEach{p ->
            if (p.sku == producto.sku) {
                p.cantidadPedida = cantidad
                p.data.motivo = producto.data.motivo
                p.data.cuotaRegion = producto.data.cuotaRegion
                p.data.qsugerido = producto.data.qsugerido
                p.data.precio_unitario = producto.data.precio_unitario
                p.data.precio_dealer = producto.data.precio_dealer
                p.data.limite = producto.data.limite
                p.data.categoria = producto.data.categoria
                p.data.stock = producto.data.stock
                p.data.stockDeposito = producto.data.stockDeposito
                p.data.carritoTrade = producto.data.carritoTrade
                p.pendiente = false
                yaExiste = true
            }
        }

        if (yaExiste==false && cantidad > 0) {
            producto.cantidadPedida = cantidad
            producto.pendiente = false
            shoppingList.add(producto)
        }

        var shoppingListJSon = Gson().toJson(shoppingList)

        val editor = mySharedPreferences!!.edit()
        val edicionPedidoActiva = edicionPedidoActiva()!!
        if (edicionPedidoActiva){
            editor.putString("COLMENA_SHOPPING_CAR_EDITED", shoppingListJSon)
        }else {
            editor.putString("COLMENA_SHOPPING_CAR", shoppingListJSon)
        }
        editor.commit()

    }

    /**
     * Removes every entry with the product's sku from the active cart, whatever the quantity.
     */
    fun removeEntireProductFromShoppingList(producto:Producto){

        var shoppingList = getShoppingList()
        var newShoppingList = ArrayList<Producto>()
        shoppingList.forEach{p ->
            if(p.sku != producto.sku) newShoppingList.add(p)
        }

        var shoppingListJSon = Gson().toJson(newShoppingList)

        val editor = mySharedPreferences!!.edit()
        val edicionPedidoActiva = edicionPedidoActiva()!!
        if (edicionPedidoActiva){
            editor.putString("COLMENA_SHOPPING_CAR_EDITED", shoppingListJSon)
        }else {
            editor.putString("COLMENA_SHOPPING_CAR", shoppingListJSon)
        }
        editor.commit()

    }

    /**
     * Empties only the cart key that is active, so the other cart is kept.
     */
    fun clearShoppingList(){

        val editor = mySharedPreferences!!.edit()
        val edicionPedidoActiva = edicionPedidoActiva()!!
        if (edicionPedidoActiva){
            editor.putString("COLMENA_SHOPPING_CAR_EDITED", "")
        }else {
            editor.putString("COLMENA_SHOPPING_CAR", "")
        }
        editor.commit()

    }

    /**
     * Sums cantidadPedida over items that are not pending. Quantities 2, 3 (pending) and 1 give 3.
     */
    fun getTotalQShoppingList():Int?{
        var qTotal = 0
        getShoppingList().forEach{producto ->
            if (!producto.pendiente) qTotal += producto.cantidadPedida }
        return qTotal
    }

    /**
     * From now on, every cart method uses COLMENA_SHOPPING_CAR_EDITED. The normal cart stays as it
     * was.
     */
    fun activarEdicionPedido() {
        val editor = mySharedPreferences!!.edit()
        editor.putBoolean("EDICION_PEDIDO", true)
        editor.commit()
    }

    /**
     * Clears the edited cart and the order header while the flag is still true. The flag is turned
     * off only afterwards, because clearShoppingList checks it to pick which key to empty.
     */
    fun desactivarEdicionPedido() {
        val edicionPedidoActiva = edicionPedidoActiva()!!
        if (edicionPedidoActiva){
            clearShoppingList()
            clearPedidoData()
        }
        val editor = mySharedPreferences!!.edit()
        editor.putBoolean("EDICION_PEDIDO", false)
        editor.commit()
    }

    /**
     * Typed Boolean? but backed by getBoolean, so it is never null. Callers apply !!.
     */
    fun edicionPedidoActiva():Boolean? {
        return mySharedPreferences!!.getBoolean("EDICION_PEDIDO", false)
    }

    /**
     * One counter per institucional item, under a key built from its id. For example, id 7 uses
     * "COLMENA_INSTITUCIONAL_7", which reads as 0 until written.
     */
    fun setInstitucionalReaded(institucionalId:Long, count:Int) {
        val editor = getEditor()
        editor.putInt("COLMENA_INSTITUCIONAL_" + institucionalId.toString(), count)
        editor.commit()
    }
    fun getInstitucionalReaded(institucionalId: Long):Int {
        return mySharedPreferences!!.getInt("COLMENA_INSTITUCIONAL_"+ institucionalId.toString(),0)
    }


    /**
     * The token is saved before it is read back below, so userToken holds the token just saved.
     * The server URL is also stored as the current server and used for both the first two Account
     * fields.
     */
    fun saveToken(token: Token, serverUrl: String, username: String) {
        tokenRepository.save(serverUrl, token)
        saveCurrentServer.save(serverUrl)
        appLifecycleObserver.serverUrl = serverUrl // mended: the observer knew only the server saved before the start
        var settings = settingsInteractor.get(serverUrl)

        // icon and logo stay null when the server settings have no favicon or wideTile.
        val icon = settings.favicon()?.let { serverLogoUrl(serverUrl, it) }
        val logo = settings.wideTile()?.let { serverLogoUrl(serverUrl, it) }

        val userToken = tokenRepository.get(serverUrl)
        val avatarUrl = avatarUrl(serverUrl, username, userToken?.userId, userToken?.authToken)

        val account = Account(serverUrl, serverUrl, icon, logo, username, avatarUrl, userToken?.authToken, userToken?.userId)

        // Saves the account built from the new token. This comes after the saves above.
        saveAccountInteractor.save(account)
    }

    /**
     * Acts only when a current server exists and its client is in the Connected state. Otherwise
     * nothing is cleared.
     */
    fun clearSession() {
        val currentServer = getCurrentServerInteractor.get()

        if (currentServer != null) {
            val client = factory.get(currentServer)

            // Compares classes, so any Connected state object matches.
            if (client.state::class == State.Connected::class) {
                (client.retrieveCurrentPushNotificationToken(true))
                // The push token is retrieved first, while the session still exists. Then the
                // stored tokens, the current server, that server's local data and its account are
                // removed, and the connection is closed.
                tokenRepository.remove(currentServer)
                tokenRepository.clear()
                getCurrentServerInteractor.clear()
                localRepository.clearAllFromServer(currentServer)
                accountRepository.remove(currentServer)
                connectionManagerFactory.create(currentServer)?.disconnect()
            }
        }
    }

    // Pauses the previous player when a different one becomes current
    fun setCurrentMediaPlayer(newMediaPlayer: MediaPlayer?){
        // Passing the same player again does not pause it. Passing null pauses the old player and
        // leaves none current.
        if(currentMediaPlayer !=null && currentMediaPlayer != newMediaPlayer){
            if(currentMediaPlayer !=null) {
                currentMediaPlayer?.pause()
            }
        }
        // Stored even when null, so a later player is compared against null and nothing is paused.
        currentMediaPlayer = newMediaPlayer
    }
}
