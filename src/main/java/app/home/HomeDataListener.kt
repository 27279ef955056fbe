/*
 * Receives Firestore snapshot updates for the home screen and the app settings through one
 * listener type whose integer selector picks how the result is read. Selector 0 turns query
 * documents into vertical list cards held by HomeFragment. Selector 1 stores horizontal slide
 * items in the default Realm and reloads the fragment's list from there. Any other value copies
 * fields of a single settings document onto MainActivity and a shared BooleanRef. For the list
 * selectors, the caller's IntRef receives the document count and the fragment's loaded flags are
 * set once the last document is processed, so progress is shared through these holders.
 */
package app.home

import android.util.DisplayMetrics
import android.util.Log
import app.model.HomeHorizontalList
import app.model.HomeVerticalList
import com.beltario.funapp.MainActivity
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import io.realm.Realm
import io.realm.Sort
import com.google.firebase.firestore.EventListener
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef

/**
 * The private constructor stores the selector and two untyped objects; onEvent casts them back, so
 * each selector only works with the argument types its public constructor supplies.
 */
class HomeDataListener private constructor(private val fromWho: Int, private val objectThatCall: Any, private val objectRequired: Any):
        EventListener<Any>
{
    /**
     * mode should be 0 or 1; any other value runs the settings branch with a HomeFragment and an IntRef
     * in place of the objects it casts to.
     */
    constructor(fragment: HomeFragment, resultHolder: IntRef, mode: Int)
            :
            this(mode, fragment, resultHolder)

    /**
     * Fixes the selector to 2 so the listener reads a single settings document; the BooleanRef
     * becomes the calling object and the activity the required one.
     */
    constructor(timesInTesting: BooleanRef, mainActivity: MainActivity)
            :
            this(2, timesInTesting, mainActivity)

    /**
     * The value is cast to QuerySnapshot for selectors 0 and 1 and to DocumentSnapshot otherwise,
     * so the listener must be registered on a matching query or document.
     */
    override fun onEvent(value: Any?, error: FirebaseFirestoreException?) {
        when(fromWho) {
            0 -> {
                val currentFragment = objectThatCall as HomeFragment
                val countHolder = objectRequired as IntRef
                val documentValue = value as QuerySnapshot?
                val firebaseException = error as FirebaseFirestoreException?

                if(firebaseException != null){
                    Log.e("Err", "We catch an error trying to get info for vertical RecyclerView. Sorry: ${firebaseException}")
                } else {
                    if(documentValue != null) {
                        val list = documentValue.documents
                        // Clearing before refilling makes each snapshot replace the whole list
                        // rather than append to it.
                        currentFragment.verticalItems.clear()
                        val displayMetrics = DisplayMetrics()
                        // If the fragment has no activity, the metrics keep their zero defaults
                        // and every image width becomes 0.
                        currentFragment.activity?.windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)

                        // The count is written before the loop so the last-index check can use it;
                        // with no documents the loop never runs and infoLoaded stays unchanged.
                        countHolder.element = list.size
                        for(i in 0 until list.size) {
                            val item = HomeVerticalList()
                            //We obtain the values from the Firebase Firestore Object:
                            item.id = list[i].getLong("id")
                            item.title = list[i].getString("title")
                            item.description = list[i].getString("description")
                            item.imgUrl = list[i].getString("imgUrl")
                            item.urlToGo = list[i].getString("urlToGo")
                            // A third of the real screen width, e.g. 1080 px gives 360 px per
                            // image.
                            val newImgWidthWithoutRadius : Int = (displayMetrics.widthPixels / 3)
                            item.imgWidth = newImgWidthWithoutRadius

                            currentFragment.verticalItems.add(item)
                            if(i == (countHolder.element - 1)) {
                                currentFragment.infoLoaded = true
                            }
                        }
                        currentFragment.hideWaitingLayout()
                    }
                }
                // This runs even after an error or a null snapshot, so the adapter must already be
                // attached or the !! throws.
                currentFragment.homeRecyclerViewVertical.adapter!!.notifyDataSetChanged()
            }

            1 -> {
                val currentFragment = objectThatCall as HomeFragment
                val countHolder = objectRequired as IntRef
                val documentValue = value as QuerySnapshot?
                val firebaseException = error as FirebaseFirestoreException?

                if(firebaseException != null){
                    Log.e("Err", "We catch an error trying to get info for horizontal RecyclerView. Sorry: ${firebaseException}")
                } else {
                    if(documentValue != null) {
                        //1: Get the data:
                        val list = documentValue.documents
                        //2: Set to the realm db: // Delete the items before
                        val realm = Realm.getDefaultInstance()
                        realm.beginTransaction()
                        // Removing every stored slide first makes the Realm table hold only the
                        // current snapshot's items.
                        realm.delete(HomeHorizontalList::class.java)
                        realm.commitTransaction()
                        val displayMetrics = DisplayMetrics()
                        currentFragment.activity?.windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)
                        countHolder.element = list.size
                        for(i in 0 until list.size) {
                            val item = HomeHorizontalList()

                            //We obtain the values from the Firebase Firestore Object:
                            item.id = list[i].getLong("id")
                            item.title = list[i].getString("title")
                            item.imgUrl = list[i].getString("imgUrl")
                            item.mapType = list[i].getLong("mapType")
                            item.searchType = list[i].getLong("searchType")
                            // Half the screen width and a seventh of its height: a 1080 x 2340
                            // display gives 540 x 334 px.
                            val newImgWidthWithoutRadius : Int = (displayMetrics.widthPixels / 2)
                            item.width = newImgWidthWithoutRadius
                            item.height = displayMetrics.heightPixels / 7

                            //4: Add to the realm db:
                            realm.beginTransaction()
                            // Each item is committed in its own transaction, so a failure part way
                            // leaves the earlier slides stored.
                            realm.copyToRealm(item)
                            realm.commitTransaction()

                            if(i == (countHolder.element - 1)) {
                                currentFragment.slidesLoaded = true
                            }
                        }
                        // The fragment list is rebuilt from the objects Realm now holds rather
                        // than from the snapshot documents, with an ascending sort on id requested
                        // before findAll.
                        currentFragment.horizontalItems.clear()

                        //Get the data to the items property:
                        val realmQuery = realm.where(HomeHorizontalList::class.java)
                        realmQuery.sort("id", Sort.ASCENDING)
                        val r = realmQuery.findAll()
                        if (r.isNotEmpty()) {
                            for (i in 0 until r.size) {
                                currentFragment.horizontalItems.add(i, r[i]!!)
                            }
                        }
                        // Unlike selector 0, the adapter is refreshed and the waiting layout
                        // hidden only when a snapshot arrived.
                        currentFragment.homeRecyclerViewHorizontal.adapter!!.notifyDataSetChanged()
                        currentFragment.hideWaitingLayout()
                    }
                }
            }

            else -> {
                val timesInTesting = objectThatCall as BooleanRef
                val mainActivity = objectRequired as MainActivity

                val documentValue = value as DocumentSnapshot?
                val firebaseException = error as FirebaseFirestoreException?

                try {
                    if(firebaseException != null){
                        Log.e("ERR", firebaseException.toString())
                    } else {
                        if(documentValue != null) {
                            //Get the values from Firebase Firestore!
                            val waitTimesEnabledValue = documentValue.get("waitTimesEnabled")
                            val waitTimesInTestingValue = documentValue.get("waitTimesInTesting")
                            val parkOpenHour = documentValue.get("parkOpenHour")
                            val parkCloseHour = documentValue.get("parkCloseHour")
                            val waitTimesEnabledForUserV2 = documentValue.get("waitTimesEnabledv2")
                            val labelsStrings = documentValue.get("labelsStrings")

                            //Set the values to each object:
                            if(waitTimesInTestingValue != null) {
                                //We found valid data from the server
                                timesInTesting.element = waitTimesInTestingValue as Boolean
                                // The testing flag feeds both the shared BooleanRef and
                                // isTimeEnabled.
                                mainActivity.isTimeEnabled = (waitTimesInTestingValue as Boolean)
                            }

                            // The waitTimesEnabled field sets timesNotAvailableShown.
                            if(waitTimesEnabledValue != null) {
                                //We found valid data from the server
                                mainActivity.timesNotAvailableShown = (waitTimesEnabledValue as Boolean)
                            }

                            // The value's text form must parse as an integer: a stored number 9
                            // becomes "9" and then 9, while a value whose text is "9.0" throws
                            // NumberFormatException.
                            if(parkOpenHour != null) {
                                //We found valid data from the server
                                mainActivity.startHour = parkOpenHour.toString().toInt()
                            }

                            if(parkCloseHour != null) {
                                //We found valid data from the server
                                mainActivity.endHour = parkCloseHour.toString().toInt()
                            }

                            if(waitTimesEnabledForUserV2 != null) {
                                mainActivity.hasTimeAccess = waitTimesEnabledForUserV2 as Boolean
                            }

                            //Get the title and description for the dialog box
                            if(labelsStrings != null) {
                                // labelsStrings must be a map holding both keys; a missing key
                                // yields null and the cast to String throws.
                                mainActivity.titleDialogNoTimesEnabled = ((labelsStrings as HashMap<String, String>)["waitTimesDisabledTitle"] as String)
                                mainActivity.descriptionDialogNoTimesEnabled = ((labelsStrings as HashMap<String, String>)["waitTimesDisabledMessage"] as String)
                            }
                        }
                    }
                } catch (e: UninitializedPropertyAccessException) {
                    // Only UninitializedPropertyAccessException is caught here; other exceptions from the
                    // casts above leave this method.
                    Log.e("Error", "Error on MainActivity.kt: instanceListener: ${e}")
                }
            }
        }
    }
}
