package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * The buy-tickets page opened from the profile tab's card: the park's online ticket sale (the
 * page the sign-in screen's twin card opens in the browser), shown inside the app.
 */
class ComprarEntradasFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val webView = WebView(inflater.context)
        webView.loadUrl(arguments?.getString(ARG_URL) ?: SALE_URL)
        return webView
    }

    companion object {
        const val SALE_URL = "https://tickets.example/venta-online/"
        private const val ARG_URL = "url"

        /**
         * The page to show; null shows the online sale.
         */
        @JvmStatic
        fun newInstance(url: String?): ComprarEntradasFragment {
            val fragment = ComprarEntradasFragment()
            fragment.arguments = Bundle().apply { putString(ARG_URL, url) }
            return fragment
        }
    }
}
