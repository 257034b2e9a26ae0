package com.velralin.webview.custon

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.media.ImageCallback
import app.media.ImageSource
import app.resources.R
import app.shortcut.ShortcutPinner
import app.util2.addShortcut
import app.util2.hide as hideView
import app.util2.show as showView
import app.util2.openInBrowser
import app.util2.openUrl
import app.util2.playAnimation
import app.util2.playDelayedAnimation
import app.util2.setupToolbar
import app.util2.setupToolbarWithBack
import app.util2.shareUrl
import app.util2.startCountDown
import app.util2.stopPulseAnimation
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import net.ixrino.hideNoConnectionSnackbar
import net.ixrino.showNoConnectionSnackbar
import net.ixrino.startMonitoring
import net.ixrino.stopMonitoring

/**
 * Composite view that wraps an inner web view with a splash, a loading screen, an error page, a
 * toolbar and FABs. It is configured from XML attributes and then through its public setters.
 */
class WebViewCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var url = ""
    /**
     * url is the configured address. currentUrl is the one used for reload, share and shortcut,
     * and onPageFinished also rewrites it.
     */
    private var currentUrl = ""
    private var title = context.resources.getString(R.string.app_name)

    private var favicon: Bitmap? = null
    private var faviconDrawable: Drawable? = null

    private var actionsExpanded = false
    private var loading = false
    private var showLoadingScreen = true
    private var showSplash = true
    private var showAppBar = true
    private var showFab = true
    /**
     * Converted to milliseconds when posted, so 3 gives 3000 ms.
     */
    private var splashDelaySeconds = 3L
    private var showDefaultActions = false

    init {
        // Inflate the layout
        LayoutInflater.from(context)?.inflate(R.layout.view_web_custom, this, true)

        attrs?.let { attributeSet ->
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WebViewCustom)

            // Use attributes to set initial state
            if (typedArray.hasValue(R.styleable.WebViewCustom_url)) {
                // A null string keeps the default "", which turns off the automatic first load.
                url = typedArray.getString(R.styleable.WebViewCustom_url) ?: url
            }
            if (typedArray.hasValue(R.styleable.WebViewCustom_showLoadingScreen)) {
                showLoadingScreen = typedArray.getBoolean(R.styleable.WebViewCustom_showLoadingScreen, showLoadingScreen)
            }
            if (typedArray.hasValue(R.styleable.WebViewCustom_showDefaultActions)) {
                showDefaultActions = typedArray.getBoolean(R.styleable.WebViewCustom_showDefaultActions, showDefaultActions)
            }
            if (typedArray.hasValue(R.styleable.WebViewCustom_showAppBar)) {
                showAppBar = typedArray.getBoolean(R.styleable.WebViewCustom_showAppBar, showAppBar)
            }
            if (typedArray.hasValue(R.styleable.WebViewCustom_showFab)) {
                showFab = typedArray.getBoolean(R.styleable.WebViewCustom_showFab, showFab)
            }
            if (typedArray.hasValue(R.styleable.WebViewCustom_showSplash)) {
                showSplash = typedArray.getBoolean(R.styleable.WebViewCustom_showSplash, showSplash)
            }

            typedArray.recycle()
        }

        // Must be set before setupWebView(), because loadUrlInView(null) falls back to currentUrl.
        currentUrl = url
        startSplash()

        // Setup pull-to-refresh
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).apply {
            setColorSchemeColors(
                context.resources.getColor(R.color.colorPrimary, null)
            )
            setOnRefreshListener { onRefresh(this) }
        }

        // Setup retry click
        findViewById<ConstraintLayout>(R.id.root)?.setOnClickListener { onRetryClick(it) }

        // App bar setup
        if (showAppBar) {
            // Toolbar setup needs an Activity context; with any other context the bar is shown
            // without setup.
            findViewById<AppBarLayout>(R.id.appBar).showView()
            (context as? Activity)?.let { activity ->
                activity.setupToolbar(
                    findViewById<Toolbar>(R.id.toolbar),
                    context.getString(R.string.back)
                ) { onBackClick(it) }
            }
        }

        // Scroll listener
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).viewTreeObserver.addOnScrollChangedListener {
            // Pull-to-refresh is enabled only at scrollY 0, so swiping down inside a scrolled page
            // scrolls instead of refreshing.
            onScrollChanged()
        }

        // FAB click listener
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { onActionsToggle(it) }
        setupFloatingButtons()

        setupWebView()
    }

    private fun setupWebView() {
        // This is the inner view from the constructs package, not this class, despite the same
        // simple name.
        findViewById<com.velralin.webview.custon.constructs.WebViewCustom>(R.id.webView)?.let {

            it.setCallback(object : ImageCallback {
                override fun onProgressChanged(progress: Int) {
                    setProgressBar(progress)
                }

                override fun onPageStarted(url: String, favicon: Bitmap?) {
                    loading = false
                    hideLoading()
                }

                override fun onPageFinished(url: String?) {
                    // The finished page's address replaces currentUrl, so later reloads, shares
                    // and shortcuts use it.
                    loading = true
                    currentUrl = url.orEmpty()
                    showLoading()
                }

                override fun onOpenInNewActivity(open: Boolean, uri: Uri?) {
                    if (open) {
                        it.context?.let {
                            // Only a link meant for a new activity is handed off; a null uri
                            // becomes an empty string.
                            it.openUrl(uri?.toString().orEmpty())
                        }
                    }
                }

                override fun onReceivedError(error: ImageSource) {
                    showError(error)
                }

                override fun onTitleChanged(title: String) {
                    setTitle(title)
                }

                override fun onReceivedIcon(icon: Bitmap) {
                }
            })

            configureWebView()
            it.isFocusable = true
            it.isFocusableInTouchMode = true

            // With no url attribute, nothing loads until loadUrl() is called.
            if (url != "") {
                loadPage(null)
            }
        }
    }

    private fun onRefresh(refreshLayout: SwipeRefreshLayout) {
        reloadPage(null)
        // The spinner is cleared right after the reload starts, so it does not track the page
        // load.
        refreshLayout.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    /**
     * Loads a new page into the WebView.
     */
    private fun loadPage(pageUrl: String?) {
        hideLoading()
        loadUrlInView(pageUrl)
    }

    /**
     * Loads the given URL into the WebView.
     * Uses the provided pageUrl if available, otherwise falls back to currentUrl.
     */
    private fun loadUrlInView(pageUrl: String?) {
        // A null pageUrl reloads currentUrl, which may be "".
        val targetUrl = pageUrl ?: currentUrl
        findViewById<com.velralin.webview.custon.constructs.WebViewCustom>(R.id.webView).loadPage(targetUrl)
    }

    /**
     * Updates the toolbar title and favicon.
     */
    private fun updateToolbar() {
        findViewById<Toolbar>(R.id.toolbar).let { toolbar ->
            toolbar.title = title
            toolbar.logo = faviconDrawable
        }
    }

    /**
     * Displays the error texts in the view.
     */
    private fun showError(source: ImageSource) {
        var tvDescription: TextView? = null
        source.description?.let { text ->
            tvDescription = findViewById<TextView>(R.id.webViewErrorDescription).apply {
                setText(text)
                showView()
            }
        }
        // A null description hides the view instead of leaving stale text visible.
        tvDescription ?: findViewById<TextView>(R.id.webViewErrorDescription).hideView()

        var tvNetworkError: TextView? = null
        source.netError?.let { text ->
            tvNetworkError = findViewById<TextView>(R.id.webViewErrorNetError).apply {
                setText(text)
                showView()
            }
        }
        tvNetworkError ?: findViewById<TextView>(R.id.webViewErrorNetError).hideView()

        // Child 1 of contentFlipper is the error page; reloadPage() switches back to child 0.
        findViewById<ViewFlipper>(R.id.contentFlipper).displayedChild = 1
        stopPulseAnimations()
    }

    /**
     * Called when the retry button is clicked.
     */
    private fun onRetryClick(it: View) {
        reloadPage(null)
    }

    /**
     * Called when the back button is clicked.
     */
    private fun onBackClick(_itIsIgnored: View) {
        goBackOrExit()
    }

    /**
     * Switches the loading flipper to its first child when the loading screen is enabled.
     */
    private fun hideLoading() {
        if (showLoadingScreen) {
            // Unlike showLoading(), this respects showLoadingScreen, so with the flag off the
            // loading flipper is never reset to 0.
            findViewById<ViewFlipper>(R.id.loadingFlipper).displayedChild = 0
        }
    }

    /**
     * Handles scroll changes to toggle PTR and collapse FABs.
     */
    private fun onScrollChanged() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled =
            findViewById<com.velralin.webview.custon.constructs.WebViewCustom>(R.id.webView).scrollY == 0

        if (actionsExpanded) {
            collapseFloatingButtons()
        }
    }

    /**
     * Called when the FAB toggle is clicked.
     */
    private fun onActionsToggle(it: View) {
        if (!actionsExpanded) {
            expandFloatingButtons()
        } else {
            collapseFloatingButtons()
        }
    }

    /**
     * Configures the WebView with the URL and the default actions flag.
     */
    private fun configureWebView() {
        findViewById<com.velralin.webview.custon.constructs.WebViewCustom>(R.id.webView).setBaseUrl(url, showDefaultActions)
    }

    /**
     * Initializes and animates the splash screen.
     */
    private fun startSplash() {
        if (showSplash) {
            findViewById<ViewFlipper>(R.id.splashFlipper).displayedChild = 0
            // Handler() binds to the looper of the thread running init. The callback is never
            // cancelled, so it still fires if the view is detached within the delay.
            Handler().postDelayed({
                findViewById<ViewFlipper>(R.id.splashFlipper).displayedChild = 1
                showNavigationIcons()
            }, splashDelaySeconds * 1000L)
        } else {
            findViewById<ViewFlipper>(R.id.splashFlipper).displayedChild = 1
            showNavigationIcons()
        }
    }

    /**
     * Sets up logic for the Floating Action Buttons.
     */
    private fun setupFloatingButtons() {
        if (showFab) {
            findViewById<FloatingActionButton>(R.id.fab).showView()
        } else {
            findViewById<FloatingActionButton>(R.id.fab).hideView()
        }

        // Sub-FAB listeners are attached only when the FAB is shown.
        if (showFab) {
            // Open in browser
            findViewById<FloatingActionButton>(R.id.fabOpen).setOnClickListener { onFabOpenExternal(it) }
            // Share
            findViewById<FloatingActionButton>(R.id.fabShare).setOnClickListener { onFabShare(it) }

            // Save shortcut/favicon
            if (ShortcutPinner.supportsPinnedShortcuts()) {
                findViewById<FloatingActionButton>(R.id.fab3).setOnClickListener { onFabSaveFavicon(it) }
            } else {
                findViewById<FloatingActionButton>(R.id.fab3).hideView()
                findViewById<TextView>(R.id.fab3Label).hideView()
            }
        }
    }

    /**
     * Does nothing.
     */
    private fun expandFloatingButtons() {
    }

    /**
     * Called when the "Open External" FAB is clicked.
     */
    private fun onFabOpenExternal(v: View) {
        // Collapses after 400 ms rather than at once.
        400.startCountDown {
            collapseFloatingButtons()
        }
        // Opens the configured url, while share and shortcut use currentUrl.
        context?.let { openInBrowser(it, url) }
    }

    /**
     * Called when the "Share" FAB is clicked.
     */
    private fun onFabShare(v: View) {
        400.startCountDown {
            collapseFloatingButtons()
        }
        context?.let { shareUrl(it, currentUrl) }
    }

    /**
     * Called when the "Save Shortcut" FAB is clicked.
     */
    private fun onFabSaveFavicon(v: View) {
        400.startCountDown {
            collapseFloatingButtons()
        }
        context?.let {
            it.addShortcut(
                tmpUrl = currentUrl,
                titlePage = title,
                bitmap = favicon
            )
        }
    }

    /**
     * Does nothing.
     */
    private fun collapseFloatingButtons() {
    }

    /**
     * Switches the loading flipper to its second child and resets the progress bar.
     */
    private fun showLoading() {
        findViewById<ViewFlipper>(R.id.loadingFlipper).displayedChild = 1
        findViewById<ProgressBar>(R.id.progressBar).apply {
            progress = 0
            secondaryProgress = 0
        }
        stopPulseAnimations()
    }

    /**
     * Registers system callbacks like network monitoring.
     * Should be called from the host Activity's onResume().
     */
    fun setupLifecycleCallbacks() {
        // Must be balanced by pauseBridge(), which stops this monitoring.
        startMonitoring(
            context,
            { hideNoConnectionSnackbar() },
            { showNoConnectionSnackbar() }
        )
    }

    /**
     * Plays entrance animation for logo and icon.
     */
    private fun showNavigationIcons() {
        findViewById<ImageView>(R.id.splashLogo).playAnimation()
        findViewById<ImageView>(R.id.splashIcon).playDelayedAnimation()
    }

    /**
     * Reloads the current page content in the WebView.
     * Can optionally load a new URL if provided.
     */
    private fun reloadPage(pageUrl: String?) {
        findViewById<ViewFlipper>(R.id.contentFlipper).displayedChild = 0
        hideLoading()
        loadUrlInView(pageUrl)
    }

    /**
     * Stops all pulse animations for clean transitions.
     */
    private fun stopPulseAnimations() {
        findViewById<ImageView>(R.id.splashLogo).stopPulseAnimation()
        findViewById<ImageView>(R.id.splashIcon).stopPulseAnimation()
    }

    /**
     * Updates the progress and secondary progress of the loading bar.
     */
    private fun setProgressBar(progress: Int) {
        findViewById<ProgressBar>(R.id.progressBar).apply {
            this.progress = progress
            // Secondary runs 10 ahead: 40 gives 50, and 95 gives 105, which ProgressBar clamps to
            // its max.
            this.secondaryProgress = progress + 10
        }
    }

    /**
     * This function run when the close button on the toolbar is clicked.
     */
    private fun onCloseClick(it: View) {
        val activity = context as? Activity
        activity?.finish()
    }

    /**
     * Attempts to finish the parent Activity.
     *
     * Always returns `false`.
     */
    private fun closeHost(): Boolean {
        // The cast fails for any context that is not an AppCompatActivity. That exception is
        // caught and nothing finishes. Either way the result is false.
        try {
            val baseContext = context
            if (baseContext != null) {
                (baseContext as AppCompatActivity).finish()
            }
        } catch (er: Exception) {
            return false
        }
        return false
    }

    /**
     * Updates the tab title.
     */
    fun setTitle(title: String) {
        // An empty title is ignored and the previous one is kept.
        if (title != "") {
            this.title = title
            updateToolbar()
        }
    }

    /**
     * Configures the WebView with the given URL and loads it.
     */
    fun loadUrl(url: String) {
        // currentUrl is updated too, so a later refresh or retry uses the new address.
        this.url = url
        currentUrl = url
        configureWebView()
        loadPage(this.url)
    }

    /**
     * Navigates back in the WebView history, or tries to close the host when there is none.
     *
     * Returns `true` when the WebView went back.
     */
    fun goBackOrExit(): Boolean {
        // Returns true only when history existed; otherwise it returns closeHost()'s false.
        return if (findViewById<com.velralin.webview.custon.constructs.WebViewCustom>(R.id.webView).canGoBack()) {
            findViewById<com.velralin.webview.custon.constructs.WebViewCustom>(R.id.webView).goBack()
            true
        } else {
            if (showAppBar) {
                closeHost()
            } else {
                closeHost()
            }
        }
    }

    /**
     * Handles hardware back key events to navigate web history or exit the WebView.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only when there is history; otherwise default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<com.velralin.webview.custon.constructs.WebViewCustom>(R.id.webView).canGoBack()) {
            findViewById<com.velralin.webview.custon.constructs.WebViewCustom>(R.id.webView).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Dynamically updates the toolbar favicon to match the provided [icon].
     */
    fun setFavicon(icon: Bitmap?) {
        // Null clears only the drawable; the last non-null bitmap stays in favicon for
        // addShortcut.
        if (icon == null) {
            faviconDrawable = null
        } else {
            favicon = icon
            // Scaled to 50x50 pixels with filtering for the toolbar logo; the full-size bitmap is
            // kept separately.
            faviconDrawable = BitmapDrawable(resources, Bitmap.createScaledBitmap(icon, 50, 50, true))
        }
        updateToolbar()
    }

    /**
     * Updates the background color of the toolbar using a Hex string.
     * Example input: "#FF5722" or "#FFFFFF"
     */
    fun setToolbarColor(colorHex: String) {
        // Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException otherwise.
        findViewById<Toolbar?>(R.id.toolbar)?.setBackgroundColor(Color.parseColor(colorHex))
    }

    /**
     * Shows or configures the main application navigation toolbar.
     * Invoked if [WebViewModel.closeToolbar] is set to true.
     */
    fun showToolbarMenu() {
        val activity = context as? Activity
        if (activity != null) {
            // Replaces the navigation set in init, so the toolbar's back icon finishes the
            // Activity instead of going back in history.
            activity.setupToolbarWithBack(
                findViewById<Toolbar>(R.id.toolbar),
                context.getString(R.string.back)
            ) { onCloseClick(it) }
        }
    }

    /**
     * Pauses system resource callbacks.
     * Should be called from the host Activity's onPause().
     */
    fun pauseBridge() {
        stopMonitoring(context)
    }
}
