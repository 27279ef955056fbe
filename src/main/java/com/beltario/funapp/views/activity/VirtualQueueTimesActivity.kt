package com.beltario.funapp.views.activity

import app.ticketing.VirtualQueueTimesAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResponse
import app.api.DateService
import app.callbacks2.CallbackDispatcher
import com.beltario.funapp.R
import com.beltario.funapp.models.VirtualQueueHourBlocks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.squareup.picasso.Picasso
import io.realm.Realm
import app.listeners.HourBlocksListener
import app.model.GameModel
import listeners.GoHomeClickListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class VirtualQueueTimesActivity : AppCompatActivity(){

    //Const
    val logTag = "VirtualQueueTimes"

    //Parameters from other Activity
    private var gameId: Int = 0
    private var groupUid: String? = ""
    private var memberList: String? = ""
    private var groupLeaderUid: String? = ""

    //Toolbar
    lateinit var mToolbar: Toolbar
    //Data
    lateinit var mImageGame: ImageView
    lateinit var mTitleGame: TextView
    lateinit var mDescriptionGame: TextView
    //RecyclerView for Hour Blocks
    lateinit var recyclerView: RecyclerView
    lateinit var mViewAdapter: RecyclerView.Adapter<*>
    lateinit var mViewManager: RecyclerView.LayoutManager
    var hourBlocks: ArrayList<VirtualQueueHourBlocks> = ArrayList()
    private var dateService: DateService = DateService()
    //Request Code
    private val requestCode: Int = 951
    private var  dateResponse: ApiResponse = ApiResponse(DEFAULT_VALUE)
    //Progress Bar
    lateinit var  progressBar: ProgressBar
    //DB Model Object
    lateinit var mRealm: Realm
    //No reservation Available text
    lateinit var noReservationText: TextView
    //Hour blocks listener, removed when the screen is destroyed
    private var hourBlocksRegistration: ListenerRegistration? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed();
        return true;
    }

    /* Queries the hour blocks of the game from the given day until the next one. */
    fun loadHourBlocks(db: FirebaseFirestore, currentTime: Long, day: String){
        try{
            //transform day to date
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Day boundaries are taken at midnight in this zone, not the device zone, so the range
            // matches the park's calendar day whatever the phone's setting.
            simpleDateFormat.timeZone = TimeZone.getTimeZone("America/Santiago")
            val timeStamp = simpleDateFormat.parse(day)
            val calendar = Calendar.getInstance();
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // Same string and parser as timeStamp, so this is the same instant; it is copied into
            // the calendar only to compute the upper bound.
            val formatedDate = simpleDateFormat.parse(day)
            calendar.time = formatedDate as Date
            // The calendar uses the device's default zone, so one day is added in that zone's
            // terms, e.g. 2024-03-10 00:00 Santiago becomes 2024-03-11 00:00 Santiago.
            calendar.add(Calendar.DATE, 1)
            // Formatting and parsing with the same default-zone formatter keeps the instant and
            // drops any milliseconds.
            val dateForQuery = formatter.parse(formatter.format(calendar.timeInMillis))
            // Half-open range [day, next day) sorted by initialHour. The snapshot listener stays
            // attached until onDestroy and fires again on every change to matching documents.
            hourBlocksRegistration = db.collection("hourBlocks")
                .whereEqualTo("gameId", gameId)
                .whereGreaterThanOrEqualTo("initialHour", timeStamp as Date)
                .whereLessThan("initialHour", dateForQuery as Date).
                orderBy("initialHour").addSnapshotListener(HourBlocksListener(
                    this,
                    currentTime,
                    calendar
                ))

        } catch (e: UninitializedPropertyAccessException){
            // Only these two exception types are handled here; anything else thrown while building
            // the query propagates.
            Log.e(logTag, "We catch a error trying to get the user reservation, try later: $e")
        } catch (e: ParseException){
            Log.e(logTag, "We catch a error trying to parse the day, try later: $e")
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_queue_times)
        try{
            //Get parameters from initializing activity
            // When the extra is missing, 999 is used as the game id and the Realm lookup below
            // uses it.
            gameId = intent.getIntExtra("gameID", 999)
            // getStringExtra returns null for a missing extra, replacing the "" defaults.
            groupUid = intent.getStringExtra("groupUid")
            memberList = intent.getStringExtra("memberList")
            groupLeaderUid = intent.getStringExtra("groupLeaderUid")

            //Initialize Realm and get default instance
            Realm.init(applicationContext)
            // Realm.init must run before getDefaultInstance.
            mRealm = Realm.getDefaultInstance()

            //Initialize UI elements
            mToolbar = findViewById(R.id.toolbarVirtualQueueTimes)
            mImageGame = findViewById(R.id.virtualQueueTimesImageView)
            mTitleGame = findViewById(R.id.virtualQueueTimesTitleName)
            mDescriptionGame = findViewById(R.id.virtualQueueTimesDescription)
            progressBar = findViewById(R.id.virtualQueueTimesProgressBar)
            noReservationText = findViewById(R.id.virtualQueueTimesNoReservationAvailable)

            //Initialize data from realm game model
            val gameReservation = mRealm
                .where(GameModel::class.java)
                .equalTo("gameId", gameId)
                .findAll()
            // At least one GameModel with this gameId is required. An empty result throws a
            // NullPointerException here, which the catch below handles.
            val gameName = gameReservation.firstOrNull()!!.name

            //Initialize RecyclerView Stuff
            mViewAdapter = VirtualQueueTimesAdapter(this, gameId, gameName, hourBlocks, memberList, groupUid, groupLeaderUid)
            mViewManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerView = findViewById(R.id.virtualQueueTimesRecyclerView)
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(mViewManager)
            recyclerView.setAdapter(mViewAdapter);

            //Initialize Action Bar
            mToolbar.setNavigationOnClickListener(GoHomeClickListener(this))

            //Initialize Image Loader
            Picasso.get().load(
                "https://media.example/games/" + gameReservation[0]!!.gameId + "/1.jpg"
            ).placeholder(R.raw.placeholder_poi).error(R.raw.placeholder_poi).priority(Picasso.Priority.NORMAL).fit().centerCrop().into(mImageGame, ProgressHideListener())


            //Update data to UI information
            mTitleGame.text = gameReservation[0]!!.name
            val text = gameReservation[0]!!.companion
            // Drops the first line and joins the rest: "Title\nFoo\nBar" becomes "\nFoo\nBar",
            // then "FooBar". Text without a newline is kept whole.
            mDescriptionGame.text = text.replaceBefore("\n", "").replace("\n", "")

            // The listener is attached before fetchDate starts, so a reply always has a receiver.
            dateResponse.listener = CallbackDispatcher(dateResponse, this)
            dateService.fetchDate(applicationContext, dateResponse)
        }catch (e: NullPointerException){
            // Only null dereferences, such as a null name or companion hit by !!, are caught. The
            // screen stays open with whatever was set so far.
            Log.e("Error", "Error on onCreateView: $e")
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        hourBlocksRegistration?.remove()
    }

    /* Listener for callback of activityForResult function for creation of group queue. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data:Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        //Check for group reservation and resultCode
        if (requestCode == this.requestCode && resultCode == RESULT_OK){
            //Get group reservation doc id
            val groupReservationDocId = data!!.getStringExtra("groupReservationDocId")

            //Send groupReservationDocId back as the result of this activity
            val intent = Intent()
            // Passes the doc id through to whoever started this activity, then closes it.
            intent.putExtra("groupReservationDocId", groupReservationDocId)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
