/*
 * Shows the signed-in user's tickets and annual passes, read from the local Realm database and
 * refreshed from the server. onCreate opens Realm, and onCreateView then reads the stored User,
 * saves the user's email, wires the two ApiResponse listeners to SyncResponseHandler and requests
 * passes and tickets. onStart attaches adapters over the shared tickets and passes lists, which
 * loadTickets and loadPasses refill from Realm before redrawing. With no stored user, logout signs
 * out of Facebook, clears the login flag and swaps in the login screen. Pull-to-refresh repeats
 * both requests, and showSnackbar shows styled messages.
 */
package app.home

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiResponse
import app.api.UserApi
import app.model.PassList
import app.model.TicketList
import app.model.User
import app.ticketing.AnnualPassAdapter
import app.ticketing.TicketAdapter
import com.beltario.funapp.R
import com.google.android.material.snackbar.Snackbar
import androidx.core.widget.TextViewCompat
import com.facebook.login.LoginManager
import io.realm.Realm
import io.realm.Sort
import io.realm.exceptions.RealmError
import java.util.ArrayList

class TicketsPassesFragment : Fragment() {

    lateinit var rootView: View
    private lateinit var ticketRecyclerView: RecyclerView
    private lateinit var passRecyclerView: RecyclerView
    private lateinit var cardBuyTickets: CardView
    private lateinit var ticketProgressBar: ProgressBar
    private lateinit var passProgressBar: ProgressBar
    lateinit var noPassInfo: TextView
    lateinit var noTicketInfo: TextView
    private lateinit var userNameText: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    val ticketService: UserApi = UserApi()
    private var snackbar: Snackbar? = null
    lateinit var realm: Realm
    /**
     * Each adapter keeps a reference to one of these lists, so the load methods clear and refill
     * these same instances instead of replacing them.
     */
    private val tickets = ArrayList<TicketList>()
    private val passes = ArrayList<PassList>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_tickets_passes, container, false)
        ticketRecyclerView = rootView.findViewById(R.id.recyclerViewTickets)
        passRecyclerView = rootView.findViewById(R.id.recyclerViewPasses)
        cardBuyTickets = rootView.findViewById(R.id.cardViewBuyTicketsLoginV2)
        ticketProgressBar = rootView.findViewById(R.id.progressBarTicket)
        passProgressBar = rootView.findViewById(R.id.progressBarPass)
        noPassInfo = rootView.findViewById(R.id.mTextViewNoPasses)
        noTicketInfo = rootView.findViewById(R.id.mTextViewNoTickets)
        userNameText = rootView.findViewById(R.id.textViewTicketName)
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshTicketAndPass)


        try {
            // realm is set in onCreate, which runs before onCreateView, so it is ready here.
            val user = realm.where(User::class.java).findAll()
            if (user.isEmpty()) {
                logout()
                return rootView // no user, so user[0] below is not read
            }

            userNameText.text = "¡Hola ${(user[0] as User).name}!"
            // The preferences file is named after the app package, the same file logout later
            // writes isLogin to.
            val sharedPref = (rootView.context.getSharedPreferences(rootView.context.applicationContext.packageName, android.content.Context.MODE_PRIVATE)).edit()
            sharedPref.putString("emailUser", (user[0] as User).email).apply()
            // The callback is set before the request starts, so it is in place when the reply
            // arrives. The reply is stored in Realm (SyncResponseHandler: 0 tickets, 1 passes)
            // before the list reloads from Realm.
            ticketListener.listener = SyncResponseHandler(ticketListener, this, 0)


            // getPassword (pass/getPass/) reports through passListener, and getTicket below
            // reports through ticketListener.
            ticketService?.getPassword(
                context?.applicationContext,
                (user[0] as User).email,
                passListener)


            passListener.listener = SyncResponseHandler(passListener, this, 1)

            ticketService?.getTicket(
                context?.applicationContext,
                (user[0] as User).email,
                ticketListener)



            // Opens the ticket purchase screen in the main container and puts it on the back
            // stack, so Back returns here.
            cardBuyTickets.setOnClickListener{

                                                parentFragmentManager.beginTransaction()
                                                    .setReorderingAllowed(true)
                                                    .replace(
                                                        R.id.main_fragment,
                                                        ComprarEntradasFragment.newInstance(null),
                                                        "TICKET_HOME"
                                                    )
                                                    .addToBackStack("TICKET_HOME")
                                                    .commit()

            }

            // Uses the user row captured above and the same listeners, so a refresh takes the same
            // reply path as the first load.
            swipeRefresh.setOnRefreshListener {
                ticketService.getPassword(
                    context?.applicationContext,
                    (user[0] as User).email,
                    passListener)

                ticketService.getTicket(
                    context?.applicationContext,
                    (user[0] as User).email,
                    ticketListener)
            }
        } catch (e:ArrayIndexOutOfBoundsException) {
            Log.e("Err", "No logramos migrar la informacion correctamente, vuelve a loguearte")
            // Any index failure while reading the stored user is handled the same way as having no
            // user.
            logout()
        }



        return rootView
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // This lets onCreateOptionsMenu below add the profile menu.
        setHasOptionsMenu(true)
        ticketRecyclerView.layoutManager = LinearLayoutManager(activity);
        // The click callbacks ignore the position, so tapping a row does nothing here.
        ticketRecyclerView.adapter = TicketAdapter(tickets, { _: Int -> })

        passRecyclerView.layoutManager = LinearLayoutManager(activity);
        passRecyclerView.adapter = AnnualPassAdapter(passes, { _: Int -> })
    }

    /**
     * Rebuilds the ticket list from Realm, oldest visit date first, and switches between the list
     * and the empty message. The adapter must already be set by onStart.
     */
    fun loadTickets(){
        try {
            tickets.clear()

            val result =  realm.where(TicketList::class.java)?.sort("Fecha_Visita", Sort.ASCENDING)?.findAll()
            if (!result.isNullOrEmpty()){
                val size = result?.size
                // For 3 results the range is 0..2, so each row is copied in the order Realm
                // returned.
                for (i in 0..size!!.minus(1))
                    tickets.add(i, result[i] as TicketList)

                ticketRecyclerView.adapter!!.notifyDataSetChanged()
                ticketProgressBar.visibility = View.INVISIBLE
                ticketRecyclerView.visibility = View.VISIBLE
                noTicketInfo.visibility = View.INVISIBLE
            }else{
                ticketProgressBar.visibility = View.INVISIBLE
                ticketRecyclerView.visibility = View.INVISIBLE
                noTicketInfo.visibility = View.VISIBLE
            }

            // Only the ticket path stops the pull-to-refresh spinner, and it does so for both full
            // and empty results.
            swipeRefresh.isRefreshing = false


        } catch (e: RealmError) {
            Log.e("ERROR", "Err: " + e.message)
        } catch (e: UninitializedPropertyAccessException) {
            Log.e("ERROR", "Err: " + e.message)
        }

    }

    /**
     * Same as loadTickets, but for passes sorted by end date (fechaFin), earliest first. It leaves
     * the refresh spinner as it is.
     */
    fun loadPasses(){
        try {
            passes.clear()

            // This is a fresh query, so any passes stored since the last load are included.
            val result =  realm.where(PassList::class.java)?.sort("fechaFin", Sort.ASCENDING)?.findAll()
            if (!result.isNullOrEmpty()){
                val size = result?.size
                for (i in 0..size!!.minus(1))
                    passes.add(i, result[i] as PassList)


                passRecyclerView.adapter!!.notifyDataSetChanged()
                passProgressBar.visibility = View.INVISIBLE
                passRecyclerView.visibility = View.VISIBLE
                noPassInfo.visibility = View.INVISIBLE

            }else{
                passProgressBar.visibility = View.INVISIBLE
                passRecyclerView.visibility = View.INVISIBLE
                noPassInfo.visibility = View.VISIBLE
            }


        } catch (e: RealmError) {
            Log.e("Pass", "Error trying to save your tickets: $e")
        } catch (e: UninitializedPropertyAccessException) {
            Log.e("ERROR", "Error trying to render the tickets: $e")
        }

    }



    /**
     * Both listeners are created when the fragment is built, so onCreateView only needs to attach
     * their handlers. Pass replies go to index 1 and ticket replies to index 0 of
     * SyncResponseHandler.
     */
    val passListener : ApiResponse = ApiResponse(0)
    val ticketListener : ApiResponse = ApiResponse(0)

    /**
     * Builds a long Snackbar in the screen's coordinator layout and restyles it before showing it.
     * Each call replaces the stored snackbar reference.
     */
    fun showSnackbar(msg:String){

        val coordinatorLayout: CoordinatorLayout = rootView.findViewById(R.id.place_snackbar_ticket_pass)
        snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG )

        snackbar?.setActionTextColor(Color.WHITE)

        // The cast works only if the Snackbar view's layout params support margins. The margins
        // are in pixels: 10 left, 12 top, 10 right, 16 bottom.
        val params =  snackbar?.view?.layoutParams as (ViewGroup.MarginLayoutParams)
        val layout_params = snackbar?.view?.layoutParams
        params.setMargins(10,12,10,16)

        // EDIT BACKGROUND
        snackbar?.view?.apply {
            background = this@TicketsPassesFragment.rootView.context.getDrawable(R.drawable.shape_rectangle_black)
        }

        // Both lookups use the Material Snackbar's own text and action view ids.
        val textView = snackbar?.view?.findViewById<View>(R.id.snackbar_text) as TextView
        val actionBtn = snackbar?.view?.findViewById<View>(R.id.snackbar_action) as TextView
        // The TextView textSize setter uses sp, so both labels are 12sp.
        textView.textSize = 12.toFloat()
        actionBtn.textSize = 12.toFloat()

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Mode 1 is uniform auto-sizing, so long messages shrink to fit. It is only applied on
            // API 26 and up.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView,1)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(actionBtn,1)
        }

        snackbar?.view!!.elevation =6f

        snackbar?.show()
    }

    /**
     * Signs out of Facebook, then shows the login screen in the main container. It reuses the
     * fragment tagged ENTRADAS if one exists, or else adds a new LoginFragment under that tag.
     */
    private fun logout(){

        LoginManager.getInstance().logOut()
        Log.d("Profile","The result is $Unit")

        // Requires the host to be a FragmentActivity, and uses the activity's manager rather than
        // the parent fragment manager used by the buy-tickets card.
        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val theFragment =
            (context as FragmentActivity).supportFragmentManager.findFragmentByTag("ENTRADAS")
        val loginFragment = LoginFragment()

        if (theFragment != null) {
            transaction.replace(R.id.main_fragment, theFragment)
        } else {
            transaction.replace(R.id.main_fragment, loginFragment, "ENTRADAS")
        }
        // Adding to the back stack means Back can return from the login screen to this fragment.
        transaction.addToBackStack("ENTRADAS")
        (activity!!).getSharedPreferences(rootView.context.packageName,android.content.Context.MODE_PRIVATE)?.edit()?.putBoolean("isLogin", false)?.apply()
        transaction.commit()


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Realm must be set up before getDefaultInstance. Every Realm query in this fragment uses
        // this instance.
        Realm.init(activity!!.applicationContext)
        realm = Realm.getDefaultInstance()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.topnavbar_profile, menu)
    }

}
