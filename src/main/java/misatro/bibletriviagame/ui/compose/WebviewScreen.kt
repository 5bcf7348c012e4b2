/*
 * Shows a web page full-screen under a blue top bar that holds only a white back control.
 * WebviewBody joins the two: TopBar gets the onBack callback, and Webview puts a platform WebView
 * inside Compose through AndroidView and loads the given url.
 */
package misatro.bibletriviagame.ui.compose

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import misatro.bibletriviagame.ui.compose.common.Back
import misatro.bibletriviagame.ui.compose.theme.heavenBlue


@Composable
fun WebviewBody(
    url: String,
    onBack: () -> Unit
) {
    Scaffold(topBar = { TopBar(onBack) }) {
        Webview(url)
    }
}

@Composable
fun TopBar(onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(color = heavenBlue),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Row(
            modifier = Modifier
                .padding(start = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Back(Color.White, onBack)
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
fun Webview(url: String) {
    // The factory builds the WebView once and loads the url. The update block runs after creation
    // and on later recompositions, so passing a new url reloads the same WebView.
    AndroidView(
        factory = {
            WebView(it).apply {
                // MATCH_PARENT makes the view fill whatever space AndroidView gets from the
                // Scaffold content area.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // A plain WebViewClient makes tapped links load inside this WebView instead of
                // opening an external browser.
                webViewClient = WebViewClient()
                loadUrl(url)
            }
        },
        update = { it.loadUrl(url) }
    )
}
