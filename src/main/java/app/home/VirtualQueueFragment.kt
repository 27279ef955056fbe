package app.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import app.api.ApiResponse
import app.api.DateService
import app.callbacks2.CallbackDispatcher
import app.dialog.ErrorLogger
import app.listeners.ActivityTagClickListener
import app.listeners.GroupLoadListener
import app.model.GameModel
import app.ticketing.ReservationAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.beltario.funapp.MainActivity
import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel
import com.beltario.funapp.models.VirtualReservationModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import io.realm.Realm
import androidx.core.widget.TextViewCompat

import java.util.Date

class VirtualQueueFragment : Fragment() {
    lateinit var realm: Realm

    lateinit var fragmentView: View
    var lastUpdateTime: Long = 0
    @JvmField var logTag: String = "VirtualQueue"

    // -- Array que posee las reservaciones de un usuario
    @JvmField var reservations: ArrayList<VirtualReservationModel> = ArrayList<VirtualReservationModel>()

    // -- Paginador de las reservaciones.
    lateinit var virtualQueueReservedRecyclerView: ViewPager2

    // -- Lista de juegos
    lateinit var gamesRecyclerView: RecyclerView

    // --- Arreglo de juegos
    val gameList = ArrayList<GameModel>()

    // -- ProgressBar incrustado #1
    lateinit var reservationProgressBar: ProgressBar

    // --- ProgressBar Juegos
    lateinit var gamesProgressBar: ProgressBar

    // -- AlertDialog - Loader
    lateinit var loadingDialog: AlertDialog

    // -- Indicador de reservaciones
    lateinit var wormDotsIndicator: WormDotsIndicator

    // -- Variables requeridas para el control de la recarga por medio del "SwipeLayout"
    lateinit var swipeRefreshVirtualQueue: SwipeRefreshLayout

    // -- Grupo confirmado del usuario (id, miembros, líder); "..." hasta que se carga
    var groupUid = "..."

    var groupMemberList = "..."
    var groupLeaderUid = "..."

    // -- Códigos de solicitud de los resultados de actividad
    var reservationRequestCode: Int = 951
    /**
     * Unlike reservationRequestCode, a result for this code reloads the queue whatever resultCode
     * is returned.
     */
    @JvmField var checklistRequestCode: Int = 952

    // -- ATRIBUTOS DE VISTAS
    lateinit var virtualQueueLoading: ConstraintLayout
    lateinit var virtualQueueNoGames: ConstraintLayout
    lateinit var virtualQueueReady: ConstraintLayout

    lateinit var noGameImage: ImageView

    lateinit var buttonGoHome: MaterialButton

    // -- Nombres que leen los callbacks (CallbackDispatcher)
    var currentDateUtc: Long = 0
    val progressDialog: AlertDialog get() = loadingDialog

    fun loadReservations(database: FirebaseFirestore, date: Date?) = loadVirtualQueueGames(database, date)

    /**
     * Ends every loading indicator when the queue can't be loaded.
     */
    fun stopLoading() {
        gamesProgressBar.visibility = View.GONE
        reservationProgressBar.visibility = View.GONE
        swipeRefreshVirtualQueue.isRefreshing = false
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // -- Habilitar el menu de notificaciones.
        setHasOptionsMenu(true)

        // Realm.init has to run before getDefaultInstance. The application context is passed so
        // Realm does not keep a reference to the Activity.
        Realm.init(requireActivity().applicationContext)
        realm = Realm.getDefaultInstance()
    }

    fun redirectToHome() {

        try {
            // This only works while the fragment is attached to a FragmentActivity host, because
            // context is cast directly.
            val manager: FragmentManager = (context as FragmentActivity).supportFragmentManager
            val fragmentManager: FragmentManager = (context as FragmentActivity).supportFragmentManager

            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            // ---
            // -- Verificar si existe un fragmento creado previamente.
            val existingFragment: Fragment? = manager.findFragmentByTag("HOME")
            val newHomeFragment = HomeFragment()

            // --- Crear transaccion pendiente
            // ---- Añadimos el fragmento encontrado
            if (existingFragment != null) {
                transaction.replace(R.id.main_fragment, existingFragment, null)
            } else {
                // Only a newly created fragment gets the "HOME" tag, the same string used in the
                // lookup above, so a later call can find it. An existing fragment is passed with a
                // null tag.
                transaction.replace(R.id.main_fragment, newHomeFragment, "HOME")
            }

            transaction.addToBackStack("HOME")

            // The host must be a MainActivity for this cast. The bottom bar's selection is changed
            // before the transaction call below.
            val menuMain: BottomNavigationView =
                (context as MainActivity).findViewById<BottomNavigationView>(R.id.navigation)
            menuMain.selectedItemId = R.id.navigation_home

            transaction.commit()
        } catch (e: UninitializedPropertyAccessException) {
            Log.e("Err", "We catch a error when trying to redirect to user to Home: " + e)
        } catch (e: IllegalStateException) {
            // An IllegalStateException is only logged, and the user stays on this screen.
            Log.e("Err", "We catch a error when trying to redirect to user to Home: " + e)
        }
    }


    //---------------------------------------------------------
// ---- Manejador de respuestas del sistema de reservacion ----//
//---------------------------------------------------------
    var dateResponse: ApiResponse = ApiResponse(0)

    //---------------------------------------------------------


    //-------------------- Instancia con el servicio de fecha --------------//
    var dateService = DateService()
    //-----------------------------------------------//
    fun startQueueListener() {
        // -- Se asigna el receptor de la respuesta
        dateResponse.listener = CallbackDispatcher(dateResponse, this)
        // -- se solicita la obtencion de la fecha del sistema
        dateService.fetchDate(fragmentView.context, dateResponse)
    }


    //-----------------------------------------------------------------#
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For reservationRequestCode only RESULT_OK counts as success, while checklistRequestCode
        // counts whatever the result code is; any other request code never reloads the queue.
        val isSuccessfulCode: Boolean =
            if (requestCode == reservationRequestCode) resultCode == Activity.RESULT_OK else requestCode == checklistRequestCode


        //  -- Se desencadena la carga de la "peticion de reservacion"
        if (isSuccessfulCode) {
            startQueueListener()
        }
    }

    //#region Opciones del menu de la aplicacion
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.topnavbar_with_notification, menu)
    }

    //#endregion
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // -- Inflamos todos los componentes de la vista
            fragmentView = inflater.inflate(R.layout.fragment_virtual_queue, container, false)
            // -- Estados de la vista
            virtualQueueLoading =
                (fragmentView.findViewById<View>(R.id.virtualQueueGamesLoading) as ConstraintLayout)
            virtualQueueNoGames =
                (fragmentView.findViewById<View>(R.id.virtualQueueGamesWithoutGames) as ConstraintLayout)
            virtualQueueReady =
                (fragmentView.findViewById<View>(R.id.virtualQueueGamesReady) as ConstraintLayout)

            noGameImage = fragmentView.findViewById<View>(R.id.virtualQueueNoGamesImage) as ImageView
            buttonGoHome = fragmentView.findViewById(R.id.btnGoHome)

            val loader: RequestBuilder<Drawable> =
                Glide.with(fragmentView).load(R.drawable.ic_happiness).centerCrop()
            loader.into(noGameImage)

            // --- Vista #1.1 # Cargar de Juegos
            gamesProgressBar =
                fragmentView.findViewById<View>(R.id.virtualQueueGamesProgressBar) as ProgressBar

            // --- Vista #1.2 # Cargar de incrustado
            reservationProgressBar =
                fragmentView.findViewById<View>(R.id.reservationsProgressBar) as ProgressBar

            // -- Recycle de reservaciones
            virtualQueueReservedRecyclerView =
                fragmentView.findViewById<View>(R.id.virtualQueueReservedRecyclerView) as ViewPager2


            // -- Recycle de juegos
            gamesRecyclerView =
                fragmentView.findViewById<View>(R.id.virtualQueueGamesRecyclerView) as RecyclerView

            // -- Texto de acuerdo juegos
            val txtNoGameDetected: TextView =
                fragmentView.findViewById<View>(R.id.txtNoGameDetected) as TextView

            // -- Crear instancia del control de recarga
            swipeRefreshVirtualQueue = fragmentView.findViewById(R.id.swipeRefreshVirtualQueue)

            // --- #1 -----/--------------------------
            // -- Se desencadena la carga de la "peticion de reservacion" al iniciar
            startQueueListener()

            // ------- Recycle de reservacion ---//
            virtualQueueReservedRecyclerView.adapter =
                ReservationAdapter(fragmentView, reservations)

            // -- Cargar de indicadores
            wormDotsIndicator =
                fragmentView.findViewById<View>(R.id.virtualQueueReservedDotsLayout) as WormDotsIndicator
            // The indicator is bound after the pager has its adapter, so the dots follow the
            // number of reservation pages.
            wormDotsIndicator.setViewPager2(virtualQueueReservedRecyclerView)

            // -- Controlador de recarga de información
            swipeRefreshVirtualQueue.setOnRefreshListener(QueueCallbacks(this, 0))
            buttonGoHome.setOnClickListener { redirectToHome() }
        } catch (e: UninitializedPropertyAccessException) {
            ErrorLogger.log("Error on onCreateView: ", e, "Error")
        }

        // fragmentView has to be assigned by the inflate above. If the inflate throws first,
        // reading it here throws UninitializedPropertyAccessException, and the catch above does
        // not handle that.
        return fragmentView
    }

    /**
     * Exactly one of the three state panels stays visible. Here it is the no-games panel.
     */
    fun showNoGamesState() {
        virtualQueueLoading.setVisibility(View.GONE)
        virtualQueueNoGames.setVisibility(View.VISIBLE)
        virtualQueueReady.setVisibility(View.GONE)
    }

    // -------------------------------//
//----- Constructor de banner -----//
//----------------------------------//
    fun showSnackbar(message: String) {
        // --- Snackbar black.
        val snackbar: Snackbar = Snackbar.make(
            fragmentView.findViewById<View>(R.id.placeSnackbarVirtualQueue),
            message,
            Snackbar.LENGTH_LONG
        )

        // ---- Colores del texto y de la acción
        snackbar.setTextColor(Color.WHITE)
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.setAction(
            getString(R.string.button_ok),
            ActivityTagClickListener.SERVICE_TAG
        )

        val layoutParams: ViewGroup.MarginLayoutParams =
            snackbar.view.layoutParams as ViewGroup.MarginLayoutParams
        // setMargins takes raw pixels, not dp: 10 left, 12 top, 10 right, 16 bottom, so the gap
        // changes with screen density.
        layoutParams.setMargins(10, 12, 10, 16)
        (snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView).textSize = 12f
        (snackbar.view.findViewById<View>(R.id.snackbar_action) as TextView).textSize = 12f
        // This replaces the default Snackbar background, so the colors set above are drawn on this
        // shape.
        snackbar.view.background =
            fragmentView.context.getDrawable(R.drawable.shape_rectangle_black)


        // ---- Ajustes del texto en API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                snackbar.view.findViewById<View>(R.id.snackbar_action) as TextView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        }
        // ---- Agregar elevación
        snackbar.view.setElevation(6f)

        // -- Mostrar snackbar a usuario
        snackbar.show()
    }


    //-----------------------------------//
//--- Avisar al usuario en caso de que no se pudieran cargar
//    las reservaciones en pantalla
//-----------------------------------//
    fun loadEmptyReservation() {
        Log.d(logTag, "loadEmptyReservation()")
        val placeholder: VirtualReservationModel = VirtualReservationModel()
        val members: ArrayList<TicketModel> = ArrayList()

        // --- borrar data existente
        reservations.clear()

        // These fixed values mark the single entry built here. Its memberList is left empty, so
        // the page shows no members.
        placeholder.reservationUid = "9999999999"
        placeholder.checkedTimestamp = "--"
        placeholder.creationTimestamp = "--"
        placeholder.hourBlockUid = "--"

        // --- Cargar miembros default
        placeholder.memberList = members

        // ---- Añadir placeholder
        reservations.add(placeholder)
        // The adapter is only set in onCreateView, so calling this earlier makes the !! throw
        // NullPointerException. The notify must come after the list is changed so the pager
        // redraws with the single placeholder page.
        virtualQueueReservedRecyclerView.adapter!!.notifyDataSetChanged()
        // ---- Mostrar la interfaz
        virtualQueueReservedRecyclerView.setVisibility(View.VISIBLE)
        // INVISIBLE rather than GONE keeps the dots' space in the layout. With one page there is
        // nothing to page between.
        wormDotsIndicator.setVisibility(View.INVISIBLE)
        reservationProgressBar.setVisibility(View.GONE)
        // This stops the refresh spinner so the swipe gesture can start another reload.
        swipeRefreshVirtualQueue.setRefreshing(false)
    }


    //-----------------------------------//
//------- > Carga el listado de los juegos disponibles de acuerdo a la respuesta de la base de datos
//-----------------------------------//
    fun loadVirtualQueueGames(database: FirebaseFirestore, date: Date?) {
        try {
            // Escuchar los documentos de la colección de juegos
            database.collection("virtualQueueGames").addSnapshotListener(GroupLoadListener(this, database, date!!))
        } catch (e: IndexOutOfBoundsException) {
            Log.e(logTag, "We can't verify available games to reserve. Try Later: $e")
            // An IndexOutOfBoundsException while registering the listener falls back to the
            // no-games panel instead of leaving the loading state on screen.
            showNoGamesState()
        }
    }


}
