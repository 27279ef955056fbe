package app.navigation

import android.content.Context
import android.content.Intent
import com.beltario.funapp.MainActivity
import com.beltario.funapp.views.activity.SplashScreenActivity
import com.beltario.funapp.views.activity.WelcomeActivity

/**
 * Runs after the splash delay: opens the main screen when the user is signed in (prefs "isLogin",
 * written by every login and cleared by logout), otherwise the welcome screen, and closes the
 * splash so back does not return to it.
 */
class NavigateRunnable(val activity: SplashScreenActivity) : Runnable {
    override fun run() {
        val prefs = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
        val next: Class<*> = if (prefs.getBoolean("isLogin", false)) MainActivity::class.java else WelcomeActivity::class.java
        activity.startActivity(Intent(activity, next))
        activity.finish()
    }
}
