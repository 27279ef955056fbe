/*
 * Shows a reservation's group members as a horizontal row of avatars and turns the member the user
 * taps into a QR code. onCreate reads the game id and a JSON member list from the launching
 * Intent. It installs a QueueAvatarAdapter over the shared tickets list and only then calls
 * loadTickets, which parses the list into tickets and refreshes that adapter. The adapter's click
 * lambda marks one ticket as selected, encodes its ticket id with ZXing into a bitmap for mImageQR
 * and swaps the disclaimer text, while the game picture loads separately through Picasso.
 */
package com.beltario.funapp.views.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ticketing.AvatarPalette
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel
import com.squareup.picasso.Picasso
import io.realm.exceptions.RealmException
import java.util.EnumMap
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import listeners.GoHomeClickListener
import app.ticketing.QueueAvatarAdapter

class ReservationsActivity : AppCompatActivity() {
    private val TAG: String = "ReservationActivity"
    /**
     * Filled in onCreate by getRealMetrics, so it holds the full physical display size, including
     * system bars.
     */
    val displayMetrics: DisplayMetrics = DisplayMetrics()
    /**
     * Backing list shared with QueueAvatarAdapter. loadTickets appends to it and the click handler
     * changes items in place, so every change is followed by notifyDataSetChanged. It is never
     * cleared, so a second loadTickets call adds the members again.
     */
    private val tickets:ArrayList<TicketModel> = ArrayList()
    lateinit var mToolbar : Toolbar
    lateinit var mImageView: ImageView
    lateinit var mImageQR: ImageView
    lateinit var mReservationDisclaimer: TextView
    lateinit var mRecyclerView: RecyclerView
    lateinit var mProgressBar: ProgressBar
    /**
     * Side length in pixels of the requested QR bitmap, set in onCreate before any tap can encode
     * a code.
     */
    var qrSize = 0
    var gameId = 0


    /**
     * Sends the toolbar's up action through the back dispatcher and returns true to report it
     * handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Expects a JSON array of ticket objects; the replace step first turns every "=," into "=-,",
     * e.g. "a=,b" becomes "a=-,b". Malformed text makes Gson throw JsonSyntaxException. An empty
     * string makes Gson return null, which fails the non-null assignment. Both are
     * RuntimeExceptions that get logged below, and tickets stays unchanged.
     */
    fun loadTickets(userList:String){
        try{
            Log.d(TAG, userList)

            //Parser and clean the string
            val ticketsJson:String = userList.replace("=,", "=-,")

            //Parse from ticketsJson string to a TicketModel array
            val ticketModelArray: Array<TicketModel> = Gson().fromJson(ticketsJson,Array<TicketModel>::class.java)

            // Each parsed entry is copied field by field into a fresh TicketModel, and its index
            // also picks the avatar colour, so member order decides colours.
            for (i in ticketModelArray.indices) {
                //Set information to the tickets list
                tickets.add(TicketModel().apply {
                    setId(ticketModelArray[i].id)
                    setFirstName(ticketModelArray[i].firstName)
                    setLastName(ticketModelArray[i].lastName)
                    setTicketId(ticketModelArray[i].ticketId)
                    setValidated(ticketModelArray[i].validated)
                    // A new AvatarPalette is built for every ticket, and colorAt gets the
                    // zero-based position, so the first member gets colorAt(0).
                    setAvatarColor(AvatarPalette(this@ReservationsActivity,7).colorAt(i)) //The avatars colors starts from 0
                })
            }

            //Update the RecyclerView when load the view.
            this.mRecyclerView.getAdapter()!!.notifyDataSetChanged()
        } catch (e: UninitializedPropertyAccessException) {
            // Reached when mRecyclerView is read before onCreate has assigned it.
            Log.e("Err","We catch a Null Exception, please try again later")
        } catch (e: RuntimeException) {
            Log.e("Err","We catch a Runtime Error, please try again later")
        }
    }

    /**
     * Order matters: views are bound and the adapter installed before loadTickets, and the
     * toolbar, image and prompt are set afterwards. An exception of a caught type stops the rest
     * of this setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_revervations_qr_code)

        try{
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            // The QR side is a third of the screen width, with integer division first: 1080 px
            // gives (1080 / 6) * 2 = 360, and 1081 px also gives 360.
            qrSize = (width / 6) * 2
            mToolbar = findViewById(R.id.toolbarReservationQR)
            mImageView = findViewById(R.id.reservationGameImageView)
            mImageQR = findViewById(R.id.reservationConfirmedQR)
            mProgressBar = findViewById(R.id.reservationProgressBar)
            mReservationDisclaimer = findViewById(R.id.reservationConfirmedText)

            //Get image game and string with tickets user in the reservation
            gameId = intent.getIntExtra("gameId", 1)
            // gameId above falls back to 1 when the extra is absent; users is the raw JSON text
            // handed to loadTickets.
            val users: String? = intent.getStringExtra("memberList")

            // The tickets are loaded once mRecyclerView has its adapter (below).

            mRecyclerView = findViewById(R.id.recyclerViewAvatarReservation)
            mRecyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
            // The lambda receives the tapped ticket's id string, which serves both as the
            // selection key and as the QR payload.
            mRecyclerView.setAdapter(QueueAvatarAdapter(tickets) { id ->
                // Hide the progress bar
                mProgressBar.setVisibility(View.GONE)
                // Tickets whose ticketId equals id become selected and all others are cleared, so
                // each tap moves the selection.
                for (ticket in tickets){
                    ticket.isSelected = (ticket.ticketId == id)
                }
                this.mRecyclerView.getAdapter()!!.notifyDataSetChanged()
                //Generate the QR image
                try {
                    //Set the QR parameters.
                    val hints: MutableMap<EncodeHintType, Any> = EnumMap(
                        EncodeHintType::class.java
                    )
                    // UTF-8 keeps non-ASCII ids intact, and MARGIN 1 asks for a quiet zone one
                    // module wide.
                    hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
                    hints[EncodeHintType.MARGIN] = 1
                    // The loops below take width and height from the matrix rather than from
                    // qrSize, so the bitmap matches whatever size ZXing returns.
                    val matrix: BitMatrix = MultiFormatWriter().encode(id, BarcodeFormat.QR_CODE, this.qrSize, this.qrSize, hints)
                    val width = matrix.width
                    val height = matrix.height
                    // Row-major buffer where pixel (x, y) sits at y * width + x, e.g. a 360 x 360
                    // code gives 129600 entries.
                    val pixels = IntArray(width * height)
                    for (y in 0 until height) {
                        val offset = y * width
                        for (x in 0 until width) {
                            pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                        }
                    }
                    // ARGB_8888 stores one int per pixel, matching the buffer, and setPixels uses
                    // width as the row stride.
                    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    bmp.setPixels(pixels, 0, width, 0, 0, width, height)
                    //Set the QR image generated too the mImageQR View.
                    mImageQR.setImageBitmap(bmp)
                } catch (e: WriterException) {
                    Log.e("Err","Tickets: We can't show a QR: $e")
                }
                // Set after the try, so the prompt changes even when encoding fails.
                mReservationDisclaimer.text = resources.getText(R.string.present_your_qr_in_quick_access)
            })
            //Show the data in the TicketsRecyclerView using QueueAvatarAdapter
            this.loadTickets(users as String)
            mToolbar.setNavigationOnClickListener (GoHomeClickListener(this))
            //GET THE IMAGE GAME TO SHOW IT
            Picasso.get().load("https://cdn.example/games/" + gameId + "/1.jpg").also {
                it.placeholder(R.raw.placeholder_poi)
                it.error(R.raw.placeholder_poi)
                it.priority(Picasso.Priority.NORMAL)
                it.fit()
                it.centerCrop()
                it.into(mImageView, TicketImageLoadCallback())
            }
            //Render the text
            mReservationDisclaimer.text = resources.getText(R.string.select_the_members_of_your_group)
            mReservationDisclaimer.setTextColor(Color.BLACK)

        } catch (e: UninitializedPropertyAccessException) {
            Log.e(TAG,"We catch a error trying to render the view. Try Later: $e")
        } catch (e: RealmException) {
            Log.e(TAG,"We catch a error trying to put/get the data in the View. Try Later: $e")
        } catch (e: UnsupportedOperationException) {
            Log.e(TAG,"We catch a error trying to get the screen size of your phone. Try Later: $e")
        }
    }
    /**
     * Class for manage the listeners of the image loaded by Picasso.
     */
    class TicketImageLoadCallback() : com.squareup.picasso.Callback {
        /**
         * Nothing to do here, because Picasso has already put the bitmap into the view.
         */
        override fun onSuccess() {}

        /**
         * Failures are only logged, and the error placeholder set in onCreate stays visible.
         */
        override fun onError(e: Exception?) {
            Log.e("Err", "We got an error trying to show the image of game. Try later: $e")
        }
    }
}
